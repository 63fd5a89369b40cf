/*
 * Holds at most one ViewHost and fans lifecycle calls out to progress listeners. Registering or
 * unregistering the host stores it, copies it into the StateDispatcher's presenter and calls
 * onChanged so state observers see the change. Tracking and progress calls are forwarded to the
 * host and ignored while none is registered.
 */
package app.navui.stock;

import app.focus.FocusableListener;
import app.reporting.ProgressController;
import app.ui.search.AppUtilsKt;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewHostRegistryImpl implements ViewHostRegistry {
	public final StateDispatcher hostState = new StateDispatcher();
	/**
	 * Copy-on-write, so a listener may remove itself during a notification loop.
	 */
	public final List<ProgressController.ProgressListener> listeners = new CopyOnWriteArrayList<>();
	public ViewHost viewHost;

	@Override
	public void removeListener(final ProgressController.ProgressListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public void destroy() {
		// Unregisters first so the dispatcher sees a null presenter, then drops every pending
		// handler message and callback before forgetting listeners.
		if (this.viewHost != null) {
			this.unregisterViewHost(this.viewHost);
		}
		this.hostState.handler.removeCallbacksAndMessages(null);
		this.listeners.clear();
	}

	/**
	 * Lifecycle names map onto listener calls as follows: notifyCreated to onStart, onStart to
	 * onResume, notifyStopped to onPause, onDestroy to onStop.
	 */
	@Override
	public void notifyCreated() {
		AppUtilsKt.forEach(this.listeners, ProgressController.ProgressListener::onStart);
	}

	@Override
	public void notifyStopped() {
		final Iterator<ProgressController.ProgressListener> iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			iterator.next().onPause();
		}
	}

	@Override
	public void onDestroy() {
		final Iterator<ProgressController.ProgressListener> iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			iterator.next().onStop();
		}
	}

	@Override
	public void onStart() {
		AppUtilsKt.forEach(this.listeners, ProgressController.ProgressListener::onResume);
	}

	@Override
	public void registerViewHost(final ViewHost viewHost) {
		// A second registration without unregistering the first throws instead of replacing it.
		if (this.viewHost != null) {
			throw new IllegalStateException("There already is a registered view host");
		}
		this.viewHost = viewHost;
		final StateDispatcher hostState = this.hostState;
		hostState.presenter = viewHost;
		hostState.onChanged();
	}

	@Override
	public FocusableListener getState() {
		return this.hostState;
	}

	@Override
	public boolean isTracking() {
		return this.viewHost != null && this.viewHost.isShown();
	}

	@Override
	public void addListener(final ProgressController.ProgressListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void setTracking(final boolean touchEnabled) {
		if (this.viewHost != null) {
			this.viewHost.setTouchEnabled(touchEnabled);
		}
	}

	@Override
	public void unregisterViewHost(final ViewHost viewHost) {
		// Identity comparison: any object other than the registered host throws.
		if (this.viewHost != viewHost) {
			throw new IllegalStateException("Trying to unregister an unregistered view host");
		}
		this.viewHost = null;
		final StateDispatcher hostState = this.hostState;
		hostState.presenter = null;
		hostState.onChanged();
	}

	@Override
	public void updateProgress(final boolean visibleAnimated, final long duration) {
		if (this.viewHost != null) {
			this.viewHost.setVisibleAnimated(visibleAnimated, duration);
		}
	}
}
