/*
 * Model callback with old and new speed limit values and an index.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface ValueChangeListener extends Model.Callback2
{
    void onChange(final int oldSpeedLimit, final int newSpeedLimit, final int index);
}
