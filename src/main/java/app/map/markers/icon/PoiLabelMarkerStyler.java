package app.map.markers.icon;

import android.content.Context;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;
import com.obsatro.welnenix.map.MarkerLabelBuilder;

import app.kit.IconUriResolver;
import app.map.defaultmap.PoiPaymentPinResolver;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.data.Maybe;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.util.CategoryLookup;
import app.util.FamilyTypeMapper;
import app.util.FontRegistry;
import app.util.Marker2;
import app.context.RouteTypes;
import app.guidance.instruction.WelneNixMapper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

public final class PoiLabelMarkerStyler implements MarkerStyle {
    public static final Companion Companion = new Companion(null);
    public final Context applicationContext;
    public final RouteTypes iconManager;
    /**
     * Supplies the icon URI. Its renderer-ready check decides whether the listener passed to apply
     * is ever called.
     */
    public final PoiIconResolver poiIconLoader;
    public final Marker2 fontProvider;

    public PoiLabelMarkerStyler(Context context, RouteTypes routeTypes, PoiIconResolver poiIconResolver, Marker2 fontProvider) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        Intrinsics.checkNotNullParameter(routeTypes, "iconManager");
        Intrinsics.checkNotNullParameter(poiIconResolver, "poiIconLoader");
        Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
        this.applicationContext = context;
        this.iconManager = routeTypes;
        this.poiIconLoader = poiIconResolver;
        this.fontProvider = fontProvider;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        // Matches only POI markers without a tier level; POI markers with one go to
        // PoiShieldMarkerStyler.
        return customMapMarker.getIcon() == MarkerIcon.POI && !customMapMarker.hasTierLevel();
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");
        // The marker's POI may be null. The resolver then reports null, and apply ends with a null
        // result.
        this.poiIconLoader.resolveIconUri(customMapMarker.poi, new CustomMapLayer.Callback2() {
            @Override
            public void onResult(Object result) {
                String iconUri = (String) result;
                boolean iconUriEmpty = false;
                // A null or empty URI skips all styling and falls through to the null result at
                // the end.
                if (iconUri == null || iconUri.length() == 0) {
                    iconUriEmpty = true;
                }
                if (!iconUriEmpty) {
                    FuelStationWaypoint poi = customMapMarker.poi;
                    PoiPaymentPinResolver paymentPinResolver = ((IconUriResolver) PoiLabelMarkerStyler.this.iconManager).paymentPinResolver;
                    // Throws NullPointerException if the icon manager has no payment pin resolver.
                    Objects.requireNonNull(paymentPinResolver);
                    Intrinsics.checkNotNullParameter(poi, "poi");
                    // The first element of the pin pair returned for this POI is used as the pin
                    // details.
                    RouteTypes.PinDetails pinDetails = paymentPinResolver.getPaymentPin(poi).getStart();
                    Intrinsics.checkNotNullExpressionValue(pinDetails, "getPoiPinSet(poi).detail\u2026nWithoutAvailabilityBadge");
                    Intrinsics.checkNotNullExpressionValue(pinDetails, "iconManager.getPinDetails(customMapMarker.poi)");
                    // Icon filenames in the pin details are turned into asset URIs by
                    // PoiIconUriMapper, which reads this styler's icon manager.
                    WelneNixMapper.applyPinDetails(markerBuilder, pinDetails, new PoiIconUriMapper(PoiLabelMarkerStyler.this));
                    MarkerBuilder iconBuilder = markerBuilder.setIconUri(iconUri);
                    FuelStationWaypoint colorPoi = customMapMarker.poi;
                    Place2 category;
                    Long categoryId;
                    // The category id is null when the POI or its category is missing, and that
                    // null is passed to the lookup.
                    if (colorPoi != null && (category = colorPoi.getTimes()) != null) {
                        categoryId = category.getTimestamp();
                    } else {
                        categoryId = null;
                    }
                    // A mapped family colour from the lookup is preferred. The group's dark colour
                    // below is used only when the lookup gives nothing.
                    Maybe familyColor = CategoryLookup.findCategoriesById(categoryId).map(FamilyTypeMapper.INSTANCE);
                    Place2 category2;
                    Place2.PlaceCategory type;
                    Place2.CategoryGroup familyType;
                    if (colorPoi != null && (category2 = colorPoi.getTimes()) != null && (type = category2.getCategory()) != null) {
                        familyType = type.group;
                    } else {
                        familyType = null;
                    }
                    // Throws NullPointerException when the POI has no category group. Every POI
                    // that reaches this point must have one, even when the lookup has already
                    // found a colour.
                    Intrinsics.checkNotNull(familyType);
                    Intrinsics.checkNotNullExpressionValue(familyType, "poi?.category?.type?.familyType!!");
                    // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF2A6B9C becomes
                    // 0x2A6B9C.
                    long shieldColor = (Long) familyColor.getOrElse(familyType.dark.argb) & 16777215L;
                    iconBuilder.setShieldColor(new Color(shieldColor));
                    String label = customMapMarker.label;
                    boolean labelEmpty = false;
                    if (label == null || label.length() == 0) {
                        labelEmpty = true;
                    }
                    if (!labelEmpty) {
                        // The script detected from the label text is passed to the font lookup
                        // together with the default weight.
                        ScriptLocale scriptLocale = ScriptLocale.detectScript(customMapMarker.label);
                        Intrinsics.checkNotNullExpressionValue(scriptLocale, "NavFontLocale.detectBest\u2026le(customMapMarker.label)");
                        PoiLabelMarkerStyler poiLabelMarkerStyler = PoiLabelMarkerStyler.this;
                        Marker2 fontRegistry = poiLabelMarkerStyler.fontProvider;
                        Context context = poiLabelMarkerStyler.applicationContext;
                        String fontUri = ((FontRegistry) fontRegistry).resolveFontUri(context, TextWeight.DEFAULT, scriptLocale);
                        MarkerLabelBuilder addLabel = markerBuilder.addLabel().setText(customMapMarker.label).setFontUri(fontUri);
                        FuelStationWaypoint labelPoi = customMapMarker.poi;
                        // The same category walk as above, repeated for the label. A missing group
                        // again throws at the check below.
                        Place2.CategoryGroup labelFamilyType = null;
                        if (labelPoi != null) {
                            Place2 labelCategory = labelPoi.getTimes();
                            if (labelCategory != null) {
                                Place2.PlaceCategory labelType = labelCategory.getCategory();
                                if (labelType != null) {
                                    labelFamilyType = labelType.group;
                                }
                            }
                        }
                        Intrinsics.checkNotNull(labelFamilyType);
                        Intrinsics.checkNotNullExpressionValue(labelFamilyType, "customMapMarker.poi?.category?.type?.familyType!!");
                        // The text uses the group's light colour with alpha dropped, while the
                        // shield above uses the dark one.
                        long textColor = labelFamilyType.light.argb & 16777215L;
                        // Size, outline width, outline colour and line limits are fixed values
                        // here, not theme attributes as in CustomMarkerStyler.
                        addLabel.setTextColor(new Color(textColor)).setTextSize(18.0d).setOutlineWidth(2.6d).setOutlineColor(new Color(3439329279L)).setWrapText(true).setLineLengthLimits(14L, 18L).setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kAuto);
                    }
                    // The builder is handed on only from inside the resolver's callback, so it may
                    // arrive after apply has returned.
                    onDataReadyListener.onResult(markerBuilder);
                    return;
                }
                // Reached only when the resolved URI is null or empty.
                onDataReadyListener.onResult(null);
            }
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
