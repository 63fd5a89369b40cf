/*
 * Mirrors the simulation events of a BelleRioTask as a single state value, starting at NO_DEMO.
 * Each callback of the anonymous SimulationEvents overwrites the value with its matching state.
 * The listener is stored in simulationListener so that the removal action added to disposables
 * unregisters it.
 */
package app.bridge;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.model.StateHolder;
import app.util.Action;

public final class SimulationState extends StateHolder<BelleRioTask.SimulationState> {

    public BelleRioTask.SimulationEvents simulationListener;

    public SimulationState(final BelleRioTask t) {
        super(BelleRioTask.SimulationState.NO_DEMO);
        BelleRioTask.SimulationEvents simulationEvents = new BelleRioTask.SimulationEvents() {
            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onPositionFixed() {
                SimulationState.this.setValue(BelleRioTask.SimulationState.POSITION_FIXED);
            }

            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onResume() {
                // Resume maps back to NO_DEMO, the same value the holder starts with.
                SimulationState.this.setValue(BelleRioTask.SimulationState.NO_DEMO);
            }

            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onStart() {
                SimulationState.this.setValue(BelleRioTask.SimulationState.STARTED);
            }

            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onSpeedChange(short speed) {
                // The new speed is discarded; only the fact of a change is recorded, so repeated
                // changes set the same SPEED_CHANGE value.
                SimulationState.this.setValue(BelleRioTask.SimulationState.SPEED_CHANGE);
            }

            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onPause() {
                SimulationState.this.setValue(BelleRioTask.SimulationState.PAUSED);
            }

            @Override // com.obsatro.navui.taskkit.bellerio.BelleRioTask.SimulationEvents
            public void onStop() {
                SimulationState.this.setValue(BelleRioTask.SimulationState.STOPPED);
            }
        };
        this.simulationListener = simulationEvents;
        t.addEventListener(simulationEvents);
        Action action = new Action() {
            @Override // app.util.Action
            public final void execute() {
                // Reads the field when executed, so the listener removed is whatever
                // simulationListener holds at that time.
                t.removeEventListener(SimulationState.this.simulationListener);
            }
        };
        disposables.add(action);
    }
}
