package app.navui.stock;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import androidx.fragment.app.FragmentManager;

/**
 * Idempotent lifecycle driver: each transition brings up any missing earlier state and ignores
 * repeated calls.
 */
public abstract class LifecycleFragment implements ViewHost {
	public boolean created = false;
	public boolean resumed = false;
	public boolean started = false;

	public abstract void onCreate(final Context p0, final AppContext p1, final Bundle p2, final Object p3);

	public abstract void onDestroy();

	public abstract void onStart();

	public abstract void onStop();

	public final void create(final Context context, final AppContext appContext, final Bundle savedInstanceState, final Object o) {
		if (this.created) {
			return;
		}
		this.created = true;
		// The saved state and options given to create are not passed on; onCreate always receives
		// null.
		this.onCreate(context, appContext, null, null);
	}

	public final void destroy() {
		// Tears down in order, from stop to pause, before destroying.
		if (this.started) {
			this.stop();
		}
		if (!this.created) {
			return;
		}
		this.created = false;
		this.onDestroy();
	}

	public final void pause() {
		if (!this.resumed) {
			return;
		}
		this.resumed = false;
		// Moves the host's fragment manager to state 3.
		((MapViewFragment)((BaseStockFragment)this).fragmentController).Y0.a.X0.w(3);
	}

	public final void resume() {
		if (!this.started) {
			// Starts implicitly, and so throws if not yet created.
			this.start();
		}
		if (this.resumed) {
			return;
		}
		this.resumed = true;
		final BaseStockFragment baseStockFragment = (BaseStockFragment)this;
		baseStockFragment.uiComponent.prepare();
		baseStockFragment.syncMapState();
		final MapViewFragment mapViewFragment = (MapViewFragment)baseStockFragment.fragmentController;
		mapViewFragment.Y0.b();
		mapViewFragment.Y0.a();
		// Clears the saved/stopped flags and moves the host's fragment manager to state 4.
		final FragmentManager lifecycle = mapViewFragment.Y0.a.X0;
		// Both flags must be cleared before moving to state 4, or the host manager would stay in
		// its stopped state.
		lifecycle.u = false;
		lifecycle.v = false;
		lifecycle.w(4);
	}

	public final void start() {
		if (!this.created) {
			// start before create is a programming error.
			throw new IllegalStateException("Not created yet");
		}
		if (this.started) {
			return;
		}
		this.started = true;
		this.onStart();
	}

	public final void stop() {
		if (this.resumed) {
			this.pause();
		}
		if (!this.started) {
			return;
		}
		this.started = false;
		this.onStop();
	}
}
