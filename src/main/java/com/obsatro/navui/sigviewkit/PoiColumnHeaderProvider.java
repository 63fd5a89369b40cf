package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import o0.v.b.a;
import o0.v.c.l;

public final class PoiColumnHeaderProvider
        extends l
        implements a<View>
{
    public final Context context;

    public PoiColumnHeaderProvider(Context context)
    {
        super(0);
        this.context = context;
    }

    @Override
    public View m()
    {
        // There is no parent here, so the layout params are set by the caller before the view is
        // added to the list.
        return View.inflate(context, R.layout.navui_sigsearchresultspoicolumnheader, null);
    }
}
