package com.obsatro.navui.sigviewkit.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.data.BiMapper;

/**
 * ViewPager whose focus search can be answered by a listener first.
 */
public final class GridViewPager extends ViewPager {

    /**
     * Public, so it can be set directly as well as through the setter; null means only the default
     * search runs.
     */
    @Nullable
    public BiMapper<View, Integer, View> focusSearchListener;

    /**
     * Constructor.
     *
     * @param context Running context.
     * @param attrs Attribute set describing this ViewGroup.
     */
    public GridViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a mapper that is asked first for the view to focus, given the focused
     * view and the search direction. When it returns null, or no mapper is set,
     * the default focus search is used.
     */
    public void setFocusSearchListener(@Nullable BiMapper<View, Integer, View> listener) {
        focusSearchListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (focusSearchListener != null) {
            // The direction is passed boxed as an Integer. A null result falls through to the
            // default search rather than being returned.
            var result = focusSearchListener.apply(focused, direction);
            if (result != null) {
                return result;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
