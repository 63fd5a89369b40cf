/*
 * Settings search screen with a hidden switch on its title. createView attaches a StopImpl click
 * counter as the title click callback, and execute detaches it again. Every twentieth title click
 * flips a boolean in a named preference store and shows a transient, cancelable message saying
 * whether the experimental features screen was switched on or off.
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExperimentalFeaturesScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingView;

import app.screens.AppContext;
import app.screens.SettingsSearchScreen;
import app.settings.PreferenceStore;
import app.reporting.SuggestionController;
import app.text.ClickListener;

public class ExperimentalFeaturesSettingsScreen extends SettingsSearchScreen implements ExperimentalFeaturesScreen
{
    /**
     * A single instance per screen, so execute can remove the same object that createView added.
     */
    public final StopImpl titleClickListener;
    public Model<NavSettingView.SettingProperty> settingModel;
    public final PreferenceStore settings;

    public ExperimentalFeaturesSettingsScreen(final AppContext appContext) {
        super(appContext);
        this.titleClickListener = new StopImpl();
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = super.createView(layoutInflater, viewGroup, bundle);
        (this.settingModel = this.settingView.getModel()).addModelCallback(NavSettingView.SettingProperty.TITLE_CLICK_LISTENER, this.titleClickListener);
        return view;
    }

    @Override
    public void execute() {
        super.execute();
        // Assumes createView has already run; before that, settingModel is null.
        this.settingModel.removeModelCallback(NavSettingView.SettingProperty.TITLE_CLICK_LISTENER, this.titleClickListener);
    }

    // Every 20th click on the title toggles the visibility of the experimental features screen
    public class StopImpl implements ClickListener
    {
        /**
         * Never reset, so it counts over the whole life of the screen instance. Clicks 20, 40, 60
         * and so on toggle the flag; all other clicks do nothing.
         */
        public int clickCount;

        @Override
        public void onClick(final View view) {
            ++this.clickCount;
            if (this.clickCount % 20 == 0) {
                // Reads the flag, which defaults to false, and stores its negation. For example,
                // the 20th click turns false into true and shows the activation message, and the
                // 40th click turns it back and shows the deactivation message.
                final boolean visible = !ExperimentalFeaturesSettingsScreen.this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_INTERNAL_EXPERIMENTAL_FEATURES_SCREEN_VISIBLE", false);
                ExperimentalFeaturesSettingsScreen.this.settings.putBoolean("com.obsatro.navui.setting.MOBILE_INTERNAL_EXPERIMENTAL_FEATURES_SCREEN_VISIBLE", visible);
                ExperimentalFeaturesSettingsScreen.this.host.getSystemPort().getViewModel(SuggestionController.class).getSnapshot()
                        .setMessage(visible ? R.string.mobile_danger_zone_activation_toast_message
                        : R.string.mobile_danger_zone_deactivation_toast_message).setTransientMode(true).setCancelable(true).build().show();
            }
        }
    }
}
