/*
 * View click listener that cancels the given popup controller on any click, without checking
 * whether the controller is already closing.
 */
package app.leanplum.templates.popups;

import android.view.View;

import com.leanplum.messagetemplates.controllers.BaseController;

public final class ControllerCancelListener implements View.OnClickListener {

    public final BaseController controller;

    public ControllerCancelListener(BaseController controller) {
        this.controller = controller;
    }

    @Override public final void onClick(View v) {
        controller.cancel();
    }
}
