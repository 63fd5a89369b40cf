/*
 * Concrete FocusableItem whose every method forwards to FocusableDefaults. It equals another item
 * of the same class and order, reports order -1, is always visible and enabled, and ignores
 * listeners and detach.
 */
package app.focus;

public class DefaultFocusable implements FocusableItem {

    @Override
    public boolean isEqualTo(FocusableItem other) {
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public Class getJavaClass() {
        return FocusableDefaults.getJavaClass(this);
    }

    @Override
    public void addListener(FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    @Override
    public void onDetach() {
        FocusableDefaults.onDetach(this);
    }

    @Override
    public int getOrder() {
        return FocusableDefaults.getOrder(this);
    }

    @Override
    public boolean isVisible() {
        return FocusableDefaults.isVisible(this);
    }

    @Override
    public boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }
}
