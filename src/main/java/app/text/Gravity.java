package app.text;

import java.util.EnumSet;

/**
 * Defines how the child views are positioned inside their parents.
 */
public enum Gravity {

    /** No special gravity requirements applied. */
    NONE(android.view.Gravity.NO_GRAVITY, android.view.Gravity.NO_GRAVITY),

    /** Places the child at the top of its parent. */
    TOP(android.view.Gravity.TOP, android.view.Gravity.TOP),

    /** Places the child at the bottom of its parent. */
    BOTTOM(android.view.Gravity.BOTTOM, android.view.Gravity.BOTTOM),

    /** Places the child at the start of its parent. */
    START(android.view.Gravity.LEFT, android.view.Gravity.START),

    /** Places the child at the end of its parent. */
    END(android.view.Gravity.RIGHT, android.view.Gravity.END),

    /** Places the child at the vertical center of its parent. */
    CENTER_VERTICAL(android.view.Gravity.CENTER_VERTICAL, android.view.Gravity.CENTER_VERTICAL),

    /** Places the child at the horizontal center of its parent. */
    CENTER_HORIZONTAL(android.view.Gravity.CENTER_HORIZONTAL, android.view.Gravity.CENTER_HORIZONTAL),

    /** Places the child at the center of its parent. */
    CENTER(android.view.Gravity.CENTER, android.view.Gravity.CENTER);

    // Data.

    public final int gravity;

    /**
     * The platform's absolute form, used when flags are built; START and END map to LEFT and RIGHT
     * here, while CENTER_* keep the same value.
     */
    public final int absoluteGravity;

    // Construction.

    private Gravity(int gravity, int absoluteGravity) {
        this.gravity = gravity;
        this.absoluteGravity = absoluteGravity;
    }

    // Conversions.

    public static EnumSet<Gravity> fromFlags(int flags) {
        EnumSet<Gravity> values = EnumSet.noneOf(Gravity.class);

        for(Gravity it: Gravity.values()) {
            // A value counts only when the whole horizontal group (bits 0x07) or vertical group
            // (bits 0x70) equals it, so CENTER (both groups set) is never reported and NONE is
            // skipped.
            boolean hasGravity = (it.gravity != NONE.gravity) && (((flags & 0x07) == it.gravity) || ((flags & 0x70) == it.gravity));

            if(hasGravity) {
                values.add(it);
            }
        }

        return values;
    }

    public static int toFlags(EnumSet<Gravity> values) {
        // With an empty set the result stays NO_GRAVITY; the loop only ORs bits in.
        int flags = NONE.gravity;

        for(Gravity it: values) {
            flags |= it.absoluteGravity;
        }

        return flags;
    }
}
