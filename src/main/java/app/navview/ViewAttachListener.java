/*
 * Model callback receiving a View once it is attached.
 */
package app.navview;

import android.view.View;

import com.obsatro.navui.core.Model;

public interface ViewAttachListener extends Model.Callback2
{
    public void onViewAttached(final View v);
}
