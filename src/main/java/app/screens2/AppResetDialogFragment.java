/*
 * Builds and handles the app-reset confirmation dialog. createView fills the DialogBuilder with a
 * title, a message, a checkbox row and two buttons, and registers this object as the listener of
 * both buttons. When a button is pressed, onTaskProgress gets its DialogInterface code and
 * dismisses the handle. On confirm it also asks the AppResetController for a full reset if the
 * checkbox is ticked, or a base reset if not. The tick survives recreation: restoreState2 writes
 * it under CHECKBOX_CHECKED and createView reads it back.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResetDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSingleLineCheckboxView;

import app.reporting.SettingsProvider;
import app.reset.ui.AppResetController;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

/**
 * Dialog that asks the user to confirm an app reset.
 */
public class AppResetDialogFragment extends BaseDialog implements AppResetDialog, TaskHandle.TaskProgressListener {

  /**
   * Does the actual reset; it is built once per dialog from the inherited appContext.
   */
  public final AppResetController checkboxPresenter;
  /**
   * Assigned in createView; onTaskProgress and restoreState2 both read it, so they depend on
   * createView having run first.
   */
  public Model<NavSingleLineCheckboxView.SingleLineCheckboxProperty> checkboxModel;

  public AppResetDialogFragment(final AppContext application) {
    super(application);
    this.checkboxPresenter = new AppResetController(appContext);
  }

  @Override
  public TaskHandle createView(final Context context, final Bundle savedInstanceState) {
    final ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(context);
    final DialogBuilder dialogBuilder =
            (DialogBuilder) appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
    final int backgroundResource = ((ThemeAttributeResolverImpl) resolver)
            .resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    dialogBuilder.backgroundRes = backgroundResource;
    dialogBuilder.cancelable = true;
    dialogBuilder.setTitle(R.string.mobile_app_reset_warning_title);

    final NavSingleLineCheckboxView checkboxView =
            appContext.getTrafficPort().createWidget(NavSingleLineCheckboxView.class, context, null);
    checkboxModel = checkboxView.getModel();
    // Stays unchecked unless a saved bundle holds a stored value, so a fresh dialog starts with
    // the base reset selected.
    boolean checked = false;
    if (savedInstanceState != null) {
      checked = savedInstanceState.getBoolean(CHECKBOX_CHECKED, false);
    }
    checkboxModel.putBoolean(NavSingleLineCheckboxView.SingleLineCheckboxProperty.CHECKBOX_VALUE,
            checked);
    final String checkboxText = context.getResources()
            .getString(R.string.mobile_app_reset_warning_delete_opt);
    checkboxModel.putString(NavSingleLineCheckboxView.SingleLineCheckboxProperty.CHECKBOX_TEXT,
            checkboxText);
    dialogBuilder.contentView = checkboxView;

    dialogBuilder.critical = true;
    dialogBuilder.setMessage(context.getString(R.string.mobile_app_reset_warning_message));
    // The positive slot shows the cancel text and the negative slot shows the confirm text, which
    // is why onTaskProgress treats BUTTON_NEGATIVE as the reset.
    dialogBuilder.setPositiveButton(R.string.mobile_app_reset_warning_cancel_button, this);
    dialogBuilder.setNegativeButton(R.string.mobile_app_reset_warning_confirm_button, this);
    return dialogBuilder.build();
  }

  @Override
  public void onTaskProgress(final TaskHandle handle, final int progress) {
    // -2 is the confirm button, -1 the cancel button.
    switch (progress) {
      case DialogInterface.BUTTON_NEGATIVE:
        // The handle is cancelled before the reset is started, so the dialog is gone whether or
        // not the reset takes long.
        handle.cancel();
        final AppResetController.ResetType resetType;
        final Model<NavSingleLineCheckboxView.SingleLineCheckboxProperty> model = checkboxModel;
        final NavSingleLineCheckboxView.SingleLineCheckboxProperty attribute =
                NavSingleLineCheckboxView.SingleLineCheckboxProperty.CHECKBOX_VALUE;
        // A ticked checkbox gives FULL and an unticked one gives BASE; any progress code other
        // than the two button codes falls through the switch and does nothing.
        if (model.getBoolean(attribute)) {
          resetType = AppResetController.ResetType.FULL;
        } else {
          resetType = AppResetController.ResetType.BASE;
        }
        checkboxPresenter.reset(resetType);
        break;
      case DialogInterface.BUTTON_POSITIVE:
        handle.cancel();
        break;
    }
  }

  @Override
  public void restoreState2(final Bundle savedInstanceState) {
    final boolean isChecked = checkboxModel.getBoolean(
            NavSingleLineCheckboxView.SingleLineCheckboxProperty.CHECKBOX_VALUE);
    // Uses the same key that createView reads, so a recreated dialog shows the same tick.
    savedInstanceState.putBoolean(CHECKBOX_CHECKED, isChecked);
  }

  private static final String CHECKBOX_CHECKED = "checkbox-state-key";
}
