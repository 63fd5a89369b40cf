/*
 * Physical restriction types a vehicle sign can show, each pairing an icon style attribute with
 * whether its value is a length or a weight.
 */
package app.guidance.restriction;

import com.obsatro.gplay.navapp.nds.R;

/**
 * Types of physical vehicle restrictions.
 */
public enum VehicleRestriction2 {
    /**
     * Height.
     */
    HEIGHT(R.attr.navui_physicalVehicleRestrictionHeightIconStyle,
            RestrictionKind.LENGTH),
    /**
     * Length.
     */
    LENGTH(R.attr.navui_physicalVehicleRestrictionLengthIconStyle,
            RestrictionKind.LENGTH),
    /**
     * Width.
     */
    WIDTH(R.attr.navui_physicalVehicleRestrictionWidthIconStyle,
            RestrictionKind.LENGTH),
    /**
     * Weight.
     */
    WEIGHT(R.attr.navui_physicalVehicleRestrictionWeightIconStyle,
            RestrictionKind.WEIGHT),
    /**
     * Axle Weight.
     */
    AXLE_WEIGHT(R.attr.navui_physicalVehicleRestrictionAxleWeightIconStyle,
            RestrictionKind.WEIGHT);

    /**
     * Theme attribute id, not a style id; the drawable factory resolves it against the context
     * theme to find the icon's style.
     */
    public final int iconStyleRes;
    /**
     * Height, length and width are LENGTH; weight and axle weight are WEIGHT.
     */
    public final RestrictionKind kind;

    VehicleRestriction2(final int iconStyleRes, final RestrictionKind kind) {
        this.iconStyleRes = iconStyleRes;
        this.kind = kind;
    }

}
