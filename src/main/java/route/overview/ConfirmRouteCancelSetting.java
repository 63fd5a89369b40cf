/*
 * Focus listener that writes the route-cancellation confirmation preference every time focus
 * changes.
 */
package route.overview;

import android.view.View;

import app.settings.PreferenceStore;
import app.text.FocusChangeListener;

public final class ConfirmRouteCancelSetting implements FocusChangeListener {
    public final PreferenceStore settings;

    public ConfirmRouteCancelSetting(PreferenceStore preferenceStore) {
        this.settings = preferenceStore;
    }

    @Override
    public final void onFocusChanged(View view, boolean hasFocus) {
        // Stores the inverse of focus: losing focus writes true and gaining focus writes false.
        this.settings.putBoolean("com.obsatro.navui.setting.confirm_route_cancellation_from_home_screen", !hasFocus);
    }
}
