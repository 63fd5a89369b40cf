/*
 * Model callback with one argument-free onTap notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface TapListener extends Model.Callback2
{
    void onTap();
}
