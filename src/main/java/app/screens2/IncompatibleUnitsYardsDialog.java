/*
 * Prompts the user to switch distance units to miles and yards. createView reads the current
 * DistanceUnit from the "currentUnits" argument, picks its label, and formats a prompt from that
 * label and the miles/yards label, with OK and Cancel buttons. OK stores "1" as the Distance
 * setting and returns the original arguments with the positive result id. Cancel returns an empty
 * Bundle with the negative id. close also reports the positive id, but with an empty Bundle and
 * without touching the setting.
 */
package app.screens2;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsChangeToYardsDialog;

import app.screens.AppContext;
import app.settings.SettingsConstants;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class IncompatibleUnitsYardsDialog extends BaseDialog implements IncompatibleVoiceUnitsChangeToYardsDialog, TaskHandle.TaskProgressListener {

  public IncompatibleUnitsYardsDialog(AppContext appContext) {
    super(appContext);
  }

  @Override
  public TaskHandle createView(Context context, Bundle args) {
    SettingsConstants.DistanceUnit currentUnits = (SettingsConstants.DistanceUnit) getArguments().getSerializable("currentUnits");
    ThemeAttributeResolver attributeResolver = ThemeAttributeResolverImpl.create(appContext.getSystemPort().getContext());
    TaskMarker taskMarker = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
    ThemeAttributeResolverImpl themeResolver = (ThemeAttributeResolverImpl) attributeResolver;
    DialogBuilder builder = (DialogBuilder) taskMarker;
    builder.backgroundRes = themeResolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    // Unlike the other dialogs here, the builder is told this one is not cancelable.
    builder.cancelable = false;
    Object[] formatArgs = new Object[2];
    // Only miles/yards (ordinal 1) and miles/feet (ordinal 2) can be shown here.
    int ordinal = currentUnits.ordinal();
    String currentUnitsText;
    // Example: ordinal 2 gives the miles/feet label, while ordinal 0 throws IllegalStateException
    // before any message is set. A null currentUnits throws NullPointerException one line earlier.
    if (ordinal != 1) {
      if (ordinal != 2) {
        throw new IllegalStateException("unsupported units requested");
      }
      currentUnitsText = context.getString(R.string.navui_voices_selection_units_miles_feet);
    } else {
      currentUnitsText = context.getString(R.string.navui_voices_selection_units_miles_yards);
    }
    formatArgs[0] = currentUnitsText;
    // The second format argument is always the miles/yards label, the units being offered,
    // whatever the current units are.
    formatArgs[1] = context.getString(R.string.navui_voices_selection_units_miles_yards);
    builder.setMessage(context.getString(R.string.navui_voices_selection_switch_to_miles_yards_prompt, formatArgs));
    builder.setPositiveButton(themeResolver.resolveAttribute(R.attr.mobile_button_ok), this);
    builder.setNegativeButton(themeResolver.resolveAttribute(R.attr.mobile_button_cancel), this);
    return builder.build();
  }


  @Override
  public void onTaskProgress(TaskHandle taskHandle, int result) {
    // The dialog is cancelled first for every id, including the one that throws.
    taskHandle.cancel();
    switch (result) {
      case BUTTON_POSITIVE:
        // "1" selects miles and yards
        this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
		.putString("com.obsatro.navui.setting.Distance", Integer.toString(1));
        // The positive result carries the same arguments bundle, currentUnits included, back to
        // whoever reads the result.
        Bundle bundle = getArguments();
        setResult(R.id.DIALOG_INCOMPATIBLE_UNITS_CHANGE_TO_YARDS_POSITIVE_RESPONSE, bundle);
        break;
      case BUTTON_NEGATIVE:
        setResult(R.id.DIALOG_INCOMPATIBLE_UNITS_CHANGE_TO_YARDS_NEGATIVE_RESPONSE, new Bundle());
        break;
      default:
          // Any id other than positive or negative throws.
          throw new IllegalStateException("MobileIncompatibleVoiceLocaleDialog supports only positive response");
    }
  }

  @Override
  public void close() {
    // Closing reports a positive response but does not write the Distance setting, unlike the OK
    // button.
    setResult(R.id.DIALOG_INCOMPATIBLE_UNITS_CHANGE_TO_YARDS_POSITIVE_RESPONSE, new Bundle());
  }
}
