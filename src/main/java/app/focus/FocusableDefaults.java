/*
 * Shared default behaviour for FocusableItem, used by its default methods and by DefaultFocusable.
 */
package app.focus;

public final class FocusableDefaults {

    public static boolean isSameAs(FocusableItem self, FocusableItem other) {
        // Items match when other is non-null and both class and order agree. With the default
        // order of -1, any two items of one class match.
        return other != null
                && self.getJavaClass() == other.getJavaClass()
                && self.getOrder() == other.getOrder();
    }

    public static Class getJavaClass(FocusableItem self) {
        return self.getClass();
    }

    public static void addListener(FocusableItem self, FocusableListener listener) {
        // ignored
    }

    public static void onDetach(FocusableItem self) {
        // ignored
    }

    /**
     * A fixed -1 for every item, so order never separates items that keep the default.
     */
    public static int getOrder(FocusableItem self) {
        return -1;
    }

    public static boolean isVisible(FocusableItem self) {
        return true;
    }

    public static boolean isEnabled(FocusableItem self) {
        return true;
    }
}
