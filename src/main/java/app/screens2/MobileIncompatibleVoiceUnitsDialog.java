/*
 * Non-cancelable dialog telling the user the selected voice does not match the current distance
 * units, with a single OK button. The units come from the "currentUnits" argument and pick the
 * unit label inserted into the prompt template. Both the OK button and close report the same
 * positive-response result id, so callers see one outcome either way.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsDialog;

import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.settings.SettingsConstants;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.ui.dialog.DialogBuilder;

public class MobileIncompatibleVoiceUnitsDialog extends BaseDialog implements IncompatibleVoiceUnitsDialog
        , TaskHandle.TaskProgressListener {
    public MobileIncompatibleVoiceUnitsDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public TaskHandle createView(Context context, Bundle savedInstanceState) {
        // A missing argument leaves this null, and the switch below then throws
        // NullPointerException.
        SettingsConstants.DistanceUnit currentUIUnits =
            (SettingsConstants.DistanceUnit) getArguments().getSerializable("currentUnits");

        // Theme attributes resolve against the system port's context, while the prompt strings
        // below come from the context passed in.
        ThemeAttributeResolver tar = ThemeAttributeResolverImpl.create(appContext.getSystemPort().getContext());
        // The builder is made non-cancelable, so the dialog can only end through the OK button or
        // close.
        TaskMarker dialogBuilder = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        ((DialogBuilder) dialogBuilder).backgroundRes =
            tar.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        ((DialogBuilder) dialogBuilder).cancelable = false;

        String template = context.getString(R.string.navui_voices_selection_incompatible_units_prompt);
        String unitsString;

        // Only the two miles-based units have a label; any other value throws
        // IllegalStateException before the message is set.
        switch (currentUIUnits) {
            case MILES_YARD:
                unitsString = context.getString(R.string.navui_voices_selection_units_miles_yards);
                break;
            case MILES_FEET:
                unitsString = context.getString(R.string.navui_voices_selection_units_miles_feet);
                break;
            default:
                throw new IllegalStateException("unsupported units requested");
        }

        dialogBuilder.setMessage(String.format(template, unitsString));
        dialogBuilder.setPositiveButton(tar.resolveAttribute(R.attr.mobile_button_ok), this);
        return ((DialogBuilder) dialogBuilder).build();
    }

    @Override
    public void close() {
        setResult(R.id.DIALOG_INCOMPATIBLE_UNITS_POSITIVE_RESPONSE, new Bundle());
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int button) {
        // The handle is cancelled before the button is checked, so even the throwing default case
        // has already dismissed the dialog.
        taskHandle.cancel();
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                setResult(R.id.DIALOG_INCOMPATIBLE_UNITS_POSITIVE_RESPONSE, new Bundle());
                break;
            default:
                throw new IllegalStateException("MobileIncompatibleVoiceLocaleDialog supports only positive response");
        }
    }
}
