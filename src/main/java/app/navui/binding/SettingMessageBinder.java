/*
 * On each change, removes the setting message view's background when the hide-background setting
 * is true.
 */
package app.navui.binding;

import app.model.ModelReader;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSettingMessageView;
import com.obsatro.navui.viewkit.NavSettingMessageView;

/**
 * Clears the background of a {@link SigSettingMessageView} when {@code HIDE_BACKGROUND} is set.
 */
public final class SettingMessageBinder implements Model.Listener {

    public final SigSettingMessageView settingMessageView;
    public final ModelReader settings;

    public SettingMessageBinder(SigSettingMessageView settingMessageView, ModelReader settings) {
        this.settingMessageView = settingMessageView;
        this.settings = settings;
    }

    @Override
    public void onChanged() {
        // An absent setting counts as false, and false leaves the background unchanged, so nothing
        // here restores a background removed earlier.
        if (settings.getBoolean(
                NavSettingMessageView.SettingMessageProperty.HIDE_BACKGROUND,
                false)) {
            // Resource id 0 clears the background.
            settingMessageView.getView().setBackgroundResource(0);
        }
    }
}
