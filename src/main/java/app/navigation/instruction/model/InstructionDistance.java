/*
 * Pairs a raw distance in metres with two formatted forms, and compares, hashes and prints by all
 * three values, so two distances built from equal parts count as equal.
 */
package app.navigation.instruction.model;

import app.text.quantity.QuantityDescriptor;
import app.util.Distance;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionDistance {
    public final int distanceInMeters;
    public final Distance formattedDistance;
    public final QuantityDescriptor formattedDisplayableDistance;

    public InstructionDistance(int distanceInMeters, Distance formattedDistance, QuantityDescriptor formattedDisplayableDistance) {
        // Both formatted forms must be non-null. The metre count is a plain int with no range
        // check, so zero or negative values are stored as given.
        Intrinsics.checkNotNullParameter(formattedDistance, "formattedDistance");
        Intrinsics.checkNotNullParameter(formattedDisplayableDistance, "formattedDisplayableDistance");
        this.distanceInMeters = distanceInMeters;
        this.formattedDistance = formattedDistance;
        this.formattedDisplayableDistance = formattedDisplayableDistance;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstructionDistance) {
                InstructionDistance instructionDistance = (InstructionDistance) other;
                // Identity returns true at once; otherwise all three fields must match, with the
                // metre count compared by value.
                if (this.distanceInMeters == instructionDistance.distanceInMeters && Intrinsics.areEqual(this.formattedDistance, instructionDistance.formattedDistance) && Intrinsics.areEqual(this.formattedDisplayableDistance, instructionDistance.formattedDisplayableDistance)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, 5 metres with component hashes 7 and 11 gives (5*31+7)*31+11 = 5033. The
        // null branches cannot fire after the constructor checks.
        int result = this.distanceInMeters * 31;
        Distance distance = this.formattedDistance;
        result = (result + (distance != null ? distance.hashCode() : 0)) * 31;
        QuantityDescriptor quantityDescriptor = this.formattedDisplayableDistance;
        return result + (quantityDescriptor != null ? quantityDescriptor.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("InstructionDistance(distanceInMeters=");
        builder.append(this.distanceInMeters);
        builder.append(", formattedDistance=");
        builder.append(this.formattedDistance);
        builder.append(", formattedDisplayableDistance=");
        builder.append(this.formattedDisplayableDistance);
        builder.append(")");
        return builder.toString();
    }
}
