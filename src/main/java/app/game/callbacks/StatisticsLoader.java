package app.game.callbacks;

import de.rs.besserwisser.activity.game.StatisticsActivity;

import app.quiz.game.model.state.GameSession;
import app.net.IntPair;
import app.net.XmlFetcher;

import e.b.b.b.i.a.dv2;

import app.main.common.AppUtils;
import app.core.ui.task.Action;

import org.w3c.dom.Node;

/**
 * Loads the device's correct and wrong answer counts from the statistics server and stores them in
 * the activity's statistics.
 */
public class StatisticsLoader implements Action {
    public final StatisticsActivity activity;

    public StatisticsLoader(StatisticsActivity statisticsActivity) {
        this.activity = statisticsActivity;
    }

    @Override
    public void onComplete() {
        this.activity.updateGlobalResult();
    }

    @Override
    public void execute() {
        XmlFetcher fetcher = new XmlFetcher();
        IntPair result;
        try {
            // Any failure in fetching or parsing, including a non-numeric value, leaves result
            // null.
            Node node = fetcher.fetchXml("a", dv2.l0(fetcher.randomId()));
            if (node != null) {
                result = new IntPair();
                // The first child is the row; its first child is the count of correct answers and
                // its second the count of wrong ones.
                Node row = node.getChildNodes().item(0);
                int correct = Integer.parseInt(row.getChildNodes().item(0).getTextContent());
                int wrong = Integer.parseInt(row.getChildNodes().item(1).getTextContent());
                result.first = correct;
                result.second = wrong;
            } else {
                result = null;
            }
        } catch (Exception exception) {
            AppUtils.logError(exception);
            result = null;
        }
        // Both counts are only written together, and only from a complete result, then saved.
        if (result != null) {
            GameSession statistics = this.activity.statistics;
            statistics.answeredQuestionsCorrect = result.first;
            statistics.answeredQuestionsWrong = result.second;
            this.activity.saveStatistics();
        }
    }
}
