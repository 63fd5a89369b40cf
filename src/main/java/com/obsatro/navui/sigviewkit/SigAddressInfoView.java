/*
 * Shows an address title and subtitle, each from a reader of AddressField values. Construction
 * inflates the layout through the overridden inflateView, which caches the two labels.
 * setModelReader then gives each label a FilterModel that exposes one address field as its
 * TEXT_DESCRIPTOR, or unbinds both labels when the reader is null.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAddressInfoView;

import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import com.obsatro.navui.core.FilterModel;
import app.model.ModelReader;
import app.navview.ViewHost;

/**
 * Implementation of {@link NavAddressInfoView}.
 */
public final class SigAddressInfoView extends ModelBackedView<NavAddressInfoView.AddressField> implements
        NavAddressInfoView
{
    /**
     * Assigned in inflateView and null before it runs. setModelReader dereferences it without a
     * check, so that method needs inflation to have happened first.
     */
    public NavLabel streetName;

    public NavLabel streetSubtitle;

    public SigAddressInfoView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, 0);
    }

    public SigAddressInfoView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(viewContext, context);
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigaddressinfoview);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleAttrIds.panelGridView, defStyle, 0);

        attributes.recycle();
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> phoneBase,
                            AttributeSet attrs, int defaultStyle, int defaultStyleRes, int layoutRes)
    {
        // The superclass inflates the layout first, so the label ids below can be found.
        super.inflateView(phoneBase, attrs, defaultStyle, defaultStyleRes, layoutRes);

        streetName = (NavLabel) findViewTyped(R.id.navui_streetName);
        streetSubtitle = (NavLabel) findViewTyped(R.id.navui_streetSubtitle);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setModelReader(ModelReader<AddressField> addressModelReader)
    {

        if (addressModelReader != null) {
            // Only ADDRESS_TITLE reaches this label, renamed to the label's TEXT_DESCRIPTOR
            // attribute. The subtitle below gets ADDRESS_SUBTITLE the same way.
            streetName.setModel(new FilterModel<>(addressModelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavAddressInfoView.AddressField.ADDRESS_TITLE));

            streetSubtitle.setModel(new FilterModel<>(addressModelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavAddressInfoView.AddressField.ADDRESS_SUBTITLE));
        } else {
            // The raw Model cast gives the null a type for the setModel call, which unbinds the
            // label.
            streetName.setModel((Model) null);
            streetSubtitle.setModel((Model) null);
        }
    }
}
