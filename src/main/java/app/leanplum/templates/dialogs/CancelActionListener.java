/*
 * Dialog click listener that runs the action named "Cancel action" with runActionNamed, not the
 * tracked variant; neither the dialog nor the button index is read.
 */
package app.leanplum.templates.dialogs;

import android.content.DialogInterface;

import com.leanplum.ActionContext;

public final class CancelActionListener implements DialogInterface.OnClickListener {

    public final ActionContext actionContext;

    public CancelActionListener(ActionContext actionContext) {
        this.actionContext = actionContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        actionContext.runActionNamed("Cancel action");
    }

}
