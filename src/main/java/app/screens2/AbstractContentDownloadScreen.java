/*
 * Shows the download progress of a single content item and drives its button bar, title and
 * description from the download state. startDownload schedules the item with the content request
 * manager and stores the returned session id; sessionListener then writes progress into
 * progressModel and calls updateButtons whenever the reported status changes. The stop and
 * use-mobile-network buttons open result dialogs, and onResult acts on the answers by cancelling
 * the session, going back to content selection or loosening the network constraints. sessionId and
 * downloadState are saved in restoreState2 and read back in createView, and the listener is
 * detached in onPauseScreen and reattached in getStorage.
 */
package app.screens2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CancelContentDownloadResultDialog;
import com.obsatro.navui.appkit.ContentDownloadProgressScreen;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.appkit.ResultDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView.ContentDownloadProgressAttribute;

import app.screen.NavUtils;
import app.core.model.Content;
import app.core.model.NetworkType;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.content.ContentRequestManager;
import app.transfer.NetworkConstraints;
import app.transfer.TransferStates;
import app.context.EventListener;
import app.context.FlowType;
import app.context.ResultListener;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.viewstate.ViewState;
import app.content.request.RequestFilter;
import app.content.request.RequestQueue;
import app.content.request.Session;
import app.transfer.TransferListeners;
import app.auth.session.SessionState;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import route.overview.ButtonModes;
import app.session.SessionReleaser;
import app.settings.NetworkSetting;
import app.settings.SettingsStore;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import java.util.Collections;

/**
 * Base for content download screens; subclasses supply the description text and what happens after
 * completion, and may override the empty onDownload hooks.
 */
