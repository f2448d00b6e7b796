/*
 * Receives a successful result of type e.b.b.b.h.b and copies unlock flags for each achievement
 * into the flags object held by the owning activity. The result's field a is treated as a buffer
 * of achievement entries. Each entry's id is matched against the achievement id string resources,
 * and its state decides the value of the matching flag. Once every entry has been visited, the
 * activity is asked to persist its achievements and d() is called on the buffer. The only state
 * touched is activity.achievements, which is written directly, and nothing is returned.
 */
package app.firebase;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.R;

import java.util.Objects;

/**
 * Listener whose only state is the activity reference; every result is written to that activity
 * rather than kept here.
 */
public final class AchievementSync implements OnSuccessListener {

      /**
       * Target of every write in onSuccess: its achievements fields are set and its
       * saveAchievements is called. It must be non-null by the time onSuccess runs, or the
       * requireNonNull check there throws NullPointerException.
       */
      public final BaseGameActivity activity;

      /**
       * Stores the activity without checking it, so a null argument is accepted here and only
       * fails later, when onSuccess runs.
       */
      public AchievementSync(BaseGameActivity activity) {
                this.activity = activity;
            }

      /**
       * Works in three stages: cast the untyped value, walk the buffer assigning flags, then save
       * and call d() on the buffer. A value of any other type makes the first cast throw
       * ClassCastException, which escapes this method because nothing here catches it.
       */
      @Override public final void onSuccess(Object value) {
                e.b.b.b.h.b result = (e.b.b.b.h.b) value;

                // Fails fast with NullPointerException before the buffer is touched, so no flag is
                // half-updated when the activity is missing.
                Objects.requireNonNull(activity);
                // Field a is cast to e.b.b.b.h.n.b and may be null; in that case the whole update,
                // including the save, is skipped.
                e.b.b.b.d.o.a buffer = (e.b.b.b.h.n.b) result.a;
                // Without this guard, building the iterator and calling d() below would
                // dereference null. With a null buffer the activity keeps its previous flags and
                // saveAchievements is not called.
                if (buffer != null) {
                          // Entries are walked with hasNext/next in the buffer's own order, so a
                          // later entry with the same id overwrites the flag set by an earlier
                          // one.
                          e.b.b.b.d.o.c_2 it = new e.b.b.b.d.o.c_2<>(buffer);
                          while (it.hasNext()) {
                                        // Each element is cast to e.b.b.b.h.n.a; an element of
                                        // another type throws ClassCastException and stops the
                                        // loop before the save.
                                        e.b.b.b.h.n.a achievement = (e.b.b.b.h.n.a) it.next();
                                        // achievementId is the receiver of equals in every
                                        // comparison below, so a null id throws
                                        // NullPointerException at the first test.
                                        String achievementId = achievement.P();
                                        // A state of 0 marks the achievement as unlocked
                                        boolean unlocked = achievement.c1() == 0;

                                        // The id is tested against 45 resource strings in a fixed
                                        // order, and the first match wins. getString is called
                                        // afresh for each test, so an id that matches nothing
                                        // costs 45 lookups and leaves every flag unchanged. The
                                        // flag is assigned from unlocked rather than set only when
                                        // true, so a matching entry can also clear a flag. For
                                        // example, an entry whose id equals the
                                        // achievement_50_games string and whose state is 0 sets
                                        // unlocked50Games to true, while the same id with state 1
                                        // sets it back to false.
                                        if (achievementId.equals(activity.getString(R.string.achievement_50_games))) {
                                                          // Games-played milestones: 50, 250 and 500, each
                                                          // with its own flag.
                                                          activity.achievements.unlocked50Games = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_250_games))) {
                                                          activity.achievements.unlocked250Games = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_500_games))) {
                                                          activity.achievements.unlocked500Games = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_multiplayer_i))) {
                                                          activity.achievements.unlockedMultiplayerI = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_multiplayer_ii))) {
                                                          activity.achievements.unlockedMultiplayerII = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_multiplayer_iii))) {
                                                          activity.achievements.unlockedMultiplayerIII = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_perfect_games_5))) {
                                                          // Perfect-game counts of 5, 10 and 20 map to three
                                                          // separate flags.
                                                          activity.achievements.unlockedPerfectGames5 = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_perfect_games_10))) {
                                                          activity.achievements.unlockedPerfectGames10 = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_perfect_games_20))) {
                                                          activity.achievements.unlockedPerfectGames20 = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_astronomy_and_geography_beginner))) {
                                                          // From here on, twelve quiz categories each have
                                                          // beginner, advanced and expert ids, giving 36
                                                          // branches. Tracking another category this way takes
                                                          // three more branches and three more fields on the
                                                          // achievements object.
                                                          activity.achievements.unlockedAstronomyAndGeographyBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_astronomy_and_geography_advanced))) {
                                                          activity.achievements.unlockedAstronomyAndGeographyAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_astronomy_and_geography_expert))) {
                                                          activity.achievements.unlockedAstronomyAndGeographyExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_food_and_drinks_beginner))) {
                                                          activity.achievements.unlockedFoodAndDrinksBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_food_and_drinks_advanced))) {
                                                          activity.achievements.unlockedFoodAndDrinksAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_food_and_drinks_expert))) {
                                                          activity.achievements.unlockedFoodAndDrinksExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_flora_and_fauna_beginner))) {
                                                          activity.achievements.unlockedFloraAndFaunaBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_flora_and_fauna_advanced))) {
                                                          activity.achievements.unlockedFloraAndFaunaAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_flora_and_fauna_expert))) {
                                                          activity.achievements.unlockedFloraAndFaunaExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_research_and_science_beginner))) {
                                                          activity.achievements.unlockedResearchAndScienceBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_research_and_science_advanced))) {
                                                          activity.achievements.unlockedResearchAndScienceAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_research_and_science_expert))) {
                                                          activity.achievements.unlockedResearchAndScienceExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_history_and_politics_beginner))) {
                                                          activity.achievements.unlockedHistoryAndPoliticsBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_history_and_politics_advanced))) {
                                                          activity.achievements.unlockedHistoryAndPoliticsAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_history_and_politics_expert))) {
                                                          activity.achievements.unlockedHistoryAndPoliticsExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_faith_and_religion_beginner))) {
                                                          activity.achievements.unlockedFaithAndReligionBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_faith_and_religion_advanced))) {
                                                          activity.achievements.unlockedFaithAndReligionAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_faith_and_religion_expert))) {
                                                          activity.achievements.unlockedFaithAndReligionExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_art_and_culture_beginner))) {
                                                          activity.achievements.unlockedArtAndCultureBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_art_and_culture_advanced))) {
                                                          activity.achievements.unlockedArtAndCultureAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_art_and_culture_expert))) {
                                                          activity.achievements.unlockedArtAndCultureExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_literature_and_speech_beginner))) {
                                                          activity.achievements.unlockedLiteratureAndSpeechBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_literature_and_speech_advanced))) {
                                                          activity.achievements.unlockedLiteratureAndSpeechAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_literature_and_speech_expert))) {
                                                          activity.achievements.unlockedLiteratureAndSpeechExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_media_and_entertainment_beginner))) {
                                                          activity.achievements.unlockedMediaAndEntertainmentBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_media_and_entertainment_advanced))) {
                                                          activity.achievements.unlockedMediaAndEntertainmentAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_media_and_entertainment_expert))) {
                                                          activity.achievements.unlockedMediaAndEntertainmentExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_music_beginner))) {
                                                          activity.achievements.unlockedMusicBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_music_advanced))) {
                                                          activity.achievements.unlockedMusicAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_music_expert))) {
                                                          activity.achievements.unlockedMusicExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_sports_beginner))) {
                                                          activity.achievements.unlockedSportsBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_sports_advanced))) {
                                                          activity.achievements.unlockedSportsAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_sports_expert))) {
                                                          activity.achievements.unlockedSportsExpert = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_technology_and_economy_beginner))) {
                                                          activity.achievements.unlockedTechnologyAndEconomyBeginner = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_technology_and_economy_advanced))) {
                                                          activity.achievements.unlockedTechnologyAndEconomyAdvanced = unlocked;
                                                      } else if (achievementId.equals(activity.getString(R.string.achievement_technology_and_economy_expert))) {
                                                          // This is the last branch and there is no final
                                                          // else, so ids for any other achievement are ignored
                                                          // silently.
                                                          activity.achievements.unlockedTechnologyAndEconomyExpert = unlocked;
                                                      }

                                    }

                          // Runs once, after the loop and only inside the non-null guard, so the
                          // persisted state reflects all entries of this result together. An empty
                          // buffer still triggers a save, with no flags changed.
                          activity.saveAchievements();

                          // d() is reached only on the normal path; if a cast or comparison throws
                          // inside the loop, both this call and the save above are skipped.
                          buffer.d();
                      }

            }
}
