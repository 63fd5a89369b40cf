/*
 * Model callback told when a view expands or collapses.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ExpandListener extends Model.Callback2 {
    void onCollapse();

    void onExpand();
}
