/*
 * Lets a click on a toggle setting row flip its switch, but only outside touch mode, as during
 * keyboard or D-pad focus. In touch mode the click does nothing here.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigToggleSettingView;

public final class ToggleSettingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SigToggleSettingView sigToggleSettingView = this.view;
        if (!sigToggleSettingView.rootView.isInTouchMode()) {
            sigToggleSettingView.switchButton.getView().performClick();
        }
    }

    public ToggleSettingClickListener(SigToggleSettingView sigToggleSettingView) {
        this.view = sigToggleSettingView;
    }

    public final SigToggleSettingView view;
}
