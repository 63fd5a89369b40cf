/*
 * Runnable that branches on kind, and each branch treats the target as a BaseScreenFragment. Kind
 * 0 dumps the activity's memory as CSV in debug-memory builds. Kind 1 completes a deferred release
 * by showing the fragment, and kind 2 runs dispatchPendingFinish.
 */
package app.screen;

import androidx.fragment.app.FragmentActivity;

import app.util.DebugFlags;
import app.util.MemoryDumper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
	public final int kind;
	public final Object target;

	public DeferredAction(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		int i = this.kind;
		if(i != 0) {
			if(i != 1) {
				if(i != 2) {
					// Any kind other than 0, 1 or 2 throws a NullPointerException.
					throw null;
				}
				((BaseScreenFragment) this.target).dispatchPendingFinish();
				return;
			}
			BaseScreenFragment fragment = (BaseScreenFragment) this.target;
			ScreenController controller = fragment.controller;
			// The finish task requires the controller to be started; if it is not, it fails fast.
			if(!controller.started) {
				throw new IllegalStateException("Do Finish Runnable Invoked With Finish Pending Clear".toString());
			}
			// backPending is cleared before showing, so a later onStart does not post the finish
			// again.
			fragment.backPending = false;
			Intrinsics.checkNotNullParameter(fragment, "fragment");
			controller.getComponent().show(fragment);
			return;
		}
		if(DebugFlags.DEBUG_MEMORY) {
			if(((BaseScreenFragment) this.target).getActivity() != null) {
				// The dump is written into an in-memory buffer only when the fragment still has an
				// activity.
				StringWriter stringWriter = new StringWriter();
				FragmentActivity activity = ((BaseScreenFragment) this.target).getActivity();
				PrintWriter writer = new PrintWriter(stringWriter, true);
				Method countInstancesMethod = MemoryDumper.countInstancesMethod;
				if(activity != null){
					MemoryDumper.dumpMemory(activity, "", writer, MemoryDumper.PrintMode.CSV);
				}
				stringWriter.getBuffer().toString();
				if(!DebugFlags.DEBUG_MEMORY) {
					DebugFlags.log("Trying to log when MEM is disabled");
				}
			}
			else if(!DebugFlags.DEBUG_MEMORY) {
				DebugFlags.log("Trying to log when MEM is disabled");
			}
		}
	}
}
