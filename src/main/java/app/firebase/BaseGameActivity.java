/*
 * Base activity for the game screens. On creation it forces a German locale and loads user data,
 * settings, session counters and achievement flags from four private preference files. It then
 * applies the stored color theme. Settings, session counters and achievement flags are written
 * back by saveSettings, saveStatistics and saveAchievements. Each of these clears its file and
 * rewrites every key, so the key lists used for loading and saving must match exactly. Snapshot
 * data is merged into the session counters by keeping the larger value, while leaderboard scores
 * and achievement tiers are derived from the user's own Statistics, which is a separate object.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Statistics;
import de.rs.besserwisser.entity.User;

import e.b.b.b.i.a.dv2;
import e.b.b.b.i.l.k0;
import e.b.b.b.i.l.l_2;

import app.main.common.AppUtils;
import app.core.ui.audio.SoundPlayer;
import app.billing.ui.BaseActivity;
import app.game.model.GameEvent;
import app.quiz.game.model.state.AchievementState;
import app.quiz.game.model.state.AppSettings;
import app.quiz.game.model.state.GameSession;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Abstract, so each screen subclasses it. The four public fields below are shared state that
 * subclasses and the inherited hooks read and change directly, with no accessor in between.
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * Null until loadSettings runs in onCreate. getState, applyColorScheme, saveSettings and
     * playSound all dereference it, so calling any of them earlier throws NullPointerException.
     */
    public AppSettings settings;
    /**
     * Records which achievement tiers are already marked, so unlockAchievements reports each tier
     * only while its flag is false. Flags are restored in onCreate and reach storage only through
     * saveAchievements.
     */
    public AchievementState achievements;
    /**
     * Profile values and per-user counters restored by loadUser. showLeaderboards and
     * unlockAchievements read its Statistics, never the session counters held in the statistics
     * field.
     */
    public User user;
    /**
     * Session-wide counters kept in a preference file of their own. loadStatistics fills them,
     * onDataLoaded raises them from a snapshot, and saveStatistics writes them. This is a
     * different object from user.getStatistics().
     */
    public GameSession statistics;

    @Override
    public AppSettings getState() {
        // Returns the live settings object itself. Changes a caller makes through it are exactly
        // what a later saveSettings call writes.
        return settings;
    }

    @Override
    public String getScreenName() {
        // The user field is assigned in loadUser during onCreate. Called before that, this line
        // throws NullPointerException.
        return user.getName();
    }

    @Override
    public void initViews() {
        // Builds a new player on each call and replaces whatever the inherited field held before.
        secondarySoundPlayer = new SoundPlayer(getApplicationContext());
        // Ids 0 to 5 are assigned in this order: two answer sounds, then two lost-game sounds,
        // then two won-game sounds. playSound plays by these ids, so renumbering a clip here
        // without reordering GameEvent plays the wrong sound.
        secondarySoundPlayer.load(0, R.raw.answer_right);
        secondarySoundPlayer.load(1, R.raw.answer_wrong);
        secondarySoundPlayer.load(2, R.raw.game_lost_1);
        secondarySoundPlayer.load(3, R.raw.game_lost_2);
        secondarySoundPlayer.load(4, R.raw.game_won_1);
        secondarySoundPlayer.load(5, R.raw.game_won_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited field already holds this name while the
        // base class is being created.
        this.snapshotName = "BesserwisserSnapshot";
        super.onCreate(savedInstanceState);
        // Overrides the device language. The resources' configuration is switched to German and
        // pushed back with updateConfiguration, so resource lookups from here on resolve to their
        // German variants whatever the system setting is.
        Configuration config = getResources().getConfiguration();
        config.locale = Locale.GERMANY;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getResources().updateConfiguration(config, metrics);
        // Also changes the JVM default locale. This affects locale-sensitive formatting that does
        // not name a locale explicitly, such as String.format or number and date formatting.
        Locale.setDefault(Locale.GERMANY);
        // loadUser, loadSettings and loadStatistics must run before the theme switch below. It
        // reads settings.colorScheme, and settings is null until loadSettings has run.
        loadUser();
        loadSettings();
        // Each load method replaces its field with a fresh object, so any values a subclass put
        // into that field earlier are discarded here.
        loadStatistics();
        // Every flag below defaults to false. A missing file or key therefore means the tier
        // counts as not yet unlocked, and unlockAchievements will report it again once its
        // threshold is met.
        SharedPreferences achievementPrefs = getSharedPreferences("besserwisser_achievements", Context.MODE_PRIVATE);
        // These key strings must equal those in saveAchievements. That method clears the file
        // before writing, so a key spelled differently there is lost and reads back as false here.
        achievements = new AchievementState();
        achievements.unlocked50Games = achievementPrefs.getBoolean("unlocked_50_games", false);
        achievements.unlocked250Games = achievementPrefs.getBoolean("unlocked_250_games", false);
        achievements.unlocked500Games = achievementPrefs.getBoolean("unlocked_500_games", false);
        achievements.unlockedMultiplayerI = achievementPrefs.getBoolean("unlocked_multiplayer_i", false);
        achievements.unlockedMultiplayerII = achievementPrefs.getBoolean("unlocked_multiplayer_ii", false);
        achievements.unlockedMultiplayerIII = achievementPrefs.getBoolean("unlocked_multiplayer_iii", false);
        achievements.unlockedPerfectGames5 = achievementPrefs.getBoolean("unlocked_perfect_games_5", false);
        achievements.unlockedPerfectGames10 = achievementPrefs.getBoolean("unlocked_perfect_games_10", false);
        achievements.unlockedPerfectGames20 = achievementPrefs.getBoolean("unlocked_perfect_games_20", false);
        achievements.unlockedAstronomyAndGeographyBeginner = achievementPrefs.getBoolean("unlocked_astronomy_and_geography_beginner", false);
        achievements.unlockedAstronomyAndGeographyAdvanced = achievementPrefs.getBoolean("unlocked_astronomy_and_geography_advanced", false);
        achievements.unlockedAstronomyAndGeographyExpert = achievementPrefs.getBoolean("unlocked_astronomy_and_geography_expert", false);
        achievements.unlockedFoodAndDrinksBeginner = achievementPrefs.getBoolean("unlocked_food_and_drinks_beginner", false);
        achievements.unlockedFoodAndDrinksAdvanced = achievementPrefs.getBoolean("unlocked_food_and_drinks_advanced", false);
        achievements.unlockedFoodAndDrinksExpert = achievementPrefs.getBoolean("unlocked_food_and_drinks_expert", false);
        achievements.unlockedFloraAndFaunaBeginner = achievementPrefs.getBoolean("unlocked_flora_and_fauna_beginner", false);
        achievements.unlockedFloraAndFaunaAdvanced = achievementPrefs.getBoolean("unlocked_flora_and_fauna_advanced", false);
        achievements.unlockedFloraAndFaunaExpert = achievementPrefs.getBoolean("unlocked_flora_and_fauna_expert", false);
        achievements.unlockedResearchAndScienceBeginner = achievementPrefs.getBoolean("unlocked_research_and_science_beginner", false);
        achievements.unlockedResearchAndScienceAdvanced = achievementPrefs.getBoolean("unlocked_research_and_science_advanced", false);
        achievements.unlockedResearchAndScienceExpert = achievementPrefs.getBoolean("unlocked_research_and_science_expert", false);
        achievements.unlockedHistoryAndPoliticsBeginner = achievementPrefs.getBoolean("unlocked_history_and_politics_beginner", false);
        achievements.unlockedHistoryAndPoliticsAdvanced = achievementPrefs.getBoolean("unlocked_history_and_politics_advanced", false);
        achievements.unlockedHistoryAndPoliticsExpert = achievementPrefs.getBoolean("unlocked_history_and_politics_expert", false);
        achievements.unlockedFaithAndReligionBeginner = achievementPrefs.getBoolean("unlocked_faith_and_religion_beginner", false);
        achievements.unlockedFaithAndReligionAdvanced = achievementPrefs.getBoolean("unlocked_faith_and_religion_advanced", false);
        achievements.unlockedFaithAndReligionExpert = achievementPrefs.getBoolean("unlocked_faith_and_religion_expert", false);
        achievements.unlockedArtAndCultureBeginner = achievementPrefs.getBoolean("unlocked_art_and_culture_beginner", false);
        achievements.unlockedArtAndCultureAdvanced = achievementPrefs.getBoolean("unlocked_art_and_culture_advanced", false);
        achievements.unlockedArtAndCultureExpert = achievementPrefs.getBoolean("unlocked_art_and_culture_expert", false);
        achievements.unlockedLiteratureAndSpeechBeginner = achievementPrefs.getBoolean("unlocked_literature_and_speech_beginner", false);
        achievements.unlockedLiteratureAndSpeechAdvanced = achievementPrefs.getBoolean("unlocked_literature_and_speech_advanced", false);
        achievements.unlockedLiteratureAndSpeechExpert = achievementPrefs.getBoolean("unlocked_literature_and_speech_expert", false);
        achievements.unlockedMediaAndEntertainmentBeginner = achievementPrefs.getBoolean("unlocked_media_and_entertainment_beginner", false);
        achievements.unlockedMediaAndEntertainmentAdvanced = achievementPrefs.getBoolean("unlocked_media_and_entertainment_advanced", false);
        achievements.unlockedMediaAndEntertainmentExpert = achievementPrefs.getBoolean("unlocked_media_and_entertainment_expert", false);
        achievements.unlockedMusicBeginner = achievementPrefs.getBoolean("unlocked_music_beginner", false);
        achievements.unlockedMusicAdvanced = achievementPrefs.getBoolean("unlocked_music_advanced", false);
        achievements.unlockedMusicExpert = achievementPrefs.getBoolean("unlocked_music_expert", false);
        achievements.unlockedSportsBeginner = achievementPrefs.getBoolean("unlocked_sports_beginner", false);
        achievements.unlockedSportsAdvanced = achievementPrefs.getBoolean("unlocked_sports_advanced", false);
        achievements.unlockedSportsExpert = achievementPrefs.getBoolean("unlocked_sports_expert", false);
        achievements.unlockedTechnologyAndEconomyBeginner = achievementPrefs.getBoolean("unlocked_technology_and_economy_beginner", false);
        achievements.unlockedTechnologyAndEconomyAdvanced = achievementPrefs.getBoolean("unlocked_technology_and_economy_advanced", false);
        achievements.unlockedTechnologyAndEconomyExpert = achievementPrefs.getBoolean("unlocked_technology_and_economy_expert", false);
        // Runs last, after loadSettings has set settings.colorScheme. It reads only that field.
        applyColorScheme();
    }

    /**
     * Maps the stored scheme name to a theme style. The switch compares strings exactly, so any
     * other value falls back to the green theme, which is also the load default. For example
     * "light-blue" selects ApplicationTheme_LightBlue, while "lightblue" or "Blue" gets green.
     */
    public void applyColorScheme() {
        // Custom theme
        switch (settings.colorScheme) {
            case "green":
                setTheme(R.style.ApplicationTheme_Green);
                break;
            case "yellow":
                setTheme(R.style.ApplicationTheme_Yellow);
                break;
            case "orange":
                setTheme(R.style.ApplicationTheme_Orange);
                break;
            case "red":
                setTheme(R.style.ApplicationTheme_Red);
                break;
            case "pink":
                setTheme(R.style.ApplicationTheme_Pink);
                break;
            case "purple":
                setTheme(R.style.ApplicationTheme_Purple);
                break;
            case "blue":
                setTheme(R.style.ApplicationTheme_Blue);
                break;
            case "light-blue":
                setTheme(R.style.ApplicationTheme_LightBlue);
                break;
            default:
                setTheme(R.style.ApplicationTheme_Green);
                break;
        }
    }

    /**
     * Lädt die Statistiken aus der Geräteablage.
     */
    @Override
    public void loadStatistics() {
        // Load statistics from device store
        SharedPreferences statisticsPrefs = getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE);
        // Replaces the whole GameSession. Calling this again after play discards any in-memory
        // counts that saveStatistics has not yet written.
        statistics = new GameSession();
        // Every counter defaults to 0 when its key is absent, which is the state on a first run or
        // after the file was cleared.
        statistics.answeredQuestionsCorrect = statisticsPrefs.getInt("global_answered_questions_correct", 0);
        statistics.answeredQuestionsWrong = statisticsPrefs.getInt("global_answered_questions_wrong", 0);
        statistics.gamesSingleplayer = statisticsPrefs.getInt("games_singleplayer", 0);
        statistics.gamesMultiplayerWon = statisticsPrefs.getInt("games_multiplayer_won", 0);
        statistics.gamesMultiplayerLost = statisticsPrefs.getInt("games_multiplayer_lost", 0);
        statistics.gamesMultiplayerDrawn = statisticsPrefs.getInt("games_multiplayer_drawn", 0);
        statistics.seriesCorrectMax = statisticsPrefs.getInt("series_correct_max", 0);
        statistics.sportsCorrect = statisticsPrefs.getInt("sports_correct", 0);
        statistics.sportsWrong = statisticsPrefs.getInt("sports_wrong", 0);
        statistics.technologyCorrect = statisticsPrefs.getInt("technology_correct", 0);
        statistics.technologyWrong = statisticsPrefs.getInt("technology_wrong", 0);
        statistics.geographyCorrect = statisticsPrefs.getInt("geography_correct", 0);
        statistics.geographyWrong = statisticsPrefs.getInt("geography_wrong", 0);
        statistics.foreignWordsCorrect = statisticsPrefs.getInt("foreign_words_correct", 0);
        statistics.foreignWordsWrong = statisticsPrefs.getInt("foreign_words_wrong", 0);
        statistics.musicCorrect = statisticsPrefs.getInt("music_correct", 0);
        statistics.musicWrong = statisticsPrefs.getInt("music_wrong", 0);
        statistics.scienceCorrect = statisticsPrefs.getInt("science_correct", 0);
        statistics.scienceWrong = statisticsPrefs.getInt("science_wrong", 0);
        statistics.historyCorrect = statisticsPrefs.getInt("history_correct", 0);
        statistics.historyWrong = statisticsPrefs.getInt("history_wrong", 0);
        statistics.literatureCorrect = statisticsPrefs.getInt("literature_correct", 0);
        statistics.literatureWrong = statisticsPrefs.getInt("literature_wrong", 0);
        statistics.moviesAndTvCorrect = statisticsPrefs.getInt("movies_and_tv_correct", 0);
        statistics.moviesAndTvWrong = statisticsPrefs.getInt("movies_and_tv_wrong", 0);
        statistics.cultureCorrect = statisticsPrefs.getInt("culture_correct", 0);
        statistics.cultureWrong = statisticsPrefs.getInt("culture_wrong", 0);
        statistics.natureCorrect = statisticsPrefs.getInt("nature_correct", 0);
        statistics.natureWrong = statisticsPrefs.getInt("nature_wrong", 0);
    }

    /**
     * Lädt die Nutzerdaten aus der Geräteablage.
     */
    public void loadUser() {
        // Load user data from device store
        SharedPreferences userPrefs = getSharedPreferences("besserwisser_user", Context.MODE_PRIVATE);
        // Creates a new User on each call. id, name and avatar stay null when they were never
        // stored, because null is the default passed for each.
        this.user = new User();
        this.user.id = userPrefs.getString("user_id", null);
        this.user.name = userPrefs.getString("user_name", null);
        this.user.avatar = userPrefs.getString("user_avatar", null);
        // 0 serves as the marker for no deletion request and maps to null. Any other value is
        // taken as milliseconds since the epoch and wrapped in a Date, so a stored value of
        // 86400000 becomes one day after the epoch.
        long dateDeletionRequested = userPrefs.getLong("user_date_deletion_requested", 0);
        this.user.setDateDeletionRequested(dateDeletionRequested == 0 ? null : new Date(dateDeletionRequested));
        this.user.setExperience(userPrefs.getInt("user_experience", 0));
        // The rating starts at 1000 when none is stored, unlike the other numeric user values,
        // which start at 0.
        this.user.setRating(userPrefs.getInt("user_rating", 1000));
        this.user.setStatisticsEnriched(userPrefs.getBoolean("user_statistics_enriched", false));
        // This local variable shadows the statistics field. It holds the user's Statistics, not
        // the GameSession filled in loadStatistics, and the two are stored in different preference
        // files under different keys.
        Statistics statistics = this.user.getStatistics();
        // The user counters come from user_-prefixed keys in the user file, separate from the
        // session keys in the statistics file. No method in this class writes these keys back.
        statistics.setGamesSp(userPrefs.getInt("user_games_singleplayer", 0));
        statistics.setGamesMpWon(userPrefs.getInt("user_games_multiplayer_won", 0));
        statistics.setGamesMpLost(userPrefs.getInt("user_games_multiplayer_lost", 0));
        statistics.setGamesMpDrawn(userPrefs.getInt("user_games_multiplayer_drawn", 0));
        statistics.setGamesPerfect(userPrefs.getInt("user_perfect_games", 0));
        // Each numbered setter receives the counter stored under the key beside it.
        // showLeaderboards and unlockAchievements read the same numbers back, so the key paired
        // here decides which leaderboard and which achievement tiers a count feeds.
        statistics.setC01c(userPrefs.getInt("user_geography_correct", 0));
        statistics.setC01w(userPrefs.getInt("user_geography_wrong", 0));
        statistics.setC02c(userPrefs.getInt("user_food_and_drinks_correct", 0));
        statistics.setC02w(userPrefs.getInt("user_food_and_drinks_wrong", 0));
        statistics.setC03c(userPrefs.getInt("user_nature_correct", 0));
        statistics.setC03w(userPrefs.getInt("user_nature_wrong", 0));
        statistics.setC04c(userPrefs.getInt("user_science_correct", 0));
        statistics.setC04w(userPrefs.getInt("user_science_wrong", 0));
        statistics.setC05c(userPrefs.getInt("user_history_correct", 0));
        statistics.setC05w(userPrefs.getInt("user_history_wrong", 0));
        statistics.setC06c(userPrefs.getInt("user_faith_and_religion_correct", 0));
        statistics.setC06w(userPrefs.getInt("user_faith_and_religion_wrong", 0));
        statistics.setC07c(userPrefs.getInt("user_culture_correct", 0));
        statistics.setC07w(userPrefs.getInt("user_culture_wrong", 0));
        statistics.setC08c(userPrefs.getInt("user_literature_correct", 0));
        statistics.setC08w(userPrefs.getInt("user_literature_wrong", 0));
        statistics.setC09c(userPrefs.getInt("user_movies_and_tv_correct", 0));
        statistics.setC09w(userPrefs.getInt("user_movies_and_tv_wrong", 0));
        statistics.setC10c(userPrefs.getInt("user_music_correct", 0));
        statistics.setC10w(userPrefs.getInt("user_music_wrong", 0));
        statistics.setC11c(userPrefs.getInt("user_sports_correct", 0));
        statistics.setC11w(userPrefs.getInt("user_sports_wrong", 0));
        statistics.setC12c(userPrefs.getInt("user_technology_correct", 0));
        statistics.setC12w(userPrefs.getInt("user_technology_wrong", 0));
    }

    /**
     * Lädt die Anwendungseinstellungen aus der Geräteablage.
     */
    public void loadSettings() {
        // Load settings from device store
        SharedPreferences settingsPrefs = getSharedPreferences("besserwisser_settings", Context.MODE_PRIVATE);
        // On first run these defaults apply: sounds and music on, theme green, no active
        // categories, all three multiplayer categories 0, and no popups shown.
        this.settings = new AppSettings();
        // Defaults to true, unlike the popup, legal-notice and purchase flags, which default to
        // false.
        this.settings.automaticGoogleSignInDisabled = settingsPrefs.getBoolean("automatic_google_sign_in_disabled", true);
        this.settings.ratePopupShown = settingsPrefs.getBoolean("rate_popup_shown", false);
        // The key name differs from the field name. It must stay identical in saveSettings, or the
        // flag resets to false on the next load.
        this.settings.updatePopupShown = settingsPrefs.getBoolean("update_popup_shown_1", false);
        this.settings.playSounds = settingsPrefs.getBoolean("play_sounds", true);
        this.settings.playMusic = settingsPrefs.getBoolean("play_music", true);
        this.settings.legalNoticeAccepted = settingsPrefs.getBoolean("legal_notice_accepted", false);
        this.settings.colorScheme = settingsPrefs.getString("color_scheme", "green");
        this.settings.purchasedRemoveAds = settingsPrefs.getBoolean("purchased_remove_ads", false);
        // Empty string when nothing is stored. Its format is decided by whatever code reads
        // activeCategories.
        this.settings.activeCategories = settingsPrefs.getString("active_categories", "");
        this.settings.multiplayerCategory1 = settingsPrefs.getInt("multiplayer_category_1", 0);
        this.settings.multiplayerCategory2 = settingsPrefs.getInt("multiplayer_category_2", 0);
        this.settings.multiplayerCategory3 = settingsPrefs.getInt("multiplayer_category_3", 0);
        // Falls back to a new empty LinkedHashSet when the key is absent. Otherwise the set
        // returned by getStringSet is kept as the field's value.
        this.settings.recentOpponents = settingsPrefs.getStringSet("recent_opponents", new LinkedHashSet<>());
    }

    @Override
    public void saveSettings() {
        // Save settings to device store
        SharedPreferences.Editor ed = getSharedPreferences("besserwisser_settings", Context.MODE_PRIVATE).edit();
        // clear() removes every key in this file, so a setting not written below is deleted on
        // save. The editor performs the clear before the puts whatever order the calls come in.
        // apply() updates the in-memory values at once and writes the file in the background.
        ed.clear();
        ed.putBoolean("automatic_google_sign_in_disabled", this.settings.automaticGoogleSignInDisabled);
        ed.putBoolean("rate_popup_shown", this.settings.ratePopupShown);
        ed.putBoolean("update_popup_shown_1", this.settings.updatePopupShown);
        ed.putBoolean("play_sounds", this.settings.playSounds);
        ed.putBoolean("play_music", this.settings.playMusic);
        ed.putBoolean("legal_notice_accepted", this.settings.legalNoticeAccepted);
        ed.putString("color_scheme", this.settings.colorScheme);
        ed.putBoolean("purchased_remove_ads", this.settings.purchasedRemoveAds);
        ed.putString("active_categories", this.settings.activeCategories);
        ed.putInt("multiplayer_category_1", this.settings.multiplayerCategory1);
        ed.putInt("multiplayer_category_2", this.settings.multiplayerCategory2);
        ed.putInt("multiplayer_category_3", this.settings.multiplayerCategory3);
        ed.putStringSet("recent_opponents", this.settings.recentOpponents);
        ed.apply();
    }

    /**
     * The cast requires achievementsClient to be an l_2 at run time; any other type throws
     * ClassCastException here. This activity is passed both as the first argument of f and into
     * the new AchievementSync.
     */
    @Override
    public void onDataRefreshed() {
        ((l_2) achievementsClient)
                .d(0, dv2.f3(new k0(true)))
                .f(this, new AchievementSync(this));
    }

    /**
     * Aktualisiert die lokalen Statistiken mit den Daten aus dem Snapshot.
     *
     * @param snapshot geladener Snapshot
     */
    @Override
    public void onDataLoaded(e.b.b.b.h.q.a snapshot) {
        // Each counter is merged by keeping the larger of the snapshot value and the local one, so
        // a merge never lowers a count. A local sportsCorrect of 40 against a snapshot value of 35
        // stays 40; against 55 it becomes 55.
        try {
            // The snapshot bytes are read as consecutive 4-byte ints in ByteBuffer's default
            // big-endian order. The read order is the layout, so every getInt below must keep its
            // position.
            ByteBuffer buffer = ByteBuffer.wrap(((e.b.b.b.h.q.c_2) snapshot.Q1()).e2());
            // The layout is 30 ints, which is 120 bytes: five game counters, three ignored slots
            // and twenty-two category counters. A shorter buffer returns before any counter
            // changes and skips the save. Bytes past 120 are never read.
            if (buffer.limit() < 30 * 4) {
                // Not enough data
                return;
            }
            // Max. values
            statistics.gamesSingleplayer = Math.max(buffer.getInt(), statistics.gamesSingleplayer);
            statistics.gamesMultiplayerWon = Math.max(buffer.getInt(), statistics.gamesMultiplayerWon);
            statistics.gamesMultiplayerLost = Math.max(buffer.getInt(), statistics.gamesMultiplayerLost);
            statistics.gamesMultiplayerDrawn = Math.max(buffer.getInt(), statistics.gamesMultiplayerDrawn);
            statistics.seriesCorrectMax = Math.max(buffer.getInt(), statistics.seriesCorrectMax);
            // These three slots are read only to move the position forward by 12 bytes, so the
            // category counters that follow line up. Removing them shifts every later field.
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            // From here on the fields come in correct and wrong pairs per category, in the same
            // order loadStatistics reads them.
            statistics.sportsCorrect = Math.max(buffer.getInt(), statistics.sportsCorrect);
            statistics.sportsWrong = Math.max(buffer.getInt(), statistics.sportsWrong);
            statistics.technologyCorrect = Math.max(buffer.getInt(), statistics.technologyCorrect);
            statistics.technologyWrong = Math.max(buffer.getInt(), statistics.technologyWrong);
            statistics.geographyCorrect = Math.max(buffer.getInt(), statistics.geographyCorrect);
            statistics.geographyWrong = Math.max(buffer.getInt(), statistics.geographyWrong);
            statistics.foreignWordsCorrect = Math.max(buffer.getInt(), statistics.foreignWordsCorrect);
            statistics.foreignWordsWrong = Math.max(buffer.getInt(), statistics.foreignWordsWrong);
            statistics.musicCorrect = Math.max(buffer.getInt(), statistics.musicCorrect);
            statistics.musicWrong = Math.max(buffer.getInt(), statistics.musicWrong);
            statistics.scienceCorrect = Math.max(buffer.getInt(), statistics.scienceCorrect);
            statistics.scienceWrong = Math.max(buffer.getInt(), statistics.scienceWrong);
            statistics.historyCorrect = Math.max(buffer.getInt(), statistics.historyCorrect);
            statistics.historyWrong = Math.max(buffer.getInt(), statistics.historyWrong);
            statistics.literatureCorrect = Math.max(buffer.getInt(), statistics.literatureCorrect);
            statistics.literatureWrong = Math.max(buffer.getInt(), statistics.literatureWrong);
            statistics.moviesAndTvCorrect = Math.max(buffer.getInt(), statistics.moviesAndTvCorrect);
            statistics.moviesAndTvWrong = Math.max(buffer.getInt(), statistics.moviesAndTvWrong);
            statistics.cultureCorrect = Math.max(buffer.getInt(), statistics.cultureCorrect);
            statistics.cultureWrong = Math.max(buffer.getInt(), statistics.cultureWrong);
            statistics.natureCorrect = Math.max(buffer.getInt(), statistics.natureCorrect);
            statistics.natureWrong = Math.max(buffer.getInt(), statistics.natureWrong);
            // Persists the merged counters. It is reached only when every read above has
            // succeeded.
            saveStatistics();
        } catch (IOException e) {
            // The IOException is logged and not rethrown. saveStatistics is skipped, so the caller
            // sees a normal return.
            AppUtils.logError(e);
        }
    }

    /**
     * Meldet die Statistikwerte an die Bestenlisten.
     */
    public void showLeaderboards() {
        // Reads the user's Statistics, not the session counters merged from snapshots. Scores
        // therefore reflect the counters loadUser restores from the user file.
        Statistics statistics = this.user.getStatistics();
        // Only multiplayer wins are submitted. Losses and draws feed no leaderboard.
        submitScore(getString(R.string.leaderboard_multiplayer), statistics.getGamesMpWon());
        // Each category leaderboard gets that category's correct-answer count. Wrong answers are
        // never submitted.
        submitScore(getString(R.string.leaderboard_astronomy_and_geography), statistics.getC01c());
        submitScore(getString(R.string.leaderboard_food_and_drinks), statistics.getC02c());
        submitScore(getString(R.string.leaderboard_flora_and_fauna), statistics.getC03c());
        submitScore(getString(R.string.leaderboard_research_and_science), statistics.getC04c());
        submitScore(getString(R.string.leaderboard_history_and_politics), statistics.getC05c());
        submitScore(getString(R.string.leaderboard_faith_and_religion), statistics.getC06c());
        submitScore(getString(R.string.leaderboard_art_and_culture), statistics.getC07c());
        submitScore(getString(R.string.leaderboard_literature_and_speech), statistics.getC08c());
        submitScore(getString(R.string.leaderboard_media_and_entertainment), statistics.getC09c());
        submitScore(getString(R.string.leaderboard_music), statistics.getC10c());
        submitScore(getString(R.string.leaderboard_sports), statistics.getC11c());
        submitScore(getString(R.string.leaderboard_technology_and_economy), statistics.getC12c());
    }

    /**
     * Schaltet erreichte Erfolge frei.
     */
    public void unlockAchievements() {
        // Each tier is tested on its own rather than in an else chain. A count that has passed
        // several thresholds since the last call unlocks all of them at once: with 520 correct
        // answers in one category, the 100 and 500 tiers fire in the same call and the 1000 tier
        // waits.
        Statistics statistics = this.user.getStatistics();
        // The flag is checked first, so a marked tier is not sent again while its flag holds.
        // Flags set here reach storage only through saveAchievements. Without that call, the next
        // onCreate reloads false and the tier is sent once more.
        if (!this.achievements.unlocked50Games && statistics.getTotalGames() >= 50) {
            // The value passed is the threshold just checked, not the actual count. A total of 600
            // games still sends 50 here, 250 and 500 below.
            setAchievementSteps(getString(R.string.achievement_50_games), 50);
            this.achievements.unlocked50Games = true;
        }
        if (!this.achievements.unlocked250Games && statistics.getTotalGames() >= 250) {
            setAchievementSteps(getString(R.string.achievement_250_games), 250);
            this.achievements.unlocked250Games = true;
        }
        if (!this.achievements.unlocked500Games && statistics.getTotalGames() >= 500) {
            setAchievementSteps(getString(R.string.achievement_500_games), 500);
            this.achievements.unlocked500Games = true;
        }
        // Multiplayer tiers count wins only, at 25, 125 and 250.
        if (!this.achievements.unlockedMultiplayerI && statistics.getGamesMpWon() >= 25) {
            setAchievementSteps(getString(R.string.achievement_multiplayer_i), 25);
            this.achievements.unlockedMultiplayerI = true;
        }
        if (!this.achievements.unlockedMultiplayerII && statistics.getGamesMpWon() >= 125) {
            setAchievementSteps(getString(R.string.achievement_multiplayer_ii), 125);
            this.achievements.unlockedMultiplayerII = true;
        }
        if (!this.achievements.unlockedMultiplayerIII && statistics.getGamesMpWon() >= 250) {
            setAchievementSteps(getString(R.string.achievement_multiplayer_iii), 250);
            this.achievements.unlockedMultiplayerIII = true;
        }
        // The perfect-game tiers at 5, 10 and 20 call unlockAchievement without a count, unlike the
        // other tiers.
        if (!this.achievements.unlockedPerfectGames5 && statistics.getGamesPerfect() >= 5) {
            unlockAchievement(getString(R.string.achievement_perfect_games_5));
            this.achievements.unlockedPerfectGames5 = true;
        }
        if (!this.achievements.unlockedPerfectGames10 && statistics.getGamesPerfect() >= 10) {
            unlockAchievement(getString(R.string.achievement_perfect_games_10));
            this.achievements.unlockedPerfectGames10 = true;
        }
        if (!this.achievements.unlockedPerfectGames20 && statistics.getGamesPerfect() >= 20) {
            unlockAchievement(getString(R.string.achievement_perfect_games_20));
            this.achievements.unlockedPerfectGames20 = true;
        }
        // Every category has tiers at 100, 500 and 1000 correct answers. All three tiers of one
        // category read the same numbered counter.
        if (!this.achievements.unlockedAstronomyAndGeographyBeginner && statistics.getC01c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_astronomy_and_geography_beginner), 100);
            this.achievements.unlockedAstronomyAndGeographyBeginner = true;
        }
        if (!this.achievements.unlockedAstronomyAndGeographyAdvanced && statistics.getC01c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_astronomy_and_geography_advanced), 500);
            this.achievements.unlockedAstronomyAndGeographyAdvanced = true;
        }
        if (!this.achievements.unlockedAstronomyAndGeographyExpert && statistics.getC01c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_astronomy_and_geography_expert), 1000);
            this.achievements.unlockedAstronomyAndGeographyExpert = true;
        }
        if (!this.achievements.unlockedFoodAndDrinksBeginner && statistics.getC02c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_food_and_drinks_beginner), 100);
            this.achievements.unlockedFoodAndDrinksBeginner = true;
        }
        if (!this.achievements.unlockedFoodAndDrinksAdvanced && statistics.getC02c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_food_and_drinks_advanced), 500);
            this.achievements.unlockedFoodAndDrinksAdvanced = true;
        }
        if (!this.achievements.unlockedFoodAndDrinksExpert && statistics.getC02c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_food_and_drinks_expert), 1000);
            this.achievements.unlockedFoodAndDrinksExpert = true;
        }
        if (!this.achievements.unlockedFloraAndFaunaBeginner && statistics.getC03c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_flora_and_fauna_beginner), 100);
            this.achievements.unlockedFloraAndFaunaBeginner = true;
        }
        if (!this.achievements.unlockedFloraAndFaunaAdvanced && statistics.getC03c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_flora_and_fauna_advanced), 500);
            this.achievements.unlockedFloraAndFaunaAdvanced = true;
        }
        if (!this.achievements.unlockedFloraAndFaunaExpert && statistics.getC03c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_flora_and_fauna_expert), 1000);
            this.achievements.unlockedFloraAndFaunaExpert = true;
        }
        if (!this.achievements.unlockedResearchAndScienceBeginner && statistics.getC04c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_research_and_science_beginner), 100);
            this.achievements.unlockedResearchAndScienceBeginner = true;
        }
        if (!this.achievements.unlockedResearchAndScienceAdvanced && statistics.getC04c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_research_and_science_advanced), 500);
            this.achievements.unlockedResearchAndScienceAdvanced = true;
        }
        if (!this.achievements.unlockedResearchAndScienceExpert && statistics.getC04c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_research_and_science_expert), 1000);
            this.achievements.unlockedResearchAndScienceExpert = true;
        }
        // Same three-tier pattern. Only the counter number, the achievement string and the flag
        // change from block to block.
        if (!this.achievements.unlockedHistoryAndPoliticsBeginner && statistics.getC05c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_history_and_politics_beginner), 100);
            this.achievements.unlockedHistoryAndPoliticsBeginner = true;
        }
        if (!this.achievements.unlockedHistoryAndPoliticsAdvanced && statistics.getC05c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_history_and_politics_advanced), 500);
            this.achievements.unlockedHistoryAndPoliticsAdvanced = true;
        }
        if (!this.achievements.unlockedHistoryAndPoliticsExpert && statistics.getC05c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_history_and_politics_expert), 1000);
            this.achievements.unlockedHistoryAndPoliticsExpert = true;
        }
        if (!this.achievements.unlockedFaithAndReligionBeginner && statistics.getC06c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_faith_and_religion_beginner), 100);
            this.achievements.unlockedFaithAndReligionBeginner = true;
        }
        if (!this.achievements.unlockedFaithAndReligionAdvanced && statistics.getC06c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_faith_and_religion_advanced), 500);
            this.achievements.unlockedFaithAndReligionAdvanced = true;
        }
        if (!this.achievements.unlockedFaithAndReligionExpert && statistics.getC06c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_faith_and_religion_expert), 1000);
            this.achievements.unlockedFaithAndReligionExpert = true;
        }
        if (!this.achievements.unlockedArtAndCultureBeginner && statistics.getC07c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_art_and_culture_beginner), 100);
            this.achievements.unlockedArtAndCultureBeginner = true;
        }
        if (!this.achievements.unlockedArtAndCultureAdvanced && statistics.getC07c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_art_and_culture_advanced), 500);
            this.achievements.unlockedArtAndCultureAdvanced = true;
        }
        if (!this.achievements.unlockedArtAndCultureExpert && statistics.getC07c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_art_and_culture_expert), 1000);
            this.achievements.unlockedArtAndCultureExpert = true;
        }
        if (!this.achievements.unlockedLiteratureAndSpeechBeginner && statistics.getC08c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_literature_and_speech_beginner), 100);
            this.achievements.unlockedLiteratureAndSpeechBeginner = true;
        }
        if (!this.achievements.unlockedLiteratureAndSpeechAdvanced && statistics.getC08c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_literature_and_speech_advanced), 500);
            this.achievements.unlockedLiteratureAndSpeechAdvanced = true;
        }
        if (!this.achievements.unlockedLiteratureAndSpeechExpert && statistics.getC08c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_literature_and_speech_expert), 1000);
            this.achievements.unlockedLiteratureAndSpeechExpert = true;
        }
        if (!this.achievements.unlockedMediaAndEntertainmentBeginner && statistics.getC09c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_media_and_entertainment_beginner), 100);
            this.achievements.unlockedMediaAndEntertainmentBeginner = true;
        }
        if (!this.achievements.unlockedMediaAndEntertainmentAdvanced && statistics.getC09c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_media_and_entertainment_advanced), 500);
            this.achievements.unlockedMediaAndEntertainmentAdvanced = true;
        }
        if (!this.achievements.unlockedMediaAndEntertainmentExpert && statistics.getC09c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_media_and_entertainment_expert), 1000);
            this.achievements.unlockedMediaAndEntertainmentExpert = true;
        }
        if (!this.achievements.unlockedMusicBeginner && statistics.getC10c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_music_beginner), 100);
            this.achievements.unlockedMusicBeginner = true;
        }
        if (!this.achievements.unlockedMusicAdvanced && statistics.getC10c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_music_advanced), 500);
            this.achievements.unlockedMusicAdvanced = true;
        }
        if (!this.achievements.unlockedMusicExpert && statistics.getC10c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_music_expert), 1000);
            this.achievements.unlockedMusicExpert = true;
        }
        if (!this.achievements.unlockedSportsBeginner && statistics.getC11c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_sports_beginner), 100);
            this.achievements.unlockedSportsBeginner = true;
        }
        if (!this.achievements.unlockedSportsAdvanced && statistics.getC11c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_sports_advanced), 500);
            this.achievements.unlockedSportsAdvanced = true;
        }
        if (!this.achievements.unlockedSportsExpert && statistics.getC11c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_sports_expert), 1000);
            this.achievements.unlockedSportsExpert = true;
        }
        // This is the last category block. A new category needs a field in AchievementState, a
        // load line in onCreate, a save line in saveAchievements and a block here, all using the
        // same key string.
        if (!this.achievements.unlockedTechnologyAndEconomyBeginner && statistics.getC12c() >= 100) {
            setAchievementSteps(getString(R.string.achievement_technology_and_economy_beginner), 100);
            this.achievements.unlockedTechnologyAndEconomyBeginner = true;
        }
        if (!this.achievements.unlockedTechnologyAndEconomyAdvanced && statistics.getC12c() >= 500) {
            setAchievementSteps(getString(R.string.achievement_technology_and_economy_advanced), 500);
            this.achievements.unlockedTechnologyAndEconomyAdvanced = true;
        }
        if (!this.achievements.unlockedTechnologyAndEconomyExpert && statistics.getC12c() >= 1000) {
            setAchievementSteps(getString(R.string.achievement_technology_and_economy_expert), 1000);
            this.achievements.unlockedTechnologyAndEconomyExpert = true;
        }
    }

    /**
     * Spielt den Ton zu einem Spielereignis ab, falls Töne aktiviert sind.
     *
     * @param event Spielereignis
     */
    public void playSound(GameEvent event) {
        // With sounds turned off nothing plays. Ordinals above 5 match no case and are passed over
        // without any sound.
        if (this.settings.playSounds) {
            // The sound id equals the event's position in the enum
            switch (event.ordinal()) {
                case 0:
                    secondarySoundPlayer.play(0);
                    break;
                case 1:
                    secondarySoundPlayer.play(1);
                    break;
                case 2:
                    secondarySoundPlayer.play(2);
                    break;
                case 3:
                    secondarySoundPlayer.play(3);
                    break;
                case 4:
                    secondarySoundPlayer.play(4);
                    break;
                case 5:
                    secondarySoundPlayer.play(5);
                    break;
            }
        }
    }

    /**
     * Speichert die Errungenschaften in der Geräteablage.
     */
    public void saveAchievements() {
        // Clears the file and then writes every flag. These keys must equal those read in
        // onCreate; otherwise the flag reads back as false and the tier is sent again.
        SharedPreferences.Editor achievementsEd = getSharedPreferences("besserwisser_achievements", Context.MODE_PRIVATE).edit();
        achievementsEd.clear();
        achievementsEd.putBoolean("unlocked_50_games", this.achievements.unlocked50Games);
        achievementsEd.putBoolean("unlocked_250_games", this.achievements.unlocked250Games);
        achievementsEd.putBoolean("unlocked_500_games", this.achievements.unlocked500Games);
        achievementsEd.putBoolean("unlocked_multiplayer_i", this.achievements.unlockedMultiplayerI);
        achievementsEd.putBoolean("unlocked_multiplayer_ii", this.achievements.unlockedMultiplayerII);
        achievementsEd.putBoolean("unlocked_multiplayer_iii", this.achievements.unlockedMultiplayerIII);
        achievementsEd.putBoolean("unlocked_perfect_games_5", this.achievements.unlockedPerfectGames5);
        achievementsEd.putBoolean("unlocked_perfect_games_10", this.achievements.unlockedPerfectGames10);
        achievementsEd.putBoolean("unlocked_perfect_games_20", this.achievements.unlockedPerfectGames20);
        achievementsEd.putBoolean("unlocked_astronomy_and_geography_beginner", this.achievements.unlockedAstronomyAndGeographyBeginner);
        achievementsEd.putBoolean("unlocked_astronomy_and_geography_advanced", this.achievements.unlockedAstronomyAndGeographyAdvanced);
        achievementsEd.putBoolean("unlocked_astronomy_and_geography_expert", this.achievements.unlockedAstronomyAndGeographyExpert);
        achievementsEd.putBoolean("unlocked_food_and_drinks_beginner", this.achievements.unlockedFoodAndDrinksBeginner);
        achievementsEd.putBoolean("unlocked_food_and_drinks_advanced", this.achievements.unlockedFoodAndDrinksAdvanced);
        achievementsEd.putBoolean("unlocked_food_and_drinks_expert", this.achievements.unlockedFoodAndDrinksExpert);
        achievementsEd.putBoolean("unlocked_flora_and_fauna_beginner", this.achievements.unlockedFloraAndFaunaBeginner);
        achievementsEd.putBoolean("unlocked_flora_and_fauna_advanced", this.achievements.unlockedFloraAndFaunaAdvanced);
        achievementsEd.putBoolean("unlocked_flora_and_fauna_expert", this.achievements.unlockedFloraAndFaunaExpert);
        achievementsEd.putBoolean("unlocked_research_and_science_beginner", this.achievements.unlockedResearchAndScienceBeginner);
        achievementsEd.putBoolean("unlocked_research_and_science_advanced", this.achievements.unlockedResearchAndScienceAdvanced);
        achievementsEd.putBoolean("unlocked_research_and_science_expert", this.achievements.unlockedResearchAndScienceExpert);
        achievementsEd.putBoolean("unlocked_history_and_politics_beginner", this.achievements.unlockedHistoryAndPoliticsBeginner);
        achievementsEd.putBoolean("unlocked_history_and_politics_advanced", this.achievements.unlockedHistoryAndPoliticsAdvanced);
        achievementsEd.putBoolean("unlocked_history_and_politics_expert", this.achievements.unlockedHistoryAndPoliticsExpert);
        achievementsEd.putBoolean("unlocked_faith_and_religion_beginner", this.achievements.unlockedFaithAndReligionBeginner);
        achievementsEd.putBoolean("unlocked_faith_and_religion_advanced", this.achievements.unlockedFaithAndReligionAdvanced);
        achievementsEd.putBoolean("unlocked_faith_and_religion_expert", this.achievements.unlockedFaithAndReligionExpert);
        achievementsEd.putBoolean("unlocked_art_and_culture_beginner", this.achievements.unlockedArtAndCultureBeginner);
        achievementsEd.putBoolean("unlocked_art_and_culture_advanced", this.achievements.unlockedArtAndCultureAdvanced);
        achievementsEd.putBoolean("unlocked_art_and_culture_expert", this.achievements.unlockedArtAndCultureExpert);
        achievementsEd.putBoolean("unlocked_literature_and_speech_beginner", this.achievements.unlockedLiteratureAndSpeechBeginner);
        achievementsEd.putBoolean("unlocked_literature_and_speech_advanced", this.achievements.unlockedLiteratureAndSpeechAdvanced);
        achievementsEd.putBoolean("unlocked_literature_and_speech_expert", this.achievements.unlockedLiteratureAndSpeechExpert);
        achievementsEd.putBoolean("unlocked_media_and_entertainment_beginner", this.achievements.unlockedMediaAndEntertainmentBeginner);
        achievementsEd.putBoolean("unlocked_media_and_entertainment_advanced", this.achievements.unlockedMediaAndEntertainmentAdvanced);
        achievementsEd.putBoolean("unlocked_media_and_entertainment_expert", this.achievements.unlockedMediaAndEntertainmentExpert);
        achievementsEd.putBoolean("unlocked_music_beginner", this.achievements.unlockedMusicBeginner);
        achievementsEd.putBoolean("unlocked_music_advanced", this.achievements.unlockedMusicAdvanced);
        achievementsEd.putBoolean("unlocked_music_expert", this.achievements.unlockedMusicExpert);
        achievementsEd.putBoolean("unlocked_sports_beginner", this.achievements.unlockedSportsBeginner);
        achievementsEd.putBoolean("unlocked_sports_advanced", this.achievements.unlockedSportsAdvanced);
        achievementsEd.putBoolean("unlocked_sports_expert", this.achievements.unlockedSportsExpert);
        achievementsEd.putBoolean("unlocked_technology_and_economy_beginner", this.achievements.unlockedTechnologyAndEconomyBeginner);
        achievementsEd.putBoolean("unlocked_technology_and_economy_advanced", this.achievements.unlockedTechnologyAndEconomyAdvanced);
        achievementsEd.putBoolean("unlocked_technology_and_economy_expert", this.achievements.unlockedTechnologyAndEconomyExpert);
        // apply() returns before the file is written. The in-memory preferences already hold the
        // new values for any later read in this process.
        achievementsEd.apply();
    }

    /**
     * Speichert die Statistiken in der Geräteablage.
     */
    public void saveStatistics() {
        // Called at the end of onDataLoaded. It writes the GameSession in the statistics field and
        // nothing from user.getStatistics().
        SharedPreferences.Editor statisticsEd = getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE).edit();
        // Every field read in loadStatistics must be written here, including the two
        // answered-question totals that the snapshot merge leaves alone. Otherwise clear() erases
        // it and it reads back as 0.
        statisticsEd.clear();
        statisticsEd.putInt("global_answered_questions_correct", statistics.answeredQuestionsCorrect);
        statisticsEd.putInt("global_answered_questions_wrong", statistics.answeredQuestionsWrong);
        statisticsEd.putInt("games_singleplayer", statistics.gamesSingleplayer);
        statisticsEd.putInt("games_multiplayer_won", statistics.gamesMultiplayerWon);
        statisticsEd.putInt("games_multiplayer_lost", statistics.gamesMultiplayerLost);
        statisticsEd.putInt("games_multiplayer_drawn", statistics.gamesMultiplayerDrawn);
        statisticsEd.putInt("series_correct_max", statistics.seriesCorrectMax);
        statisticsEd.putInt("sports_correct", statistics.sportsCorrect);
        statisticsEd.putInt("sports_wrong", statistics.sportsWrong);
        statisticsEd.putInt("technology_correct", statistics.technologyCorrect);
        statisticsEd.putInt("technology_wrong", statistics.technologyWrong);
        statisticsEd.putInt("geography_correct", statistics.geographyCorrect);
        statisticsEd.putInt("geography_wrong", statistics.geographyWrong);
        statisticsEd.putInt("foreign_words_correct", statistics.foreignWordsCorrect);
        statisticsEd.putInt("foreign_words_wrong", statistics.foreignWordsWrong);
        statisticsEd.putInt("music_correct", statistics.musicCorrect);
        statisticsEd.putInt("music_wrong", statistics.musicWrong);
        statisticsEd.putInt("science_correct", statistics.scienceCorrect);
        statisticsEd.putInt("science_wrong", statistics.scienceWrong);
        statisticsEd.putInt("history_correct", statistics.historyCorrect);
        statisticsEd.putInt("history_wrong", statistics.historyWrong);
        statisticsEd.putInt("literature_correct", statistics.literatureCorrect);
        statisticsEd.putInt("literature_wrong", statistics.literatureWrong);
        statisticsEd.putInt("movies_and_tv_correct", statistics.moviesAndTvCorrect);
        statisticsEd.putInt("movies_and_tv_wrong", statistics.moviesAndTvWrong);
        statisticsEd.putInt("culture_correct", statistics.cultureCorrect);
        statisticsEd.putInt("culture_wrong", statistics.cultureWrong);
        statisticsEd.putInt("nature_correct", statistics.natureCorrect);
        statisticsEd.putInt("nature_wrong", statistics.natureWrong);
        // Writes asynchronously. A loadStatistics call right after this still sees the new values
        // through the in-memory preferences.
        statisticsEd.apply();
    }
}
