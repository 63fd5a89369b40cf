/*
 * Flips the CHECKED flag in a check box's filter model on each click, so every tap toggles the
 * box.
 */
package app.mobile.viewbinding;

import android.view.View;

import app.text.ClickListener;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.core.FilterModel;

public final class CheckBoxToggleListener implements ClickListener {
    public final FilterModel model;

    public CheckBoxToggleListener(FilterModel model) {
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        FilterModel m = this.model;
        NavCheckBox.CheckBoxProperty key = NavCheckBox.CheckBoxProperty.CHECKED;

        // An unset flag reads as false, so the first click sets it to true.
        m.putBoolean(key, !m.getBoolean(key, false));
    }
}
