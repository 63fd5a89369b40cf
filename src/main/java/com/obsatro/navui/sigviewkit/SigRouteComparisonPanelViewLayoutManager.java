/*
 * Vertical list layout manager for the route panel that lets a child take focus only when the
 * panel's dispatchFocusChanged accepts it.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SigRouteComparisonPanelViewLayoutManager extends LinearLayoutManager {
    public final SigRouteComparisonPanelView panelView;

    public SigRouteComparisonPanelViewLayoutManager(SigRouteComparisonPanelView panelView, Context context) {
        super(context, RecyclerView.VERTICAL, false);
        this.panelView = panelView;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // A false result means the child is already selected or not a real route, so the focus
        // request is refused.
        if (SigRouteComparisonPanelView.dispatchFocusChanged(panelView, child)) {
            return super.onRequestChildFocus(parent, state, child, focused);
        }
        return false;
    }
}