public abstract class AbstractContentDownloadScreen
extends BaseUaScreen
implements ContentDownloadProgressScreen
         , ResultListener {
    /**
     * Callbacks for the scheduled session; it is registered by startDownload and getStorage and
     * removed in onPauseScreen, so it only reaches the UI while listenerAttached is true.
     */
    public final ContentRequestManager.ResultListener sessionListener = new ContentRequestManager.ResultListener() {

                // Releases the session observer first, then calls the success hook before the
                // subclass completion step.
                @Override
                public void onDone(final Void result) {
                    contentObserver.release();
                    onDownloadSucceeded();
                    onDownloadCompleted();
                }

                // On failure the bar switches to stop and try again, and the failure text replaces
                // the download title after the subclass hook has run.
                @Override
                public void onError2(final VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
                    contentObserver.release();
                    showStopButtons();
                    onDownloadFailed();
                    showFailedState();
                }

                // Progress is written on every report, but the buttons are rebuilt only when the
                // status differs from the stored one, so repeated reports of one status do not
                // rebuild the bar.
                @Override
                public void onResult(final TransferStates state) {
                    // The cast assumes every state delivered to this listener is a SessionState;
                    // any other type throws ClassCastException.
                    final SessionState sessionState = (SessionState) state;
                    progressModel.putInt(ContentDownloadProgressAttribute.CONTENT_PROGRESS
                                       , sessionState.mProgress);
                    if (downloadState != sessionState.mStatus) {
                        downloadState = sessionState.mStatus;
                        updateButtons();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancellation needs no UI work here; the cancel dialog result path in
                    // onResult handles leaving the screen.
                    return;
                }
            };

    // variables passed through screen construction
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    /**
     * Item to download, taken from the "content-to-download" argument; it stays null if that
     * argument is absent, and setupProgressScreen, openContentSelection and showCancelDialog all
     * dereference it.
     */
    public Content content;
    /**
     * Keeps the empty default unless readArguments finds an "analytics-label" argument.
     */
    public String analyticsLabel = "";
    // download session state
    public long sessionId = -1;
    /**
     * Last status reported by the session; updateButtons switches on it to pick the texts and
     * buttons.
     */
    public TransferStates.Status2 downloadState = TransferStates.Status2.IN_PROGRESS;
    /**
     * Set when the use-mobile-network dialog is opened and cleared by either of its results in
     * onResult; while set, the stop and use-mobile-network buttons do not open another dialog.
     */
    public boolean mobileNetworkDialogShown;
    /**
     * Set by showCancelDialog and cleared by either cancel dialog result, so at most one cancel
     * dialog is requested at a time.
     */
    public boolean cancelDialogShown;
    /**
     * True while sessionListener is registered with the content manager; it keeps onPauseScreen
     * and getStorage from detaching or attaching twice.
     */
    public boolean listenerAttached = false;
    // UI interaction
    public Model<ContentDownloadProgressAttribute> progressModel;
    public EventListener buttonBarController;
    public Menu buttonBarModel;
    public NavContentDownloadProgressView progressView;
    public final SettingsStore settingsStore;
    /**
     * Holds the session that startDownload stops before scheduling a new one; the listener
     * releases it on success and on error.
     */
    public final SessionReleaser contentObserver;
    public final VoiceService contentManager;
    public SystemMobileNetworkObservable networkObservable;

    /**
     * The voice service kit comes from the theme and the settings store from the host's global
     * settings; both are fixed for the screen's lifetime.
     */
    public AbstractContentDownloadScreen(final AppContext appContext) {
        super(appContext);
        contentObserver = new SessionReleaser(appContext);
        contentManager = appContext.getTheme().getKit(VoiceService.class);
        settingsStore = host.getSystemPort().getGlobalSettings();
    }

    /**
     * Every option added here must be a ButtonModes, since the cast throws otherwise; the back
     * button is forced to shown.
     */
    @Override
    public void addOption(final ViewState option) {
        super.addOption(option);
        ((ButtonModes) option).backButtonMode = ViewState.State.SHOWN;
    }

    /**
     * Needs progressModel, content and progressView to be set first. The background is transparent
     * only in the settings flow, and the button bar adapter created here is the controller that
     * updateButtons and the show methods push the menu to.
     */
    public void setupProgressScreen() {
        showDownloadTitle();
        progressModel.putBoolean(ContentDownloadProgressAttribute.TRANSPARENT_BACKGROUND
                               , flowMode == FlowType.SETTINGS_FLOW);
        progressModel.putString(ContentDownloadProgressAttribute.CONTENT_HEADER
                              , content.getName());
        buttonBarController = new ButtonBarDataAdapter(progressView.getButtonBarFilterModel());
        registerDirectiveAdapter(buttonBarController);
    }

    @Override
    public View createView(final LayoutInflater inflater
                         , final ViewGroup container
                         , final Bundle savedInstanceState) {

        // On recreation the session id and status come back from the keys written by
        // restoreState2; the status is stored as an ordinal, so a saved 2 maps back to values()[2]
        // as long as the enum order stays the same.
        if (savedInstanceState != null) {
            this.sessionId = savedInstanceState.getLong("PROGRESS_SCREEN_INSTALL_SESSION_KEY");
            final int state = savedInstanceState.getInt("DOWNLOAD_STATE_KEY");
            this.downloadState = TransferStates.Status2.values()[state];
        }
        // A fresh menu is created before updateButtons, which fills it and needs it to be
        // non-null.
        buttonBarModel = host.getDirectiveFactory().create();
        // Fetched here so that updateButtons can read the network state while waiting for Wi-Fi;
        // execute refreshes it and drops the reference.
        networkObservable = host.getSystemPort().getService(SystemMobileNetworkObservable.class);
        updateButtons();
        super.createView(inflater, container, savedInstanceState);
        // The superclass builds the view, and this method itself returns null.
        return null;
    }

    /**
     * In the startup flow a new selection screen is launched, limited to recommended items of the
     * same type as this content and shown in browse-for-download mode; the no-history flag keeps
     * it off the back stack. In other flows the current screen is only refreshed.
     */
    @SuppressLint("WrongConstant")
    public void openContentSelection() {
        if (flowMode == FlowType.STARTUP_FLOW) {
            final Intent intent = new Intent(ContentSelectionScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("flow-mode"
                          , FlowType.STARTUP_FLOW);
            intent.putExtra("filter-content-to-recommended"
                          , ContentSelectionScreen.ContentFilter.RECOMMENDED);
            intent.putExtra("content-type"
                          , content.getType());
            intent.putExtra("content-display-mode"
                          , ContentSelectionScreen.ContentSelectionMode.BROWSE_AVAILABLE_FOR_DOWNLOAD);
            host.getSystemPort().getComponent(ScreenHost.class).startIntent(intent);
        } else {
            host.getSystemPort().getComponent(ScreenHost.class).getCurrentScreen().refresh();
        }
    }

    /**
     * Each argument is optional, and a missing key leaves the field default, so for example a
     * bundle with only "flow-mode" keeps content null and analyticsLabel empty.
     */
    public void readArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("flow-mode")) {
                flowMode = (FlowType) arguments.getSerializable("flow-mode");
            }
            if (arguments.containsKey("content-to-download")) {
                content = (Content) arguments.getParcelable("content-to-download");
            }
            if (arguments.containsKey("analytics-label")) {
                analyticsLabel = arguments.getString("analytics-label");
            }
        }
    }

    /**
     * Looks up sessionId in the request queue under the queue's lock and reports the session's
     * isBusy flag. It must run on the main thread, returns false when no session has that id, and
     * throws IllegalStateException when the session is not a RequestFilter.
     */
    public boolean isDownloadPaused() {
        final TransferListeners requestManager = contentManager.getTransferListeners();
        final long id = sessionId;
        final ContentRequestManager managerImpl = (ContentRequestManager) requestManager;
        NavUtils.checkMainThread();
        final RequestQueue<?> registry = managerImpl.engine.contentThread;
        synchronized (registry.lock) {
            final Session<?, ?, ?> session = registry.sessions.get(id);
            final boolean paused;
            if (session != null) {
                if (!(session instanceof RequestFilter)) {
                    throw new IllegalStateException("trying to pause session that cannot be paused");
                }
                paused = ((RequestFilter) session).isBusy();
            } else {
                paused = false;
            }
            return paused;
        }
    }

    /**
     * Text shown under the download title; showDownloadTitle calls it each time the in-progress
     * state is drawn.
     */
    public abstract String buildDescription();

    public abstract void onDownloadCompleted();

    /**
     * Unregisters the button bar adapter and refreshes the network observable once; the reference
     * is nulled so a second call skips the refresh.
     */
    @Override
    public void execute() {
        unregisterDirectiveAdapter(buttonBarController);
        if (networkObservable != null) {
            networkObservable.refresh();
            networkObservable = null;
        }
    }

    /**
     * Works like isDownloadPaused but reports the session's isReady flag; a missing session gives
     * false, which the try again button takes as the cue to start a new download.
     */
    public boolean canResumeDownload() {
        final TransferListeners requestManager = contentManager.getTransferListeners();
        final long id = sessionId;
        final ContentRequestManager managerImpl = (ContentRequestManager) requestManager;
        NavUtils.checkMainThread();
        final RequestQueue<?> registry = managerImpl.engine.contentThread;
        synchronized (registry.lock) {
            final Session<?, ?, ?> session = registry.sessions.get(id);
            final boolean resumed;
            if (session != null) {
                if (!(session instanceof RequestFilter)) {
                    throw new IllegalStateException("trying to pause session that cannot be paused");
                }
                resumed = ((RequestFilter) session).isReady();
            } else {
                resumed = false;
            }
            return resumed;
        }
    }

    /**
     * Requests the cancel dialog, which showCancelDialog skips if it is already shown, and always
     * reports true.
     */
    @Override
    public boolean isActive() {
        showCancelDialog();
        return true;
    }

    /**
     * Replaces the whole bar with a single OK button at position 0 wired to this screen.
     */
    public void showCompletedButtons() {
        buttonBarModel.clear();
        buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_completed_ok_id, 0)
                      .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_button_ok))
                      .setListener(this);
        buttonBarController.onEvent(buttonBarModel);
    }

    /**
     * Replaces the bar with stop at position 0 and try again at 1; used after an error and while
     * waiting for a network.
     */
    public final void showStopButtons() {
        buttonBarModel.clear();
        buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_stop_id, 0)
                      .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_button_stop))
                      .setListener(this);
        buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_try_again_id, 1)
                      .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_content_try_again))
                      .setListener(this);
        buttonBarController.onEvent(buttonBarModel);
    }

    /**
     * Takes the supplied menu as the button model so that later updates fill the menu the
     * framework shows; the final push sends it again even when updateButtons has already done so.
     */
    @Override
    public void onCreateDirectives2(final Menu menu) {
        super.onCreateDirectives2(menu);
        buttonBarModel = menu;
        updateButtons();
        buttonBarController.onEvent(buttonBarModel);
    }

    /**
     * Builds the cancel-download dialog intent. The neutral button confirms stopping, while the
     * positive button and a plain dismiss both return the positive result, which onResult treats
     * as keep downloading.
     */
    @SuppressLint("WrongConstant")
    public void showCancelDialog() {
        if (cancelDialogShown) {
            return; // Cancel download dialog is already shown
        }
        final ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
        Intent dialog = new Intent(CancelContentDownloadResultDialog.class.getSimpleName());
        dialog.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        dialog.setFlags(16777216);
        dialog.putExtra("NEUTRAL_BUTTON_LABEL_ID", R.string.mobile_content_dialog_cancel_download_button_stop);
        dialog.putExtra("NEUTRAL_BUTTON_RESULT", R.id.CANCEL_DOWNLOAD_NEUTRAL_RESPONSE);
        dialog.putExtra("POSITIVE_BUTTON_LABEL_ID", R.string.mobile_button_cancel);
        dialog.putExtra("POSITIVE_BUTTON_RESULT", R.id.CANCEL_DOWNLOAD_POSITIVE_RESPONSE);
        dialog.putExtra("CANCELABLE", true);
        dialog.putExtra("CANCEL_RESULT", R.id.CANCEL_DOWNLOAD_POSITIVE_RESPONSE);
        dialog.putExtra("TITLE_LABEL_ID", R.string.mobile_content_dialog_cancel_download_title);
        dialog.putExtra("SESSION_ID", sessionId);

        // only the content type with ordinal 1 has its own cancel message
        if (content.getType().ordinal() != 1) {
            if (DebugFlags.enabled) {
                new StringBuilder("Unhandled case: ").append(content.getType()).toString();
            }
        } else {
            dialog.putExtra("MESSAGE_LABEL_ID"
                          , R.string.mobile_content_dialog_cancel_voice_download);
        }
        dialog.putExtra("BACKGROUND_ID"
                      , ((ThemeAttributeResolverImpl) themeAttributeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent));
        host.getSystemPort().getComponent(ScreenHost.class).startIntent(dialog);
        // Set after the launch so that isActive and the stop button cannot queue a second cancel
        // dialog.
        cancelDialogShown = true;
    }

    /**
     * Any earlier session held by the observer is stopped first. The network type is ANY when the
     * continue-without-Wi-Fi setting is on and WIFI otherwise, which is the same setting that
     * onResult turns on or off from the dialogs.
     */
    public void startDownload() {
        if (contentObserver.session != null) {
            contentObserver.session.stop();
        }
        final NetworkConstraints.Builder builder = new NetworkConstraints.Builder();
        builder.networkType = settingsStore.getBoolean("com.obsatro.mobile.setting.CONTINUE_ON_NO_WIFI_ENABLED"
                                                     , false) ? NetworkType.ANY : NetworkType.WIFI;
        final TransferListeners requestManager = contentManager.getTransferListeners();
        // The item is scheduled alone, with sessionListener attached, and the returned id replaces
        // sessionId for all later queries, dialogs and saved state.
        this.sessionId = ((ContentRequestManager) requestManager).scheduleContent(Collections.singletonList(content)
                                                                                    , sessionListener
                                                                                    , builder.build());
        onDownloadStarted();
        // The listener was passed with the schedule call, so it is marked attached and
        // onPauseScreen will detach it.
        listenerAttached = true;
        progressModel.putInt(ContentDownloadProgressAttribute.CONTENT_PROGRESS
                           , 0);
        // The bar reflects whatever downloadState was last recorded, because scheduling does not
        // reset it.
        updateButtons();
    }

    public void onDownloadSucceeded() {
    }

    public void onDownloadFailed() {
    }

    public void onDownloadPaused() {
    }

    public void onDownloadStarted() {
    }

    public void onDownloadCancelled() {
    }

    /**
     * Uses the paused header with the failure message; the title and description are written but
     * the buttons are left alone.
     */
    public final void showFailedState() {
        final Resources resources = host.getSystemPort().getContext().getResources();
        final String header = resources.getString(R.string.mobile_content_download_paused);
        final String description = resources.getString(R.string.mobile_content_download_failed_message);
        progressModel.putString(ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, description);
        progressModel.putString(ContentDownloadProgressAttribute.CONTENT_TITLE, header);
    }

    /**
     * Detaches the listener while the screen is paused so that callbacks stop updating a hidden
     * screen; getStorage reattaches it.
     */
    @Override
    public void onPauseScreen() {
        if (listenerAttached) {
            contentManager.cancelTask(sessionId, sessionListener);
            listenerAttached = false;
        }
        super.onPauseScreen();
    }

    /**
     * Always combines the fixed download title with the subclass description.
     */
    public final void showDownloadTitle() {
        final String header = host.getSystemPort().getContext().getString(R.string.mobile_content_download_title);
        final String description = buildDescription();
        progressModel.putString(ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, description);
        progressModel.putString(ContentDownloadProgressAttribute.CONTENT_TITLE, header);
    }

    /**
     * Writes the two keys that createView reads back, with the status stored as its enum ordinal.
     */
    @Override
    public void restoreState2(final Bundle savedInstanceState) {
        savedInstanceState.putLong("PROGRESS_SCREEN_INSTALL_SESSION_KEY", sessionId);
        savedInstanceState.putInt("DOWNLOAD_STATE_KEY", downloadState.ordinal());
    }

    @Override
    public void onItemUpdated(final MenuItem option) {
        // Ids other than the five handled below are ignored.
        switch (option.getId()) {
            case R.id.mobile_directive_download_content_pause_id :
                isDownloadPaused();
                return;
            case R.id.mobile_directive_download_content_resume_id :
                canResumeDownload();
                return;
            // A new download starts only when no ready session exists for sessionId, which
            // includes the case where no session is found.
            case R.id.mobile_directive_download_content_try_again_id :
                if (!canResumeDownload()) {
                    startDownload();
                }
                return;
            case R.id.mobile_directive_download_content_stop_id :
                // No cancel dialog opens while either dialog is already up.
                if (!cancelDialogShown && !mobileNetworkDialogShown) {
                    showCancelDialog();
                }
                return;
            case R.id.mobile_directive_download_content_use_mobile_network_id :
                if (cancelDialogShown || mobileNetworkDialogShown) {
                    return; // a dialog is already shown
                }
                // ask whether to continue the download over the mobile network
                final ThemeAttributeResolver 
                themeAttributeResolver = ThemeAttributeResolverImpl.create(host.getSystemPort().getContext());
                // Same dialog layout as the cancel dialog. Dismissing returns the positive result,
                // which only clears the flag, while the neutral button is the one that switches
                // the download to any network.
                Intent dialog = new Intent(ResultDialog.class.getSimpleName());
                dialog.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                dialog.setFlags(16777216);
                dialog.putExtra("POSITIVE_BUTTON_LABEL_ID"
                              , R.string.mobile_dialog_use_mobile_network_positive_button);
                dialog.putExtra("POSITIVE_BUTTON_RESULT"
                              , R.id.USE_MOBILE_NETWORK_POSITIVE_RESPONSE);
                dialog.putExtra("NEUTRAL_BUTTON_LABEL_ID"
                              , R.string.mobile_dialog_use_mobile_network_neutral_button);
                dialog.putExtra("NEUTRAL_BUTTON_RESULT"
                              , R.id.USE_MOBILE_NETWORK_NEUTRAL_RESPONSE);
                dialog.putExtra("CANCELABLE"
                              , true);
                dialog.putExtra("CANCEL_RESULT"
                              , R.id.USE_MOBILE_NETWORK_POSITIVE_RESPONSE);
                dialog.putExtra("TITLE_LABEL_ID"
                              , R.string.mobile_dialog_use_mobile_network_title);
                dialog.putExtra("MESSAGE_LABEL_ID"
                              , R.string.mobile_dialog_use_mobile_network_message);
                dialog.putExtra("BACKGROUND_ID"
                              , ((ThemeAttributeResolverImpl) themeAttributeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent));
                host.getSystemPort().getComponent(ScreenHost.class).startIntent(dialog);
                mobileNetworkDialogShown = true;
                return;
        }
    }

    /**
     * Rebuilds the title, description and button bar for downloadState and pushes the menu to the
     * controller; buttonBarModel and buttonBarController must be set. States not listed below
     * leave the UI unchanged.
     */
    public void updateButtons() {
        switch (downloadState) {
            // A running download shows the normal title with stop and pause.
            case IN_PROGRESS :
                showDownloadTitle();
                buttonBarModel.clear();
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_stop_id, 0)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_button_stop))
                              .setListener(this);
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_pause_id, 1)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_content_button_pause))
                              .setListener(this);
                buttonBarController.onEvent(buttonBarModel);
                break;
            // Paused shows stop and a primary resume button, then calls the pause hook after the
            // bar is pushed.
            case PAUSED :
                final Resources resources = host.getSystemPort().getContext().getResources();
                final String header = resources.getString(R.string.mobile_content_download_paused);
                final String description = resources.getString(R.string.mobile_content_download_paused_description);
                progressModel.putString(ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, description);
                progressModel.putString(ContentDownloadProgressAttribute.CONTENT_TITLE, header);
                buttonBarModel.clear();
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_stop_id, 0)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_button_stop))
                              .setListener(this);
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.PRIMARY, R.id.mobile_directive_download_content_resume_id, 1)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_content_button_resume))
                              .setListener(this);
                buttonBarController.onEvent(buttonBarModel);
                onDownloadPaused();
                break;
            // Waiting for Wi-Fi offers try again first, with stop and use-mobile-network at
            // position -1; networkObservable must be non-null here.
            case WAITING_FOR_WIFI :
                final Resources wifiResources = host.getSystemPort().getContext().getResources();
                final String wifiHeader = wifiResources.getString(R.string.mobile_content_download_paused);
                final String wifiDescription = wifiResources.getString(R.string.mobile_content_download_failed_wifi_message);
                progressModel.putString(ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, wifiDescription);
                progressModel.putString(ContentDownloadProgressAttribute.CONTENT_TITLE, wifiHeader);
                buttonBarModel.clear();
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_try_again_id, 0)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_content_try_again))
                              .setListener(this);
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_stop_id, -1)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_button_stop))
                              .setListener(this);
                buttonBarModel.addSimpleItem(MenuItem.ItemRole.NONE, R.id.mobile_directive_download_content_use_mobile_network_id, -1)
                              .setSummary(host.getSystemPort().getContext().getString(R.string.mobile_content_use_mobile_network))
                              .setListener(this);
                // A null NETWORK_ACTIVE counts as inactive, so the use-mobile-network item is
                // disabled and an update is scheduled unless the model reports TRUE.
                if (!Boolean.TRUE.equals(networkObservable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE))) {
                    if (buttonBarModel != null) {
                        MenuItem item = buttonBarModel.getItemAt(R.id.mobile_directive_download_content_use_mobile_network_id);
                        if (item != null) {
                            item.setEnabled(false);
                            scheduleUpdate();
                        }
                    }
                }
                buttonBarController.onEvent(buttonBarModel);
                break;
            // A missing network is shown with the failure text and the stop and try again buttons.
            case WAITING_FOR_NETWORK :
                showFailedState();
                showStopButtons();
        }
    }

    /**
     * Counterpart of onPauseScreen: the listener is attached again only if it is not already
     * attached.
     */
    @Override
    public void getStorage() {
        super.getStorage();
        if (!listenerAttached) {
            this.contentManager.pauseTask(sessionId, sessionListener);
            listenerAttached = true;
        }
    }

    /**
     * Handles results from both dialogs; each result clears its own dialog flag so that the dialog
     * can be opened again.
     */
    @Override
    public void onResult(final int result, final Bundle args) {
        if (result == R.id.CANCEL_DOWNLOAD_POSITIVE_RESPONSE) {
            cancelDialogShown = false;
        } else if (result == R.id.CANCEL_DOWNLOAD_NEUTRAL_RESPONSE) {
            cancelDialogShown = false;
            contentManager.isCancelled(sessionId);
            settingsStore.putBoolean("com.obsatro.mobile.setting.CONTINUE_ON_NO_WIFI_ENABLED"
                                   , false);
            onDownloadCancelled();
            openContentSelection();
        } else if (result == R.id.USE_MOBILE_NETWORK_POSITIVE_RESPONSE) {
            mobileNetworkDialogShown = false;
        } else if (result == R.id.USE_MOBILE_NETWORK_NEUTRAL_RESPONSE) {
            mobileNetworkDialogShown = false;
            settingsStore.putBoolean("com.obsatro.mobile.setting.CONTINUE_ON_NO_WIFI_ENABLED"
                                   , true);
            final TransferListeners requestManager = contentManager.getTransferListeners();
            final long id = sessionId;
            final NetworkConstraints.Builder builder = new NetworkConstraints.Builder();
            builder.networkType = NetworkType.ANY;
            final NetworkConstraints constraints = builder.build();
            final ContentRequestManager managerImpl = (ContentRequestManager) requestManager;
            NavUtils.checkMainThread();
            final RequestQueue<?> registry = managerImpl.engine.contentThread;
            // The session lookup and the constraint change run under the queue's lock, and a
            // session that is not a RequestFilter throws IllegalStateException.
            synchronized (registry.lock) {
                final Session<?, ?, ?> session = registry.sessions.get(id);
                if (session != null) {
                    if (!(session instanceof RequestFilter)) {
                        throw new IllegalStateException("trying to update session that cannot be paused");
                    }
                    ((RequestFilter) session).accept(constraints);
                }
            }
        } else {
            // Any other result code changes no state.
            final boolean debugEnabled = DebugFlags.enabled;
        }
    }

}
