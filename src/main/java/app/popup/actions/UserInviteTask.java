package app.popup.actions;

import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;

import app.net.XmlFetcher;

import e.b.b.b.i.a.dv2;

import app.main.common.AppUtils;
import app.core.ui.task.Action;

/**
 * Background action that reports user to the statistics server on behalf of reporter.
 */
public class UserInviteTask implements Action
{
    public final BaseUser user;
    public final User reporter;

    public UserInviteTask(
            final UserPopup popup,
            final BaseUser user,
            final User reporter)
    {
        this.user = user;
        this.reporter = reporter;
    }

    @Override
    public void execute()
    {
        final XmlFetcher net = new XmlFetcher();
        final String reporterId = this.reporter.getId();
        try {
            final String id = net.randomId();
            // The fields are semicolon-separated, in this order: random id, reported user's id,
            // reported user's name, reporter's id.
            final String params = id + ";" + user.getId() + ";" + user.getName() + ";" + reporterId;
            net.fetchXml("f", dv2.l0(params));
        }
        catch(Exception exception) {
            AppUtils.logError(exception);
        }
    }

    @Override
    public void onComplete() {
    }
}
