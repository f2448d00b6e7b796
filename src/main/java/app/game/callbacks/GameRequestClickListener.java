package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.GameRequest;

import e.b.b.b.i.a.dv2;

public final class GameRequestClickListener implements android.view.View.OnClickListener {
    public final GameOverviewActivity activity;
    public final GameRequest request;

    public GameRequestClickListener (GameOverviewActivity activity, GameRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onClick (android.view.View v) {
        if (activity.handleTap(true)) {
            return;
        }
        BaseUser opponent;

        // If the viewer is user1, the viewer sent the request: the opponent is user2 and the
        // "sent" text is shown, with buttons that withdraw the request and close the popup.
        // Otherwise user1 is the opponent and the "received" text is shown.
        if (request.isViewerUser1()) {
            opponent = request.getUser2();
            dv2.d1(activity.gameRequestPlayerIcon, opponent, true);
            activity.gameRequestPlayerName.setText(opponent.getName());
            activity.gameRequestPopupContent.setText(activity.getString(R.string.game_request_popup_content_sent));
            ((android.widget.TextView) activity.findViewById(R.id.gameRequestConfirmButtonText)).setText(R.string.request_popup_withdraw);
            ((android.widget.TextView) activity.findViewById(R.id.gameRequestDeclineButtonText)).setText(R.string.close);
        } else {
            opponent = request.getUser1();
            dv2.d1(activity.gameRequestPlayerIcon, opponent, true);
            activity.gameRequestPlayerName.setText(opponent.getName());
            activity.gameRequestPopupContent.setText(activity.getString(R.string.game_request_popup_content_received));
            ((android.widget.TextView) activity.findViewById(R.id.gameRequestConfirmButtonText)).setText(R.string.label_accept);
            ((android.widget.TextView) activity.findViewById(R.id.gameRequestDeclineButtonText)).setText(R.string.label_decline);
        }

        // selectedRequest is set before displayPopupWithShadow, which receives the confirm and
        // decline buttons.
        activity.selectedRequest = request;

        activity.displayPopupWithShadow(activity.gameRequestPopup, activity.gameRequestConfirmButton,
                activity.gameRequestDeclineButton);
    }
}
