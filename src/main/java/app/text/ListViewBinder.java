package app.text;

import android.widget.AbsListView;

/**
 * Binding of scroll listeners to list views.
 */

public final class ListViewBinder {

    /** Has no effect. */
    public static void bind(ScrollListener model, AbsListView view, ScrollListener.ListScrollState state) {

    }
}
