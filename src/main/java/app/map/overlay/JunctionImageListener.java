/*
 * Forwards junction image visibility changes from the view to the owning controller's
 * JunctionBlinker.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.extension.junctionview.sdk.JunctionImageViewListener;

import app.guidance.instruction.WelneNixMapper;
import app.util.DebugFlags;

final
public class JunctionImageListener implements JunctionImageViewListener
{

    public final JunctionViewController owner;
    
public JunctionImageListener(JunctionViewController owner ) {
    this.owner = owner;
    }

    @Override
    public void onJunctionImageViewChanged(boolean visible) {
        // The thread check runs only in debug builds.
        if (DebugFlags.DEBUG) WelneNixMapper.assertClientThread();
        // Reads junctionViewModel at call time, so the owner must already have built it.
        owner.junctionViewModel.onJunctionImageViewChanged(visible);
    }

}
