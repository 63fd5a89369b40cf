/*
 * Implements one Function0 whose invoke branches on kind, and every branch casts owner to
 * UpdateController, so owner must be one. Kinds 0 and 2 open the apply-update screen only while
 * the update regions screen is current: kind 0 when the management task's current region has
 * pending updates, and kind 2 when the update regions task has an empty queue. Kind 1 cancels any
 * pending prompt dialog. If the update regions screen is not showing, it then posts a
 * MapLoadRunnable with a ten-second timeout and the controller's promptListener. Any other kind
 * throws a NullPointerException.
 */
package app.maps.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.map.sigupdate.CategorizedMapRegions;
import app.screen.SystemHandler;
import app.settings.NavigationHost;
import app.settings.SettingsTarget;
import app.dialog.Dialog;
import app.map.update.Marker2;
import app.util.DebugFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

/** 
 * Actions run by the update controller's throttles, selected by kind:
 * 0 opens the apply-update screen for pending updates of the current region,
 * 1 shows the map-updated notification, 2 opens the apply-update screen once no regions are queued.
 */
public final class UpdateTimerAction extends Lambda<Unit> implements Function0<Unit> {

    /**
     * Selects the branch in invoke; UpdateController creates instances with 0, 1 and 2.
     */
    public final int kind;

    /**
     * Declared as Object but cast to UpdateController in every branch.
     */
    public final Object owner;

    public UpdateTimerAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {

        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }

                // Both conditions must hold; for example, if the screen is shown but one region is
                // still queued, nothing happens.
                if (UpdateController.isUpdateScreenShown((UpdateController) owner) &&
                        ((UpdateController) owner).updateRegionsTask.getRegions().isEmpty()) {

                        MapManagementUtils.showApplyUpdateScreen(((UpdateController) owner).mapAppContext, true, false);

                }
                return Unit.INSTANCE;
            }

            final Dialog pending;
            // Any earlier prompt is cancelled and cleared first, even when no new prompt is posted
            // afterwards.
            pending = ((UpdateController) owner).pendingPrompt;

            if (pending != null) {
                pending.cancel();
                (((UpdateController) owner)).pendingPrompt = null;
            }

            if (!UpdateController.isUpdateScreenShown((UpdateController) owner)) {
                final int timeoutMs;
                // TimeUnit converts 10 seconds to 10000 ms, which fits in an int.
                timeoutMs = (int) TimeUnit.SECONDS.toMillis(10L);

                NavigationHost systemPort;
                systemPort = ((UpdateController) owner).appContext.getSystemPort();
                
                SettingsTarget target;
                target = systemPort.getPreferences();

                MapLoadRunnable runnable;
                // Dismissing the resulting dialog runs promptListener, which cancels pendingPrompt
                // and opens the update regions screen.
                runnable = new MapLoadRunnable(((UpdateController) owner),
                        R.string.navui_map_has_been_updated, R.string.navui_map_has_been_updated_details,
                        timeoutMs, ((UpdateController) owner).promptListener);
                ((SystemHandler) target).post(runnable);
            }

        } else {
            final Marker2 currentRegion;
            // The management task may have no current region, and then this kind does nothing.
            currentRegion = ((UpdateController) owner).mapManagementTask.getCurrentRegion();

            if (currentRegion != null) {
                if (DebugFlags.DEBUG_SERVICE) {
                    ((CategorizedMapRegions) currentRegion).hasPendingUpdates();
                    UpdateController.isUpdateScreenShown((UpdateController) owner);
                }

                // The current region must be a CategorizedMapRegions for this cast to succeed.
                if (((CategorizedMapRegions) currentRegion).hasPendingUpdates() &&
                        UpdateController.isUpdateScreenShown((UpdateController) owner)) {
                        MapManagementUtils.showApplyUpdateScreen(((UpdateController) owner).mapAppContext, true, false);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
