/*
 * Asks the user to confirm deleting a list of content items and runs the deletion if they confirm.
 * createView first loads the list and then builds a cancelable themed dialog. restoreState2 writes
 * the list back under the same key, so a later createView given that bundle can recover it. In
 * onTaskProgress the positive button, labelled with the cancel text, only cancels. The neutral
 * button, labelled delete all, hands the list to a ContentDeleter whose DeleteContentCallback
 * holds a reference back to this dialog.
 */
package app.screens2;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DeleteAllContentDialog;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.screens.AppContext;
import app.voice.delete.ContentDeleter;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.io.Serializable;
import java.util.List;

public class DeleteAllContentConfirmDialog extends BaseDialog implements DeleteAllContentDialog, TaskHandle.TaskProgressListener {

  private static final String KEY_CONTENT_TO_DELETE = "argument-content-to-delete";
  /**
   * Filled by createView and read by onTaskProgress and restoreState2, so it must be set before a
   * button is pressed or state is saved.
   */
  public List<Content> contentToDelete;

  public DeleteAllContentConfirmDialog(AppContext appContext) {
    super(appContext);
  }

  @Override
  public TaskHandle createView(Context context, Bundle args) {
    // When args is present but lacks the key, the field keeps its earlier value. When args is
    // null, getArguments() must be non-null, or the call below throws NullPointerException.
    if (args != null ) {
      if (args.containsKey(KEY_CONTENT_TO_DELETE)) {
        //noinspection unchecked
        contentToDelete = (List<Content>) args.getSerializable(KEY_CONTENT_TO_DELETE);
      }
    } else {
      //noinspection unchecked
      contentToDelete = (List<Content>) getArguments().getSerializable(KEY_CONTENT_TO_DELETE);
    }

    ThemeAttributeResolver attributeResolver = ThemeAttributeResolverImpl.create(context);
    TaskMarker taskMarker = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
    ThemeAttributeResolverImpl themeResolver = (ThemeAttributeResolverImpl) attributeResolver;
    DialogBuilder builder = (DialogBuilder) taskMarker;
    builder.backgroundRes = themeResolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    builder.cancelable = true;
    builder.setTitle(themeResolver.resolveAttribute(R.attr.mobile_delete_all_maps_dialog_title));
    builder.setMessage(themeResolver.resolveAttribute(R.attr.mobile_delete_all_maps_dialog_text));
    // The roles look swapped on purpose: positive carries the cancel label and neutral carries
    // delete-all, and onTaskProgress follows that mapping.
    builder.setPositiveButton(themeResolver.resolveAttribute(R.attr.mobile_button_cancel), this);
    builder.setNeutralButton(themeResolver.resolveAttribute(R.attr.mobile_button_delete_all_maps), this);
    return builder.build();
  }

  @Override
  public void onTaskProgress(TaskHandle taskHandle, int result) {
      switch (result) {
          case BUTTON_POSITIVE:
              taskHandle.cancel();
              break;
          case BUTTON_NEUTRAL: {
              VoiceService voiceService = this.appContext.getTheme().getKit(VoiceService.class);
              // The deleter is started here by calling run directly, with the list exactly as
              // loaded in createView.
              new ContentDeleter(voiceService, contentToDelete, new DeleteContentCallback(DeleteAllContentConfirmDialog.this)).run();
              break;
          }
          default:
              // Every id other than positive or neutral, including a dismissal id if one is
              // delivered, throws IllegalArgumentException.
              throw new IllegalArgumentException("Illegal button id.");
      }
  }

  @Override
  public void restoreState2(Bundle args) {
    // The list is cast to Serializable, so its implementation must be serializable; a null list is
    // stored as null.
    args.putSerializable(KEY_CONTENT_TO_DELETE, (Serializable) contentToDelete);
  }
}
