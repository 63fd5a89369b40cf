/*
 * Something that can take and clear focus and can say whether it stands for a given view.
 */
package app.focus;

import android.view.View;

public interface Focusable {

    boolean takeFocus();

    void clearFocus();

    boolean matchesView(final View view);
}
