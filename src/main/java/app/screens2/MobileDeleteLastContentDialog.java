/*
 * Confirmation dialog for deleting the last installed content, holding the list to delete across
 * state saves. createView restores the list from the saved bundle or, on first creation, from the
 * arguments. It then builds a cancelable dialog whose message names the first item. Button presses
 * come back through onTaskProgress: the positive button, labelled cancel, dismisses, and the
 * neutral one runs a ContentDeleter with a ContentDeletedListener callback.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DeleteLastContentDialog;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.ui.dialog.DialogBuilder;
import app.voice.delete.ContentDeleter;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the user to confirm deleting the last installed content.
 */
public class MobileDeleteLastContentDialog extends BaseDialog implements DeleteLastContentDialog, TaskHandle.TaskProgressListener {
    /**
     * Set in createView; the message uses its first element, so it must hold at least one item by
     * then.
     */
    public List<Content> contentToDelete;

    public MobileDeleteLastContentDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void saveState2(Bundle bundle) {
        // The list must be Serializable at runtime, or this cast throws.
        bundle.putSerializable("argument-content-to-delete", (Serializable) contentToDelete);
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        // When a saved bundle exists but lacks the key, the field keeps whatever value it already
        // holds.
        if (bundle != null) {
            if (bundle.containsKey("argument-content-to-delete")) {
                contentToDelete = (List<Content>) bundle.getSerializable("argument-content-to-delete");
            }
        } else {
            contentToDelete = (List<Content>) getArguments().getSerializable("argument-content-to-delete");
        }

        ThemeAttributeResolver tar = ThemeAttributeResolverImpl.create(context);
        // The settings service supplies the builder as a TaskMarker; it is cast to DialogBuilder
        // to set the background and make the dialog cancelable.
        TaskMarker dialogBuilder = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        ((DialogBuilder) dialogBuilder).backgroundRes =
            tar.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        ((DialogBuilder) dialogBuilder).cancelable = true;
        dialogBuilder.setTitle(tar.resolveAttribute(R.attr.mobile_delete_last_map_dialog_title));

        Resources resources = context.getResources();
        String formatMessage = resources.getString(tar.resolveAttribute(R.attr.mobile_delete_last_map_dialog_text));
        // An empty list throws IndexOutOfBoundsException here; with a list whose first item is
        // named X, the format string's placeholder is filled with X.
        dialogBuilder.setMessage(String.format(formatMessage, contentToDelete.get(0).getName()));
        // The positive slot carries the cancel label and the neutral slot the delete label,
        // matching the two cases handled in onTaskProgress.
        dialogBuilder.setPositiveButton(tar.resolveAttribute(R.attr.mobile_button_cancel), this);
        dialogBuilder.setNeutralButton(tar.resolveAttribute(R.attr.mobile_button_delete_last_map), this);
        return ((DialogBuilder) dialogBuilder).build();
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int button) {
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                taskHandle.cancel();
                return;
            case DialogInterface.BUTTON_NEUTRAL:
                VoiceService voiceService = appContext.getTheme().getKit(VoiceService.class);
                // Deletion starts by calling run directly, on the thread that delivered the button
                // press.
                new ContentDeleter(voiceService, contentToDelete, new ContentDeletedListener(this)).run();
                return;
            default:
                throw new IllegalArgumentException("Illegal button id.");
        }
    }
}
