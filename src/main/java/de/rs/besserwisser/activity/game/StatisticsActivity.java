/*
 * Fills a statistics screen with counts of played games and of answered questions per category,
 * then draws a bar comparing correct with wrong answers. onCreate inflates the layout, binds every
 * view to a field, reads one Statistics object from user and writes formatted numbers into the
 * views. Each of twelve category rows gets a total, a correct count, a wrong count and two texts
 * from dv2.w0, and the sums of those rows form the overall row. updateGlobalResult then draws the
 * bar from the separate statistics source. When the device is online, a StatisticsLoader built
 * with this activity runs in the background.
 */
package de.rs.besserwisser.activity.game;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Statistics;

import e.b.b.b.i.a.dv2;

import app.firebase.BaseGameActivity;
import app.game.callbacks.StatisticsLoader;
import app.main.common.AppUtils;

public class StatisticsActivity extends BaseGameActivity
{
	/**
	 * Set once in onCreate from user.getStatistics(). Every game and question label is written
	 * from it a single time, so those labels show its values as they were during onCreate and do
	 * not change unless the views are written again.
	 */
	public Statistics stats;

	/**
	 * The bar and its three labels are written only by updateGlobalResult. Their numbers come from
	 * statistics.answeredQuestionsCorrect and answeredQuestionsWrong, not from the category sums
	 * taken from stats.
	 */
	public ProgressBar globalResultProgressBar;
	public TextView globalResultProgressBarCorrectLabel;
	public TextView globalResultProgressBarLabel;
	public TextView globalResultProgressBarWrongBarLabel;
	public TextView playedSingleplayerGames;
	public TextView playedMultiplayerGames;
	public TextView playedMultiplayerWonGames;
	public TextView playedMultiplayerDrawnGames;
	public TextView playedMultiplayerLostGames;
	public TextView playedGamesTotal;
	public TextView perfectGames;
	/**
	 * Each category uses five views in the same order: total answered, correct, the correct text
	 * from dv2.w0, wrong, and the wrong text. The Total group below holds the sums over all twelve
	 * categories.
	 */
	public TextView questionsAnsweredMoviesAndTv;
	public TextView questionsAnsweredMoviesAndTvCorrect;
	public TextView questionsAnsweredMoviesAndTvCorrectPercent;
	public TextView questionsAnsweredMoviesAndTvWrong;
	public TextView questionsAnsweredMoviesAndTvWrongPercent;
	public TextView questionsAnsweredForeignWords;
	public TextView questionsAnsweredForeignWordsCorrect;
	public TextView questionsAnsweredForeignWordsCorrectPercent;
	public TextView questionsAnsweredForeignWordsWrong;
	public TextView questionsAnsweredForeignWordsWrongPercent;
	public TextView questionsAnsweredGeography;
	public TextView questionsAnsweredGeographyCorrect;
	public TextView questionsAnsweredGeographyCorrectPercent;
	public TextView questionsAnsweredGeographyWrong;
	public TextView questionsAnsweredGeographyWrongPercent;
	public TextView questionsAnsweredHistory;
	public TextView questionsAnsweredHistoryCorrect;
	public TextView questionsAnsweredHistoryCorrectPercent;
	public TextView questionsAnsweredHistoryWrong;
	public TextView questionsAnsweredHistoryWrongPercent;
	public TextView questionsAnsweredCulture;
	public TextView questionsAnsweredCultureCorrect;
	public TextView questionsAnsweredCultureCorrectPercent;
	public TextView questionsAnsweredCultureWrong;
	public TextView questionsAnsweredCultureWrongPercent;
	public TextView questionsAnsweredLiterature;
	public TextView questionsAnsweredLiteratureCorrect;
	public TextView questionsAnsweredLiteratureCorrectPercent;
	public TextView questionsAnsweredLiteratureWrong;
	public TextView questionsAnsweredLiteratureWrongPercent;
	public TextView questionsAnsweredMusic;
	public TextView questionsAnsweredMusicCorrect;
	public TextView questionsAnsweredMusicCorrectPercent;
	public TextView questionsAnsweredMusicWrong;
	public TextView questionsAnsweredMusicWrongPercent;
	public TextView questionsAnsweredNature;
	public TextView questionsAnsweredNatureCorrect;
	public TextView questionsAnsweredNatureCorrectPercent;
	public TextView questionsAnsweredNatureWrong;
	public TextView questionsAnsweredNatureWrongPercent;
	public TextView questionsAnsweredSports;
	public TextView questionsAnsweredSportsCorrect;
	public TextView questionsAnsweredSportsCorrectPercent;
	public TextView questionsAnsweredSportsWrong;
	public TextView questionsAnsweredSportsWrongPercent;
	public TextView questionsAnsweredTechnology;
	public TextView questionsAnsweredTechnologyCorrect;
	public TextView questionsAnsweredTechnologyCorrectPercent;
	public TextView questionsAnsweredTechnologyWrong;
	public TextView questionsAnsweredTechnologyWrongPercent;
	public TextView questionsAnsweredScience;
	public TextView questionsAnsweredScienceCorrect;
	public TextView questionsAnsweredScienceCorrectPercent;
	public TextView questionsAnsweredScienceWrong;
	public TextView questionsAnsweredScienceWrongPercent;
	public TextView questionsAnsweredFoodAndDrinks;
	public TextView questionsAnsweredFoodAndDrinksCorrect;
	public TextView questionsAnsweredFoodAndDrinksCorrectPercent;
	public TextView questionsAnsweredFoodAndDrinksWrong;
	public TextView questionsAnsweredFoodAndDrinksWrongPercent;
	public TextView questionsAnsweredTotal;
	public TextView questionsAnsweredTotalCorrect;
	public TextView questionsAnsweredTotalCorrectPercent;
	public TextView questionsAnsweredTotalWrong;
	public TextView questionsAnsweredTotalWrongPercent;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Must run before any findViewById below. Without it the lookups return null and the first
		// setText throws a NullPointerException.
		setContentView( R.layout.activity_statistics );

