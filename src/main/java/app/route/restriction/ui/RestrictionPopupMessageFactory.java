/*
 * Chooses the optional violation text for a restriction point's popup by point type. A violated
 * physical restriction gets the physical-violation string, and a violated dangerous-goods
 * restriction gets the legal-violation string. Non-violated points and low-emission-zone points
 * get null. Any other HorizonPoint type raises NoWhenBranchMatchedException.
 */
package app.route.restriction.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.horizon.HorizonPoint;
import app.horizon.HorizonPoint.DangerousGoodsPoint;
import app.horizon.HorizonPoint.LowEmissionZonePoint;
import app.horizon.HorizonPoint.PhysicalRestrictionPoint;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes.CountryCode;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Generates a popup message that is used in the popups bound to restriction points
 */
public final class RestrictionPopupMessageFactory {

    /**
     * Country given at construction. createPopupMessage does not read it.
     */
    @NotNull
    public final CountryCode countryId;

    public RestrictionPopupMessageFactory(@NotNull CountryCode countryId) {
        this.countryId = countryId;
    }

    public final StringDescriptor createPopupMessage(@NotNull HorizonPoint point) {
        Integer messageId = null;

        if (point instanceof PhysicalRestrictionPoint) {
            boolean isViolated = ((PhysicalRestrictionPoint) point).restriction.isViolated();
            // A null messageId means no popup message. It is carried to the final check.
            messageId = isViolated ? R.string.navui_map_context_popup_restriction_violation_physical : null;
        } else if (point instanceof DangerousGoodsPoint) {
            boolean isViolated = ((DangerousGoodsPoint) point).restrictions.isViolated();
            messageId = isViolated ? R.string.navui_map_context_popup_restriction_violation_legal : null;
        } else if (point instanceof LowEmissionZonePoint) {
            /* zone points get no violation message */
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // Null is returned, not an empty descriptor, when no message applies. Callers must handle
        // a missing message.
        return messageId != null ? new ResourceStringDescriptor(messageId) : null;
    }
}
