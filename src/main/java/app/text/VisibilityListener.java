/*
 * Model callback notified when a control is shown or hidden.
 */
package app.text;

import com.obsatro.navui.core.Model;

public interface VisibilityListener extends Model.Callback2 {
    void onHide();

    void onShow();
}
