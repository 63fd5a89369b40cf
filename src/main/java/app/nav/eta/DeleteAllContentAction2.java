/*
 * Deletes all voice and app-resource content, then notifies observers. execute asks the
 * VoiceService to list those content types and passes a DeleteAllCallback. That callback's onDone
 * keeps the first element of each returned pair, resets the VoiceEngine when isMuted is true, and
 * schedules the list for deletion through the transfer listeners with a DeleteAllRegionCallback.
 * The region callback clears the map-region-installed setting, then either notifies observers at
 * once or registers itself on the engine and notifies in onComplete. Errors in either step also
 * notify observers, while cancellations do nothing.
 */
package app.nav.eta;

import android.net.Uri;
import android.util.Pair;

import com.obsatro.navui.appkit.action.DeleteAllContentAction;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.transfer.TransferListeners;
import app.data.Result2;
import app.content.ContentRequestManager;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.nav.base.voice.VoiceEngine;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class DeleteAllContentAction2 extends ObservableRouteAction
        implements DeleteAllContentAction {

    /**
     * VoiceService used both to list the content and, through getTransferListeners, to schedule
     * its deletion.
     */
    public final VoiceService mapRegionManager;
    /**
     * Engine resolved once at construction and queried in both callbacks through isMuted to decide
     * how to proceed.
     */
    public final VoiceEngine mapDownloads;
    public final PreferenceStore settings;

    public DeleteAllContentAction2(AppContext appContext, Uri actionUri) {
        super(appContext, actionUri);
        mapRegionManager = appContext.getTheme().getKit(VoiceService.class);
        Result2<VoiceEngine> holder = appContext.getTheme().getKitAsync(VoiceEngine.class);
        mapDownloads = holder.get();
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public boolean execute() {
        // load the voice and app resource content; the callback deletes it
        boolean DEFAULT_FLAGS = DebugFlags.INFO;
        // Only VOICE and APP_RESOURCE types are requested, so content of other types is neither
        // listed nor deleted; the listing arrives in DeleteAllCallback.onDone.
        mapRegionManager.listContentsWithUpdates(EnumSet.of(Content.ContentType.VOICE, Content.ContentType.APP_RESOURCE),
                new DeleteAllCallback(), false);
        // Returns before deletion finishes; completion is signalled to observers, not through this
        // return value.
        return true;
    }

    public class DeleteAllRegionCallback implements VoiceService.Callback2, VoiceEngine.UtteranceHandler {
        @Override
        public void onDone(Object result) {
            // The result carries no data; the cast only checks that it is a Void, or null.
            Void ignored = (Void) result;

            // Once deletion has succeeded, the map-region-installed setting is cleared, so later
            // reads find it unset.
            settings.clear("com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED");

            // while downloads are running, notify once they complete
            if (mapDownloads.isMuted()) {
                // Registering this callback defers the observer notification to onComplete instead
                // of sending it now.
                mapDownloads.setEventListener(this);
            } else {
                notifyObservers();
            }
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
            // The error code is read only when error debugging is enabled, and its name is
            // discarded; in every case observers are notified, just as on success.
            if (DebugFlags.ERROR) {
                StorageError errorCode = (StorageError) errorInfo.getErrorCode();
                errorCode.name();
            }
            notifyObservers();
        }

        @Override
        public void onComplete() {
            // The callback is removed from the engine before observers are notified.
            mapDownloads.setListener(this);
            notifyObservers();
        }

        @Override
        public void onCancel() {
            boolean DEFAULT_FLAGS = DebugFlags.INFO;
        }
    }

    public class DeleteAllCallback implements VoiceService.Callback2 {

        @Override
        public void onDone(Object result) {
            // Each element is a Pair and only pair.first is kept; for pairs (a, x) and (b, y) the
            // scheduled list is [a, b].
            List regions = (List) result;
            ArrayList regionsNoReason = new ArrayList<>();
            for (Pair pair : (List<Pair>) regions) {
                regionsNoReason.add(pair.first);
            }

            // A muted engine is reset before the deletion is scheduled.
            if (mapDownloads.isMuted()) {
                mapDownloads.reset();
            }

            // The transfer listeners are cast to ContentRequestManager below, so any other
            // implementation throws ClassCastException on this path.
            TransferListeners transferListeners = mapRegionManager.getTransferListeners();
            // A new region callback is created for each listing result and carries the
            // post-deletion steps.
            DeleteAllRegionCallback regionCallback = new DeleteAllRegionCallback();
            ((ContentRequestManager) transferListeners).scheduleList(regionsNoReason, regionCallback);
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
            if (DebugFlags.ERROR) {
                StorageError errorCode = (StorageError) errorInfo.getErrorCode();
                errorCode.name();
            }
            // A listing failure skips deletion entirely but still notifies observers.
            notifyObservers();
        }

        @Override
        public void onCancel() {
            boolean DEFAULT_FLAGS = DebugFlags.INFO;
        }
    }
}
