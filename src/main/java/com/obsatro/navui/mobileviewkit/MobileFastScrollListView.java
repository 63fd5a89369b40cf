/*
 * A list view that reuses SigListView and only changes the layout resource, returning the mobile
 * fast-scroll layout whatever context, attribute set or style is passed. Both constructors pass
 * straight to the superclass, the shorter one with defStyle 0.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavFastScrollListView;

import app.navview.ViewHost;

/**
 * Mobile implementation of the FastScrollListView interface.
 */
public class MobileFastScrollListView extends SigListView implements NavFastScrollListView {

    public MobileFastScrollListView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileFastScrollListView(ViewHost viewHost, final Context context, final AttributeSet attrs, int defStyle) {
        super(viewHost, context, attrs, defStyle);

    }

    @Override
    public int getLayoutResId(final Context context, final AttributeSet attrs, int defStyle) {
        // The context, attributes and style are not used; the same layout id is returned in every
        // case.
        return R.layout.mobile_fastscrolledlistview;
    }
}
