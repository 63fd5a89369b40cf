/*
 * Reads 42 resource ids from a styled attribute array, one for each index from 0 through 41, into
 * final fields whose numeric suffix is the index read. A value of 0 marks an attribute that is
 * absent or is not a resource reference. isSupportedType separately filters instruction types by
 * their ordinal.
 */
package app.ui.nip.morph;

import android.content.res.TypedArray;

import app.guidance.instruction2.InstructionType;

/**
 * Holds resource ids read from the container's styled attributes.
 */
public class ContainerStyleAttrs {

    /**
     * Fields follow the order in which the constructor reads them, not index order; a new
     * attribute needs a field and a read here, with its index as the suffix.
     */
    public final int resIdAttr34;
    public final int resIdAttr11;
    public final int resIdAttr10;
    public final int resIdAttr36;
    public final int resIdAttr33;
    public final int resIdAttr41;
    public final int resIdAttr0;
    public final int resIdAttr1;
    public final int resIdAttr2;
    public final int resIdAttr3;
    public final int resIdAttr4;
    public final int resIdAttr5;
    public final int resIdAttr6;
    public final int resIdAttr7;
    public final int resIdAttr8;
    public final int resIdAttr9;
    public final int resIdAttr21;
    public final int resIdAttr23;
    public final int resIdAttr22;
    public final int resIdAttr24;
    public final int resIdAttr26;
    public final int resIdAttr25;
    public final int resIdAttr28;
    public final int resIdAttr27;
    public final int resIdAttr30;
    public final int resIdAttr29;
    public final int resIdAttr32;
    public final int resIdAttr31;
    public final int resIdAttr20;
    public final int resIdAttr16;
    public final int resIdAttr17;
    public final int resIdAttr14;
    public final int resIdAttr15;
    public final int resIdAttr18;
    public final int resIdAttr19;
    public final int resIdAttr37;
    public final int resIdAttr38;
    public final int resIdAttr39;
    public final int resIdAttr40;
    public final int resIdAttr12;
    public final int resIdAttr13;
    public final int resIdAttr35;

    /**
     * The array is only read here and never recycled, so it must still be valid when passed in,
     * and recycling it stays the caller's job.
     */
    public ContainerStyleAttrs(TypedArray style) {
        // getResourceId returns the default 0 when the index has no value or holds no resource, so
        // a field of 0 means unset.
        resIdAttr34 = style.getResourceId(34, 0);
        resIdAttr11 = style.getResourceId(11, 0);
        resIdAttr10 = style.getResourceId(10, 0);
        resIdAttr36 = style.getResourceId(36, 0);
        resIdAttr33 = style.getResourceId(33, 0);
        resIdAttr41 = style.getResourceId(41, 0);
        // Indices 0 to 9 are read in sequence; the rest follow the field order above.
        resIdAttr0 = style.getResourceId(0, 0);
        resIdAttr1 = style.getResourceId(1, 0);
        resIdAttr2 = style.getResourceId(2, 0);
        resIdAttr3 = style.getResourceId(3, 0);
        resIdAttr4 = style.getResourceId(4, 0);
        resIdAttr5 = style.getResourceId(5, 0);
        resIdAttr6 = style.getResourceId(6, 0);
        resIdAttr7 = style.getResourceId(7, 0);
        resIdAttr8 = style.getResourceId(8, 0);
        resIdAttr9 = style.getResourceId(9, 0);
        resIdAttr21 = style.getResourceId(21, 0);
        resIdAttr23 = style.getResourceId(23, 0);
        resIdAttr22 = style.getResourceId(22, 0);
        resIdAttr24 = style.getResourceId(24, 0);
        resIdAttr26 = style.getResourceId(26, 0);
        resIdAttr25 = style.getResourceId(25, 0);
        resIdAttr28 = style.getResourceId(28, 0);
        resIdAttr27 = style.getResourceId(27, 0);
        resIdAttr30 = style.getResourceId(30, 0);
        resIdAttr29 = style.getResourceId(29, 0);
        resIdAttr32 = style.getResourceId(32, 0);
        resIdAttr31 = style.getResourceId(31, 0);
        resIdAttr20 = style.getResourceId(20, 0);
        resIdAttr16 = style.getResourceId(16, 0);
        resIdAttr17 = style.getResourceId(17, 0);
        resIdAttr14 = style.getResourceId(14, 0);
        resIdAttr15 = style.getResourceId(15, 0);
        resIdAttr18 = style.getResourceId(18, 0);
        resIdAttr19 = style.getResourceId(19, 0);
        resIdAttr37 = style.getResourceId(37, 0);
        resIdAttr38 = style.getResourceId(38, 0);
        resIdAttr39 = style.getResourceId(39, 0);
        resIdAttr40 = style.getResourceId(40, 0);
        resIdAttr12 = style.getResourceId(12, 0);
        resIdAttr13 = style.getResourceId(13, 0);
        resIdAttr35 = style.getResourceId(35, 0);
    }

    /**
     * Rejects eight ordinals (2, 4, 6, 8, 11, 14, 21 and 22) and accepts every other; for example,
     * ordinal 4 gives false and ordinal 5 gives true. A null type throws NullPointerException at
     * ordinal().
     */
    public final boolean isSupportedType(final InstructionType type) {
        int ordinal = type.ordinal();
        // Matching on ordinals ties this check to the declaration order of InstructionType, so
        // reordering its constants changes which types pass.
        return ordinal != 2 && ordinal != 4 && ordinal != 6 && ordinal != 8 && ordinal != 11
                && ordinal != 14 && ordinal != 21 && ordinal != 22;
    }

}
