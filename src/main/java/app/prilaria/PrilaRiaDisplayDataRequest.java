package app.prilaria;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class which provides input for {@link PrilaRiaLabelLoader}.
 */
public final class PrilaRiaDisplayDataRequest {

    /**
     * The road shield to be displayed.
     */
    public final TelriRex prilaRia;

    /**
     * If direction should be abbreviated.
     */
    public final boolean shouldAbbreviateDirection;

    /**
     * Scale factor.
     * <p>
     * Example: 1.15 will scale it to 115%
     */
    public final float scaleFactor;

    /**
     * Road shield label size calculator.
     */
    public final NavPrilaRiaLabel.SizeCalculator prilaRiaLabelSizeCalculator;

    /**
     * Constructor.
     *
     * @param prilaRia road shield
     * @param shouldAbbreviateDirection if direction should be abbreviated
     * @param scaleFactor scale factor (if any)
     * @param prilaRiaLabelSizeCalculator Road shield label size calculator
     */
    public PrilaRiaDisplayDataRequest(TelriRex prilaRia,
                                        boolean shouldAbbreviateDirection, float scaleFactor,
                                        NavPrilaRiaLabel.SizeCalculator prilaRiaLabelSizeCalculator) {

        // No null checks are done here; equals, hashCode and toString all tolerate null fields.
        this.prilaRia = prilaRia;
        this.shouldAbbreviateDirection = shouldAbbreviateDirection;
        this.scaleFactor = scaleFactor;
        this.prilaRiaLabelSizeCalculator = prilaRiaLabelSizeCalculator;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PrilaRiaDisplayDataRequest)) {
            return false;
        }
        PrilaRiaDisplayDataRequest that = (PrilaRiaDisplayDataRequest) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.floatToIntBits in hashCode, keeping the two methods consistent.
        return Intrinsics.areEqual(this.prilaRia, that.prilaRia) &&
                this.shouldAbbreviateDirection == that.shouldAbbreviateDirection &&
                Float.compare(this.scaleFactor, that.scaleFactor) == 0 &&
                Intrinsics.areEqual(this.prilaRiaLabelSizeCalculator, that.prilaRiaLabelSizeCalculator);
    }

    @Override
    public int hashCode() {
        TelriRex shield = this.prilaRia;
        int shieldHash = (shield != null ? shield.hashCode() : 0) * 31;
        int result = this.shouldAbbreviateDirection ? 1 : 0;
        // Example: with shield null, abbreviate true, scale 1.0f (bits 1065353216) and calculator
        // null, the result is ((0 + 1) * 31 + 1065353216) * 31. This overflows int and wraps to
        // -1333787711; the overflow is harmless for hashing.
        result = ((shieldHash + result) * 31 + Float.floatToIntBits(this.scaleFactor)) * 31;
        NavPrilaRiaLabel.SizeCalculator calculator = this.prilaRiaLabelSizeCalculator;
        return result + (calculator != null ? calculator.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PrilaRiaDisplayDataRequest(prilaRia=" + this.prilaRia +
                ", shouldAbbreviateDirection=" +
                this.shouldAbbreviateDirection + ", scaleFactor=" + this.scaleFactor +
                ", prilaRiaLabelSizeCalculator=" + this.prilaRiaLabelSizeCalculator + ")";
    }
}
