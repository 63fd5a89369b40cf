/*
 * Represents road restrictions as immutable values, each carrying a violation flag fixed at
 * construction; isViolated only returns that flag and compares nothing. Five measured kinds under
 * MeasuredRestriction pair the flag with a long limit: weight and axle weight in kilograms, and
 * length, width and height in centimetres, going by their field names. NoTrucksRestriction carries
 * only the flag. Every kind bases equals and hashCode on both the flag and its limit, so the same
 * limit with opposite flags gives unequal values. PhysicalRestrictionPoint.isRestricted and the
 * restrictions list of VehicleHorizonSegment consume these objects.
 */
package app.horizon;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Abstract root whose only abstract method is isViolated; each shown concrete subclass answers it
 * from a stored boolean.
 */
public abstract class Restriction {
    public Restriction() {
    }

    /**
     * No-op constructor that every shown subclass reaches through super(null); the marker is
     * ignored.
     */
    public Restriction(DefaultConstructorMarker constructorMarker) {
    }

    public abstract boolean isViolated();

    /**
     * Intermediate type that adds no members; one instanceof check against it separates the
     * restrictions that carry a numeric limit from NoTrucksRestriction.
     */
    public static abstract class MeasuredRestriction extends Restriction {
        public MeasuredRestriction() {
            super(null);
        }

        /**
         * Also passes null to Restriction's marker constructor, so both constructors behave the
         * same.
         */
        public MeasuredRestriction(DefaultConstructorMarker constructorMarker) {
            super(null);
        }

        public static final class WeightRestriction extends MeasuredRestriction {
            public final boolean isViolated;
            public final long weightInKg;

            /**
             * No range check is made, so zero or negative weights are stored as given.
             */
            public WeightRestriction(boolean isViolated, long weightInKg) {
                super(null);
                this.isViolated = isViolated;
                this.weightInKg = weightInKg;
            }

            @Override
            public boolean isViolated() {
                return this.isViolated;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof WeightRestriction)) {
                    return false;
                }
                WeightRestriction weightRestriction = (WeightRestriction) obj;
                // Both the flag and the weight must match, so a violated and a non-violated 7500
                // kg limit are different restrictions.
                return this.isViolated == weightRestriction.isViolated && this.weightInKg == weightRestriction.weightInKg;
            }

            public int hashCode() {
                // The flag counts as 1 or 0 and is multiplied by 31, then Long.hashCode of the
                // weight is added; that hash equals the weight itself for values from 0 up to
                // Integer.MAX_VALUE. E.g. violated at 7500 kg gives 31 + 7500 = 7531, and not
                // violated gives 7500.
                return ((this.isViolated ? 1 : 0) * 31) + Long.hashCode(this.weightInKg);
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("Weight(isViolated=");
                builder.append(this.isViolated);
                builder.append(", weightInKg=");
                builder.append(this.weightInKg);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Same layout as WeightRestriction, but for the limit per axle; the two are never equal to
         * each other, because equals requires this exact final class.
         */
        public static final class AxleWeightRestriction extends MeasuredRestriction {
            public final long axleWeightInKg;
            public final boolean isViolated;

            /**
             * Constructor parameters take the flag first and the limit second, while the fields
             * are declared in the opposite order; equals, hashCode and toString follow the
             * flag-first order.
             */
            public AxleWeightRestriction(boolean isViolated, long axleWeightInKg) {
                super(null);
                this.isViolated = isViolated;
                this.axleWeightInKg = axleWeightInKg;
            }

            @Override
            public boolean isViolated() {
                return this.isViolated;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof AxleWeightRestriction)) {
                    return false;
                }
                AxleWeightRestriction axleWeightRestriction = (AxleWeightRestriction) obj;
                return this.isViolated == axleWeightRestriction.isViolated && this.axleWeightInKg == axleWeightRestriction.axleWeightInKg;
            }

