// Stands in for a Mobile Ads internal class into which Play services' Tasks/Preconditions helpers and the app's own UI helpers were merged.
package e.b.b.b.i.a;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.game.model.Category;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.Player;
import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;

public final class dv2 {

	private dv2() {
	}

	// Library helpers (Play services Preconditions and Tasks, Play Core, FCM).

	/** Preconditions.checkNotNull */
	public static <T> T D(T reference, Object message) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(message));
		}
		return reference;
	}

	/** Tasks.forResult */
	public static <T> i_2<T> t0(T result) {
		j_2<T> source = new j_2<>();
		source.setResult(result);
		return source.a;
	}

	/** Tasks.forException */
	public static <T> i_2<T> s0(Exception exception) {
		j_2<T> source = new j_2<>();
		source.setException(exception);
		return source.a;
	}

	/** Tasks.await(task, timeout, unit) */
	public static <T> T g(i_2<T> task, long timeout, TimeUnit unit)
			throws ExecutionException, InterruptedException, TimeoutException {
		// This stub never checks the calling thread, unlike Play services' Tasks.await, which
		// throws IllegalStateException when called on the main thread.
		if (!task.awaitCompletion(timeout, unit)) {
			throw new TimeoutException("Timed out waiting for Task");
		}
		if (task.q()) {
			return task.m();
		}
		throw new ExecutionException(task.l());
	}

	/** TaskApiCall.builder().run(call).build(): the call itself stands for its API call. */
	public static Object f3(Object remoteCall) {
		return remoteCall;
	}

	/** FcmExecutors.newNetworkIOExecutor */
	public static ExecutorService S0() {
		return Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "Firebase-Messaging-Network-Io");
			thread.setDaemon(true);
			return thread;
		});
	}

	/** Enables or disables a component of the app; one that the manifest lacks is left alone. */
	public static void I0(PackageManager packageManager, ComponentName component, int state) {
		try {
			packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
		} catch (IllegalArgumentException | SecurityException e) {
			// no such component
		}
	}

	// The app's own helpers.

	/** Share of part in total as whole percent, e.g. 1 of 3 gives "33 %"; a total of 0 gives "0 %". */
	public static String w0(int part, int total) {
		int percent = total == 0 ? 0 : Math.round(part * 100f / total);
		return percent + " %";
	}

	/** Share of correct answers in all answers, 0 when there are none. */
	public static float E0(int correct, int total) {
		return total <= 0 ? 0f : (float) correct / total;
	}

	/** A percentage with one decimal, e.g. 30.25f gives "30,3 %". */
	public static CharSequence v0(float percent) {
		return String.format(Locale.GERMANY, "%.1f %%", percent);
	}

	/** A date as text, e.g. "24.12.2024". */
	public static String u0(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY).format(date);
	}

	/**
	 * Score of a game: own correct answers against the opponent's ("3 : 2"), or against the number of
	 * questions in a single-player game ("7 / 12"). While the game is open, the opponent counts only over the
	 * questions the viewer has answered, as the result rows show them. The row (false) and the result screen
	 * (true) show the same text.
	 */
	public static CharSequence C0(Game game, boolean resultScreen) {
		int own = correctAnswers(game, game.getSelf(), game.questions.size());
		if (!game.isMultiplayer()) {
			return own + " / " + game.getQuestionIds().size();
		}
		int shown = game.isActive() ? game.getSelf().getAnswers().size() : game.questions.size();
		return own + " : " + correctAnswers(game, game.getOpponent(), shown);
	}

	private static int correctAnswers(Game game, Player player, int upTo) {
		return player == null ? 0 : player.countMatchingAnswersUpTo(game, upTo);
	}

	/** Icon of a category; null gives the placeholder icon. */
	public static int A0(Category category) {
		if (category == null) {
			return R.drawable.ic_category_none;
		}
		switch (category) {
			case ASTRONOMY_AND_GEOGRAPHY:
				return R.drawable.ic_category_astronomy_and_geography;
			case FOOD_AND_DRINKS:
				return R.drawable.ic_category_food_and_drinks;
			case FLORA_AND_FAUNA:
				return R.drawable.ic_category_flora_and_fauna;
			case RESEARCH_AND_SCIENCE:
				return R.drawable.ic_category_research_and_science;
			case HISTORY_AND_POLITICS:
				return R.drawable.ic_category_history_and_politics;
			case FAITH_AND_RELIGION:
				return R.drawable.ic_category_faith_and_religion;
			case ART_AND_CULTURE:
				return R.drawable.ic_category_art_and_culture;
			case LITERATURE_AND_SPEECH:
				return R.drawable.ic_category_literature_and_speech;
			case MEDIA_AND_ENTERTAINMENT:
				return R.drawable.ic_category_media_and_entertainment;
			case MUSIC:
				return R.drawable.ic_category_music;
			case SPORTS:
				return R.drawable.ic_category_sports;
			default:
				return R.drawable.ic_category_technology_and_economy;
		}
	}

	/**
	 * Drawable of an avatar code, "M01".."M40" or "F01".."F40" (both sizes use the same drawable). Any
	 * other code, e.g. "DEV", gives the plain account icon.
	 */
	public static int z0(String avatarCode, boolean large) {
		if (avatarCode != null && avatarCode.length() == 3
				&& (avatarCode.charAt(0) == 'M' || avatarCode.charAt(0) == 'F')) {
			try {
				int number = Integer.parseInt(avatarCode.substring(1));
				if (number >= 1 && number <= 40) {
					// the drawables avatar_m_01 .. avatar_f_40 are the one list of avatars
					String name = String.format(Locale.ROOT, "avatar_%c_%02d", Character.toLowerCase(avatarCode.charAt(0)), number);
					return R.drawable.class.getField(name).getInt(null);
				}
			} catch (NumberFormatException | ReflectiveOperationException e) {
				// not an avatar number
			}
		}
		return R.drawable.ic_baseline_account_circle_24;
	}

	/** Shows the user's avatar in the view; without a user the view stays as it is. */
	public static void d1(ImageView view, BaseUser user, boolean large) {
		if (user == null) {
			return;
		}
		view.setBackgroundResource(z0(user.getAvatar(), large));
	}

	/** Sets up a name input: the cursor goes to the end of the text. */
	public static void c1(EditText input) {
		input.setSelection(input.getText().length());
	}

	/** Encodes a payload for XmlFetcher (URL encoding, UTF-8). */
	public static String l0(String payload) {
		try {
			return URLEncoder.encode(payload, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
