/*
 * Shows a searchable FAQ of help questions grouped into sections, and offers a button that sends a
 * question by contact. onCreate binds the views, builds the sections in memory and then calls
 * filterQuestions once, so the list is drawn as soon as the screen opens. Each later search goes
 * through filterQuestions. It first sets the hidden flags on every Section and Question, then
 * clears resultContainer and builds it again from the entries that are still visible. The hidden
 * flags and lastQuery are the state that one filtering run hands on to the next.
 */
package de.rs.besserwisser.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.main.common.AppUtils;
import app.core.common.view.QuestionView;
import app.firebase.BaseGameActivity;
import app.firebase.listeners.HelpSearchActionListener;
import app.firebase.listeners.HelpToggleListener;

import de.rs.besserwisser.R;
import de.rs.common.view.Separator;

import shared.ui.util.input.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseGameActivity implements View.OnClickListener {

	/**
	 * A named group of questions. Its hidden flag is recomputed on every filter run and is true
	 * when none of its questions matched the query.
	 */
	public static class Section {

		public final String name;
		public final List<Question> questions = new ArrayList<>();

		public boolean hidden;

		public Section(String name) {
			this.name = name;
		}

	}



	/**
	 * One title and answer pair that the query is matched against. While hidden is true, no
	 * QuestionView is built for it.
	 */
	public static class Question {

		public final String title;
		public final String answer;

		public boolean hidden;

		public Question(String title, String answer) {
			this.title = title;
			this.answer = answer;
		}

	}



	/**
	 * Filled once in onCreate. Separators and questions are drawn in the order of this list.
	 */
	public final List<Section> sections = new ArrayList<>();

	public EditText searchInput;
	public RelativeLayout searchButton;
	public LinearLayout resultContainer;
	public RelativeLayout noResultContainer;
	public RelativeLayout sendQuestionButton;

	/**
	 * The lower-cased query of the previous run. It starts as null, and "".equalsIgnoreCase(null)
	 * is false, so the first run always draws the list.
	 */
	public String lastQuery;

	public final void filterQuestions() {

		// The keyboard and the focus are released before the early return below, so a repeated
		// search still closes the keyboard.
		hideKeyboard();
		searchInput.clearFocus();
		KeyboardUtils.closeKeyboard(searchInput);

		String query = searchInput.getText().toString().toLowerCase();

		// Searching again for the same text, in any letter case, returns here and keeps the
		// current views without rebuilding them.
		if (query.equalsIgnoreCase(lastQuery)) {
			return;
		}
		lastQuery = query;

		// An empty query makes every section and question visible again.
		if (query.isEmpty()) {
			for (Section section : sections) {
				section.hidden = false;
				for (Question question : section.questions) {
					question.hidden = false;
				}
			}
		}
		else {
			// Everything starts hidden. A question is shown again when its lower-cased title or
			// answer contains the query, and it then reveals its section. For example, "Freunde"
			// becomes "freunde", which matches the title "Wie kann ich Freunde hinzufügen oder
			// entfernen?", so that question and the "Spiel" section are shown.
			for (Section section : sections) {
				section.hidden = true;
				for (Question question : section.questions) {
					question.hidden = true;

					if (question.title.toLowerCase().contains(query)) {
						question.hidden = false;
						section.hidden = false;
					}
					else if (question.answer.toLowerCase().contains(query)) {
						question.hidden = false;
						section.hidden = false;
					}

				}
			}
		}

		// One params object with a top margin of button_margin. It is applied to every visible
		// question in a section except the first.
		LinearLayout.LayoutParams questionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		questionLayoutParams.setMargins(0, getPixelDimension(R.dimen.button_margin),0, 0);

		animateLayoutChange(resultContainer);
		// The container is emptied and filled again on each run, so views never pile up from one
		// search to the next.
		resultContainer.removeAllViews();

		// Becomes true as soon as any section is visible. It decides which of the two containers
		// is shown at the end.
		boolean showResult = false;

		for (Section section : sections) {
			if (section.hidden) {
				continue;
			}
			showResult = true;

			Separator separator = new Separator(this, null);
			separator.setLabel(section.name);
			resultContainer.addView(separator);

			// Counts the questions added to the current section. It is reset for each section, so
			// the first question under each separator keeps the default layout of QuestionView and
			// gets no extra top margin.
			int i = 0;

			for (Question question : section.questions) {
				if (question.hidden) {
					continue;
				}

				QuestionView questionView = new QuestionView(this);
				if (i > 0) {
					questionView.setLayoutParams(questionLayoutParams);
				}

				questionView.setQuestion(question.title);
				questionView.setAnswer(question.answer);
				// Each view gets its own HelpToggleListener, bound to that view.
				questionView.setOnClickListener(new HelpToggleListener(this, questionView));

				resultContainer.addView(questionView);
				i++;

			}
		}

		// Exactly one of the two containers is made visible: the results, or the no-result
		// message.
		if (showResult) {
			resultContainer.setVisibility(View.VISIBLE);
			noResultContainer.setVisibility(View.GONE);
		}
		else {
			resultContainer.setVisibility(View.GONE);
			noResultContainer.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		// When handleBackPress returns true, the back press is consumed and the default handling
		// is skipped.
		if (handleBackPress()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		// When handleTap(true) returns true, the click is dropped before the view id is looked at.
		if (handleTap(true)) {
			return;
		}

		if (viewId == R.id.searchButton) {
			filterQuestions();
		}
		else if (viewId == R.id.sendQuestionButton) {
			// Passes the application name string together with this activity to AppUtils.contact.
			AppUtils.contact(this, getString(R.string.application_name));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		// These views must be bound before filterQuestions runs at the end of onCreate, because it
		// uses searchInput, resultContainer and noResultContainer.
		searchInput = findViewById(R.id.searchInput);

		searchButton = findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		resultContainer = findViewById(R.id.resultContainer);
		noResultContainer = findViewById(R.id.noResultContainer);

		sendQuestionButton = findViewById(R.id.sendQuestionButton);
		sendQuestionButton.setOnClickListener(this);

		// The FAQ content is hard-coded German text in three sections, added in the order Spiel,
		// Account, Sonstiges. That order is the order on screen.
		Section game = new Section("Spiel");

		game.questions.add(new Question(
			"Wie funktioniert das Punktesystem im Mehrspieler-Modus?",
			"Die nach Abschluss eines Spiels vergebenen Punkte werden basierend auf dem sogenannten ELO-System errechnet.\n" +
			"Dieses System ist ein in zahlreichen Spielen und Wettkämpfen gängiges (ursprünglich aus dem Schach stammendes) Prinzip, um das Ergebnis eines Spiels zwischen zwei Spielern zu bewerten.\n" +
			"\n" +
			"Grundlage zur Berechnung der Punkte stellen dabei die aktuellen Punktestände beider Spieler sowie das letztendliche Ergebnis eines Spiels dar.\n" +
			"Vereinfacht ausgedrückt wird eine Gewinnwahrscheinlichkeit zwischen beiden Spielern ermittelt, welche dann Auswirkung auf die gewonnenen oder verlorenen Punkte hat.\n" +
			"\n" +
			"Hat dein Gegner beispielsweise deutlich mehr Ranking-Punkte als du, ist die statistische Wahrscheinlichkeit höher, dass er ein Spiel gegen dich gewinnen wird.\n" +
			"Gewinnt er das Spiel gegen dich tatsächlich, werden dir nur wenige Punkte abgezogen und ihm gutgeschrieben.\n" +
			"Verliert er das Spiel gegen dich allerdings, werden ihm tendenziell mehr Punkte abgezogen und dir gutgeschrieben.\n" +
			"\n" +
			"Aus diesem Grund ist es auch möglich, dass bei einem Unentschieden letztlich Punkte zwischen beiden Spielern ausgetauscht werden, sofern einer der Spieler eine deutlich höhere Gewinnwahrscheinlichkeit hatte."
		));

		game.questions.add(new Question(
			"Mein Gegner spielt nicht, was kann ich tun?",
			"Alle Mehrspieler-Spiele werden nach 48 Stunden automatisch beendet, falls sie bis dahin nicht vollständig gespielt wurden.\n" +
			"Sofern mindestens drei der vier Runden des Spiels abgeschlossen wurden, wird das Spiel auch nach Ablauf der Frist gewertet und hat somit Auswirkungen auf die Ranglisten-Platzierung beider Spieler.\n" +
			"Läuft das Spiel vor Abschluss der dritten Runde ab, findet keine Wertung statt."
		));

		game.questions.add(new Question(
			"Was passiert, wenn ich ein Mehrspieler-Spiel aufgebe?",
			"Wenn ein Spieler ein Spiel vorzeitig aufgibt, erhält er den maximal möglichen Abzug von Ranglisten-Punkten, um für diese Aktion sozusagen bestraft zu werden. " +
			"Eine Wertung des Spiels findet in solchen Fällen für den anderen Spieler nicht statt, damit dieses Prinzip nicht dazu ausgenutzt werden kann, um bestimmte Spieler zu \"pushen\"."
		));

		game.questions.add(new Question(
			"Wie kann ich Freunde hinzufügen oder entfernen?",
			"Um deine Freunde verwalten zu können, kannst du in der Spielübersicht auf das Personen-Symbol unter deinem Spielerprofil klicken.\n" +
			"\n" +
			"Anschließend gelangst du zu deiner Freundesliste und kannst sowohl neue Spieler suchen und als Freunde hinzufügen oder bereits vorhandene Freundschaften einsehen und verwalten."
		));

		game.questions.add(new Question(
			"Wie kann ich bestimmte Spieler sperren, sodass ich nicht mehr gegen sie spielen muss?",
			"Dies ist aktuell leider nicht möglich, ist für die Zukunft aber geplant."
		));

		sections.add(game);

		Section account = new Section("Account");

		account.questions.add(new Question(
			"Wie kann ich meinen Namen oder meinen Avatar ändern?",
			"Um deinen Namen oder deinen Avatar zu ändern, kannst du in der Spielübersicht auf deinen aktuellen Namen oder Avatar klicken, um in die Ansicht zur Anpassung deines Profils zu gelangen." +
			" Dort hast du dann die Möglichkeit, entsprechende Änderungen durchzuführen."
		));

		account.questions.add(new Question(
			"Wie kann ich die E-Mail-Adresse meines Accounts ändern?",
			"Dies ist aktuell leider nicht möglich, ist für die Zukunft aber geplant."
		));

		account.questions.add(new Question(
			"Ich habe Besserwisser bereits in einer der älteren Versionen gespielt, wo ist mein Spielfortschritt?",
			"Wenn du bereits ältere Versionen von Besserwisser gespielt und deinen Spielfortschritt mittels der Google Play-Dienste in deinem Google-Konto gespeichert hast, kannst du diesen Fortschritt in die \"neue Welt\" von Besserwisser übertragen.\n" +
			"\n" +
			"Gehe hierzu bitte in die \"Einstellungen\"-Ansicht und stelle sicher, dass du unter \"Sonstiges\" eine Verbindung mit den Google Play-Diensten hergestellt hast.\n" +
			"\n" +
			"Anschließend solltest du in der gleichen Ansicht die Möglichkeit haben, deinen Spielstand übertragen zu können.\n" +
			"Manchmal kann das Laden des Spielfortschritts einige Minuten in Anspruch nehmen. Sieh daher bei Bedarf am besten nach einigen Minuten oder einem Neustart des Spiels erneut nach, ob die Daten geladen werden konnten."
		));

		account.questions.add(new Question(
			"Wie kann ich meinen Account löschen?",
			"Wenn du Besserwisser nicht mehr weiterspielen und deinen Account löschen möchtest, kannst du in der \"Einstellungen\"-Ansicht unter \"Account\" auf das Mülltonnen-Symbol klicken, um eine Löschung zu beantragen."
		));

		sections.add(account);

		Section other = new Section("Sonstiges");

		other.questions.add(new Question(
			"Ich habe einen Spieler mit einem unangemessenen Namen gefunden, was kann ich tun?",
			"Sollte dir ein Spieler mit einem unangemessenen Namen begegnen, bitten wir dich, dieses Spielerprofil zu melden.\n" +
			"\n" +
			"Hierzu findest du im Profil-Popup des betroffenen Spielers einen Button, um das Profil zu melden.\n" +
			"Das Profil-Popup kann durch einen Klick auf den Namen oder den Avatar des Spielers in der Detailansicht eines Spiels angezeigt werden."
		));

		other.questions.add(new Question(
			"Wie kann ich die Schriftgröße im Spiel ändern?",
			"Die Schriftgröße orientiert sich an den Einstellungen deines Gerätes, sodass du bereits über die vom restlichen Gerät gewohnte Schriftgröße im Spiel verfügen solltest.\n" +
			"\n" +
			"Aus technischen Gründen kann die automatische Anpassung der Schriftgröße allerdings nur in einem gewissen Umfang erfolgen, da ansonsten nicht mehr gewährleistet werden kann, dass alle Inhalte des Spiels wie vorgesehen dargestellt werden."
		));

		sections.add(other);

		// Editor actions on the search field go to a HelpSearchActionListener that holds this
		// activity.
		searchInput.setOnEditorActionListener(new HelpSearchActionListener(this));

		// The first run always draws, because lastQuery is still null. With an empty field, every
		// section and question is shown.
		filterQuestions();
	}

}
