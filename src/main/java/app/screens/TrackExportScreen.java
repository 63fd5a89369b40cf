/*
 * Shows an export-in-progress view while a LocationSetExchangeTask runs, then acts when the task
 * reports merged files. Exported files are turned into FileProvider content URIs and passed to the
 * system share chooser. Any failed file, or any file that cannot be converted, shows a failure
 * dialog instead. The failure flag is saved to the bundle, read back in createView, and when set
 * getStorage posts the dialog again. prepareTaskContext registers this screen as the task's
 * listener and releaseTasks undoes it; onPauseScreen drops pending posts and cancels an open
 * dialog.
 */
package app.screens;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExportScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.viewkit.NavExportView;

import d.a.a.route.viewstate.ViewState;
import app.screen.GpxShareHandler;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import route.overview.ButtonModes;
import app.navigation.guidance.ExportShareRequest;
import app.settings.NetworkInfoHolder;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.core.TaskContext;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TrackExportScreen extends BaseScreen implements ExportScreen, LocationSetExchangeTask.ExchangeListener {
    /**
     * Set in prepareTaskContext and cleared in releaseTasks; export results reach onFilesMerged
     * only while it is set.
     */
    public LocationSetExchangeTask             exchangeTask;
    /**
     * Handle of the open failure dialog, needed so onPauseScreen can cancel it. The dialog's
     * dismiss listener refreshes only while this is non-null.
     */
    public TaskHandle                          exportDialog;
    /**
     * True once an export has failed. It survives recreation through the bundle key, and while
     * true each getStorage call re-posts the failure dialog.
     */
    public boolean                             failedExportDialogShown;
    /**
     * Holds the export view's model from createView until execute clears it; it stays null if the
     * widget has no model.
     */
    public Model<NavExportView.ExportAttribute> model                   = null;

    public TrackExportScreen(AppContext appContext) {
        super(appContext);
    }

    /**
     * Takes no action beyond the trace guard; the outcome of an export is handled in
     * onFilesMerged.
     */
    @Override
    public void onExported(TrackTask.Track track, LocationSetExchangeTask.ExchangeError exchangeError) {
        if (DebugFlags.DEBUG_TRACE) {
            String message = "onExportFailed: " + track + ", error: " + exchangeError;
        }
    }

    @Override
    public void onImported(TrackTask.Track track, String s) {
        if (DebugFlags.DEBUG_TRACE) {
            String message = "onExportComplete: " + track;
        }
    }

    @Override
    public void addOption(ViewState viewState) {
        // The cast expects ButtonModes, so any other ViewState type throws ClassCastException.
        // Both back and map buttons are hidden, leaving no in-screen way out while the export
        // runs.
        ButtonModes vmodes = (ButtonModes) viewState;
        vmodes.backButtonMode = ViewState.State.GONE;
        vmodes.mapButtonMode = ViewState.State.GONE;
    }

    public final void showErrorDialog() {
        boolean debugUi = DebugFlags.DEBUG_UI;

        // The dialog builder is obtained from the SettingsProvider component by a cast, so that
        // provider must hand out a DialogBuilder.
        SettingsProvider provider = host.getSystemPort().getComponent(SettingsProvider.class);
        DialogBuilder dialogBuilder = (DialogBuilder) provider.getSettings();
        // The dialog can be cancelled, and it is flagged as critical.
        dialogBuilder.cancelable = true;
        dialogBuilder.critical = true;
        dialogBuilder.setMessage(R.string.navui_export_internal_error);
        dialogBuilder.setTitle(R.string.navui_internal_error_title);
        // Pressing OK refreshes the screen, the same step a successful export ends with.
        dialogBuilder.setPositiveButton(R.string.navui_button_ok, new TaskHandle.TaskProgressListener() {
            @Override
            public void onTaskProgress(TaskHandle handle, int progressHint) {
                refresh();
            }
        });
        dialogBuilder.dismissListener = new TaskHandle.TaskStateListener() {
            @Override
            public void onTaskFinished(TaskHandle handle, boolean finished) {
                if (exportDialog != null) {
                    refresh();
                }
            }
        };
        // The returned handle is kept so that a pause can cancel the dialog.
        exportDialog = dialogBuilder.show();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.EXPORT_PROGRESSSCREEN_FAILURE_DIALOG_SHOWN);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // Uses the container's context, so container must not be null even on a first creation.
        Context context = container.getContext();
        // Restores the flag written by restoreState2, so that onResumeScreen can show the failure
        // dialog again after recreation.
        if (savedInstanceState != null) {
            failedExportDialogShown = savedInstanceState.getBoolean("FAILED_EXPORT_DIALOG_IS_SHOWN", false);
        }
        final NavExportView exportView = host.getTrafficPort().createWidget(NavExportView.class,
                                                                                           context,
                                                                                           null);
        this.model = exportView.getModel();
        // Without a model the progress message is not set and the loaded event is not recorded,
        // but the view is still returned.
        if (model != null) {
            String exportMsg = context.getString(R.string.navui_export_in_progress);
            model.putString(NavExportView.ExportAttribute.TEXT_MESSAGE, exportMsg);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.EXPORT_PROGRESSSCREEN_LOADED);
            }
        }

        return exportView.getView();
    }

    @Override
    public void execute() {
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        // After registration the task calls onFilesMerged, onExported and onImported on this
        // screen.
        this.exchangeTask = taskContext.getService(LocationSetExchangeTask.class);
        this.exchangeTask.addExchangeListener(this);
    }

    @Override
    public void releaseTasks() {
        // The null check makes a second call, or a call before prepareTaskContext, do nothing.
        if (exchangeTask != null) {
            exchangeTask.removeExchangeListener(this);
            exchangeTask.release();
            exchangeTask = null;
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (failedExportDialogShown) {
            // Posting instead of calling directly lets the dialog appear after the current
            // lifecycle step finishes.
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // Passing null removes every pending callback on this handler, including a queued
        // refreshRunnable, so no dialog appears on a paused screen.
        handler.removeCallbacksAndMessages(null);
        if (exportDialog != null) {
            exportDialog.cancel();
            exportDialog = null;
        }
    }

    @Override
    @Deprecated
    public void restoreState2(Bundle outState) {
        outState.putBoolean("FAILED_EXPORT_DIALOG_IS_SHOWN", failedExportDialogShown);
    }

    /**
     * Bound to the main looper, so refreshRunnable and therefore showErrorDialog run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showErrorDialog();
        }
    };

    @Override
    public void onFilesMerged(List<LocationSetExchangeTask.LabelProvider> incoming,
            List<LocationSetExchangeTask.LabelProvider> failedUrisProviders) {
        if (DebugFlags.DEBUG_TRACE) {
            if (incoming != null) {
                incoming.size();
            }
            if (failedUrisProviders != null) {
                failedUrisProviders.size();
            }
        }

        // Stays true unless the share step ends with result 0, so every path that does not share
        // reaches the dialog.
        boolean failedStatus = true;
        // Failed files take priority. Even if other files succeeded, nothing is shared and the
        // method returns without refreshing.
        if (!NavUtils.isEmptyCollection(failedUrisProviders)) {
            failedExportDialogShown = true;
            showErrorDialog();
            return;
        } else if (!NavUtils.isEmptyCollection(incoming)) {
            ArrayList<NetworkInfoHolder.NetworkInfo2> shareEntries = new ArrayList<>();
            final NetworkInfoHolder infoList =
                host.getSystemPort().getNetworkInfoHolder();
            // Each exported label becomes one share request with the GPX MIME type and both read
            // and write URI grant flags.
            for (LocationSetExchangeTask.LabelProvider uri : incoming) {
                String name = uri.getLabel();
                String mime = "application/gpx+xml";
                int    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                shareEntries.add(new ExportShareRequest(name, mime, flags));
            }

            // The network info holder is used as a GpxShareHandler by a cast, and its host
            // activity provides the package manager, context and starting point for the chooser.
            GpxShareHandler shareHandler = (GpxShareHandler) infoList;
            Objects.requireNonNull(shareHandler);
            // Result codes: -1 means nothing was attempted, -2 means conversion started but did
            // not finish, and 0 means every entry became a content URI.
            int result = -1;
            int size = shareEntries.size();
            if (size != 0) {
                ArrayList<GpxShareHandler.UriShareItem> sharedUris = new ArrayList<>(size);
                // Looks up this app's FileProvider declaration to read its authority; a missing
                // provider is rethrown unchecked.
                ComponentName providerName = new ComponentName(shareHandler.host.getActivity(),
                                                               FileProvider.class.getName());
                ProviderInfo providerInfo;
                try {
                    providerInfo = shareHandler.host.getActivity().getPackageManager()
                                                     .getProviderInfo(providerName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
                Context context = shareHandler.host.getActivity();
                String authority = providerInfo.authority;
                Objects.requireNonNull(context, "null context");
                if (TextUtils.isEmpty(authority)) {
                    throw new IllegalArgumentException("No authority provided");
                }
                result = -2;
                collect:
                {
                    // Every entry needs a non-blank URI string with a scheme and a content URI
                    // from FileProvider. For example, with two entries where the second has no
                    // scheme, the first is added, the block is left at -2 and the dialog is shown.
                    if (!shareEntries.isEmpty()) {
                        for (NetworkInfoHolder.NetworkInfo2 entry : shareEntries) {
                            String path = entry.getUriString();
                            if (path != null && !TextUtils.isEmpty(path.trim())) {
                                Uri fileUri = Uri.parse(path);
                                if (fileUri != null && !TextUtils.isEmpty(fileUri.getScheme())) {
                                    File file = new File(fileUri.getPath());
                                    // FileProvider.getUriForFile throws IllegalArgumentException
                                    // for a file outside the provider's configured paths, and that
                                    // exception is not caught here.
                                    Uri contentUri = FileProvider.getUriForFile(context, authority, file);
                                    if (contentUri != null) {
                                        GpxShareHandler.UriShareItem sharedUri =
                                            new GpxShareHandler.UriShareItem(entry, contentUri);
                                        if (DebugFlags.DEBUG_UI) {
                                            String message = "Adding [" + sharedUri + "]";
                                        }
                                        sharedUris.add(sharedUri);
                                        continue;
                                    }
                                } else if (DebugFlags.DEBUG_ERROR) {
                                    String message = "Invalid Uri or scheme for file [" + fileUri + "]";
                                }
                            }
                            // A single entry that cannot be converted aborts the whole share
                            break collect;
                        }
                        // Reached only when the loop finished without breaking out, meaning each
                        // entry produced a content URI.
                        result = 0;
                    }
                }
                if (result == 0) {
                    // A single file gets one ACTION_SEND. The item's getSsid() value is the MIME
                    // type and its getType() value becomes the intent flags.
                    if (size == 1) {
                        GpxShareHandler.UriShareItem sharedUri = sharedUris.get(0);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", sharedUri.uri)
                              .setDataAndType(sharedUri.uri, sharedUri.getSsid())
                              .setFlags(sharedUri.getType());
                        if (DebugFlags.DEBUG_UI) {
                            String message = "ACTION_SEND [" + intent + "]";
                        }
                        Intent chooser = GpxShareHandler.createShareIntent(shareHandler.host, intent, 0);
                        shareHandler.host.getActivity().startActivity(chooser);
                    } else if (GpxShareHandler.allSameMimeType(shareEntries)) {
                        GpxShareHandler.UriShareItem firstUri = sharedUris.get(0);
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        ArrayList<Uri> streams = new ArrayList<>(sharedUris.size());
                        for (GpxShareHandler.UriShareItem sharedUri : sharedUris) {
                            streams.add(sharedUri.uri);
                        }
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", streams)
                              .setType(firstUri.getSsid())
                              .setFlags(firstUri.getType());
                        if (DebugFlags.DEBUG_UI) {
                            String message = "ACTION_SEND_MULTIPLE [" + intent + "]";
                        }
                        Intent chooser = GpxShareHandler.createShareIntent(shareHandler.host, intent, 0);
                        shareHandler.host.getActivity().startActivity(chooser);
                    } else {
                        // When the MIME types differ, one chooser is started per file.
                        for (GpxShareHandler.UriShareItem sharedUri : sharedUris) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", sharedUri.uri)
                                  .setDataAndType(sharedUri.uri, sharedUri.getSsid())
                                  .setFlags(sharedUri.getType());
                            if (DebugFlags.DEBUG_UI) {
                                String message = "ACTION_SEND [" + intent + "]";
                            }
                            Intent chooser = GpxShareHandler.createShareIntent(shareHandler.host, intent, 0);
                            shareHandler.host.getActivity().startActivity(chooser);
                        }
                    }
                    result = 0;
                }
            }
            if (result == 0) {
                failedStatus = false;
            }
            // The flag matches the outcome, so a recreated screen shows the dialog again only
            // after a failure.
            failedExportDialogShown = failedStatus;
            if (failedStatus) {
                showErrorDialog();
            }

            if (failedStatus) {
                return;
            }
        }

        // Reached when both lists are empty or when the share succeeded.
        refresh();

    }

    @Override
    public boolean isActive() {
        return true;
    }
}
