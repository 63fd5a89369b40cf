/*
 * Model callback reporting whether a timer timed out, plus a long duration.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface TimerListener extends Model.Callback2
{
    void onTimed(final boolean isTimeout, final long duration);
}
