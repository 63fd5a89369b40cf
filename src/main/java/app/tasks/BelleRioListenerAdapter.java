/*
 * Abstract base that implements BelleRioTask.SimulationEvents without adding members of its own.
 */
package app.tasks;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

public abstract class BelleRioListenerAdapter
    implements BelleRioTask.SimulationEvents
{

    public BelleRioListenerAdapter()
    {
    }
}
