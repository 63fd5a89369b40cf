/*
 * Model callback notified of a timeout, with the View concerned.
 */
package app.navview;

import android.view.View;

import com.obsatro.navui.core.Model;

public interface TimeoutListener extends Model.Callback2
{
    void onTimeout(final View view);
}
