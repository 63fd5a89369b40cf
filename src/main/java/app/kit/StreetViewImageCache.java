/*
 * Simulates street view image loading with colored drawables. scheduleRequest stores a Runnable
 * under a request ID; when run, it invokes the success or failure callback according to a system
 * setting, then removes itself. newRequestId returns IDs not already pending, and cancelRequest
 * drops a request together with any handler callback for it. Results are kept in a small LruCache.
 */
package app.kit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import kotlin.Unit;

/*
  Street view image requests that are simulated with colored drawables
 */
public final class StreetViewImageCache implements StreetViewImageProvider {
    public final PreferenceStore systemSettings;
    public final int maxRequests = 4;
    public final ColorDrawable defaultDrawable = new ColorDrawable(Color.GREEN);
    /**
     * Fixed four-color palette that LoadImageTask indexes into.
     */
    public final List<ColorDrawable> colors = kotlin.collections.CollectionsKt.listOf(new ColorDrawable[]{
        new ColorDrawable(Color.BLUE),
        new ColorDrawable(Color.RED),
        new ColorDrawable(Color.YELLOW),
        new ColorDrawable(Color.GREEN)
    });

    /**
     * Main-looper handler; cancelRequest removes a request's Runnable from its queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, Runnable> pendingRequests = new LinkedHashMap<>();
    public final Map<GeoPoint, List<StreetViewImageProvider.RefreshListener>> listenersByPoint = new LinkedHashMap<>();
    /**
     * With the default sizeOf each entry counts as one, so at most 15 drawables are kept and the
     * least recently used is evicted first.
     */
    public final LruCache<String, Drawable> mCache = new LruCache<>(15);

    public StreetViewImageCache(final PreferenceStore systemSettings) {
        this.systemSettings = systemSettings;
    }

    public final Runnable scheduleRequest(final String requestId, final kotlin.jvm.functions.Function0<Unit> onSuccess, final kotlin.jvm.functions.Function0<Unit> onFailure) {
        pendingRequests.put(requestId, new Runnable() {
            @Override
            public void run() {
                // When the setting is absent, every request fails.
                if (systemSettings.getBoolean("com.obsatro.navui.setting.feature.streetview.simulate_success", false)) {
                    onSuccess.invoke();
                } else {
                    onFailure.invoke();
                }
                // Removed after the callback, so the request still counts as pending while the
                // callback runs.
                pendingRequests.remove(requestId);
            }
        });
        // Returns the stored Runnable for the caller to post; reusing a requestId replaces the
        // earlier Runnable in the map.
        return pendingRequests.get(requestId);
    }

    /**
     * Removes the callback from the handler and the entry from pendingRequests.
     */
    public void cancelRequest(String requestId) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // Unknown or already finished IDs leave both the map and the handler unchanged.
        final Runnable thisRequest = pendingRequests.remove(requestId);
        if (thisRequest != null) {
            handler.removeCallbacks(thisRequest);
        }
    }

    public final String newRequestId() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        String requestId;
        // Regenerates until the ID clashes with no pending request, which keeps the map keys
        // unique.
        do {
            requestId = UUID.randomUUID().toString();
        } while (pendingRequests.containsKey(requestId));
        return requestId;
    }
}
