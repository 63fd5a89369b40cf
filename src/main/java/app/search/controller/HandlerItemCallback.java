/*
 * Implements the search navigation host by scheduling runnables on a Handler bound to the main
 * looper, so posted work always runs on the UI thread. Its navigation callbacks do nothing, and
 * showSearchView only marks the map view as rendering behind a search.
 */
package app.search.controller;

import android.os.Handler;
import android.os.Looper;

import app.core.Location2;
import app.mapview.ViewCapabilities;
import app.mapview.MapViewComponent.MapViewHolder;
import app.navview.ListMode;
import app.map.v2.FrameRateCapController;

public class HandlerItemCallback implements SearchNavigationHost {
    public final MapViewHolder mapRenderer;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBack() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void setDriveToAddress(Location2 selectedLocation) {
    }

    @Override
    public void clearSearch() {
    }

    @Override
    public void close() {
    }

    public HandlerItemCallback(MapViewHolder mapRenderer) {
        this.mapRenderer = mapRenderer;
    }

    @Override
    public void cancel(Runnable runnable) {
        // Removes every pending post of this runnable, so a cancel followed by runDelayed leaves
        // at most one scheduled run.
        this.handler.removeCallbacks(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public void runDelayed(Runnable runnable, int delay) {
        // The delay is in milliseconds, widened from int to long.
        this.handler.postDelayed(runnable, (long) delay);
    }

    @Override
    public void showSearchView(ListMode type, boolean instant) {
        // Needs both a renderer and its capabilities, and the cast requires the capabilities
        // object to be a FrameRateCapController.
        if (mapRenderer != null) {
            ViewCapabilities capabilities = mapRenderer.getCapabilities();
            if (capabilities != null) {
                ((FrameRateCapController) capabilities).addMode(ViewCapabilities.ViewCapability.SEARCHING_BACKGROUND);
            }
        }
    }

    @Override
    public void showAddressOnMap(Location2 location) {
    }
}
