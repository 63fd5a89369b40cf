/*
 * Model callback that sets the checked or enabled state of an item by its index.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ItemStateListener extends Model.Callback2 {
    void setItemChecked(int itemIndex, boolean isChecked);

    void setItemEnabled(int itemIndex, boolean isEnabled);
}
