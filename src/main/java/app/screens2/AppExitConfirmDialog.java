/*
 * Shows a confirm-exit dialog and acts on the button the user presses. createView resolves themed
 * strings and a background through ThemeAttributeResolverImpl and fills a DialogBuilder, which it
 * gets by casting the settings object from the SettingsProvider service. It registers this dialog
 * as the listener for both buttons. onTaskProgress then gets the pressed button id. Positive posts
 * a CloseApplicationEvent on the shared event bus and may also notify a Messenger passed in the
 * arguments. Neutral cancels the dialog.
 */
package app.screens2;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;

import app.context.events.CloseApplicationEvent;
import app.context.events.bus.EventBusHolder;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class AppExitConfirmDialog extends BaseDialog implements AppExitDialog, TaskHandle.TaskProgressListener {

  /**
   * Argument key for an optional Messenger that is told when the user confirms the exit.
   */
  private static final String BUNDLE_KEY_HANDLE_MESSENGER = "messenger";

  public AppExitConfirmDialog(AppContext appContext) {
    super(appContext);
  }

  @Override
  public TaskHandle createView(Context context, Bundle args) {
    ThemeAttributeResolver attributeResolver = ThemeAttributeResolverImpl.create(context);
    TaskMarker taskMarker = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
    ThemeAttributeResolverImpl themeResolver = (ThemeAttributeResolverImpl) attributeResolver;
    // The cast succeeds only if the settings object is a DialogBuilder; any other TaskMarker type
    // throws ClassCastException here.
    DialogBuilder builder = (DialogBuilder) taskMarker;
    builder.backgroundRes = themeResolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);

    int title = themeResolver.resolveAttribute(R.attr.mobile_close_dialog_title);
    builder.setTitle(title);
    builder.setMessage(themeResolver.resolveAttribute(R.attr.mobile_close_dialog_text));
    // Passing this for both buttons sends every click to onTaskProgress with the button id as
    // result.
    builder.setPositiveButton(themeResolver.resolveAttribute(R.attr.mobile_close_dialog_exit_button), this);
    builder.setNeutralButton(themeResolver.resolveAttribute(R.attr.mobile_close_dialog_exit_cancel_button), this);
    return builder.build();
  }

  @Override
  public void onTaskProgress(TaskHandle taskHandle, int result) {
    switch (result) {
      case BUTTON_POSITIVE:
        EventBusHolder.bus.post(new CloseApplicationEvent());
        // If the arguments are null or hold no messenger, only the bus event is sent.
        Messenger messenger = getArguments() == null ? null : (Messenger) getArguments().getParcelable(BUNDLE_KEY_HANDLE_MESSENGER);
        if (messenger != null) {
          Message message = Message.obtain();
          message.what = R.id.MESSAGE_CLOSE_APP;
          try {
            messenger.send(message);
          } catch (RemoteException e) {
            // A failed send becomes an unchecked IllegalStateException, so the failure reaches the
            // caller instead of being lost.
            throw new IllegalStateException("Could not send message", e);
          }
        }
        break;
      case BUTTON_NEUTRAL:
        taskHandle.cancel();
        break;
      // Any other id, such as a negative button this dialog never sets, is ignored.
      default:
        // Unhandled
    }
  }
}
