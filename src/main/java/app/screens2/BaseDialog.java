package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.AppDialog;

import app.screens.AppContext;
import app.screens.BaseScreen;
import app.task2.TaskHandle;
import app.ui.dialog.DialogInstance;

/**
 * Base of the screens that show as a dialog: a screen whose view is the dialog that
 * {@link #createView(android.content.Context, android.os.Bundle)} builds.
 */
public abstract class BaseDialog extends BaseScreen implements AppDialog {
    /** The same context as {@link #host}, under the name that the dialogs read. */
    public final AppContext appContext;

    /** The dialog shown for this screen, dismissed with the screen if it is still showing. */
    public TaskHandle shownDialog;

    public BaseDialog(AppContext appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    /**
     * The screen has no view of its own: its dialog is pushed to the dialog host's container. A
     * dialog dismissed by itself (the back key, a button that cancels it) ends its screen, back to
     * the screen under it, unless the dialog has a dismiss listener of its own.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shownDialog = createView(container.getContext(), savedInstanceState);
        final DialogInstance dialog = (DialogInstance) shownDialog;
        if (dialog.dismissListener == null) {
            dialog.dismissListener = new TaskHandle.TaskStateListener() {
                @Override
                public void onTaskFinished(TaskHandle task, boolean isCancelled) {
                    // A dialog cancelled by its screen's end (onDestroy) leaves the screen as it is.
                    if (sessionHandler != null) {
                        refresh();
                    }
                }
            };
        }
        dialog.show();
        return null;
    }

    /** A dialog whose start does not resume it as a screen (getStorage) is not paused as one. */
    @Override
    public void onPause() {
        if (isStarted) {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.cancel();
        }
    }
}
