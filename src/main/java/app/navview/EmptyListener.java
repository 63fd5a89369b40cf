/*
 * Model callback declaring no methods, used as the type of ListKey.LISTENER.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface EmptyListener extends Model.Callback2
{
}
