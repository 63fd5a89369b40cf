/*
 * Supplies a no-argument factory that inflates the POI column header layout; the panel wraps it in
 * a lazy value and uses the result as its subcategories-button list header.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PoiColumnHeaderProvider
        extends Lambda<View>
        implements Function0<View>
{
    public final Context context;

    public PoiColumnHeaderProvider(Context context)
    {
        super(0);
        this.context = context;
    }

    @Override
    public View invoke()
    {
        // A null root returns the view unattached, so the panel can add it to the list as a header
        // later.
        return View.inflate(context, R.layout.navui_sigsearchresultspoicolumnheader, null);
    }
}
