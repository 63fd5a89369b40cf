/*
 * Wraps a TickSource from the task registry as an OdometerTask. onStart starts counting and
 * subscribes an inner tick listener, which turns raw ticks into 500-unit steps and notifies each
 * OdometerListener when a higher step is reached. getDistance reads the source directly rather
 * than the stored step. execute unsubscribes, empties the listener set and clears its tokens
 * before the base execute.
 */
package app.tasks;

import com.obsatro.navui.taskkit.odometer.OdometerTask;

import app.core.ListenerSet;
import app.route.manager.TickSource;
import app.map.events.MapManagerCoordinator;

import java.util.Iterator;

public final class Odometer extends BaseTask implements OdometerTask
{

    public Odometer(final TaskContext context)
    {
        super(context);
        TickSource ticksource = ((MapManagerCoordinator)context.taskRegistry).getManager(TickSource.class);
        odometerService = ticksource;
    }

    /**
     * Carries no data: listeners must call getDistance themselves after onUpdate.
     */
    public static class OdometerNotifier extends ListenerSet.ListenerEvent<OdometerTask.OdometerListener>
    {

        @Override
        public void execute()
        {
            callback.onUpdate();
        }

        public final OdometerTask.OdometerListener callback;

        public OdometerNotifier(OdometerTask.OdometerListener odometerlistener, ListenerSet<OdometerTask.OdometerListener> listenerset)
        {
            super(listenerset, odometerlistener);
            callback = odometerlistener;
        }
    }


    @Override
    public long getDistance()
    {
        return odometerService.now();
    }

    @Override
    public void execute()
    {
        odometerService.removeListener(distanceListener);
        odometerListeners.listeners.clear();
        clearTokens(odometerListeners);
        super.execute();
    }

    @Override
    public String getMscTagPrefix()
    {
        return "TaskKit.Task.OdometerTask";
    }

    @Override
    public void onStart()
    {
        // Counting starts before the tick listener is subscribed.
        odometerService.startCounting();
        odometerService.addListener(distanceListener);
    }

    /**
     * The highest step count notified so far, starting at 0; it is read and written under the lock
     * on the Odometer instance.
     */
    public long odometerValue;
    public final ListenerSet<OdometerTask.OdometerListener> odometerListeners = new ListenerSet<>();
    public final TickSource.TickListener distanceListener = new TickSource.TickListener(){

        @Override
        public void onTick(long l)
        {
            // Locking the outer task means two concurrent ticks cannot both pass the comparison
            // and notify for the same step.
            synchronized(Odometer.this)
            {
                // A tick of 0 is ignored entirely.
                if(l != 0)
                {
                    // Only whole 500-unit steps above the last reported value are notified
                    long l1 = l / 500L;
                    // Example: with odometerValue 2, tick 1499 gives 2 and nothing happens, while
                    // tick 1500 gives 3, so the value is stored and every listener is notified; a
                    // lower tick such as 900 never notifies.
                    if(l1 > odometerValue)
                    {
                        odometerValue = l1;
                        OdometerTask.OdometerListener odometerlistener;
                        for(Iterator iterator = odometerListeners.iterator(); iterator.hasNext(); notifyListener(new OdometerNotifier(odometerlistener, odometerListeners)))
                            odometerlistener = (OdometerTask.OdometerListener)iterator.next();

                    }
                }
            }
        }
    }
;
    public final TickSource odometerService;

}
