package app.navui.stock;

import app.focus.FocusableItem;

/**
 * The view operations that the registry forwards to the registered host.
 */
public interface ViewHost {
	void focusContent();

	FocusableItem getHitTarget();

	boolean isShown();

	void setTouchEnabled(final boolean p0);

	void setVisibleAnimated(final boolean p0, final long p1);
}
