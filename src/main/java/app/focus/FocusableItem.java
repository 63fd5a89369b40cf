package app.focus;

public interface FocusableItem {

    /**
     * {@code true} if and only if the provided FocusableItem is of the same class as
     * {@code this} and they have same display order.
     */
    default boolean isEqualTo(final FocusableItem other) {
        return isSameAs(other);
    }

    /**
     * The same test as {@link #isEqualTo(FocusableItem)}, under the name that other items use.
     */
    default boolean isSameAs(final FocusableItem other) {
        return FocusableDefaults.isSameAs(this, other);
    }

    /**
     * An id of this item; by default its identity hash.
     */
    default int getId() {
        return hashCode();
    }

    /**
     * Specific java class which will be used in {@link #isEqualTo(FocusableItem)} method
     * to compare the class of {@code this} and {@code other}
     */
    default Class getJavaClass() {
        return FocusableDefaults.getJavaClass(this);
    }

    /**
     * Registers a listener for changes of this item.
     */
    default void addListener(FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    /**
     * Called when the item is detached.
     */
    default void onDetach() {
        FocusableDefaults.onDetach(this);
    }

    /**
     * Display order which will be used in {@link #isEqualTo(FocusableItem)} method
     * to compare the order of {@code this} and {@code other} items.
     */
    default int getOrder() {
        return FocusableDefaults.getOrder(this);
    }

    default boolean isVisible() {
        return FocusableDefaults.isVisible(this);
    }

    default boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }
}
