/*
 * Model callback with one argument-free onDismiss notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface DismissListener extends Model.Callback2
{
    void onDismiss();
}
