/*
 * Model callback for list controls: reports an item click with its view, item and position, and
 * scroll state changes as ListScrollState values.
 */
package app.text;

import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.core.Model;

public interface ScrollListener extends Model.Callback2 {

    enum ListScrollState {
        UNKNOWN,
        FLING,
        IDLE,
        TOUCH_SCROLL
    }

    void onItemClicked(View view, Object item, int position);

    void onScrollStateChanged(AbsListView absListView, ListScrollState listScrollState);
}