		// Each id in activity_statistics must be a TextView. A different view type under one of
		// these ids fails with a ClassCastException as soon as the screen opens.
		playedSingleplayerGames = findViewById( R.id.playedSingleplayerGames );
		playedMultiplayerGames = findViewById( R.id.playedMultiplayerGames );
		playedMultiplayerWonGames = findViewById( R.id.playedMultiplayerWonGames );
		playedMultiplayerDrawnGames = findViewById( R.id.playedMultiplayerDrawnGames );
		playedMultiplayerLostGames = findViewById( R.id.playedMultiplayerLostGames );
		playedGamesTotal = findViewById( R.id.playedGamesTotal );
		perfectGames = findViewById( R.id.perfectGames );
		questionsAnsweredMoviesAndTv = findViewById( R.id.questionsAnsweredMoviesAndTv );
		questionsAnsweredMoviesAndTvCorrect = findViewById( R.id.questionsAnsweredMoviesAndTvCorrect );
		questionsAnsweredMoviesAndTvCorrectPercent = findViewById( R.id.questionsAnsweredMoviesAndTvCorrectPercent );
		questionsAnsweredMoviesAndTvWrong = findViewById( R.id.questionsAnsweredMoviesAndTvWrong );
		questionsAnsweredMoviesAndTvWrongPercent = findViewById( R.id.questionsAnsweredMoviesAndTvWrongPercent );
		questionsAnsweredForeignWords = findViewById( R.id.questionsAnsweredForeignWords );
		questionsAnsweredForeignWordsCorrect = findViewById( R.id.questionsAnsweredForeignWordsCorrect );
		questionsAnsweredForeignWordsCorrectPercent = findViewById( R.id.questionsAnsweredForeignWordsCorrectPercent );
		questionsAnsweredForeignWordsWrong = findViewById( R.id.questionsAnsweredForeignWordsWrong );
		questionsAnsweredForeignWordsWrongPercent = findViewById( R.id.questionsAnsweredForeignWordsWrongPercent );
		questionsAnsweredGeography = findViewById( R.id.questionsAnsweredGeography );
		questionsAnsweredGeographyCorrect = findViewById( R.id.questionsAnsweredGeographyCorrect );
		questionsAnsweredGeographyCorrectPercent = findViewById( R.id.questionsAnsweredGeographyCorrectPercent );
		questionsAnsweredGeographyWrong = findViewById( R.id.questionsAnsweredGeographyWrong );
		questionsAnsweredGeographyWrongPercent = findViewById( R.id.questionsAnsweredGeographyWrongPercent );
		questionsAnsweredHistory = findViewById( R.id.questionsAnsweredHistory );
		questionsAnsweredHistoryCorrect = findViewById( R.id.questionsAnsweredHistoryCorrect );
		questionsAnsweredHistoryCorrectPercent = findViewById( R.id.questionsAnsweredHistoryCorrectPercent );
		questionsAnsweredHistoryWrong = findViewById( R.id.questionsAnsweredHistoryWrong );
		questionsAnsweredHistoryWrongPercent = findViewById( R.id.questionsAnsweredHistoryWrongPercent );
		questionsAnsweredCulture = findViewById( R.id.questionsAnsweredCulture );
		questionsAnsweredCultureCorrect = findViewById( R.id.questionsAnsweredCultureCorrect );
		questionsAnsweredCultureCorrectPercent = findViewById( R.id.questionsAnsweredCultureCorrectPercent );
		questionsAnsweredCultureWrong = findViewById( R.id.questionsAnsweredCultureWrong );
		questionsAnsweredCultureWrongPercent = findViewById( R.id.questionsAnsweredCultureWrongPercent );
		questionsAnsweredLiterature = findViewById( R.id.questionsAnsweredLiterature );
		questionsAnsweredLiteratureCorrect = findViewById( R.id.questionsAnsweredLiteratureCorrect );
		questionsAnsweredLiteratureCorrectPercent = findViewById( R.id.questionsAnsweredLiteratureCorrectPercent );
		questionsAnsweredLiteratureWrong = findViewById( R.id.questionsAnsweredLiteratureWrong );
		questionsAnsweredLiteratureWrongPercent = findViewById( R.id.questionsAnsweredLiteratureWrongPercent );
		questionsAnsweredMusic = findViewById( R.id.questionsAnsweredMusic );
		questionsAnsweredMusicCorrect = findViewById( R.id.questionsAnsweredMusicCorrect );
		questionsAnsweredMusicCorrectPercent = findViewById( R.id.questionsAnsweredMusicCorrectPercent );
		questionsAnsweredMusicWrong = findViewById( R.id.questionsAnsweredMusicWrong );
		questionsAnsweredMusicWrongPercent = findViewById( R.id.questionsAnsweredMusicWrongPercent );
		questionsAnsweredNature = findViewById( R.id.questionsAnsweredNature );
		questionsAnsweredNatureCorrect = findViewById( R.id.questionsAnsweredNatureCorrect );
		questionsAnsweredNatureCorrectPercent = findViewById( R.id.questionsAnsweredNatureCorrectPercent );
		questionsAnsweredNatureWrong = findViewById( R.id.questionsAnsweredNatureWrong );
		questionsAnsweredNatureWrongPercent = findViewById( R.id.questionsAnsweredNatureWrongPercent );
		questionsAnsweredSports = findViewById( R.id.questionsAnsweredSports );
		questionsAnsweredSportsCorrect = findViewById( R.id.questionsAnsweredSportsCorrect );
		questionsAnsweredSportsCorrectPercent = findViewById( R.id.questionsAnsweredSportsCorrectPercent );
		questionsAnsweredSportsWrong = findViewById( R.id.questionsAnsweredSportsWrong );
		questionsAnsweredSportsWrongPercent = findViewById( R.id.questionsAnsweredSportsWrongPercent );
		questionsAnsweredTechnology = findViewById( R.id.questionsAnsweredTechnology );
		questionsAnsweredTechnologyCorrect = findViewById( R.id.questionsAnsweredTechnologyCorrect );
		questionsAnsweredTechnologyCorrectPercent = findViewById( R.id.questionsAnsweredTechnologyCorrectPercent );
		questionsAnsweredTechnologyWrong = findViewById( R.id.questionsAnsweredTechnologyWrong );
		questionsAnsweredTechnologyWrongPercent = findViewById( R.id.questionsAnsweredTechnologyWrongPercent );
		questionsAnsweredScience = findViewById( R.id.questionsAnsweredScience );
		questionsAnsweredScienceCorrect = findViewById( R.id.questionsAnsweredScienceCorrect );
		questionsAnsweredScienceCorrectPercent = findViewById( R.id.questionsAnsweredScienceCorrectPercent );
		questionsAnsweredScienceWrong = findViewById( R.id.questionsAnsweredScienceWrong );
		questionsAnsweredScienceWrongPercent = findViewById( R.id.questionsAnsweredScienceWrongPercent );
		questionsAnsweredFoodAndDrinks = findViewById( R.id.questionsAnsweredFoodAndDrinks );
		questionsAnsweredFoodAndDrinksCorrect = findViewById( R.id.questionsAnsweredFoodAndDrinksCorrect );
		questionsAnsweredFoodAndDrinksCorrectPercent = findViewById( R.id.questionsAnsweredFoodAndDrinksCorrectPercent );
		questionsAnsweredFoodAndDrinksWrong = findViewById( R.id.questionsAnsweredFoodAndDrinksWrong );
		questionsAnsweredFoodAndDrinksWrongPercent = findViewById( R.id.questionsAnsweredFoodAndDrinksWrongPercent );
		questionsAnsweredTotal = findViewById( R.id.questionsAnsweredTotal );
		questionsAnsweredTotalCorrect = findViewById( R.id.questionsAnsweredTotalCorrect );
		questionsAnsweredTotalCorrectPercent = findViewById( R.id.questionsAnsweredTotalCorrectPercent );
		questionsAnsweredTotalWrong = findViewById( R.id.questionsAnsweredTotalWrong );
		questionsAnsweredTotalWrongPercent = findViewById( R.id.questionsAnsweredTotalWrongPercent );

