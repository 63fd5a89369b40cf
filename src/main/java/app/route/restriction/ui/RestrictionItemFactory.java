/*
 * Turns horizon restriction data into map points, picking a marker icon and a resource-based label
 * for each point. Dangerous-goods restrictions get their icon from a lookup table keyed by region
 * and violation state. Measured and no-trucks restrictions get theirs from type checks. Each build
 * method resolves the icon first, then the label, and passes both with the coordinates, country,
 * path offset and source restriction to the matching HorizonPoint type. Restriction types the
 * checks don't cover raise NoWhenBranchMatchedException. Low-emission-zone end points take no icon
 * or label.
 */
package app.route.restriction.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.core.GeoPoint;
import app.horizon.DangerousGoodsRestrictions;
import app.horizon.HorizonPoint;
import app.horizon.HorizonPoint.LowEmissionZonePoint.ZoneEndType;
import app.horizon.Restriction;
import app.horizon.Restriction.MeasuredRestriction;
import app.horizon.Restriction.MeasuredRestriction.AxleWeightRestriction;
import app.horizon.Restriction.MeasuredRestriction.HeightRestriction;
import app.horizon.Restriction.MeasuredRestriction.LengthRestriction;
import app.horizon.Restriction.MeasuredRestriction.WeightRestriction;
import app.horizon.Restriction.MeasuredRestriction.WidthRestriction;
import app.horizon.Restriction.NoTrucksRestriction;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.screens.NavTextUtils;
import app.screen.NavUtils;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes.CountryCode;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A factory to build map items representing restrictions
 */
public final class RestrictionItemFactory {

    /**
     * Icon family for dangerous-goods markers. ADR applies whenever an ADR tunnel restriction is
     * present, whatever the country.
     */
    public enum Region {
        NonUsa,
        NonUsaAdr,
        Usa
    }

    /**
     * Lookup key for iconsByKey. It has value equality over both fields, so a freshly built key
     * finds the matching map entry.
     */
    public static final class IconKey {
        public final Region type;
        public final boolean exceed;

