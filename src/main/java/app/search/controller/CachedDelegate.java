package app.search.controller;

import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;

/**
 * Wraps a FocusableItem and keeps its type and code as they were at construction, so later changes
 * in the delegate do not show through; readiness and flushing still go to the delegate.
 */
public class CachedDelegate implements FocusableItem {

    public final Class type;
    public final int code;
    public final FocusableItem delegate;

    public CachedDelegate(FocusableItem focusableItem) {
        delegate = focusableItem;
        type = delegate.getType();
        code = delegate.getCode();
    }

    @Override
    public Class getType() {
        return type;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public boolean sameAs(FocusableItem other) {
        // Compares and registers using this wrapper, not the delegate, so defaults see the cached
        // type and code.
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public void attach(FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    @Override
    public boolean isValid() {
        return FocusableDefaults.isEnabled(this);
    }
}