		// The bar and its labels are only looked up here. They are first written by
		// updateGlobalResult at the end of onCreate, so these lookups must stay ahead of that
		// call.
		globalResultProgressBar = (ProgressBar)findViewById( R.id.globalResultProgressBar );
		globalResultProgressBarCorrectLabel = findViewById( R.id.globalResultProgressBarCorrectLabel );
		globalResultProgressBarLabel = findViewById( R.id.globalResultProgressBarLabel );
		globalResultProgressBarWrongBarLabel = findViewById( R.id.globalResultProgressBarWrongBarLabel );

		// Every count written below comes from this one object. If it is null, the first getter
		// call throws before any label is filled.
		stats = user.getStatistics();

		// Every count passes through AppUtils.formatNumber before display, so no label here
		// receives a raw int.
		playedSingleplayerGames.setText( AppUtils.formatNumber( stats.getGamesSp() ) );

		// The multiplayer count comes from its own getter and is not computed as won plus drawn
		// plus lost, so these four labels are separate readings of stats.
		playedMultiplayerGames.setText( AppUtils.formatNumber( stats.getMultiplayerGames() ) );
		playedMultiplayerWonGames.setText( AppUtils.formatNumber( stats.getGamesMpWon() ) );
		playedMultiplayerDrawnGames.setText( AppUtils.formatNumber( stats.getGamesMpDrawn() ) );
		playedMultiplayerLostGames.setText( AppUtils.formatNumber( stats.getGamesMpLost() ) );

