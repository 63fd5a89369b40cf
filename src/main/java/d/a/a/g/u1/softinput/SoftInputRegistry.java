/*
 * Forwards soft input calls to at most one registered ViewManipulator and returns defaults (false,
 * UNSPECIFIED or no action) while none is registered. Mode listeners are kept here rather than on
 * the controller. A single forwarder is attached to the registered controller only while this list
 * is non-empty, and it passes each change on to every local listener. A controller can be
 * unregistered only by the instance that registered it, and destroy unregisters whatever is
 * currently registered.
 */
package d.a.a.g.u1.softinput;

import android.view.View;

import app.model.ViewManipulator;
import app.model.ViewManipulator.ModeListener;
import app.model.ViewManipulator.ViewMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link SoftInputController} which forwards calls to a provider.
 */
public class SoftInputRegistry implements SoftInputController {
	/**
	 * Null while nothing is registered, which is why every forwarding method checks it first.
	 */
	public ViewManipulator softInputController;
	public final List<ModeListener> listeners = new ArrayList<ModeListener>();
	public final ListenerBroadcaster forwarder = new ListenerBroadcaster();

	@Override
	public void removeListener(final ModeListener listener) {
		listeners.remove(listener);
		// Detaches the forwarder only when the last listener is gone, the reverse of the attach in
		// addListener.
		if (null != softInputController && listeners.isEmpty()) {
			softInputController.removeListener(forwarder);
		}
	}

	@Override
	public void setLocked(final boolean locked) {
		if (null == softInputController) {
			return;
		}
		softInputController.setLocked(locked);
	}

	@Override
	public boolean canPan() {
		if (null == softInputController) {
			return false;
		}
		return softInputController.canPan();
	}

	@Override
	public boolean canResize() {
		if (null == softInputController) {
			return false;
		}
		return softInputController.canResize();
	}

	@Override
	public ViewMode changeMode(final ViewMode mode) {
		if (null != softInputController) {
			return softInputController.changeMode(mode);
		}
		return ViewMode.UNSPECIFIED;
	}

	@Override
	public void destroy() {
		if (null != softInputController) {
			unregister(softInputController);
		}
	}

	@Override
	public void attachView(final View view) {
		if (null == softInputController) {
			return;
		}
		softInputController.attachView(view);
	}

	@Override
	public boolean isAttached() {
		if (null == softInputController) {
			return false;
		}
		return softInputController.isAttached();
	}

	@Override
	public void addListener(final ModeListener listener) {
		// Checked before the add so the forwarder is attached only when the count goes from zero
		// to one: the first add attaches it, and a second add does not attach it again.
		if (null != softInputController && listeners.isEmpty()) {
			softInputController.addListener(forwarder);
		}
		listeners.add(listener);
	}

	@Override
	public void detachView(final View view) {
		if (null == softInputController) {
			return;
		}
		softInputController.detachView(view);
	}

	@Override
	public void register(final ViewManipulator handler) {
		// Only one controller may be registered at a time; a second register without an unregister
		// throws.
		if (null != softInputController) {
			throw new IllegalStateException("There is already a registered soft input controller");
		}
		softInputController = handler;
		// Listeners added before registration were only stored locally, so the forwarder is hooked
		// up now.
		if (!listeners.isEmpty()) {
			softInputController.addListener(forwarder);
		}
	}

	@Override
	public void unregister(final ViewManipulator handler) {
		// Compares references, so a different but equal instance is rejected.
		if (softInputController != handler) {
			throw new IllegalStateException("Trying to unregister a soft input controller that wasn't registered");
		}
		if (!listeners.isEmpty()) {
			softInputController.removeListener(forwarder);
		}
		softInputController = null;
	}

	/**
	 * Broadcaster of events to all registered listeners.
	 */
	public class ListenerBroadcaster implements ModeListener {
		@Override
		public void onChanged(final boolean active) {
			// Iterates over a copy so that a listener adding or removing listeners inside
			// onChanged does not break the loop.
			final List<ModeListener> listeners = new ArrayList<ModeListener>(SoftInputRegistry.this.listeners);
			for (final ModeListener listener : listeners) {
				listener.onChanged(active);
			}
		}
	}
}
