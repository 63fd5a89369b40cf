/*
 * Shows the wait view's top message label when TOP_MESSAGE_VISIBILITY is true and removes it from
 * layout (GONE) otherwise.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileWaitView;
import com.obsatro.navui.viewkit.NavWaitView;

public final class WaitViewTopMessageBinder implements Model.Listener
{
    public final MobileWaitView waitView;

    public WaitViewTopMessageBinder(final MobileWaitView waitView)
    {
        this.waitView = waitView;
    }

    @Override
    public final void onChanged()
    {
        final Boolean topMessageVisibility = this.waitView.model.getBoolean(NavWaitView.WaitProperty.TOP_MESSAGE_VISIBILITY);
        // booleanValue() on a null flag throws NullPointerException, so the model must hold a
        // value.
        this.waitView.topMessageLabel.getView().setVisibility(topMessageVisibility.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
