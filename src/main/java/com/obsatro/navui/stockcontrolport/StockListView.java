package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListView;
import com.obsatro.navui.core.Model;

import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.util.DebugFlags;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ViewConstructor")
public class StockListView extends ListView implements NavListView {
    public ModelReader<Attribute> model = null;
    public long lastSelectedItemId = -1;
    public View savedFocusedView;
    public final ControlTag controlContext;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    // Views which will have their focus type preserved.
    public static final List preservedFocusIds = Arrays.asList(new Integer[] {
                    R.id.navui_searchResultsPanelPoiColumnFooter, R.id.navui_mapListHeader });

    /** ViewGroup class used for introspection. */
    public static final Class viewGroupClass = ViewGroup.class;

    public static final Class absListViewClass = AbsListView.class;

    public static final Class adapterViewClass = AdapterView.class;

    public StockListView(final ControlTag controlContext, final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.controlContext = controlContext;
    }

    public StockListView(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;
    }

    @Override
    public Model<Attribute> getModel() {
        if (model == null) {
            setModel(Model.getModel(Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public void setModel(final ModelReader<Attribute> model) {
        this.model = model;
    }

    @Override
    public void layoutChildren() {
        // If the current focused view is one of the list headers mentioned in the
        // preservedFocusIds list, save it and restore it after the view has
        // been laid out so that the focus type is preserved.
        if (getFocusedChild() != null && preservedFocusIds.contains(getFocusedChild().getId())) {
            // The focused child is kept in ViewGroup's private mFocused field; reflection lets it
            // be cleared and restored around layout.
            Field mFocusedField = getDeclaredFieldOrNull(viewGroupClass, "mFocused");
            if (mFocusedField != null) {
                try {
                    savedFocusedView = (View) mFocusedField.get(this);
                } catch (IllegalAccessException e) {
                    if (DebugFlags.DEBUG) {
                        e.toString();
                    }
                    savedFocusedView = null;
                }
            } else {
                savedFocusedView = null;
            }

            lastSelectedItemId = -1;
            if (mFocusedField != null) {
                try {
                    // Clearing the focused child stops the base layout from moving focus away from
                    // the header.
                    mFocusedField.set(this, null);
                } catch (IllegalAccessException e) {
                    if (DebugFlags.DEBUG) {
                        e.toString();
                    }
                }
            }
        }

        // If the field lookup failed, nothing was saved and layout runs with normal focus
        // handling.
        super.layoutChildren();

        // Check if a View was saved while layout.
        if (savedFocusedView != null) {

            // Save the view we've cached
            final View cacheView = savedFocusedView;

            // Restore previous view
            Field mFocusedField = getDeclaredFieldOrNull(viewGroupClass, "mFocused");
            if (mFocusedField != null) {
                try {
                    mFocusedField.set(this, cacheView);
                } catch (IllegalAccessException e) {
                    if (DebugFlags.DEBUG) {
                        e.toString();
                    }
                }
            }
            savedFocusedView = null;
        }
    }

    @Override
    public void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        // Moving focus up into the list selects the last fully visible enabled item instead of the
        // list itself.
        if (direction == FOCUS_UP) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            if (gainFocus) {
                // Select the last fully visible enabled item instead of
                // just giving focus to the list.
                int lastPos = getLastFullyVisibleItemPosition();
                // Walks upward past disabled or missing views; if none qualify lastPos ends at -1,
                // which equals INVALID_POSITION.
                while (lastPos >= 0) {
                    final View view = getChildAtPosition(lastPos);
                    if (view != null && view.isEnabled()) {
                        break;
                    } else {
                        --lastPos;
                    }
                }

                if (lastPos != AdapterView.INVALID_POSITION) {
                    int y = getChildAtPosition(lastPos).getTop();
                    // A partly scrolled-off top is clamped to 0 so the selected item is shown in
                    // full.
                    if (y < 0) {
                        y = 0;
                    }
                    setSelectionFromTop(lastPos, y);
                }
            }
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

            // If we are still focusing the header,
            // then make sure we are scrolled to the top
            if (gainFocus && getHeaderViewsCount() != 0) {
                View selectedView = getSelectedView();
                boolean childIsSelected = false;
                if (selectedView != null) {
                    int top = selectedView.getTop();
                    if (top - getScrollY() < getVerticalFadingEdgeLength()) {
                        childIsSelected = true;
                    }
                }
                if (childIsSelected) {
                    scrollBy(0, -getVerticalFadingEdgeLength());
                }
            }
        }
        lastSelectedItemId = getSelectedItemId();
    }

    @Override
    public int getMaxScrollAmount() {
        // One scroll step covers the full visible height of the list.
        return super.getBottom() - super.getTop();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // First give the selected item the opportunity to handle the event
            View selectedView = getSelectedView();
            if (selectedView != null) {
                handled = selectedView.onKeyDown(event.getKeyCode(), event);
                invalidateDrawable(getSelector());

                // ENTER goes to the selected item first; the list only handles it if the item did
                // not.
                if (!handled) {
                    // Then let the list handle the event
                    handled = super.onKeyDown(keyCode, event);
                }
                return handled;
            }
        }

        // Pass event to the list first, before we set our own lastSelectedItemId
        handled = super.onKeyDown(keyCode, event);
        // Only return handled if the event changed the selected item
        if (handled && (getSelectedItemId() == lastSelectedItemId)) {
            handled = false;
        }

        // Store the selected item ID after the event has been processed
        lastSelectedItemId = getSelectedItemId();

        invalidateDrawable(getSelector());
        return handled;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // First give the selected item the opportunity to handle the event
            View selectedView = getSelectedView();
            if (selectedView != null) {
                boolean handled = selectedView.onKeyUp(event.getKeyCode(), event);
                invalidateDrawable(getSelector());

                if (!handled) {
                    // Then let the list handle the event
                    handled = super.onKeyUp(keyCode, event);
                }
                return handled;
            }
        }

        boolean handled = super.onKeyUp(keyCode, event);
        invalidateDrawable(getSelector());
        return handled;
    }

    /*
     * Gets the position of the last fully visible item.
     * @return The position of the last fully visible item.
     */
    private int getLastFullyVisibleItemPosition() {
        // Position 0 is never stepped back, so a single partly visible item still counts.
        int lastPos = getLastVisiblePosition();
        View lastView = getChildAtPosition(lastPos);
        if (lastView != null && lastPos != 0) {
            if (lastView.getTop() > 0 || lastView.getBottom() < getHeight()) {
                // The last visible child in the list isn't fully visible
                if (lastView.getBottom() > getHeight()) {
                    // The last visible child extends past the bottom, so the previous item is the last fully visible one
                    lastPos = lastPos - 1;
                }
            }
        }
        return lastPos;
    }

    /*
     * Gets the view based on the list position.
     * @param pos The position of the list item
     * @return The view at the given position
     */
    public final View getChildAtPosition(final int pos) {
        // Converts an adapter position to a child index; positions outside the visible range give
        // null.
        return getChildAt(pos - getFirstVisiblePosition());
    }

    /*
     * Gets a Field of a specific class, declared by the parent class.
     * @param pClass Class to retrieve the Field of.
     * @param fieldName Name of the field to retrieve.
     * @return The Field of the class, will return null when the Field could not be found.
     */
    public static Field getDeclaredFieldOrNull(final Class pClass, final String fieldName) {
        Field field = null;

        try {
            field = pClass.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (Exception ex) {
            if (DebugFlags.DEBUG) {
                ex.toString();
            }
            field = null;
        }

        return field;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }
}
