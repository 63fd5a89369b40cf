/*
 * Model callback with enter, exit and reset notifications for a control.
 */
package app.text;

import com.obsatro.navui.core.Model;

public interface LifecycleListener extends Model.Callback2 {
    void onEnter();

    void onExit();

    void onReset();
}
