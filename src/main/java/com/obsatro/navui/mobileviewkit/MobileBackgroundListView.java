/*
 * Renders a list view whose layout resource depends on whether the list's styled attributes mark
 * it as condensed.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

import app.mobile.viewbinding.ViewAttrIds;
import app.navview.ViewHost;

public class MobileBackgroundListView extends SigListView implements NavListView {
    public MobileBackgroundListView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, attrs, defStyleAttr);
    }

    public MobileBackgroundListView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    @Override
    public int getLayoutResId(Context context, AttributeSet set, int defStyleAttr) {
        // The attribute at index 1 of ViewAttrIds.listAttrs decides the layout. If it is unset it
        // reads as 0 and the regular layout is used, while any nonzero value, such as 1, selects
        // the condensed layout.
        TypedArray a = context.obtainStyledAttributes(set, ViewAttrIds.listAttrs, defStyleAttr, 0);
        boolean condensed = a.getInt(1, 0) != 0;
        // The TypedArray is recycled before returning, after the single value it was needed for
        // has been read.
        a.recycle();
        return condensed ? R.layout.mobile_backgroundlistview_condensed : R.layout.mobile_backgroundlistview;
    }
}
