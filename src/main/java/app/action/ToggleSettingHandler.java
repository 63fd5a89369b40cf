/*
 * Writes a boolean setting and then shows a dialog built from the subclass's strings and positive
 * listener, with a shared cancel listener on the negative button. execute needs exactly two
 * parameters, the setting key and its Boolean value. It stores them in settingKey and enabled
 * before building the dialog, so the subclass methods called during the build already see the new
 * values.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ToggleBooleanSettingAction;

import app.screens.AppContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.SettingsProvider;
import app.task2.TaskMarker;
import app.task2.TaskHandle;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.DialogInstance;

/**
 * Toggle setting action handler.
 */
public abstract class ToggleSettingHandler extends ActionHandlerBase {

    public String settingKey;

    public boolean enabled;

    public final NavigationHost settings;

    public final PreferenceStore settingsEditor;

    public ToggleSettingHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
        this.settings = context.getNavigationHost();
        // Every toggle writes to this one preferences store, which uses the same settings name
        // that NorteFenHandler reads its feature flag from.
        this.settingsEditor = settings.getSettings("com.obsatro.navui.settings");
    }

    /**
     * Gets the dialog header string descriptor.
     *
     * @return A <code>StringDescriptor</code> instance.
     */
    public abstract StringDescriptor getOriginRoute();

    /**
     * Gets the positive dialog button string descriptor.
     *
     * @return A <code>StringDescriptor</code> instance.
     */
    public abstract StringDescriptor getCurrentRoute();

    /**
     * Gets the negative dialog button string descriptor.
     *
     * @return A <code>StringDescriptor</code> instance.
     */
    public abstract StringDescriptor getDestinationRoute();

    /**
     * Gets the positive dialog button listener.
     *
     * @return A listener instance.
     */
    public abstract TaskHandle.TaskProgressListener getRouteOptions();

    @Override
    public boolean execute() {
        // The count is checked first, so two parameters of the wrong kind get past this check and
        // fail at the null checks below.
        if (parameters.size() != 2) {
            throw new IllegalArgumentException("Action requires 2 parameters.");
        }
        final String key = ToggleBooleanSettingAction.settingsKey.resolve(parameters).orNull();
        if (key == null) {
            throw new IllegalArgumentException("Expected parameter, got null");
        }
        settingKey = key;
        final Boolean boole = ToggleBooleanSettingAction.settingsValueKey.resolve(parameters).orNull();
        if (boole != null) {
            enabled = boole;
            // The value is written before the dialog opens, so it stays stored whether the dialog
            // is confirmed or cancelled.
            settingsEditor.putBoolean(settingKey, enabled);
            final TaskMarker options = settings.getViewModel(SettingsProvider.class).getSettings();
            // The SettingsProvider object is cast to DialogBuilder, and the title and dismiss
            // listener are set to null, so only what is set here takes effect.
            final DialogBuilder builder = (DialogBuilder) options;
            builder.messageDescriptor = getOriginRoute();
            builder.titleDescriptor = null;
            builder.positiveText = getCurrentRoute();
            builder.positiveListener = getRouteOptions();
            builder.negativeText = getDestinationRoute();
            builder.negativeListener = CancelDialogListener.INSTANCE;
            builder.dismissListener = null;
            builder.cancelable = true;
            ((DialogInstance) builder.build()).show();
        } else {
            // A null value throws here, after settingKey has already been updated.
            throw new IllegalArgumentException("Expected Boolean parameter.");
        }
        return true;
    }

}
