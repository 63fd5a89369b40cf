package app.focus;

public interface FocusableItem {

    /**
     * {@code true} if and only if the provided FocusableItem is of the same class as
     * {@code this} and they have same display order.
     */
    boolean isEqualTo(final FocusableItem other);

    /**
     * Specific java class which will be used in {@link #isEqualTo(FocusableItem)} method
     * to compare the class of {@code this} and {@code other}
     */
    Class getJavaClass();

    /**
     * Registers a listener for changes of this item.
     */
    void addListener(FocusableListener listener);

    /**
     * Called when the item is detached.
     */
    void onDetach();

    /**
     * Display order which will be used in {@link #isEqualTo(FocusableItem)} method
     * to compare the order of {@code this} and {@code other} items.
     */
    int getOrder();

    boolean isVisible();

    boolean isEnabled();
}
