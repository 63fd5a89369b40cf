/*
 * Holds an ordered list of lanes for lane guidance, each with its instructions, a divider style
 * and a set of toll payment types, and exposes them through the PaymentOptions, PaymentGroup and
 * PaymentItem interfaces. createPaymentGroup builds a Lane holding one LaneInstruction and appends
 * it. Each of the three classes writes its fields to a Parcel in a fixed order that its Parcel
 * constructor reads back in the same order, with nested objects carried by writeList and readList.
 * equals and hashCode compare by value, and list order counts.
 */
package app.navui.binding;

import android.os.Parcel;

import app.navview.PaymentOptions;
import app.guidance.instruction2.InstructionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Lane guidance info: a list of lanes, each with its instructions, divider and toll payment types.
 */
public class LaneGuidanceInfo implements PaymentOptions {

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; newArray only allocates an
     * empty array.
     */
    public static final Creator<LaneGuidanceInfo> CREATOR = new Creator<LaneGuidanceInfo>() {
        @Override
        public LaneGuidanceInfo[] newArray(int size) {
            return new LaneGuidanceInfo[size];
        }

        @Override
        public LaneGuidanceInfo createFromParcel(Parcel source) {
            return new LaneGuidanceInfo(source);
        }
    };

    /**
     * The lanes field initializer runs before this body even though it is declared later, so
     * readList fills an existing empty list; the class loader lets the list's elements be
     * recreated.
     */
    protected LaneGuidanceInfo(Parcel source) {
        source.readList(lanes, PaymentGroup.class.getClassLoader());
    }
    /**
     * For {@link #equals(Object)} and {@link #hashCode()}.
     */
    public final List<PaymentGroup> lanes = new ArrayList<>();

    public LaneGuidanceInfo() {}

    @Override
    public PaymentGroup createPaymentGroup(InstructionType instructionType,
                                           boolean isToFollow,
                                           boolean isAlternativeToFollow,
                                           Set<PaymentType> pt) {
        // Returns newly added(and built) payment group.
        final Lane lane = new Lane(instructionType, isToFollow, isAlternativeToFollow, pt);
        // Lanes keep insertion order, which both equals and hashCode depend on.
        lanes.add(lane);
        return lane;
    }

