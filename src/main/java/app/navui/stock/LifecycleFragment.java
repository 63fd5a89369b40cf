/*
 * Drives a fragment-like object through created, started and resumed states, forwarding each real
 * transition to the abstract hooks or, for pause and resume, to the host's map fragment
 * controller. Each public step is idempotent and fills in missing steps: resume starts first, stop
 * pauses first, destroy stops first, while start demands a prior create. Flags flip before the
 * hook runs, so a nested call to the same step returns early.
 */
package app.navui.stock;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import androidx.fragment.app.FragmentManager;

public abstract class LifecycleFragment implements ViewHost {
	public boolean created = false;
	public boolean resumed = false;
	public boolean started = false;

	public abstract void onCreate(final Context context, final AppContext appContext, final Bundle savedInstanceState, final Object options);

	public abstract void onDestroy();

	public abstract void onStart();

	public abstract void onStop();

	public final void create(final Context context, final AppContext appContext, final Bundle savedInstanceState, final Object o) {
		if (this.created) {
			return;
		}
		this.created = true;
		// The saved state and options given to create are passed on to onCreate.
		this.onCreate(context, appContext, savedInstanceState, o);
	}

	public final void destroy() {
		if (this.started) {
			this.stop();
		}
		if (!this.created) {
			return;
		}
		this.created = false;
		this.onDestroy();
	}

	/**
	 * Pause and resume assume this object is a BaseStockFragment whose fragmentController is a
	 * MapViewFragment; any other type fails with ClassCastException.
	 */
	public final void pause() {
		if (!this.resumed) {
			return;
		}
		this.resumed = false;
		// Moves the host's fragment manager back to the started state.
		((MapViewFragment)((BaseStockFragment)this).fragmentController).controller.dispatchPause();
	}

	public final void resume() {
		if (!this.started) {
			this.start();
		}
		if (this.resumed) {
			return;
		}
		this.resumed = true;
		final BaseStockFragment baseStockFragment = (BaseStockFragment)this;
		// Before the controller is resumed, notifyGranted is called and the map state is synced,
		// and pending controller actions run before dispatchResume.
		baseStockFragment.permissionListener.notifyGranted();
		baseStockFragment.syncMapState();
		final MapViewFragment mapViewFragment = (MapViewFragment)baseStockFragment.fragmentController;
		mapViewFragment.controller.noteStateNotSaved();
		mapViewFragment.controller.execPendingActions();
		// Moves the host's fragment manager to the resumed state.
		mapViewFragment.controller.dispatchResume();
	}

	public final void start() {
		if (!this.created) {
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
