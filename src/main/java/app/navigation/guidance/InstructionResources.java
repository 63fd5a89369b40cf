/*
 * Holds what resolve produces: the instruction's text, its drawable and whether the arrow is drawn
 * flipped. Equality and hashing cover all three fields, which lets resolve recognise the EMPTY
 * sentinel by comparison.
 */
package app.navigation.guidance;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionResources {
    public final StringDescriptor instructionText;
    public final DrawableDescriptor instructionDrawable;
    public final boolean flip;

    public InstructionResources(StringDescriptor instructionText, DrawableDescriptor instructionDrawable, boolean flip) {
        Intrinsics.checkNotNullParameter(instructionText, "instructionText");
        this.instructionText = instructionText;
        // Unlike the text, the drawable is not null-checked; EMPTY relies on this by holding null.
        this.instructionDrawable = instructionDrawable;
        this.flip = flip;
    }

    @Override
    public String toString() {
        return "InstructionResources(instructionText=" + this.instructionText + ", instructionDrawable=" + this.instructionDrawable + ", flip=" + this.flip + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstructionResources) {
                InstructionResources that = (InstructionResources) other;
                // Instances are equal when text and drawable are equal, with two nulls counting as
                // equal, and flip matches.
                if (Intrinsics.areEqual(this.instructionText, that.instructionText) && Intrinsics.areEqual(this.instructionDrawable, that.instructionDrawable) && this.flip == that.flip) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        StringDescriptor stringDescriptor = this.instructionText;
        // Uses the usual 31-multiplier combination: for text hash t, drawable hash d and flip
        // true, the result is (t*31 + d)*31 + 1, and a null drawable contributes 0.
        int result = (stringDescriptor != null ? stringDescriptor.hashCode() : 0) * 31;
        DrawableDescriptor drawableDescriptor = this.instructionDrawable;
        int result2 = (result + (drawableDescriptor != null ? drawableDescriptor.hashCode() : 0)) * 31;
        int flipHash = this.flip ? 1 : 0;
        return result2 + flipHash;
    }
}
