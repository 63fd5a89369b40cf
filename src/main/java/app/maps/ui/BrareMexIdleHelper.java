package app.maps.ui;

import app.braremex.ext.BrareMexListenerUtils;
import com.obsatro.navui.mapkit.BrareMexTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Delays work until the BrareMex task has no operation running.
 */
public final class BrareMexIdleHelper
{
    /**
     * Runs the callback now if the task is idle, otherwise on the next regions refresh,
     * after which the temporary listener removes itself.
     */
    public static final void onIdle(
            BrareMexTask task, final Function0<Unit> callback)
    {
        if (task.isUpdating())
        {
            callback.invoke();
        }
        else
        {
            // The listener holds the task and callback until a refresh arrives; if none does, it
            // stays registered.
            task.addListener(new BrareMexTask.Listener() {

                @Override
                public void onRegionsRefreshed()
                {
                    callback.invoke();
                    // Removed after the callback, so a callback that throws leaves the listener in
                    // place.
                    task.removeListener(this);
                }

                // The other events are relayed through BrareMexListenerUtils and never remove the
                // listener.
                @Override
                public void onRegionInstalled(BrareMexTask.Region region)
                {
                    BrareMexListenerUtils.notifyUpdateFailed(this, region);
                }

                @Override
                public void onRegionDeleted(BrareMexTask.Region region)
                {
                    BrareMexListenerUtils.notifyUpdateCompleted(this, region);
                }

                @Override
                public void onScopeChanged(BrareMexTask.RegionScope newScope)
                {
                    BrareMexListenerUtils.notifyStrategyChanged(this, newScope);
                }

                @Override
                public void onRegionUpdated(BrareMexTask.Region region)
                {
                    BrareMexListenerUtils.notifyUpdateProgress(this, region);
                }

                @Override
                public void onRegionFailed(BrareMexTask.Region region)
                {
                    BrareMexListenerUtils.notifyUpdateCancelled(this, region);
                }

                @Override
                public void onRegionCancelled(BrareMexTask.Region region)
                {
                    BrareMexListenerUtils.notifyUpdateStarted(this, region);
                }
            });
        }
    }
}
