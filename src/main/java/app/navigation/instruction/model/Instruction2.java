/*
 * Holds the data for one navigation instruction: its id, message, manoeuvre and junction type,
 * road name, driving side, optional exit number and turn angle, icon with a flip flag, and lane
 * guidance list. Equality, hash and text cover all eleven fields, so two instances built from the
 * same values compare equal and hash alike.
 */
package app.navigation.instruction.model;

import app.navview.PaymentOptions;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Instruction2 {
    public final int id;
    public final StringDescriptor message;
    public final InstructionType type;
    public final JunctionType junctionType;
    public final StringDescriptor roadName;
    public final DriveSide drivingSide;
    public final Integer exitNumber;
    public final Integer turnAngle;
    public final DrawableDescriptor icon;
    public final boolean flipIcon;
    public final List<PaymentOptions.PaymentGroup> laneGuidance;

    public Instruction2(int id, StringDescriptor message, InstructionType type, JunctionType junctionType, StringDescriptor roadName, DriveSide drivingSide, Integer exitNumber, Integer turnAngle, DrawableDescriptor icon, boolean flipIcon, List<? extends PaymentOptions.PaymentGroup> laneGuidance) {
        // Only message, type, junctionType and drivingSide are checked; roadName, exitNumber,
        // turnAngle, icon and laneGuidance may be null and are stored unchanged.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(junctionType, "junctionType");
        Intrinsics.checkNotNullParameter(drivingSide, "drivingSide");
        this.id = id;
        this.message = message;
        this.type = type;
        this.junctionType = junctionType;
        this.roadName = roadName;
        this.drivingSide = drivingSide;
        this.exitNumber = exitNumber;
        this.turnAngle = turnAngle;
        this.icon = icon;
        this.flipIcon = flipIcon;
        // The caller's list is stored by reference and not copied here; an unchecked cast narrows
        // the wildcard type.
        this.laneGuidance = (List<PaymentOptions.PaymentGroup>) laneGuidance;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Instruction2) {
            Instruction2 instruction2 = (Instruction2) obj;
            // Every field takes part. Nullable fields are compared with Intrinsics.areEqual, so
            // two null road names count as equal.
            return this.id == instruction2.id && Intrinsics.areEqual(this.message, instruction2.message) && Intrinsics.areEqual(this.type, instruction2.type) && Intrinsics.areEqual(this.junctionType, instruction2.junctionType) && Intrinsics.areEqual(this.roadName, instruction2.roadName) && Intrinsics.areEqual(this.drivingSide, instruction2.drivingSide) && Intrinsics.areEqual(this.exitNumber, instruction2.exitNumber) && Intrinsics.areEqual(this.turnAngle, instruction2.turnAngle) && Intrinsics.areEqual(this.icon, instruction2.icon) && this.flipIcon == instruction2.flipIcon && Intrinsics.areEqual(this.laneGuidance, instruction2.laneGuidance);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the id and ten field hashes with factor 31, counting null as 0. For example, id 2
        // with a message hash of 5 gives (2*31+5)*31 = 2077 after the first two steps.
        int result = this.id * 31;
        StringDescriptor message = this.message;
        // The null branches for message, type, junctionType and drivingSide cannot fire, because
        // the constructor rejects null for them.
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        InstructionType type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        JunctionType junctionType = this.junctionType;
        result = (result + (junctionType != null ? junctionType.hashCode() : 0)) * 31;
        StringDescriptor roadName = this.roadName;
        result = (result + (roadName != null ? roadName.hashCode() : 0)) * 31;
        DriveSide drivingSide = this.drivingSide;
        result = (result + (drivingSide != null ? drivingSide.hashCode() : 0)) * 31;
        Integer exitNumber = this.exitNumber;
        result = (result + (exitNumber != null ? exitNumber.hashCode() : 0)) * 31;
        Integer turnAngle = this.turnAngle;
        result = (result + (turnAngle != null ? turnAngle.hashCode() : 0)) * 31;
        DrawableDescriptor icon = this.icon;
        result = (result + (icon != null ? icon.hashCode() : 0)) * 31;
        // The boolean contributes 1 for true and 0 for false.
        int flipIconHash = this.flipIcon ? 1 : 0;
        result = (result + flipIconHash) * 31;
        List<PaymentOptions.PaymentGroup> laneGuidance = this.laneGuidance;
        return result + (laneGuidance != null ? laneGuidance.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // The printed label is "Instruction(", and the fields follow in declaration order.
        StringBuilder builder = new StringBuilder("Instruction(id=");
        builder.append(this.id);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", junctionType=");
        builder.append(this.junctionType);
        builder.append(", roadName=");
        builder.append(this.roadName);
        builder.append(", drivingSide=");
        builder.append(this.drivingSide);
        builder.append(", exitNumber=");
        builder.append(this.exitNumber);
        builder.append(", turnAngle=");
        builder.append(this.turnAngle);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", flipIcon=");
        builder.append(this.flipIcon);
        builder.append(", laneGuidance=");
        return builder.append(this.laneGuidance).append(")").toString();
    }
}
