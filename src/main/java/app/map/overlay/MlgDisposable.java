/*
 * Release action that unregisters the controller's visibility dispatcher from its MLG extension.
 */
package app.map.overlay;

import app.util.Action;

final
public class MlgDisposable implements Action
{

    public final MlgExtensionController owner;
    
    public MlgDisposable(MlgExtensionController owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        // Needs owner.extension to be non-null at the moment it runs.
        owner.extension.unregisterMlgVisibilityChangeListener(owner.listenerDispatcher);
    }
}
