/*
 * Shows route-planning progress as a resizable bar with an optional icon, a main label and a
 * secondary label. The constructor reads the icon resource and two bar widths from the style, then
 * updateWidth applies the widths. setModel binds both labels through readers and registers
 * iconListener. That listener shows or hides the icon from the ROUTE_PLANNING_PROGRESS_ICON enum.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavRouteProgressView;

import app.model.ModelReaders;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.util.DebugFlags;

import android.view.View;
public class SigRouteProgressView extends ResizableBarView<NavRouteProgressView.Attributes> implements NavRouteProgressView {
    /**
     * Image shown for the progress icon whose ordinal is 1; 0 if the style gives none.
     */
    public final int iconResId;
    public NavImage progressIcon = null;
    public NavLabel progressLabel = null;
    public NavLabel secondaryLabel = null;
    public final Model.Listener iconListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // A null value leaves the icon untouched. The stored enum must be a ProgressIcon, or
            // the cast throws.
            ProgressIcon icon = (ProgressIcon) SigRouteProgressView.this.model.getEnum(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_ICON);
            if (icon != null) {
                int i = icon.ordinal();
                // Ordinal 1 shows the icon using iconResId, while ordinal 0 and every other
                // ordinal hide it.
                if (i == 1) {
                    SigRouteProgressView.this.progressIcon.setImageResource(SigRouteProgressView.this.iconResId);
                    SigRouteProgressView.this.progressIcon.getView().setVisibility(View.VISIBLE);
                } else if (i != 0) {
                    if (DebugFlags.LOG_WARNINGS) {
                        String message = "Unhandled ICON: " + icon;
                    }
                    SigRouteProgressView.this.progressIcon.getView().setVisibility(View.GONE);
                } else {
                    SigRouteProgressView.this.progressIcon.getView().setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public SigRouteProgressView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigRouteProgressView(ViewHost viewHost, Context context, AttributeSet attrs, int defaultStyle) {
        super(viewHost, context, NavRouteProgressView.Attributes.class);
        inflateView(SigRelativeLayout.class, attrs, defaultStyle, R.attr.navui_routeProgressStyle, R.layout.navui_sigrouteprogressview);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds067, this.viewFlags, 0);
        // Style indices: 0 is the icon resource, 1 the default width and 2 the wide width. All
        // reads must come before recycle.
        this.iconResId = ta.getResourceId(0, 0);
        this.defaultWidth = ta.getDimensionPixelSize(1, 0);
        this.wideWidth = ta.getDimensionPixelSize(2, 0);
        ta.recycle();
        this.progressIcon = (NavImage) findViewTyped(R.id.navui_routeProgressIcon);
        this.progressLabel = (NavLabel) findViewTyped(R.id.navui_routeProgressLabel);
        this.secondaryLabel = (NavLabel) findViewTyped(R.id.navui_routeProgressSecondaryLabel);
        // Runs after the widths are set, since it applies them.
        updateWidth();
    }

    @Override
    public void setModel(Model<NavRouteProgressView.Attributes> model) {
        super.setModel(model);
        if (this.model == null) {
            // With no model both labels are cleared, while the icon keeps its last visibility.
            this.progressLabel.setModel(null);
            this.secondaryLabel.setModel(null);
            return;
        }
        this.model.addModelChangedListener(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_ICON, this.iconListener);
        this.progressLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_LABEL));
        // The secondary label also takes its visibility from the model, while the main label binds
        // text only.
        this.secondaryLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL).addFilter(NavLabel.Attribute.VISIBILITY, NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY));
    }
}
