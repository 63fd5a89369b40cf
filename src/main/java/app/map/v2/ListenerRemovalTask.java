/*
 * Action that unsubscribes one consumer from a camera controller's tracking observable.
 */
package app.map.v2;

import app.data.ValueConsumer;
import app.guidance.instruction.WelneNixMapper;
import app.util.Action;
import app.util.DebugFlags;

final
public class ListenerRemovalTask implements Action
{

    public final CameraController    layer;
    public final ValueConsumer listener;

    public ListenerRemovalTask(
            CameraController    layer,
            ValueConsumer listener)
    {
        this.layer    = layer;
        this.listener = listener;
    }


    @Override
    public void execute()
    {
        // In debug builds this asserts that the removal runs on the client thread.
        if (DebugFlags.DEBUG) WelneNixMapper.assertClientThread();
        // Unsubscribes the exact consumer instance that was stored at construction.
        this.layer.trackingObservable.unsubscribe(listener);
    }

}
