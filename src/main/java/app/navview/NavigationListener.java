/*
 * Model callback with close, back, forward and refresh notifications, none taking arguments.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface NavigationListener extends Model.Callback2
{
    void onClose();

    void onBack();

    void onForward();

    void onRefresh();
}
