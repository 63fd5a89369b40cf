/*
 * Base observer that runs onLifecycleStart while its TaskContext is active and onLifecycleStop
 * when it is lost, with the active flag pairing each start with at most one stop. start checks the
 * current state and attaches the listener; stop detaches it and ends any running session.
 */
package app.analytics.feature;

import app.core.TaskContext;
import app.event.EventListener;
import app.event.Observer;

public abstract class LifecycleFeature implements Observer {
	public final TaskContext lifecycle;
	public volatile boolean listenerAttached;
	public volatile boolean active;
	public final TaskContext.StateListener lifecycleListener = new TaskContext.StateListener() {
		@Override
		public void onSuccess() {
			final TaskContext lifecycle = LifecycleFeature.this.lifecycle;
			if (!active) {
				active = true;
				onLifecycleStart(lifecycle);
			}
		}

		@Override
		public void onFailure(final Boolean wasOk, final TaskContext.StateListener.ConnectionLostReason reason) {
			if (active) {
				active = false;
				onLifecycleStop();
			}
		}

		@Override
		public void onMapState(final TaskContext.MapState mapState) {
		}
	};


	public abstract void onLifecycleStart(final TaskContext lifecycle);

	public abstract void onLifecycleStop();

	@Override
	public void stop() {
		if (listenerAttached) {
			lifecycle.removeListener(lifecycleListener);
			listenerAttached = false;
		}

		if (active) {
			active = false;
			onLifecycleStop();
		}
	}

	@Override
	public void start(final EventListener ctx) {
		// Checked before attaching the listener so a context that is already active starts the
		// feature at once, without waiting for a callback.
		if (lifecycle.isActive()) {
			final TaskContext lifecycle = this.lifecycle;
			if (!active) {
				active = true;
				onLifecycleStart(lifecycle);
			}
		}

		if (!listenerAttached) {
			lifecycle.addListener(lifecycleListener);
			listenerAttached = true;
		}
	}

	public LifecycleFeature(final TaskContext lifecycle) {
		this.lifecycle = lifecycle;
	}
}