		// getTotalGames is likewise read directly rather than added up from the singleplayer and
		// multiplayer counts above.
		playedGamesTotal.setText( AppUtils.formatNumber( stats.getTotalGames() ) );

		perfectGames.setText( AppUtils.formatNumber( stats.getGamesPerfect() ) );

		// Every category block follows the same steps: read the correct and wrong getters, add
		// them for the total, then write the total, the correct count with its dv2.w0 text, and
		// the wrong count with its dv2.w0 text. The getter numbers do not follow screen order;
		// this first row reads C09. Example: 12 correct and 3 wrong give a total of 15, and dv2.w0
		// receives (12, 15) and then (3, 15).
		int movies_and_tv_correct = stats.getC09c();
		int movies_and_tv_wrong = stats.getC09w();
		// A category with no answers gives a total of 0, so dv2.w0 then receives 0 as its second
		// argument in both calls of this block.
		int movies_and_tv_total = movies_and_tv_correct + movies_and_tv_wrong;
		questionsAnsweredMoviesAndTv.setText( AppUtils.formatNumber( movies_and_tv_total ) );
		questionsAnsweredMoviesAndTvCorrect.setText( AppUtils.formatNumber( movies_and_tv_correct ) );
		questionsAnsweredMoviesAndTvCorrectPercent.setText( dv2.w0( movies_and_tv_correct, movies_and_tv_total ) );
		questionsAnsweredMoviesAndTvWrong.setText( AppUtils.formatNumber( movies_and_tv_wrong ) );
		questionsAnsweredMoviesAndTvWrongPercent.setText( dv2.w0( movies_and_tv_wrong, movies_and_tv_total ) );

