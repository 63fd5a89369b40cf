/*
 * FocusProvider that also lists the Focusable views used as defaults.
 */
package app.navview;

import java.util.List;

import app.focus.Focusable;

public interface DefaultViewProvider extends FocusProvider {
    public List<Focusable> getDefaultViews();
}
