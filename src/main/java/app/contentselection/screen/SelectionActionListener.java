/*
 * Completion listener for the delete action: when the action finishes, the owning controller's
 * screen is refreshed if one is attached, and a null screen makes completion a no-op.
 */
package app.contentselection.screen;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.action2.ActionHost;

public final class SelectionActionListener implements ObservableAction.Listener
{

    public final DeleteContentController owner;

    public SelectionActionListener(DeleteContentController deleteContentController)
    {
        this.owner = deleteContentController;
    }

    @Override
    public final void onComplete(ActionHost item)
    {
        if (owner.screen != null)
        {
            owner.screen.refresh();
        }
    }
}
