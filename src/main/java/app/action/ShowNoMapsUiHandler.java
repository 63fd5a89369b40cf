/*
 * Shows a dialog, marked not cancelable and critical, that says no maps are installed and has a
 * single OK button. The handle returned by show is kept in dialog and exposed through getContent.
 * Pressing OK runs dismissListener, which resets the navigation host's state.
 */
package app.action;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ShowNoMapsUiAction;

import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.task2.TaskHandle;
import app.ui.dialog.DialogBuilder;

public class ShowNoMapsUiHandler extends ActionHandlerBase implements ShowNoMapsUiAction {

    public final NavigationHost screenManager;
    /**
     * Null until execute has shown the dialog.
     */
    public TaskHandle dialog;

    /**
     * Instantiates a new show no maps ui handler.
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public ShowNoMapsUiHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.screenManager = appContext.getSystemPort();
    }

    @Override
    public boolean execute() {
        final Context context = screenManager.getContext();
        final String title = context.getString(R.string.navui_no_maps_installed_title);
        final String message = context.getString(R.string.navui_no_maps_installed_info);

        final DialogBuilder builder = (DialogBuilder) screenManager.getViewModel(SettingsProvider.class)
                .getSettings();
        builder.cancelable = false;
        builder.critical = true;
        builder.setNegativeButton(R.string.navui_button_ok, dismissListener);
        builder.setTitle(title);
        builder.setMessage(message);
        dialog = builder.show();

        return true;
    }

    @Override
    public Object getContent() {
        return dialog;
    }

    /**
     * This field initializer runs before the constructor body assigns screenManager. That is fine
     * here, because the listener reads screenManager only when it fires.
     */
    public final TaskHandle.TaskProgressListener dismissListener = new TaskHandle.TaskProgressListener() {
        @Override
        public void onTaskProgress(TaskHandle task, int progress) {
            screenManager.resetState();
        }
    };

}