        public IconKey(Region type, boolean exceed) {
            this.type = type;
            this.exceed = exceed;
        }


        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof IconKey)) return false;

            IconKey iconKey = (IconKey) other;

            // Both the region and the exceed flag must match. Two keys that differ only in
            // violation state map to different icons.
            return Intrinsics.areEqual(type, iconKey.type) &&
                    exceed == iconKey.exceed;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (exceed ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "IconKey(type=" + type + ", exceed=" + exceed + ')';
        }
    }

    /**
     * Six entries, one for each region and exceed combination. The exceed variant marks a
     * restriction the vehicle violates.
     */
    public static final Map<IconKey, MarkerIcon> iconsByKey = MapsKt.toMap(new Pair[] {
            new Pair<>(new IconKey(Region.NonUsa, false), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS),
            new Pair<>(new IconKey(Region.NonUsa, true), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED),
            new Pair<>(new IconKey(Region.NonUsaAdr, false), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR),
            new Pair<>(new IconKey(Region.NonUsaAdr, true), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED),
            new Pair<>(new IconKey(Region.Usa, false), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US),
            new Pair<>(new IconKey(Region.Usa, true), MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED),
    });

    /**
     * Resolves the dangerous-goods icon. The region comes from ADR, USA/Canada or other, and is
     * combined with whether the restriction is violated. This static overload is chosen by the
     * DangerousGoodsRestrictions parameter type, not the instance overload below.
     */
    private static MarkerIcon getIconFor(DangerousGoodsRestrictions restrictions, CountryCode countryId) {
        Region region;

        // ADR is tested before the country, so an ADR tunnel restriction in the USA still gets the
        // ADR icon.
        if (NavTextUtils.getAdrTunnelRestriction(restrictions) != null) {
            region = Region.NonUsaAdr;
        } else if (NavUtils.isUsaOrCanada(countryId)) {
            region = Region.Usa;
        } else {
            region = Region.NonUsa;
        }

        MarkerIcon icon = iconsByKey.get(new IconKey(region, restrictions.isViolated()));

        if (icon == null) {
            throw new IllegalArgumentException("icon not found for " + restrictions);
        }

        return icon;
    }

    @NotNull
    public final HorizonPoint.DangerousGoodsPoint buildDangerousGoodsItem(
            @NotNull DangerousGoodsRestrictions restrictions,
            @NotNull GeoPoint coordinates,
            int pathOffset,
            @NotNull CountryCode countryId) {

        // The icon depends on region and violation only. The label below depends only on which
        // texts the restrictions yield.
        MarkerIcon icon = getIconFor(restrictions, countryId);

        StringDescriptor adrCodeText = NavTextUtils.getAdrCodeText(restrictions);
        ResourceStringDescriptor label;

        // An ADR code text takes precedence. Otherwise the label lists the UN class numbers under
        // the dangerous-cargo string.
        if (adrCodeText != null) {
            label = new ResourceStringDescriptor(R.string.navui_route_bar_dialog_adr_tunnel_restriction,
                    adrCodeText);
        } else {
            label = new ResourceStringDescriptor(R.string.navui_route_bar_dialog_dangerous_cargo_restriction,
                    NavTextUtils.getUnClassNumbersText(restrictions));
        }

        return new HorizonPoint.DangerousGoodsPoint(
                coordinates, countryId, icon, label, pathOffset, restrictions);
    }

    /**
     * Picks a marker icon for a physical or no-trucks restriction. Measured restrictions branch
     * first on violation, then on the measured quantity. Subclasses outside the five listed raise
     * NoWhenBranchMatchedException.
     */
    @NotNull
    private MarkerIcon getIconFor(@NotNull Restriction restriction, @NotNull CountryCode countryId) {
        MarkerIcon icon;

        if (restriction instanceof MeasuredRestriction) {
            MeasuredRestriction mr = (MeasuredRestriction) restriction;
            // The violated branch yields the _EXCEED icon variants. For example, a violated
            // HeightRestriction gives VEHICLE_RESTRICTION_HEIGHT_EXCEED.
            if (mr.isViolated()) {
                if (mr instanceof AxleWeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED;
                } else if (mr instanceof HeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_HEIGHT_EXCEED;
                } else if (mr instanceof LengthRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_LENGTH_EXCEED;
                } else if (mr instanceof WeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_WEIGHT_EXCEED;
                } else if (mr instanceof WidthRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_WIDTH_EXCEED;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                if (mr instanceof AxleWeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT;
                } else if (mr instanceof HeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_HEIGHT;
                } else if (mr instanceof LengthRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_LENGTH;
                } else if (mr instanceof WeightRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_WEIGHT;
                } else if (mr instanceof WidthRestriction) {
                    icon = MarkerIcon.VEHICLE_RESTRICTION_WIDTH;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        } else if (restriction instanceof NoTrucksRestriction) {
            // No-trucks uses its own _VIOLATED variant rather than _EXCEED.
            icon = restriction.isViolated()
                    ? MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED
                    : MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return icon;
    }

    /**
     * Builds the label for a physical or no-trucks restriction. Measured types pick a string
     * resource per quantity and fill it with the value and unit that NavUtils formats for the
     * country.
     */
    @NotNull private StringDescriptor getLabelFor(@NotNull Restriction restriction,
                                                  @NotNull CountryCode countryId) {
        if (restriction instanceof MeasuredRestriction) {
            MeasuredRestriction mr = (MeasuredRestriction) restriction;
            int labelId;
            if (mr instanceof WeightRestriction) {
                labelId = R.string.navui_route_bar_dialog_weight_restriction;
            } else if (mr instanceof AxleWeightRestriction) {
                labelId = R.string.navui_route_bar_dialog_axle_weight_restriction;
            } else if (mr instanceof LengthRestriction) {
                labelId = R.string.navui_route_bar_dialog_length_restriction;
            } else if (mr instanceof WidthRestriction) {
                labelId = R.string.navui_route_bar_dialog_width_restriction;
            } else if (mr instanceof HeightRestriction) {
                labelId = R.string.navui_route_bar_dialog_height_restriction;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            Pair<String, String> valueAndUnit = NavUtils.getIconValueAndUnit(mr, countryId);

            String value = valueAndUnit.getFirst();
            String unit = valueAndUnit.getSecond();
            // A missing unit becomes an empty string, so the label's format arguments are never
            // null.
            if (unit == null) {
                unit = "";
            }
            return new ResourceStringDescriptor(labelId, value, unit);
        } else if (restriction instanceof NoTrucksRestriction) {
            // The no-trucks text takes no format arguments, so the argument array is empty.
            return new ResourceStringDescriptor(R.string.navui_route_bar_dialog_no_trucks_restriction,
                    new Object[0]);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Entry point for physical and no-trucks restrictions. The icon and label helpers each raise
     * NoWhenBranchMatchedException for unsupported restriction types.
     */
    @NotNull
    public final HorizonPoint.PhysicalRestrictionPoint buildVehicleRestrictionItem(
            @NotNull Restriction restriction,
            @NotNull GeoPoint coordinates, int pathOffset, @NotNull CountryCode countryId) {

        MarkerIcon icon = getIconFor(restriction, countryId);
        StringDescriptor label = getLabelFor(restriction, countryId);

        return new HorizonPoint.PhysicalRestrictionPoint(
                    coordinates, countryId, icon, label, pathOffset, restriction);
    }

    /**
     * Low-emission-zone end points carry only location, path offset and end type. No icon or label
     * is chosen here.
     */
    @NotNull
    public final HorizonPoint.LowEmissionZonePoint buildEndItem(
            @NotNull GeoPoint coordinates,
            int pathOffset,
            @NotNull ZoneEndType end) {
        return new HorizonPoint.LowEmissionZonePoint(coordinates, pathOffset, end);
    }
}
