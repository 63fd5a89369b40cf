/*
 * Shows a no-voice-selected prompt at most once: when the app is resumed, map regions have loaded
 * with at least one installed, and the voice engine reports no voice selected. Three sources feed
 * the flags. The voice engine listener sets noVoiceSelected, the map products listener sets
 * regionsReceived and regionsAvailable, and onResume and onPause set resumed. The listeners and
 * onResume each call maybeShowVoicePrompt, so the prompt appears on whichever of those events
 * completes the conditions. TaskCallback creates and releases the map management task behind the
 * products listener through mapRegionsWatcher, which onCreate starts and onDestroy stops.
 */
package app.alerts;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VoiceSelectionScreen;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;
import app.action2.ActionHost;
import d.a.a.route.lifecycle.Lifecycle;
import app.core.MapStatusTracker;
import app.data.Result2;
import app.kit.NavAppContext;
import app.map.update.MapListNotifier;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.reporting.Destroyable;
import app.settings.NavigationHost;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import app.nav.base.voice.VoiceEngine;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VoiceSelectionChecker implements Lifecycle {
    public final AppContext appContext;
    /**
     * Stays false until the first product list arrives, so a list that has not loaded is told
     * apart from one that loaded empty.
     */
    public boolean regionsReceived;
    public boolean regionsAvailable;
    public boolean noVoiceSelected;
    public boolean resumed;
    public MapManagementTask mapManagementTask;
    public final MapStatusTracker mapRegionsWatcher;
    /**
     * Set by each branch that shows or skips the prompt and never reset here, so later events do
     * nothing.
     */
    public boolean promptShown;

    public final VoiceEngine.VolumeListener voiceSelectionListener = new VoiceEngine.VolumeListener() {
        @Override
        public final void onVolumeChanged(boolean voiceSelected) {
            boolean debugEnabled = DebugFlags.DEBUG_UI;
            // The engine reports whether a voice is selected; the flag stores the inverse.
            VoiceSelectionChecker.this.noVoiceSelected = !voiceSelected;
            VoiceSelectionChecker.maybeShowVoicePrompt(VoiceSelectionChecker.this);
        }
    };

    public final MapManagementTask.MapProductsListener mapManagementListener = new MapManagementTask.MapProductsListener() {
        @Override
        public final void onProductsLoaded(List<Product> installedRegions, List<Product> notInstalledRegions, List<ProductGroup> regionSets, UpdateNode updateNode) {
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("BasicMapRegionInfoListener, mapRegionsInstalled: ")
                        .append(installedRegions != null ? Boolean.valueOf(!installedRegions.isEmpty()) : null).toString();
            }
            VoiceSelectionChecker.this.regionsReceived = true;
            // True only for a non-null, non-empty installed list; a null or empty list, for
            // example when no region is installed, keeps the prompt from showing.
            VoiceSelectionChecker.this.regionsAvailable = installedRegions == null || installedRegions.isEmpty() ? false : true;
            VoiceSelectionChecker.maybeShowVoicePrompt(VoiceSelectionChecker.this);
        }

        @Override
        public void onProductsChanged(List installedRegions, List notInstalledRegions) {
            // Change notifications go to MapListNotifier and leave the flags as they are.
            MapListNotifier.notifyMapListChanged(this, installedRegions, notInstalledRegions);
        }
    };

    public VoiceSelectionChecker(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;

        this.mapRegionsWatcher = new MapStatusTracker(((NavAppContext) this.appContext).storageManager, new TaskCallback(0, this), new TaskCallback(1, this));
    }

    public static final void maybeShowVoicePrompt(VoiceSelectionChecker voiceSelectionChecker) {
        boolean showPrompt = false;
        // All five conditions must hold; for example, if regions load and no voice is selected
        // while paused, nothing is shown until onResume sets resumed and calls here again.
        if (!voiceSelectionChecker.promptShown && voiceSelectionChecker.resumed && voiceSelectionChecker.regionsReceived && voiceSelectionChecker.regionsAvailable)
            if (voiceSelectionChecker.noVoiceSelected)
                showPrompt = true;
        if (showPrompt) {
            ActionHost resolveItem;
            NavigationHost systemPort = voiceSelectionChecker.appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
            // Without the voice selection screen, report the failed automatic selection instead
            if (!systemPort.getDefaultSettings().getBoolean("com.obsatro.navui.setting.VoiceDisplaySelectionScreen", true)) {
                Intent intent = new Intent("com.obsatro.navui.promptkit.action.AUTO_SELECTION_FAILED");
                resolveItem = voiceSelectionChecker.appContext.resolveItem(Uri.parse(new StringBuilder("action://SendBroadcast/intent:").append(intent.toUri(0)).toString()));
                if (resolveItem != null) {
                    resolveItem.isEnabled();
                }
                // Marked shown even when no action was resolved.
                voiceSelectionChecker.promptShown = true;
            } else {
                Destroyable screenComponent = voiceSelectionChecker.appContext.getSystemPort().getViewModel(ScreenHost.class);
                Intrinsics.checkNotNullExpressionValue(screenComponent, "appContext.systemPort.ge…temComponent::class.java)");
                // When the voice selection screen is already current, no dialog is raised and the
                // prompt counts as shown.
                if (((ScreenHost) screenComponent).getCurrentScreen() instanceof VoiceSelectionScreen) {
                    voiceSelectionChecker.promptShown = true;
                } else {
                    // Raises a non-transient, non-cancelable message whose dismiss listener is an
                    // OpenVoiceSelectionAction for this checker.
                    voiceSelectionChecker.appContext.getSystemPort().getViewModel(SuggestionController.class).getSnapshot().setTransientMode(false).setCancelable(false)
                            .setMessage(new ResourceStringDescriptor(R.string.navui_no_voice_selected))
                            .setActionButtonText(new ResourceStringDescriptor(R.string.navui_select_voice)).setOnDismissListener(new OpenVoiceSelectionAction(voiceSelectionChecker)).build().show();
                    voiceSelectionChecker.promptShown = true;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // The volume listener is added only when the voice engine is present; onDestroy removes it
        // under the same check.
        this.mapRegionsWatcher.start();
        Result2 voiceEngine = this.appContext.getKitComponent().getKitAsync(VoiceEngine.class);
        Intrinsics.checkNotNullExpressionValue(voiceEngine, "appContext.kitComponent.…romptContext::class.java)");
        if (voiceEngine.isPresent()) {
            this.appContext.getKitComponent().getKitAsync(VoiceEngine.class).get().addVolumeListener(this.voiceSelectionListener);
        }
    }

    @Override
    public void onPause() {
        boolean debugEnabled = DebugFlags.DEBUG_UI;
        // While paused, events still update the state but cannot show the prompt. Resuming
        // re-checks, so a prompt held back while paused is shown then.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        boolean debugEnabled = DebugFlags.DEBUG_UI;
        this.resumed = true;
        maybeShowVoicePrompt(this);
    }

    @Override
    public void onDestroy() {
        Result2 voiceEngine = this.appContext.getKitComponent().getKitAsync(VoiceEngine.class);
        Intrinsics.checkNotNullExpressionValue(voiceEngine, "appContext.kitComponent.…romptContext::class.java)");
        if (voiceEngine.isPresent()) {
            this.appContext.getKitComponent().getKitAsync(VoiceEngine.class).get().removeVolumeListener(this.voiceSelectionListener);
        }
        this.mapRegionsWatcher.stop();
    }

    /**
     * Returns the task assigned by TaskCallback kind 0, and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public static final MapManagementTask getMapManagementTask(VoiceSelectionChecker voiceSelectionChecker) {
        MapManagementTask mapManagementTask = voiceSelectionChecker.mapManagementTask;
        if (mapManagementTask != null) {
            return mapManagementTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mapManagementTask");
        throw null;
    }
}