            public int hashCode() {
                return ((this.isViolated ? 1 : 0) * 31) + Long.hashCode(this.axleWeightInKg);
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("AxleWeight(isViolated=");
                builder.append(this.isViolated);
                builder.append(", axleWeightInKg=");
                builder.append(this.axleWeightInKg);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Length limit stored as a long in centimetres, going by the field name; the value is
         * neither checked nor converted.
         */
        public static final class LengthRestriction extends MeasuredRestriction {
            public final boolean isViolated;
            public final long lengthInCm;

            public LengthRestriction(boolean isViolated, long lengthInCm) {
                super(null);
                this.isViolated = isViolated;
                this.lengthInCm = lengthInCm;
            }

            @Override
            public boolean isViolated() {
                return this.isViolated;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LengthRestriction)) {
                    return false;
                }
                LengthRestriction lengthRestriction = (LengthRestriction) obj;
                return this.isViolated == lengthRestriction.isViolated && this.lengthInCm == lengthRestriction.lengthInCm;
            }

            public int hashCode() {
                return ((this.isViolated ? 1 : 0) * 31) + Long.hashCode(this.lengthInCm);
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("Length(isViolated=");
                builder.append(this.isViolated);
                builder.append(", lengthInCm=");
                builder.append(this.lengthInCm);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Width limit; it behaves exactly like LengthRestriction apart from its type and label.
         */
        public static final class WidthRestriction extends MeasuredRestriction {
            public final boolean isViolated;
            public final long widthInCm;

            public WidthRestriction(boolean isViolated, long widthInCm) {
                super(null);
                this.isViolated = isViolated;
                this.widthInCm = widthInCm;
            }

            @Override
            public boolean isViolated() {
                return this.isViolated;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof WidthRestriction)) {
                    return false;
                }
                WidthRestriction widthRestriction = (WidthRestriction) obj;
                return this.isViolated == widthRestriction.isViolated && this.widthInCm == widthRestriction.widthInCm;
            }

            public int hashCode() {
                return ((this.isViolated ? 1 : 0) * 31) + Long.hashCode(this.widthInCm);
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("Width(isViolated=");
                builder.append(this.isViolated);
                builder.append(", widthInCm=");
                builder.append(this.widthInCm);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * Height limit, with the same field-order difference as AxleWeightRestriction.
         */
        public static final class HeightRestriction extends MeasuredRestriction {
            public final long heightInCm;
            public final boolean isViolated;

            public HeightRestriction(boolean isViolated, long heightInCm) {
                super(null);
                this.isViolated = isViolated;
                this.heightInCm = heightInCm;
            }

            @Override
            public boolean isViolated() {
                return this.isViolated;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof HeightRestriction)) {
                    return false;
                }
                HeightRestriction heightRestriction = (HeightRestriction) obj;
                return this.isViolated == heightRestriction.isViolated && this.heightInCm == heightRestriction.heightInCm;
            }

            public int hashCode() {
                // For negative heights Long.hashCode mixes in the high word. E.g. -1 gives
                // (int)(-1 ^ 0xFFFFFFFFL) = 0, so HeightRestriction(false, -1) hashes to 0, the
                // same as HeightRestriction(false, 0).
                return ((this.isViolated ? 1 : 0) * 31) + Long.hashCode(this.heightInCm);
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("Height(isViolated=");
                builder.append(this.isViolated);
                builder.append(", heightInCm=");
                builder.append(this.heightInCm);
                builder.append(")");
                return builder.toString();
            }
        }
    }

    /**
     * Restriction with no limit value, only the flag; it extends Restriction directly, so it is
     * not a MeasuredRestriction.
     */
    public static final class NoTrucksRestriction extends Restriction {
        public final boolean isViolated;

        public NoTrucksRestriction(boolean isViolated) {
            super(null);
            this.isViolated = isViolated;
        }

        @Override
        public boolean isViolated() {
            return this.isViolated;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equal exactly when the other object is a NoTrucksRestriction with the same flag, so
            // only two distinct values exist.
            return (obj instanceof NoTrucksRestriction) && this.isViolated == ((NoTrucksRestriction) obj).isViolated;
        }

        public int hashCode() {
            // The hash is 1 when violated and 0 otherwise, which agrees with equals.
            return this.isViolated ? 1 : 0;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("NoTrucks(isViolated=");
            builder.append(this.isViolated);
            builder.append(")");
            return builder.toString();
        }
    }
}
