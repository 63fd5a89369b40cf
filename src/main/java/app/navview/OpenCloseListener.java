/*
 * Model callback notified on open and on close, without arguments.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface OpenCloseListener extends Model.Callback2
{
    void onOpen();
    void onClose();
}
