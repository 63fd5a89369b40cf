/*
 * Holds thirty-two numbered arrays of int attribute ids and one two-entry array for condensed
 * mode. Every numbered array lists its values in ascending order. The same id often sits at
 * different positions in different arrays, so an index is only meaningful for the array it came
 * from. The fields are final, but their elements can still be written by any code that reaches
 * them.
 */
package app.res.styleable;

/**
 * Attribute arrays of styleable views.
 */
public final class StyleableAttrs {
    /**
     * Same seven values, in the same order, as ATTRS_9; they also form a run inside ATTRS_5,
     * ATTRS_6 and ATTRS_18, where 2130971904 sits at index 23, 7 and 4 instead of 0.
     */
    public static final int[] ATTRS_1 = {2130971904, 2130971906, 2130971907, 2130971910, 2130971911, 2130971912,
            2130971913};

    /**
     * The six smaller values fill indices 0 to 5, as the ascending order requires, so 2130969644
     * is at index 6 and 2130973354 at index 9.
     */
    public static final int[] ATTRS_2 = {16842927, 16842964, 16842967, 16842969, 16843699, 16843700, 2130969644,
            2130973087, 2130973104, 2130973354};

    public static final int[] ATTRS_3 = {2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130971002};

    public static final int[] ATTRS_4 = {2130969644, 2130969743};

    /**
     * The largest array, with 43 entries, so valid indices run from 0 to 42; 2130973354 is last
     * here, as it is in ATTRS_2 and ATTRS_6.
     */
    public static final int[] ATTRS_5 = {16842996, 2130969499, 2130969590, 2130969676, 2130969677, 2130970276,
            2130970277, 2130970313, 2130970455, 2130970758, 2130970759, 2130970760, 2130970761, 2130970928, 2130970968,
            2130970969, 2130970971, 2130970972, 2130971002, 2130971005, 2130971017, 2130971019, 2130971891, 2130971904,
            2130971906, 2130971907, 2130971910, 2130971911, 2130971912, 2130971913, 2130972679, 2130972807, 2130972809,
            2130972810, 2130972811, 2130972812, 2130972820, 2130972846, 2130973086, 2130973087, 2130973104, 2130973106,
            2130973354};

    /**
     * 2130973354 is at index 14 here, against 9 in ATTRS_2 and 42 in ATTRS_5.
     */
    public static final int[] ATTRS_6 = {2130969765, 2130969766, 2130969767, 2130970968, 2130970969, 2130970971,
            2130970972, 2130971904, 2130971906, 2130971907, 2130971910, 2130971911, 2130971912, 2130971913, 2130973354};

    public static final int[] ATTRS_7 = {16842996, 16842997, 2130969648, 2130970983, 2130970990};

    public static final int[] ATTRS_8 = {2130969906, 2130969907, 2130970260, 2130970758, 2130970968, 2130970969,
            2130970971, 2130970972, 2130970988, 2130971171, 2130971905, 2130972176};

    /**
     * Equal in content to ATTRS_1 but a separate array object, so writing an element of one leaves
     * the other unchanged.
     */
    public static final int[] ATTRS_9 = {2130971904, 2130971906, 2130971907, 2130971910, 2130971911, 2130971912,
            2130971913};

    public static final int[] ATTRS_10 = {2130969663, 2130969664, 2130970314, 2130970315, 2130970457, 2130970458,
            2130971192, 2130971622, 2130971648, 2130972675, 2130972676, 2130972677, 2130972678};

    public static final int[] ATTRS_11 = {2130969772, 2130970275, 2130970987};

    public static final int[] ATTRS_12 = {2130970276, 2130971002, 2130971003, 2130971004, 2130971019, 2130972679};

    public static final int[] ATTRS_13 = {2130969528, 2130969949, 2130970883, 2130970930, 2130971033, 2130971036,
            2130971037, 2130971038, 2130971055, 2130971176, 2130971178, 2130971179, 2130971180, 2130971181, 2130971182,
            2130971183, 2130971184, 2130971185, 2130971625, 2130973087, 2130973104, 2130973354};

    public static final int[] ATTRS_14 = {2130969589, 2130970274, 2130970276, 2130970833, 2130971177, 2130971186,
            2130971626, 2130971631, 2130971632, 2130972846, 2130972855, 2130973087, 2130973096, 2130973101, 2130973104,
            2130973105, 2130973354};

    public static final int[] ATTRS_15 = {2130970929, 2130970931, 2130971187, 2130971188, 2130973086};

    public static final int[] ATTRS_16 = {2130970473, 2130971167, 2130971284, 2130972716};

    public static final int[] ATTRS_17 = {2130969530, 2130970275, 2130971928, 2130971930, 2130971931};

    public static final int[] ATTRS_18 = {2130969644, 2130969690, 2130970219, 2130971167, 2130971904, 2130971906,
            2130971907, 2130971910, 2130971911, 2130971912, 2130971913, 2130972801};

    public static final int[] ATTRS_19 = {2130971932, 2130971933, 2130971938};

    public static final int[] ATTRS_20 = {2130972120, 2130972121, 2130972128, 2130972129, 2130972130};

    public static final int[] ATTRS_21 = {2130969588, 2130970279, 2130972120, 2130973087, 2130973104, 2130973354};

    /**
     * Seventeen entries holding two runs of consecutive ids: 2130973355 to 2130973361 at indices 4
     * to 10, and 2130973374 to 2130973379 at indices 11 to 16.
     */
    public static final int[] ATTRS_22 = {2130971619, 2130971902, 2130971979, 2130972846, 2130973355, 2130973356,
            2130973357, 2130973358, 2130973359, 2130973360, 2130973361, 2130973374, 2130973375, 2130973376, 2130973377,
            2130973378, 2130973379};

    public static final int[] ATTRS_23 = {2130969915, 2130969916, 2130970269, 2130970270, 2130970833, 2130971099,
            2130972132, 2130972133, 2130973087, 2130973104, 2130973354};

    public static final int[] ATTRS_24 = {2130972134, 2130972136, 2130972137, 2130972139};

    public static final int[] ATTRS_25 = {2130972863, 2130972864};

    public static final int[] ATTRS_26 = {16842997, 2130971002, 2130972814};

    public static final int[] ATTRS_27 = {2130969649, 2130969680, 2130971620, 2130972067, 2130972068, 2130972069,
            2130972070, 2130972126, 2130973023, 2130973112, 2130973113, 2130973114, 2130973115, 2130973116};

    public static final int[] ATTRS_28 = {2130972989, 2130972991};

    public static final int[] ATTRS_29 = {2130970278, 2130970968, 2130970969, 2130970971, 2130970972, 2130972086,
            2130973076, 2130973077, 2130973078, 2130973079};

    public static final int[] ATTRS_30 = {2130970758, 2130970968, 2130970969, 2130970971, 2130970972, 2130972706,
            2130972707, 2130972708, 2130972709, 2130972714, 2130972715, 2130973367};

    public static final int[] ATTRS_31 = {2130970757, 2130971026, 2130971903};

    /**
     * Like ATTRS_4, ATTRS_25 and ATTRS_28, this has two entries, so only indices 0 and 1 are
     * valid; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_32 = {2130973102, 2130973103};

    /** Index 1 is the widest screen, in dp, that still counts as condensed (StockViewFactory). */
    public static final int[] CONDENSED_MODE = {com.obsatro.gplay.navapp.nds.R.attr.navui_condensedGridMenuInPortraitEnabled,
            com.obsatro.gplay.navapp.nds.R.attr.navui_condensedModeMaxWidthDp};
}
