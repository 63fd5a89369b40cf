/*
 * Model callback notified when an action is confirmed or cancelled.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ActionConfirmListener extends Model.Callback2 {
    void onCancel();

    void onConfirm();
}
