/*
 * Model callback with one argument-free onEvent notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface SimpleEventListener extends Model.Callback2
{
    void onEvent();
}
