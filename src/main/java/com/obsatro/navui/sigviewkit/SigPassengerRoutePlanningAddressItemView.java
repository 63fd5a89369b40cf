/*
 * A row view for one passenger route-planning address. It inflates its layout, looks up two labels
 * and two images, and binds them to a ModelReader keyed by RoutePlanningAddressItemAttribute. The
 * constructor runs inflateView, which fills the four child fields; setModelReader reads them and
 * throws if any is unset. Title, subtitle and icon each get their own filter model that maps one
 * of their attributes onto one row attribute. The route line image is instead driven by a change
 * listener on ROUTE_LINE_VISIBILITY. boundReader and routeLineListener together record the current
 * subscription, so the next setModelReader call can undo it.
 */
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

public final class SigPassengerRoutePlanningAddressItemView extends ModelBackedView<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> implements NavPassengerRoutePlanningAddressItemView {
    /**
     * The four child fields are null until inflateView assigns them from the inflated layout.
     */
    public NavImage addressIcon;
    public NavLabel addressInfoSubtitle;
    public NavLabel addressInfoTitle;
    public NavImage routeLineImage;
    /**
     * The reader the route-line listener is registered on, kept so that exact registration can be
     * removed later.
     */
    private ModelReader<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> boundReader;
    /**
     * Non-null only after a non-null reader has been fully bound.
     */
    private Model.Listener routeLineListener;

    public SigPassengerRoutePlanningAddressItemView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        // Delegates with 0 as the last argument.
        this(viewHost, context, attributeSet, 0);
    }

    public SigPassengerRoutePlanningAddressItemView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context);
        // Because inflateView is overridden, the child fields are filled during construction,
        // right after the layout is inflated.
        inflateView(LinearLayout.class, attributeSet, i, 0, R.layout.navui_sigpassengerrouteplanningaddressitemview);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.panelGridView, this.viewFlags, 0);
        Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr…PanelGridView, mStyle, 0)");
        styledAttributes.recycle();
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> viewClass, AttributeSet attributeSet, int viewId, int defaultStyleResId, int layoutResId) {
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        // The super call must run first so the layout exists before the child lookups below.
        super.inflateView(viewClass, attributeSet, viewId, defaultStyleResId, layoutResId);
        // Each lookup is checked for null and then cast, so a layout missing an id or holding the
        // wrong control type fails here, at construction.
        Object addressInfoTitle = findViewTyped(R.id.navui_addressInfoTitle);
        Intrinsics.checkNotNullExpressionValue(addressInfoTitle, "findViewTyped(R.id.navui_addressInfoTitle)");
        this.addressInfoTitle = (NavLabel) addressInfoTitle;
        Object addressInfoSubtitle = findViewTyped(R.id.navui_addressInfoSubtitle);
        Intrinsics.checkNotNullExpressionValue(addressInfoSubtitle, "findViewTyped(R.id.navui_addressInfoSubtitle)");
        this.addressInfoSubtitle = (NavLabel) addressInfoSubtitle;
        Object addressIcon = findViewTyped(R.id.navui_passengerRoutePlanningAddressIcon);
        Intrinsics.checkNotNullExpressionValue(addressIcon, "findViewTyped(R.id.n…RoutePlanningAddressIcon)");
        this.addressIcon = (NavImage) addressIcon;
        Object routeLineImage = findViewTyped(R.id.navui_PassengerRoutePlanningRouteLineImage);
        Intrinsics.checkNotNullExpressionValue(routeLineImage, "findViewTyped(R.id.n…tePlanningRouteLineImage)");
        this.routeLineImage = (NavImage) routeLineImage;
    }

    @Override // com.obsatro.navui.viewkit.NavPassengerRoutePlanningAddressItemView
    public void setModelReader(final ModelReader<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute> modelReader) {
        // Unsubscribes from the previous reader first; otherwise its listener would keep changing
        // routeLineImage after a rebind. Both fields are checked because the listener is created
        // only when all three children were bound.
        if (this.boundReader != null && this.routeLineListener != null) {
            this.boundReader.removeModelChangedListener(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, this.routeLineListener);
            this.routeLineListener = null;
        }
        // Assigned before the null check, so a null reader also clears the record.
        this.boundReader = modelReader;
        if (modelReader != null) {
            NavLabel addressInfoTitle = this.addressInfoTitle;
            if (addressInfoTitle != null) {
                // Each child gets its own model from the factory, so its mapping is independent.
                // Title and subtitle both use TEXT_DESCRIPTOR but point it at different row
                // attributes.
                FilterModel2 titleModel = FilterModel2.FilterModelFactory.instance.create(modelReader, NavLabel.Attribute.class);
                NavLabel.Attribute attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
                NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute titleAttribute = NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_TITLE;
                addressInfoTitle.setModel(titleModel.addFilter(attribute, titleAttribute));
                NavLabel addressInfoSubtitle = this.addressInfoSubtitle;
                if (addressInfoSubtitle != null) {
                    // Subtitle text follows ADDRESS_INFO_SUBTITLE.
                    addressInfoSubtitle.setModel(FilterModel2.FilterModelFactory.instance.create(modelReader, NavLabel.Attribute.class).addFilter(attribute, NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_INFO_SUBTITLE));
                    NavImage addressIcon = this.addressIcon;
                    if (addressIcon != null) {
                        // The icon's DRAWABLE_DESCRIPTOR follows ADDRESS_ICON.
                        addressIcon.setModel(FilterModel2.FilterModelFactory.instance.create(modelReader, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ADDRESS_ICON));
                        // Keep the route line image's visibility in sync with the model.
                        this.routeLineListener = new Model.Listener() {

                            @Override // com.obsatro.navui.core.Model.Listener
                            public final void onChanged() {
                                // Reads the current value on every change. A null enum leaves the
                                // route line's visibility as it was.
                                Visibility2 visibility = (Visibility2) modelReader.getEnum(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY);
                                if (visibility != null) {
                                    NavImage routeLineImage = SigPassengerRoutePlanningAddressItemView.this.routeLineImage;
                                    if (routeLineImage != null) {
                                        // Applies the enum's value field to the image's underlying
                                        // view.
                                        NavUtils.setVisibilityIfChanged(routeLineImage.getView(), visibility.value);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("routeLineImage");
                                    throw null;
                                }
                            }
                        };
                        // Registered only for ROUTE_LINE_VISIBILITY and kept in routeLineListener,
                        // so the next call removes this same instance.
                        modelReader.addModelChangedListener(NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute.ROUTE_LINE_VISIBILITY, this.routeLineListener);
                        return;
                    }
                    // Reached only if inflateView never set the field. By then the old listener
                    // has already been removed and boundReader replaced.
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
        NavLabel addressInfoTitle = this.addressInfoTitle;
        if (addressInfoTitle != null) {
            addressInfoTitle.setModel(null);
            NavLabel addressInfoSubtitle = this.addressInfoSubtitle;
            if (addressInfoSubtitle != null) {
                addressInfoSubtitle.setModel(null);
                NavImage addressIcon = this.addressIcon;
                if (addressIcon != null) {
                    addressIcon.setModel(null);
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
