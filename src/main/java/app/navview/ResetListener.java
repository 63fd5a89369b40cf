/*
 * Model callback invoked, with no arguments, when a reset occurs.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ResetListener extends Model.Callback2 {
    void onReset();
}
