package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPassengerRoutePlanningAddressItemView;

import app.screen.NavUtils;
import app.model.FilterModel2;
import app.model.ModelReader;
import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.Visibility2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row in a passenger route-planning address list: binds title, subtitle and icon to one item model
 * and shows or hides the route line image from that model.
 */
public final class SigPassengerRoutePlanningAddressItemView extends ModelBackedView<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> implements NavPassengerRoutePlanningAddressItemView {
    public NavImage addressIcon;
    public NavLabel addressInfoSubtitle;
    public NavLabel addressInfoTitle;
    public NavImage routeLineImage;
    private ModelReader<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> boundReader;
    private Model.Listener routeLineListener;

    public SigPassengerRoutePlanningAddressItemView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigPassengerRoutePlanningAddressItemView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context);
        // Must run before anything touches the four child fields, since only inflateView assigns
        // them; every later method throws if one is still null.
        inflateView(LinearLayout.class, attributeSet, i, 0, R.layout.navui_sigpassengerrouteplanningaddressitemview);
        // The styled attributes are read and recycled without using any value, so the
        // panelGridView style has no effect on this view.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.panelGridView, this.viewFlags, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…PanelGridView, mStyle, 0)");
        obtainStyledAttributes.recycle();
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> viewClass, AttributeSet attributeSet, int viewId, int defaultStyleResId, int layoutResId) {
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        super.inflateView(viewClass, attributeSet, viewId, defaultStyleResId, layoutResId);
        // Children are looked up as control interfaces, not Android views; each lookup must find
        // its id in the inflated layout or the null check below fails.
        Object findViewById = findViewTyped(R.id.navui_addressInfoTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewTyped(R.id.navui_addressInfoTitle)");
        this.addressInfoTitle = (NavLabel) findViewById;
        Object findViewById2 = findViewTyped(R.id.navui_addressInfoSubtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewTyped(R.id.navui_addressInfoSubtitle)");
        this.addressInfoSubtitle = (NavLabel) findViewById2;
        Object findViewById3 = findViewTyped(R.id.navui_passengerRoutePlanningAddressIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewTyped(R.id.n…RoutePlanningAddressIcon)");
        this.addressIcon = (NavImage) findViewById3;
        Object findViewById4 = findViewTyped(R.id.navui_PassengerRoutePlanningRouteLineImage);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewTyped(R.id.n…tePlanningRouteLineImage)");
        this.routeLineImage = (NavImage) findViewById4;
    }

    @Override // com.obsatro.navui.viewkit.NavPassengerRoutePlanningAddressItemView
    public void setModelReader(final ModelReader<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> modelReader) {
        if (this.boundReader != null && this.routeLineListener != null) {
            this.boundReader.removeModelChangedListener(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, this.routeLineListener);
            this.routeLineListener = null;
        }
        this.boundReader = modelReader;
        if (modelReader != null) {
            NavLabel navLabel = this.addressInfoTitle;
            if (navLabel != null) {
                // Wraps the parent reader so the label reads its own TEXT_DESCRIPTOR attribute
                // from this item's ADDRESS_INFO_TITLE.
                FilterModel2 c = FilterModel2.FilterModelFactory.instance.create(modelReader, NavLabel.Attribute.class);
                NavLabel.Attribute attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
                NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute attribute2 = NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_TITLE;
                navLabel.setModel(c.addFilter(attribute, attribute2));
                NavLabel navLabel2 = this.addressInfoSubtitle;
                if (navLabel2 != null) {
                    // Same mapping as the title, but TEXT_DESCRIPTOR comes from
                    // ADDRESS_INFO_SUBTITLE.
                    navLabel2.setModel(FilterModel2.FilterModelFactory.instance.create(modelReader, NavLabel.Attribute.class).addFilter(attribute, NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_SUBTITLE));
                    NavImage navImage = this.addressIcon;
                    if (navImage != null) {
                        // The icon's DRAWABLE_DESCRIPTOR is served from ADDRESS_ICON.
                        navImage.setModel(FilterModel2.FilterModelFactory.instance.create(modelReader, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_ICON));
                        // Keep the route line image's visibility in sync with the model.
                        this.routeLineListener = new Model.Listener() {

                            @Override // com.obsatro.navui.core.Model.Listener
                            public final void onChanged() {
                                Visibility2 visibility2 = (Visibility2) modelReader.getEnum(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY);
                                // A null visibility leaves the route line as it is rather than
                                // hiding it.
                                if (visibility2 != null) {
                                    NavImage navImage = SigPassengerRoutePlanningAddressItemView.this.routeLineImage;
                                    if (navImage != null) {
                                        // Only changes the view when the value differs, avoiding
                                        // extra layout passes on repeated updates.
                                        NavUtils.setVisibilityIfChanged(navImage.getView(), visibility2.value);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("routeLineImage");
                                    throw null;
                                }
                            }
                        };
                        modelReader.addModelChangedListener(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, this.routeLineListener);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("addressIcon");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("addressInfoSubtitle");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("addressInfoTitle");
            throw null;
        }
        // With a null reader the three bound children are unbound; the route line keeps its last
        // visibility and the listener added earlier is removed from the old reader.
        NavLabel navLabel3 = this.addressInfoTitle;
        if (navLabel3 != null) {
            navLabel3.setModel(null);
            NavLabel navLabel4 = this.addressInfoSubtitle;
            if (navLabel4 != null) {
                navLabel4.setModel(null);
                NavImage navImage2 = this.addressIcon;
                if (navImage2 != null) {
                    navImage2.setModel(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("addressIcon");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("addressInfoSubtitle");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("addressInfoTitle");
            throw null;
        }
    }
}
