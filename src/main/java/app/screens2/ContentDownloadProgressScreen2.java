/*
 * Shows download and install progress for an app resource and drives what happens after it
 * finishes. createView builds the widget, keeps its model and view, reads arguments and sets up
 * the screen. It then either starts a new download, when no session id is set, or restores the
 * completed flag from a saved bundle. Later callbacks write the installing or completed title,
 * description and progress into the same model. Completion posts InstallCompletedEvent on the
 * shared bus. The contentSelectionOpened flag defers an OpenContentSelectionEvent until the screen
 * is destroyed.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceContentDownloadProgressScreen;
import com.obsatro.navui.appkit.CancelContentDownloadResultDialog;
import com.obsatro.navui.viewkit.NavAppResourceContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;

import app.api.events.InstallCompletedEvent;
import app.context.events.bus.EventBusHolder;
import app.api.events.OpenContentSelectionEvent;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.viewstate.ViewState;
import app.transfer.TransferStates;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import route.overview.ButtonModes;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class ContentDownloadProgressScreen2 extends AbstractContentDownloadScreen implements AppResourceContentDownloadProgressScreen {
    /**
     * Set by onDownloadCompleted and saved by restoreState2. It is read back in createView only
     * for an existing session with a saved bundle. It selects the completed display in
     * updateButtons and getStorage, and makes isActive post the completion event.
     */
    public boolean installationCompleted = false;
    /**
     * Set only by openContentSelection and read only in onDestroy, so the event goes out after
     * teardown rather than immediately.
     */
    public boolean contentSelectionOpened = false;

    public ContentDownloadProgressScreen2(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        super.addOption(viewState);
        // Back and map buttons are hidden on this screen whatever the download state.
        ViewState.State state = ViewState.State.GONE;
        ButtonModes buttonModes = (ButtonModes) viewState;
        buttonModes.backButtonMode = state;
        buttonModes.mapButtonMode = state;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The widget is used under three types: the wrapper, its model source and the progress
        // view. Both fields are assigned before readArguments and setupProgressScreen run.
        ViewWrapper view = (NavAppResourceContentDownloadProgressView) this.host.getTrafficPort().createWidget(NavAppResourceContentDownloadProgressView.class, viewGroup.getContext(), null);
        this.progressModel = view.getModel();
        this.progressView = (NavContentDownloadProgressView) view;
        readArguments();
        setupProgressScreen();
        super.createView(layoutInflater, viewGroup, bundle);
        // A sessionId still at -1 after readArguments starts a fresh download and ignores the
        // bundle. An existing session only restores the completed flag, and only when a bundle was
        // saved.
        if (this.sessionId == -1L) {
            startDownload();
        } else if (bundle != null) {
            this.installationCompleted = bundle.getBoolean("PROGRESS_SCREEN_INSTALLATION_COMPLETED_KEY", false);
        }
        return view.getView();
    }

    @Override
    public void openContentSelection() {
        this.contentSelectionOpened = true;
        refresh();
    }

    @Override
    public void onDownloadCompleted() {
        this.installationCompleted = true;
        // Writes the same completed display as updateButtons and getStorage: the completed title,
        // an empty description and progress 100.
        this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE, this.host.getSystemPort().getContext().getString(R.string.mobile_side_file_install_completed));
        this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, "");
        this.progressModel.putInt(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_PROGRESS, 100);
        showCompletedButtons();
    }

    @Override
    public boolean isDownloadPaused() {
        // Pausing is unsupported here, so every call throws; callers must not query pause state on
        // this screen.
        throw new IllegalStateException("resource download pausing is not allowed");
    }

    @Override
    public boolean canResumeDownload() {
        // This is not a pure query, because each call tries to start a download. Success is
        // reported as sessionId no longer being -1.
        startDownload();
        return this.sessionId != -1L;
    }

    @Override
    public boolean isActive() {
        // Each call after completion posts another InstallCompletedEvent; the method returns true
        // in every case.
        if (this.installationCompleted) {
            notifyInstallCompleted();
        }
        return true;
    }

    @Override
    public void showCancelDialog() {
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(this.host.getSystemPort().getContext());
        // The intent action is the simple class name "CancelContentDownloadResultDialog", which is
        // the name DialogByNameSupplier maps to CancelContentDownloadDialog.
        Intent intent = new Intent(CancelContentDownloadResultDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.addFlags(16777216);
        intent.putExtra("NEUTRAL_BUTTON_LABEL_ID", R.string.mobile_side_file_stop_install_dialog_stop);
        intent.putExtra("NEUTRAL_BUTTON_RESULT", R.id.CANCEL_DOWNLOAD_NEUTRAL_RESPONSE);
        intent.putExtra("POSITIVE_BUTTON_LABEL_ID", R.string.mobile_button_cancel);
        intent.putExtra("POSITIVE_BUTTON_RESULT", R.id.CANCEL_DOWNLOAD_POSITIVE_RESPONSE);
        intent.putExtra("CANCELABLE", true);
        // A dismissal by cancel reports the same result id as the positive Cancel button.
        intent.putExtra("CANCEL_RESULT", R.id.CANCEL_DOWNLOAD_POSITIVE_RESPONSE);
        intent.putExtra("TITLE_LABEL_ID", R.string.mobile_side_file_stop_install_dialog_title);
        intent.putExtra("MESSAGE_LABEL_ID", R.string.mobile_side_file_stop_install_dialog_message);
        intent.putExtra("BACKGROUND_ID", ((ThemeAttributeResolverImpl) create).resolveAttribute(R.attr.mobile_dialogBackgroundContent));
        // Carries this screen's session id so the dialog result can refer to this download.
        intent.putExtra("SESSION_ID", this.sessionId);
        getTaskContextBus().startIntent(intent);
    }

    @Override
    public void restoreState2(Bundle bundle) {
        // The completed flag is written under the same key that createView reads, before the base
        // class adds its own state.
        bundle.putBoolean("PROGRESS_SCREEN_INSTALLATION_COMPLETED_KEY", this.installationCompleted);
        super.restoreState2(bundle);
    }

    @Override
    public void onItemUpdated(MenuItem menuItem) {
        // The OK item reports completion, try again starts a new download, and any other item
        // falls through to the base handling.
        if (menuItem.getId() == R.id.mobile_directive_download_content_completed_ok_id) {
            notifyInstallCompleted();
        } else if (menuItem.getId() == R.id.mobile_directive_download_content_try_again_id) {
            startDownload();
        } else {
            super.onItemUpdated(menuItem);
        }
    }

    @Override
    public void updateButtons() {
        Context context = this.host.getSystemPort().getContext();
        // An in-progress download takes precedence over the completed flag. If it is neither in
        // progress nor completed, the base class decides the buttons.
        if (this.downloadState == TransferStates.Status2.IN_PROGRESS) {
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE, context.getString(R.string.mobile_side_file_installing));
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, context.getString(R.string.mobile_side_file_installing_additional_info));
        } else if (this.installationCompleted) {
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE, context.getString(R.string.mobile_side_file_install_completed));
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, "");
            this.progressModel.putInt(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_PROGRESS, 100);
            showCompletedButtons();
        } else {
            super.updateButtons();
        }
    }

    public void notifyInstallCompleted() {
        EventBusHolder.bus.post(new InstallCompletedEvent());
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // Runs after super.getStorage, so for a completed install these values replace whatever
        // the base class just wrote into the model.
        if (this.installationCompleted) {
            this.progressModel.putInt(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_PROGRESS, 100);
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE, this.host.getSystemPort().getContext().getString(R.string.mobile_side_file_install_completed));
            this.progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The deferred event is posted after the base teardown has run.
        if (this.contentSelectionOpened) {
            EventBusHolder.bus.post(new OpenContentSelectionEvent());
        }
    }

    @Override
    public String buildDescription() {
        // This screen uses an empty description.
        return "";
    }
}
