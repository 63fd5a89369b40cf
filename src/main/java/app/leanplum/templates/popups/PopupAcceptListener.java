/*
 * View click listener for a popup's accept button: unless the controller is already closing, it
 * runs the accept option and then cancels the controller.
 */
package app.leanplum.templates.popups;

import android.view.View;

import com.leanplum.messagetemplates.controllers.AbstractPopupController;

public final class PopupAcceptListener implements View.OnClickListener {

    public final AbstractPopupController controller;

    public PopupAcceptListener(AbstractPopupController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // A tap that arrives while the controller is closing does nothing, so accept cannot run a
        // second time.
        if (!controller.isClosing) {
            controller.options.accept();
            controller.cancel();
        }
    }
}