		// Foreign words read the C06 pair. Pairing the wrong getter with a heading would show
		// another category's numbers under it, and the grand total would not change.
		int foreign_words_correct = stats.getC06c();
		int foreign_words_wrong = stats.getC06w();
		int foreign_words_total = foreign_words_correct + foreign_words_wrong;
		questionsAnsweredForeignWords.setText( AppUtils.formatNumber( foreign_words_total ) );
		questionsAnsweredForeignWordsCorrect.setText( AppUtils.formatNumber( foreign_words_correct ) );
		questionsAnsweredForeignWordsCorrectPercent.setText( dv2.w0( foreign_words_correct, foreign_words_total ) );
		questionsAnsweredForeignWordsWrong.setText( AppUtils.formatNumber( foreign_words_wrong ) );
		questionsAnsweredForeignWordsWrongPercent.setText( dv2.w0( foreign_words_wrong, foreign_words_total ) );

		// Geography, the third row shown, reads C01.
		int geography_correct = stats.getC01c();
		int geography_wrong = stats.getC01w();
		int geography_total = geography_correct + geography_wrong;
		questionsAnsweredGeography.setText( AppUtils.formatNumber( geography_total ) );
		questionsAnsweredGeographyCorrect.setText( AppUtils.formatNumber( geography_correct ) );
		questionsAnsweredGeographyCorrectPercent.setText( dv2.w0( geography_correct, geography_total ) );
		questionsAnsweredGeographyWrong.setText( AppUtils.formatNumber( geography_wrong ) );
		questionsAnsweredGeographyWrongPercent.setText( dv2.w0( geography_wrong, geography_total ) );

		// History reads the C05 pair.
		int history_correct = stats.getC05c();
		int history_wrong = stats.getC05w();
		int history_total = history_correct + history_wrong;
		questionsAnsweredHistory.setText( AppUtils.formatNumber( history_total ) );
		questionsAnsweredHistoryCorrect.setText( AppUtils.formatNumber( history_correct ) );
		questionsAnsweredHistoryCorrectPercent.setText( dv2.w0( history_correct, history_total ) );
		questionsAnsweredHistoryWrong.setText( AppUtils.formatNumber( history_wrong ) );
		questionsAnsweredHistoryWrongPercent.setText( dv2.w0( history_wrong, history_total ) );

		// Culture reads the C07 pair.
		int culture_correct = stats.getC07c();
		int culture_wrong = stats.getC07w();
		int culture_total = culture_correct + culture_wrong;
		questionsAnsweredCulture.setText( AppUtils.formatNumber( culture_total ) );
		questionsAnsweredCultureCorrect.setText( AppUtils.formatNumber( culture_correct ) );
		questionsAnsweredCultureCorrectPercent.setText( dv2.w0( culture_correct, culture_total ) );
		questionsAnsweredCultureWrong.setText( AppUtils.formatNumber( culture_wrong ) );
		questionsAnsweredCultureWrongPercent.setText( dv2.w0( culture_wrong, culture_total ) );

		// Literature reads the C08 pair.
		int literature_correct = stats.getC08c();
		int literature_wrong = stats.getC08w();
		int literature_total = literature_correct + literature_wrong;
		questionsAnsweredLiterature.setText( AppUtils.formatNumber( literature_total ) );
		questionsAnsweredLiteratureCorrect.setText( AppUtils.formatNumber( literature_correct ) );
		questionsAnsweredLiteratureCorrectPercent.setText( dv2.w0( literature_correct, literature_total ) );
		questionsAnsweredLiteratureWrong.setText( AppUtils.formatNumber( literature_wrong ) );
		questionsAnsweredLiteratureWrongPercent.setText( dv2.w0( literature_wrong, literature_total ) );

