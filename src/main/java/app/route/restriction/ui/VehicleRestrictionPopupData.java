/*
 * Immutable value holder for a vehicle-restriction popup: label, sub-label, image type, an
 * optional violation message, dangerous-goods drawables and an optional ADR code. Equality,
 * hashing and toString cover all six fields. A second constructor takes a bit mask that replaces
 * chosen optional arguments with their defaults, then delegates to the main constructor.
 */
package app.route.restriction.ui;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleRestrictionPopupData {

    @NotNull
    public final StringDescriptor label;

    @NotNull
    public final StringDescriptor subLabel;

    @NotNull
    public final NavMapContextPopupView.ImageType icon;

    /**
     * Null when no violation message applies.
     */
    public final StringDescriptor violationMessage;

    @NotNull
    public final List<DrawableDescriptor> dangerousGoods;

    /**
     * Null when there is no ADR code.
     */
    public final StringDescriptor adrCode;

    public VehicleRestrictionPopupData(
            @NotNull StringDescriptor label,
            @NotNull StringDescriptor subLabel,
            @NotNull NavMapContextPopupView.ImageType icon,
            @Nullable StringDescriptor violationMessage,
            @NotNull List<? extends DrawableDescriptor> dangerousGoods,
            @Nullable StringDescriptor adrCode) {

        // Only the four non-null fields are checked. violationMessage and adrCode may be null.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subLabel, "subLabel");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(dangerousGoods, "dangerousGoods");

        this.label = label;
        this.subLabel = subLabel;
        this.icon = icon;
        this.violationMessage = violationMessage;
        // The cast narrows the wildcard list type. The list passed in is stored, so later changes
        // to it show through this field.
        this.dangerousGoods = (List<DrawableDescriptor>) dangerousGoods;
        this.adrCode = adrCode;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance returns true at once. Otherwise all six fields must match, with null-aware
        // comparison for each.
        if (this != other) {
            if (other instanceof VehicleRestrictionPopupData) {
                VehicleRestrictionPopupData data = (VehicleRestrictionPopupData) other;
                if (Intrinsics.areEqual(this.label, data.label) && Intrinsics.areEqual(this.subLabel, data.subLabel) && Intrinsics.areEqual(this.icon, data.icon) && Intrinsics.areEqual(this.violationMessage, data.violationMessage) && Intrinsics.areEqual(this.dangerousGoods, data.dangerousGoods) && Intrinsics.areEqual(this.adrCode, data.adrCode)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        StringDescriptor descriptor = this.label;
        int adrCodeHash = 0;
        // Each field's hash is folded in with the usual multiply-by-31 pattern, and a null field
        // counts as 0.
        int result = (descriptor != null ? descriptor.hashCode() : 0) * 31;
        descriptor = this.subLabel;
        int partial = (result + (descriptor != null ? descriptor.hashCode() : 0)) * 31;
        NavMapContextPopupView.ImageType iconType = this.icon;
        result = (partial + (iconType != null ? iconType.hashCode() : 0)) * 31;
        descriptor = this.violationMessage;
        result = (result + (descriptor != null ? descriptor.hashCode() : 0)) * 31;
        List<DrawableDescriptor> goods = this.dangerousGoods;
        result = (result + (goods != null ? goods.hashCode() : 0)) * 31;
        descriptor = this.adrCode;
        partial = result;
        if (descriptor != null) {
            adrCodeHash = descriptor.hashCode();
        }

        // The ADR code hash is added last without a further multiply, so a null adrCode leaves the
        // accumulated value unchanged.
        return partial + adrCodeHash;
    }

    @Override
    public String toString() {
        return "VehicleRestrictionPopupData(label=" + this.label + ", subLabel=" + this.subLabel + ", icon=" + this.icon + ", violationMessage=" + this.violationMessage + ", dangerousGoods=" + this.dangerousGoods + ", adrCode=" + this.adrCode + ")";
    }

    // Constructor taking a bit mask of defaulted arguments
    public VehicleRestrictionPopupData(StringDescriptor label, StringDescriptor subLabel, NavMapContextPopupView.ImageType icon, StringDescriptor violationMessage, List dangerousGoods, StringDescriptor adrCode, int defaultsMask) {
        // Bits 8, 16 and 32 default violationMessage to null, dangerousGoods to an empty list and
        // adrCode to null. Other bits are ignored. For example, mask 24 keeps adrCode but nulls
        // the message and empties the goods list.
        this(label, subLabel, icon, (defaultsMask & 8) != 0 ? (StringDescriptor)null : violationMessage, (defaultsMask & 16) != 0 ? CollectionsKt.emptyList() : dangerousGoods, (defaultsMask & 32) != 0 ? (StringDescriptor)null : adrCode);
    }
}
