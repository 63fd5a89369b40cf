/*
 * Model callback that delivers a single argument-free onAction notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ActionListener extends Model.Callback2
{
    void onAction();
}