		// Music reads the C10 pair.
		int music_correct = stats.getC10c();
		int music_wrong = stats.getC10w();
		int music_total = music_correct + music_wrong;
		questionsAnsweredMusic.setText( AppUtils.formatNumber( music_total ) );
		questionsAnsweredMusicCorrect.setText( AppUtils.formatNumber( music_correct ) );
		questionsAnsweredMusicCorrectPercent.setText( dv2.w0( music_correct, music_total ) );
		questionsAnsweredMusicWrong.setText( AppUtils.formatNumber( music_wrong ) );
		questionsAnsweredMusicWrongPercent.setText( dv2.w0( music_wrong, music_total ) );

		// Nature reads the C03 pair.
		int nature_correct = stats.getC03c();
		int nature_wrong = stats.getC03w();
		int nature_total = nature_correct + nature_wrong;
		questionsAnsweredNature.setText( AppUtils.formatNumber( nature_total ) );
		questionsAnsweredNatureCorrect.setText( AppUtils.formatNumber( nature_correct ) );
		questionsAnsweredNatureCorrectPercent.setText( dv2.w0( nature_correct, nature_total ) );
		questionsAnsweredNatureWrong.setText( AppUtils.formatNumber( nature_wrong ) );
		questionsAnsweredNatureWrongPercent.setText( dv2.w0( nature_wrong, nature_total ) );

		// Sports reads the C11 pair.
		int sports_correct = stats.getC11c();
		int sports_wrong = stats.getC11w();
		int sports_total = sports_correct + sports_wrong;
		questionsAnsweredSports.setText( AppUtils.formatNumber( sports_total ) );
		questionsAnsweredSportsCorrect.setText( AppUtils.formatNumber( sports_correct ) );
		questionsAnsweredSportsCorrectPercent.setText( dv2.w0( sports_correct, sports_total ) );
		questionsAnsweredSportsWrong.setText( AppUtils.formatNumber( sports_wrong ) );
		questionsAnsweredSportsWrongPercent.setText( dv2.w0( sports_wrong, sports_total ) );

		// Technology reads the C12 pair.
		int technology_correct = stats.getC12c();
		int technology_wrong = stats.getC12w();
		int technology_total = technology_correct + technology_wrong;
		questionsAnsweredTechnology.setText( AppUtils.formatNumber( technology_total ) );
		questionsAnsweredTechnologyCorrect.setText( AppUtils.formatNumber( technology_correct ) );
		questionsAnsweredTechnologyCorrectPercent.setText( dv2.w0( technology_correct, technology_total ) );
		questionsAnsweredTechnologyWrong.setText( AppUtils.formatNumber( technology_wrong ) );
		questionsAnsweredTechnologyWrongPercent.setText( dv2.w0( technology_wrong, technology_total ) );

		// Science reads the C04 pair.
		int science_correct = stats.getC04c();
		int science_wrong = stats.getC04w();
		int science_total = science_correct + science_wrong;
		questionsAnsweredScience.setText( AppUtils.formatNumber( science_total ) );
		questionsAnsweredScienceCorrect.setText( AppUtils.formatNumber( science_correct ) );
		questionsAnsweredScienceCorrectPercent.setText( dv2.w0( science_correct, science_total ) );
		questionsAnsweredScienceWrong.setText( AppUtils.formatNumber( science_wrong ) );
		questionsAnsweredScienceWrongPercent.setText( dv2.w0( science_wrong, science_total ) );

		// Food and drinks reads C02. Its locals must exist before the two sums below, which is why
		// they are read before those sums while its labels are written after them.
		int foodAndDrinks_correct = stats.getC02c();
		int foodAndDrinks_wrong = stats.getC02w();
		int foodAndDrinks_total = foodAndDrinks_correct + foodAndDrinks_wrong;
		// Adds all twelve categories exactly once each, including food and drinks, which was read
		// just above. A new category has to be added to both this sum and the wrong sum, or the
		// Total row will leave it out. All sums use int arithmetic and wrap past
		// Integer.MAX_VALUE.
		int total_correct = movies_and_tv_correct + foreign_words_correct + geography_correct + history_correct + culture_correct + literature_correct
			+ music_correct + nature_correct + sports_correct + technology_correct + science_correct + foodAndDrinks_correct;
		int total_wrong = movies_and_tv_wrong + foreign_words_wrong + geography_wrong + history_wrong + culture_wrong + literature_wrong + music_wrong
			+ nature_wrong + sports_wrong + technology_wrong + science_wrong + foodAndDrinks_wrong;
		// These label writes depend only on the food and drinks locals, so they could sit before
		// or after the sums without changing any output.
		questionsAnsweredFoodAndDrinks.setText( AppUtils.formatNumber( foodAndDrinks_total ) );
		questionsAnsweredFoodAndDrinksCorrect.setText( AppUtils.formatNumber( foodAndDrinks_correct ) );
		questionsAnsweredFoodAndDrinksCorrectPercent.setText( dv2.w0( foodAndDrinks_correct, foodAndDrinks_total ) );
		questionsAnsweredFoodAndDrinksWrong.setText( AppUtils.formatNumber( foodAndDrinks_wrong ) );
		questionsAnsweredFoodAndDrinksWrongPercent.setText( dv2.w0( foodAndDrinks_wrong, foodAndDrinks_total ) );

