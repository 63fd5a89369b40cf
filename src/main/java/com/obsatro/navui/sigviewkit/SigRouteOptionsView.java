/*
 * Shows a titled panel whose content is a two-column RecyclerView grid, in which the item at
 * position 0 spans both columns. setModel binds the title to TITLE and hands ADAPTER changes to a
 * RouteOptionsAdapterBinder built on this view. Callers register CompletionCallbacks through
 * onFocusChanged2 and remove them through onFocusLost. layoutListener calls them all once a layout
 * pass finds the grid populated, then unregisters itself. Focus candidates come from gridPanel's
 * category collections and are empty while gridPanel is null.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.PoiCategoriesAdapter;
import app.navui.binding.RouteOptionsAdapterBinder;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.ui.pagedots.BottomSpacingDecoration;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SigRouteOptionsView extends ModelBackedComponent<NavRouteOptionsView.Attributes> implements NavRouteOptionsView {
    public static final int DEFAULT_INDEX = 0;
    public final LinearLayout container;
    public PoiCategoriesAdapter gridPanel;
    public final RecyclerView gridView;
    public final int gridPadding;
    public final int gridSpacing;
    public final NavLabel titleLabel;
    /**
     * Copy-on-write, so notifyObservers iterates a snapshot: a callback may add or remove
     * observers during onComplete without a ConcurrentModificationException, and adding the same
     * callback twice keeps one entry.
     */
    public final Set<CompletionCallback> observers = new CopyOnWriteArraySet<>();
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // A layout pass that finds an empty grid leaves the listener in place, so it waits for
            // the first pass with at least one child and fires only once.
            if (SigRouteOptionsView.this.gridView.getChildCount() > 0) {
                SigRouteOptionsView.this.notifyObservers();
                SigRouteOptionsView.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    public SigRouteOptionsView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, DEFAULT_INDEX);
    }

    public SigRouteOptionsView(ViewHost viewHost, Context context, AttributeSet attrs, int defaultStyle) {
        super(viewHost, context, NavRouteOptionsView.Attributes.class);
        inflateView(LinearLayout.class, attrs, defaultStyle, R.attr.navui_panelGridViewStyle, R.layout.navui_sigpanelgridview);
        // Style indices read below: 0 is the grid padding, 1 the grid spacing and 2 the
        // decoration's bottom spacing. The array is recycled at the end, so every read must stay
        // above that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds055, this.viewFlags, DEFAULT_INDEX);
        this.container = (LinearLayout) this.rootView;
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.gridView = (RecyclerView) this.rootView.findViewById(R.id.navui_panelGridView);
        this.gridView.addItemDecoration(new BottomSpacingDecoration(ta.getDimensionPixelSize(2, 0)));
        // Two spans per row. With HeaderSpanSizeLookup(0), item 0 takes both spans and later items
        // take one each, so items 1 and 2 share the second row, and 3 and 4 the third.
        GridLayoutManager panelGridLayoutManager = new OptionsPanelGridLayoutManager(context, 2);
        panelGridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(DEFAULT_INDEX));
        this.gridView.setLayoutManager(panelGridLayoutManager);
        this.gridSpacing = ta.getDimensionPixelSize(1, 0);
        // getDimensionPixelOffset truncates to whole pixels, while getDimensionPixelSize above
        // rounds.
        this.gridPadding = ta.getDimensionPixelOffset(0, 0);
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        ta.recycle();
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        // Removing a callback that was never registered throws instead of being ignored.
        if (this.observers.remove(callback)) {
            return;
        }
        throw new IllegalStateException("Not registered: " + callback);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        Set<Focusable> views = new FocusableViewSet();
        if (this.gridPanel != null) {
            // Uses selectedCategoryCache here, but selectedCategories in getDefaultViews.
            views.addAll(this.gridPanel.selectedCategoryCache);
        }
        return views;
    }

    @Override
    public void setModel(Model<NavRouteOptionsView.Attributes> flowModel) {
        if (this.model != null) {
            // Clears every listener on the previous model, including its binder, so a fresh
            // RouteOptionsAdapterBinder is created for each model.
            this.model.removeModelChangedListeners();
        }
        this.model = flowModel;
        if (this.model != null) {
            this.model.addModelChangedListener(NavRouteOptionsView.Attributes.ADAPTER, new RouteOptionsAdapterBinder(this, this.model));
            this.titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavRouteOptionsView.Attributes.TITLE));
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        this.observers.add(completionCallback);
    }

    public final void notifyObservers() {
        for (CompletionCallback observer : this.observers) {
            observer.onComplete();
        }
    }

    public static class PanelSmoothScroller extends LinearSmoothScroller {
        public PanelSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Milliseconds per pixel fall as density rises: at 160 dpi this gives 1.25 ms, so a 400 px
         * scroll takes about 500 ms, while at 480 dpi it gives about 0.42 ms.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 200.0f / ((float) displayMetrics.densityDpi);
        }
    }

    public static class OptionsPanelGridLayoutManager extends GridLayoutManager {
        public final PanelSmoothScroller smoothScroller;

        public OptionsPanelGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            this.smoothScroller = new PanelSmoothScroller(context);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Only the POI category grid container gets this handling; any other child uses
            // GridLayoutManager's default behaviour.
            if (child.getId() != R.id.navui_poiCategoryGridContainer) {
                return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
            }
            // The category grid is always scrolled back to the top
            if (immediate) {
                scrollToPosition(0);
                return true;
            }
            // Both branches return true, reporting the request as handled. The same scroller
            // instance is reused and retargeted to position 0 on every call.
            this.smoothScroller.setTargetPosition(0);
            startSmoothScroll(this.smoothScroller);
            return true;
        }
    }

    public static class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final int headerPosition;

        public HeaderSpanSizeLookup(int headerPosition2) {
            this.headerPosition = headerPosition2;
        }

        @Override
        public int getSpanSize(int position) {
            // The 2 matches the span count set in the constructor, so it lets the header fill a
            // whole row; the two values must change together.
            return this.headerPosition == position ? 2 : 1;
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();
        if (this.gridPanel != null) {
            views.addAll(this.gridPanel.selectedCategories);
        }
        return views;
    }
}
