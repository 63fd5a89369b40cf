/*
 * Base for shared observers: refCount starts at 0, subclasses set their own starting count and act
 * when release() brings it to zero, and register/unregister start and stop the underlying source.
 */
package app.screen;

import app.util.DebugFlags;

public abstract class ReferenceCountedBase {
	public int refCount = 0;

	/**
	 * Decrements with no lower bound; callers compare the result against zero themselves.
	 */
	public final void release() {
		this.refCount--;
		if (DebugFlags.DEBUG_UI) {
			System.identityHashCode(this);
		}
	}

	public abstract void register();

	public abstract void unregister();

	public interface NamedKeyProvider {

		String getKey();
	}
}
