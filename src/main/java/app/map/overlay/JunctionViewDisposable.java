/*
 * Release action for a junction view controller: it stops the extension, drops the controller's
 * reference to it, then clears the view and removes its listener.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.extension.junctionview.sdk.JunctionImageView;

import app.util.Action;

final
public class JunctionViewDisposable implements Action
{

    public final JunctionViewController owner;
    public final JunctionImageView view;

    public JunctionViewDisposable(JunctionViewController owner, JunctionImageView view)
    {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void execute()
    {
        // Stop must come before the field is nulled, because the field is this action's only way
        // to reach the extension.
        owner.extension.stop();
        owner.extension = null;
        view.clear();
        // With the listener removed, later view callbacks no longer reach the controller's
        // blinker.
        view.setListener(null);
    }
}
