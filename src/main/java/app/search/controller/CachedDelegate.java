package app.search.controller;

import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;

/**
 * Wraps a FocusableItem and keeps its type and code as they were at construction, so later changes
 * in the delegate do not show through; visibility and detaching still go to the delegate.
 */
public class CachedDelegate implements FocusableItem {

    public final Class type;
    public final int code;
    public final FocusableItem delegate;

    public CachedDelegate(FocusableItem focusableItem) {
        delegate = focusableItem;
        type = delegate.getJavaClass();
        code = delegate.getOrder();
    }

    @Override
    public Class getJavaClass() {
        return type;
    }

    @Override
    public void onDetach() {
        delegate.onDetach();
    }

    @Override
    public int getOrder() {
        return code;
    }

    @Override
    public boolean isVisible() {
        return delegate.isVisible();
    }

    @Override
    public boolean isSameAs(FocusableItem other) {
        // Compares and registers using this wrapper, not the delegate, so defaults see the cached
        // type and code.
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public void addListener(FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    @Override
    public boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }
}
