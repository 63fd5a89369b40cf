/*
 * Model callback that reports the selected item as an integer.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ListSelectionListener extends Model.Callback2 {
    void onItemSelected(int i);
}
