/*
 * Dialog click listener that runs the action named "Accept action" through runTrackedActionNamed,
 * unlike the cancel and dismiss listeners, which use runActionNamed; the button pressed is
 * ignored.
 */
package app.leanplum.templates.dialogs;

import android.content.DialogInterface;

import com.leanplum.ActionContext;

public final class AcceptActionListener implements DialogInterface.OnClickListener {

    public final ActionContext actionContext;

    public AcceptActionListener(ActionContext actionContext) {
        this.actionContext = actionContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        actionContext.runTrackedActionNamed("Accept action");
    }
}