    @Override
    public List<PaymentGroup> getPaymentGroups() {
        // Callers get a read-only view rather than a copy, so later createPaymentGroup calls show
        // up in a list they already hold.
        return Collections.unmodifiableList(lanes);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LaneGuidanceInfo)) {
            return false;
        } else {
            LaneGuidanceInfo other = (LaneGuidanceInfo) obj;
            // Lanes are compared pairwise by position, so the same lanes in another order make the
            // objects unequal.
            int lanesSize = this.lanes.size();
            if (lanesSize != other.lanes.size()) {
                return false;
            } else {
                for (int i = 0; i < lanesSize; ++i) {
                    if (!this.lanes.get(i).equals(other.lanes.get(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int res = 1;
        for (PaymentGroup paymentGroup : lanes) {
            // Order-sensitive like equals: lanes with hashes a and b give (31 + a) * 31 + b.
            res = res * 31 + paymentGroup.hashCode();
        }
        return res;
    }

    @Override
    public String toString() {
        return "SigLaneGuidanceInfo{" +
                "mLanes=" + lanes + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only data written, matching the single readList in the Parcel
        // constructor.
        dest.writeList(lanes);
    }

    public static class Lane implements PaymentGroup {

        public static final Creator<Lane> CREATOR = new Creator<Lane>() {
            @Override
            public Lane[] newArray(int size) {
                return new Lane[size];
            }

            @Override
            public Lane createFromParcel(Parcel source) {
                return new Lane(source);
            }
        };
        /**
         * Instructions start empty and the public constructor adds exactly one; divider stays NONE
         * until a caller assigns the field directly.
         */
        public final List<PaymentItem> instructions = new ArrayList<>();
        public LineStyle divider = LineStyle.NONE;
        /**
         * The Parcel constructor adds to this empty EnumSet; the public constructor replaces it
         * with the caller's set.
         */
        public Set<PaymentType> tollPaymentTypes = EnumSet.noneOf(PaymentType.class);

        public Lane(InstructionType it, boolean toFollow, boolean alternativeToFollow,
             Set<PaymentType> tpt) {
            if (it == null) {
                throw new IllegalArgumentException("InstructionType can't be null");
            }
            // The given set is stored by reference rather than copied, so later changes the caller
            // makes to it reach this lane.
            tollPaymentTypes = tpt;
            instructions.add(new LaneInstruction(it, toFollow, alternativeToFollow));
        }

        @Override
        public Set<PaymentType> getPaymentTypes() {
            return Collections.unmodifiableSet(tollPaymentTypes);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Lane)) {
                return false;
            }
            Lane other = (Lane) obj;
            // Equal size plus containsAll gives set equality. The divider is compared too, as
            // hashCode includes it.
            if (divider == null ? other.divider != null : !divider.equals(other.divider)) {
                return false;
            }
            if (this.tollPaymentTypes.size() != other.tollPaymentTypes.size()
                    || !this.tollPaymentTypes.containsAll(other.tollPaymentTypes)) {
                return false;
            }
            final boolean res;
            // Instruction lists must match in size and then element by element, in order.
            int laneInstructionCount = this.instructions.size();
            res = laneInstructionCount == other.instructions.size();
            if (res) {
                for (int i = 0; i < laneInstructionCount; ++i) {
                    if (!this.instructions.get(i).equals(other.instructions.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public List<PaymentItem> getPaymentItems() {
            return Collections.<PaymentItem>unmodifiableList(instructions);
        }

        @Override
        public int hashCode() {
            // For one instruction with hash h, payment types summing to s and a divider hash d,
            // the result is ((31 + h) * 31 + s) * 31 + d, and int overflow wraps silently.
            int res = 1;
            for (PaymentItem paymentItem : instructions) {
                res = res * 31 + paymentItem.hashCode();
            }
            // Payment type hashes are summed, so set iteration order does not affect this hash.
            int paymentTypesHash = 0;
            for (PaymentType paymentType : tollPaymentTypes) {
                paymentTypesHash += paymentType.hashCode();
            }
            res = res * 31 + paymentTypesHash;
            res = res * 31 + (divider == null ? 0 : divider.hashCode());
            return res;
        }

        @Override
        public String toString() {
            return "SigLane{" +
                    "mLaneInstructions=" + instructions +
                    ", mLaneDivider=" + divider +
                    ", mTollPaymentTypes" + tollPaymentTypes +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the instructions, the divider and then the payment types as ordinal integers;
            // the Parcel constructor below reads these three items back in the same order.
            dest.writeList(instructions);
            dest.writeSerializable(this.divider);
            final List<Integer> paymentTypes = new ArrayList<>();
            for (PaymentType tollPaymentType : tollPaymentTypes) {
                // Ordinals follow the enum's declaration order, so both the writing and the
                // reading side must use the same PaymentType definition.
                paymentTypes.add(tollPaymentType.ordinal());
            }
            dest.writeList(paymentTypes);
        }

        protected Lane(Parcel in) {
            in.readList(this.instructions, PaymentItem.class.getClassLoader());
            // The divider is written as a Serializable and cast back here; a null divider written
            // above comes back as null.
            this.divider = (LineStyle) in.readSerializable();
            List<Integer> paymentTypes = new ArrayList<>();
            // A null class loader is enough here because the list holds only boxed integers.
            in.readList(paymentTypes, null);
            for (Integer paymentTypeId : paymentTypes) {
                // Each ordinal indexes PaymentType.values(); one outside the array's range throws
                // ArrayIndexOutOfBoundsException.
                tollPaymentTypes.add(PaymentType.values()[paymentTypeId]);
            }
        }

    }

    public static class LaneInstruction implements PaymentItem {
        public static final Creator<LaneInstruction> CREATOR = new Creator<LaneInstruction>() {
            @Override
            public LaneInstruction[] newArray(int size) {
                return new LaneInstruction[size];
            }

            @Override
            public LaneInstruction createFromParcel(Parcel source) {
                return new LaneInstruction(source);
            }
        };
        public final InstructionType instructionType;
        public final boolean toFollow;
        public final boolean alternativeToFollow;

        public LaneInstruction(InstructionType it, boolean toFollow, boolean alternativeToFollow) {
            instructionType = it;
            this.toFollow = toFollow;
            this.alternativeToFollow = alternativeToFollow;
        }

        @Override
        public InstructionType getPaymentType() {
            return instructionType;
        }

        @Override
        public boolean isSelectable() {
            // Selectability depends on toFollow only; alternativeToFollow has no effect here.
            return toFollow;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof LaneInstruction)) {
                return false;
            } else {
                LaneInstruction other = (LaneInstruction) obj;
                // Instruction types are compared with ==, that is, by reference.
                return this.instructionType == other.instructionType &&
                        this.toFollow == other.toFollow &&
                        this.alternativeToFollow == other.alternativeToFollow;
            }
        }

        @Override
        public int hashCode() {
            // Calls hashCode on instructionType directly, so it expects a non-null type; Lane's
            // constructor rejects null before it creates an instruction.
            int res = this.instructionType.hashCode();
            res = 31 * res + (this.toFollow ? 1 : 0);
            res = 31 * res + (this.alternativeToFollow ? 1 : 0);
            return res;
        }

        @Override
        public String toString() {
            return "SigInstructionInfo{" +
                    "mInstructionType=" + instructionType +
                    ", mToFollow=" + toFollow +
                    ", mAlternativeToFollow=" + alternativeToFollow + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean takes one byte, 1 or 0; the Parcel constructor reads the type and the
            // two bytes back in this order and treats any non-zero byte as true.
            dest.writeSerializable(this.instructionType);
            dest.writeByte((byte) (this.toFollow ? 1 : 0));
            dest.writeByte((byte) (this.alternativeToFollow ? 1 : 0));
        }

        protected LaneInstruction(Parcel in) {
            this.instructionType = (InstructionType) in.readSerializable();
            this.toFollow = in.readByte() != 0;
            this.alternativeToFollow = in.readByte() != 0;
        }
    }
}
