/*
 * Model callback for cancel, confirm and dismiss actions, none taking arguments.
 */
package app.text;

import com.obsatro.navui.core.Model;

public interface NavActionListener extends Model.Callback2 {
    void onCancel();

    void onConfirm();

    void onDismiss();
}
