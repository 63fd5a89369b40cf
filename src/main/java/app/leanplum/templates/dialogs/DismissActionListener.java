/*
 * Dialog click listener that runs the action named "Dismiss action" with runActionNamed, not the
 * tracked variant; neither the dialog nor the button index is read.
 */
package app.leanplum.templates.dialogs;

import android.content.DialogInterface;

import com.leanplum.ActionContext;

public final class DismissActionListener implements DialogInterface.OnClickListener {

    public final ActionContext actionContext;

    public DismissActionListener(ActionContext actionContext) {
        this.actionContext = actionContext;
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        actionContext.runActionNamed("Dismiss action");
    }

}