		// Equals the sum of the twelve category totals, because it adds the same counts grouped
		// differently. Example: rows of 12+3, 5+5 and 0+0 give 17 correct and 8 wrong, for a total
		// of 25. dv2.w0 then receives (17, 25) and (8, 25).
		int questions_total = total_correct + total_wrong;
		questionsAnsweredTotal.setText( AppUtils.formatNumber( questions_total ) );
		questionsAnsweredTotalCorrect.setText( AppUtils.formatNumber( total_correct ) );
		questionsAnsweredTotalCorrectPercent.setText( dv2.w0( total_correct, questions_total ) );
		questionsAnsweredTotalWrong.setText( AppUtils.formatNumber( total_wrong ) );
		questionsAnsweredTotalWrongPercent.setText( dv2.w0( total_wrong, questions_total ) );

		// Called after every category label is filled and before any background load starts, so
		// the bar shows the current statistics values as soon as the screen opens.
		updateGlobalResult();

		// The background load starts only when isNetworkConnected returns true. Offline, the
		// screen keeps what onCreate wrote. The loader receives this activity as its only
		// argument.
		if ( isNetworkConnected() )
		{
			runInBackground( new StatisticsLoader( this ) );
		}
	}

	@Override
	public void onBackPressed()
	{
		// handleBackPress gets the first chance at the press. If it returns true, the press counts
		// as handled and super.onBackPressed is skipped.
		if ( handleBackPress() )
		{
			return;
		}
		super.onBackPressed();
	}

	// Shows the global ratio of correct to wrong answers, or a notice when there is no data yet
	public final void updateGlobalResult()
	{
		// Reads statistics, not the stats field used by onCreate, so the bar does not depend on
		// the category getters. Being public, this method can be called again, and each call
		// writes all four views in either branch.
		int correct = statistics.answeredQuestionsCorrect;
		int wrong = statistics.answeredQuestionsWrong;
		int total = correct + wrong;
		// Zero answers: progress drops to 0 while the bar keeps its previous max. The side labels
		// are cleared with null, and the middle label shows the data_could_not_be_retrieved string
		// in normal typeface. This branch also keeps dv2.w0 from receiving a zero total here; the
		// other branch leaves the typeface unchanged.
		if ( total == 0 )
		{
			globalResultProgressBar.setProgress( 0 );
			globalResultProgressBarCorrectLabel.setText( null );
			globalResultProgressBarLabel.setTypeface( null, Typeface.NORMAL );
			globalResultProgressBarLabel.setText( getString( R.string.data_could_not_be_retrieved ) );
			globalResultProgressBarWrongBarLabel.setText( null );
		}
		else
		{
			// setMax has to come before setProgress because ProgressBar clamps progress to the max
			// in force at the time of the call. Example: 30 correct and 10 wrong set max 40 and
			// progress 30, so three quarters of the bar fills. Setting progress first against an
			// older max of 10 would clamp it to 10.
			globalResultProgressBar.setMax( total );
			globalResultProgressBar.setProgress( correct );
			globalResultProgressBarCorrectLabel.setText( AppUtils.formatNumber( correct ) );
			// The middle label uses the same dv2.w0 call as the per-category percent labels. Its
			// second argument is never zero in this branch.
			globalResultProgressBarLabel.setText( dv2.w0( correct, total ) );
			globalResultProgressBarWrongBarLabel.setText( AppUtils.formatNumber( wrong ) );
		}
	}
}
