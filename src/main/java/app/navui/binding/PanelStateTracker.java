/*
 * Tracks which panel an animated panel view shows, plus whether the screen was in portrait, so
 * callers can ask how route adjustment should behave. The constructor reads the orientation once
 * and subscribes to the panel view. Each panel change stores the new state number and content,
 * then passes the number to the optional listener. The queries read only that stored state: the
 * latest change, or the defaults (state 0, no content) before any change.
 */
package app.navui.binding;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obsatro.navui.sigviewkit.SigLongDistanceEVRouteView;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.navview.ViewWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PanelStateTracker {
    public final boolean isPortrait;
    public int panelState;

    public ViewWrapper<?> panelContent;

    /**
     * Optional and can be set at any time. It only receives changes made after it is set.
     */
    public IntCallback listener;

    public PanelStateTracker(Context context, NavAnimatedPanelView navAnimatedPanelView) {
        boolean portrait = true;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(navAnimatedPanelView, "navAnimatedPanelView");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Any orientation other than portrait counts as landscape.
        if (resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            portrait = false;
        }
        // Fixed at construction; a later rotation does not update it.
        this.isPortrait = portrait;
        navAnimatedPanelView.setOnPanelChanged(new Function2<Integer, ViewWrapper<?>, Unit>() {
            @Override
            public Unit invoke(Integer panelId, ViewWrapper<?> viewWrapper) {
                // Unboxes the id, so a null id would throw here.
                onPanelChanged(panelId.intValue(), viewWrapper);
                return Unit.INSTANCE;
            }

            public final void onPanelChanged(int i, ViewWrapper<?> viewWrapper) {
                PanelStateTracker.this.panelState = i;
                // State and content are stored before the listener runs, so the listener can query
                // this tracker and see the new values.
                PanelStateTracker.this.panelContent = viewWrapper;
                IntCallback panelStateListener = PanelStateTracker.this.listener;
                if (panelStateListener != null) {
                    panelStateListener.invoke(i);
                }
            }
        });
    }

    public final boolean isCollapsed() {
        // State 0 counts as collapsed. It is also the value before any panel change.
        return this.panelState == 0;
    }

    public final boolean isRouteAdjustable() {
        boolean adjustable;
        ViewWrapper<?> viewWrapper = this.panelContent;
        // Route options allow adjusting only in portrait. Comparison and long-distance EV panels
        // always allow it. Any other content, including none, does not.
        if (viewWrapper instanceof NavRouteOptionsView) {
            adjustable = this.isPortrait;
        } else if (viewWrapper instanceof NavRouteComparisonPanelView) {
            adjustable = true;
        } else {
            adjustable = viewWrapper instanceof SigLongDistanceEVRouteView;
        }
        return adjustable;
    }

    public final AdjustMode getAdjustState() {
        ViewWrapper<?> viewWrapper = this.panelContent;
        if (viewWrapper instanceof NavRouteOptionsView) {
            return AdjustMode.LOCK;
        }
        // Route options lock and no content means no adjustment. Any other content gives ADJUST,
        // even content that isRouteAdjustable rejects.
        if (viewWrapper == null) {
            return AdjustMode.NOT_ADJUST;
        }
        return AdjustMode.ADJUST;
    }
}
