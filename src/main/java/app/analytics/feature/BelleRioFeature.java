/*
 * Base for features that react to a BelleRio simulation: its listener turns the task's pause and
 * stop callbacks into single onSimulationStart and onSimulationStop calls, while the other
 * callbacks are forwarded to BelleRioControls.
 */
package app.analytics.feature;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.TaskContext;
import app.bellerio.BelleRioControls;

public abstract class BelleRioFeature extends LifecycleFeature {
	public final BelleRioTask.SimulationEvents simulationListener = new BelleRioTask.SimulationEvents() {
		@Override
		public void onPause() {
			simulating = true;
			// simulationActive guards against repeated pauses, so subclasses see one start for
			// each stop.
			if (!simulationActive) {
				simulationActive = true;
				onSimulationStart();
			}
		}

		@Override
		public void onStop() {
			simulating = false;
			if (simulationActive) {
				simulationActive = false;
				onSimulationStop();
			}
		}

		@Override
		public void onStart() {
			// The anonymous listener itself is passed, not the enclosing feature.
			BelleRioControls.pause(this);
		}

		@Override
		public void onSpeedChange(final short newSpeedFactor) {
			BelleRioControls.setSpeed(this, newSpeedFactor);
		}

		@Override
		public void onResume() {
			BelleRioControls.reset(this);
		}

		@Override
		public void onPositionFixed() {
			BelleRioControls.stop(this);
		}
	};
	public BelleRioTask simulationTask;
	public boolean simulationActive;
	public boolean simulating;

	public BelleRioFeature(final TaskContext lifecycle) {
		super(lifecycle);
	}

	abstract public void onSimulationStart();

	abstract public void onSimulationStop();
}
