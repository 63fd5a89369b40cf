/*
 * Operations a view host exposes for focus, hit testing, touch enabling and animated visibility.
 */
package app.navui.stock;

import app.focus.FocusableItem;

public interface ViewHost {
	void focusContent();

	FocusableItem getHitTarget();

	boolean isShown();

	void setTouchEnabled(final boolean enabled);

	void setVisibleAnimated(final boolean visible, final long duration);
}
