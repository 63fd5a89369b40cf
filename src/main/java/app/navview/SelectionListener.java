/*
 * Model callback with one argument-free onSelected notification.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface SelectionListener extends Model.Callback2
{
    void onSelected();
}
