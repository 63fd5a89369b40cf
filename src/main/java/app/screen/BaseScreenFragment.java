/*
 * Hosts a screen through a FragmentScreen controller and drives it from the fragment lifecycle. A
 * PausableHandler is created paused in onCreate and resumed in onStart and onResume. It is paused
 * again in onSaveInstanceState and stopScreen. Three DeferredAction runnables share the
 * main-thread handler: show the fragment, run dispatchPendingFinish, and log memory. If the
 * controller is not yet started, release defers the show to onStart through backPending.
 * stopScreen cancels those posts, and destroyController tears the screen down once.
 */
package app.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.gplay.navapp.nds.R;

import app.context.ScreenComponent;
import ui.lifecycle.CallbackRegistry;
import ui.lifecycle.Releasable;
import app.settings.SessionHandler;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.PausableHandler;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class BaseScreenFragment extends BaseScreenFragment2 implements SessionHandler {
	/**
	 * Same instance that is passed to the base class constructor.
	 */
	public final FragmentScreen controller;
	public final Handler mainHandler;
	public final Runnable memLogTask;
	public final Runnable pendingDismissTask;
	public final Runnable finishTask;
	/**
	 * Created in onCreate and set to null by destroyController, so every use checks for null
	 * first.
	 */
	public PausableHandler handler;
	/**
	 * Set by dispatchPendingFinish and reset in onCreateView, so the pending finish runs at most
	 * once per view.
	 */
	public boolean pendingFinish;
	/**
	 * Set when release is called before the controller is started; onStart then posts the finish
	 * task, which clears it.
	 */
	public boolean backPending;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		FragmentScreen controller = this.controller;
		Objects.requireNonNull(controller);
		Intrinsics.checkNotNullParameter(this, "fragment");
		ScreenComponent screenComponent = controller.currentScreen;
		if(screenComponent != null) {
			// Registers this fragment as the current screen's listener when a screen already
			// exists.
			screenComponent.setListener(this);
		}
		ScreenComponent currentScreen = controller.currentScreen;
		// The instance is retained unless a visible current screen exists; e.g. a visible screen
		// gives setRetainInstance(false).
		setRetainInstance(!(currentScreen != null && currentScreen.isVisible()));
		PausableHandler pausableHandler = new PausableHandler(Looper.getMainLooper());
		// Starts paused so posted messages wait until onStart or onResume resumes dispatch.
		pausableHandler.pauseDispatch();
		this.handler = pausableHandler;
	}

	@Override
	public Animation onCreateAnimation(int animateType, boolean isEnter, int animationId) {
		if(!(getContext() != null)) {
			// Animations are only created while the fragment is attached to a context.
			throw new IllegalStateException("Check failed.".toString());
		}
		// When the component can go back, the requested animation is replaced by a theme
		// attribute: pop-enter when entering, exit-home when leaving.
		if(this.controller.getComponent().canGoBack()) {
			int i = R.attr.navui_screenExitHomeAnim;
			if(isEnter) {
				i = R.attr.navui_screenPopEnterHomeAnim;
			}
			animationId = NavUtils.resolveAttrResourceId(requireContext(), i);
		} else if(animationId == 0) {
			// Zero means no animation was requested; -1 marks that nothing should be loaded.
			animationId = -1;
		}
		Animation animation = null;
		if(animationId != -1) {
			Animation loadedAnimation = AnimationUtils.loadAnimation(getContext(), animationId);
			if(loadedAnimation != null) {
				// An entering listener also cancels the posted pending-dismiss task, so
				// dispatchPendingFinish waits for the animation to end.
				loadedAnimation.setAnimationListener(new ScreenAnimationListener(isEnter));
				animation = loadedAnimation;
			}
		}
		return animation;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// Cleared for each new view so dispatchPendingFinish can run again for it.
		this.pendingFinish = false;
		return super.onCreateView(inflater, viewGroup, savedInstanceState);
	}

	@Override
	public void handleBundle(Bundle bundle) {
		FragmentScreen controller = this.controller;
		Bundle arguments = getArguments();
		Objects.requireNonNull(controller);
		if(arguments != null) {
			arguments.putBundle("screen-argument-bundle", bundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PausableHandler pausableHandler = this.handler;
		if(pausableHandler != null) {
			pausableHandler.resumeDispatch();
		}
		if(ActionStats.loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.SCREEN_DISPLAYED);
		}
	}

	@Override
	public boolean isActive() {
		Activity activity = getActivity();
		// True only while the attached activity is changing configuration; false when detached.
		return activity == null? false : activity.isChangingConfigurations();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "outState");
		if(DebugFlags.DEBUG_LOGGING) {
		}
		PausableHandler pausableHandler = this.handler;
		if(pausableHandler != null) {
			// Dispatch stays paused from the state save until the next onStart or onResume.
			pausableHandler.pauseDispatch();
		}
		FragmentScreen controller = this.controller;
		Objects.requireNonNull(controller);
		Intrinsics.checkNotNullParameter(bundle, "outState");
		ScreenComponent screenComponent = controller.currentScreen;
		// Only a visible current screen writes its state into outState.
		if(screenComponent != null && screenComponent.isVisible()) {
			ScreenComponent currentScreen = controller.currentScreen;
			if(currentScreen != null) {
				currentScreen.restoreState2(bundle);
			}
		}
	}

	@Override
	public void onStart() {
		if(DebugFlags.DEBUG_LOGGING) {
		}
		super.onStart();
		if(this.backPending) {
			if(DebugFlags.DEBUG_UI) {
			}
			// A deferred release runs first by going to the front of the main queue, ahead of the
			// pending-dismiss post below.
			this.mainHandler.postAtFrontOfQueue(this.finishTask);
		}
		if(!this.pendingFinish) {
			// Skipped once the pending finish has already run for this view.
			this.mainHandler.post(this.pendingDismissTask);
		}
		PausableHandler pausableHandler = this.handler;
		if(pausableHandler != null) {
			pausableHandler.resumeDispatch();
		}
		if(DebugFlags.DEBUG_MEMORY) {
			this.mainHandler.post(this.memLogTask);
		}
	}

	@Override
	public void release() {
		ScreenController mapsController = this.controller;
		// While the controller is not started the pop is deferred to onStart by setting backPending.
		if(!mapsController.started) {
			this.backPending = true;
		}
		else {
			this.backPending = false;
			Intrinsics.checkNotNullParameter(this, "fragment");
			// When started, any earlier deferral is cleared and the fragment is shown at once.
			mapsController.getComponent().show(this);
		}
	}

	@Override
	public void destroyController() {
		// Does nothing unless the controller's screen was created.
		if(this.controller.created) {
			PausableHandler pausableHandler = this.handler;
			if(pausableHandler != null) {
				// The handler's pending queue and its looper messages are both cleared while
				// holding the handler's lock.
				synchronized(pausableHandler) {
					pausableHandler.pendingMessages.clear();
					pausableHandler.removeCallbacksAndMessages(null);
				}
			}
			// Dropped so later lifecycle calls skip handler work.
			this.handler = null;
			FragmentScreen mapsController = this.controller;
			// Clears created before destroying the screen, then drops the screen reference.
			if(mapsController.created) {
				mapsController.created = false;
				mapsController.requireScreen().onDestroy();
				mapsController.currentScreen = null;
			}
			Activity activity = getActivity();
			// Shared callbacks are reset only when the activity is being recreated for a
			// configuration change.
			if(activity != null && activity.isChangingConfigurations()) {
				CallbackRegistry callbackRegistry = this.controller.sharedModelViewModel;
				if(callbackRegistry != null) {
					for(Map.Entry e : callbackRegistry.callbacks.entrySet()) {
						((Releasable) e.getValue()).reset();
					}
				}
			}
		}
	}

	@Override
	public void stopScreen() {
		PausableHandler pausableHandler = this.handler;
		if(pausableHandler != null) {
			pausableHandler.pauseDispatch();
		}
		ScreenController controller = this.controller;
		// Pauses the screen only when the controller is started, and clears the flag.
		if(controller.started) {
			controller.started = false;
			// Clears started before calling onResume2 on the screen, so a second stop does not
			// call it again.
			controller.requireScreen().onResume2();
		}
		// Cancels the pending-dismiss and finish posts so neither runs while stopped.
		this.mainHandler.removeCallbacks(this.pendingDismissTask);
		this.mainHandler.removeCallbacks(this.finishTask);
		if(DebugFlags.DEBUG_MEMORY) {
			this.mainHandler.removeCallbacks(this.memLogTask);
		}
	}

	/**
	 * Runs at most once per view; tells the screen it is fully displayed only if no back is
	 * pending and the controller is started.
	 */
	public final void dispatchPendingFinish() {
		if(!this.pendingFinish) {
			// Marked before the work, so a repeated post or animation end returns early.
			this.pendingFinish = true;
			if(!this.backPending) {
				FragmentScreen controller = this.controller;
				controller.getComponent().update();
				// The keyboard is hidden only when the controller is started.
				if(controller.started) {
					ScreenComponent component = controller.currentScreen;
					if(component != null) {
						component.hideKeyboard();
					}
				}
			}
		}
	}
	public final class ScreenAnimationListener implements Animation.AnimationListener {
		public final boolean isEnter;

		public ScreenAnimationListener(final boolean isEnter) {
			this.isEnter = isEnter;
			if(isEnter) {
				BaseScreenFragment.this.mainHandler.removeCallbacks(BaseScreenFragment.this.pendingDismissTask);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			Intrinsics.checkNotNullParameter(animation, "animation");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			Intrinsics.checkNotNullParameter(animation, "animation");
			if(this.isEnter) {
				BaseScreenFragment screenFragment = BaseScreenFragment.this;
				// Only an entering animation that ends while the controller is started dispatches
				// the pending finish.
				if(screenFragment.controller.started) {
					screenFragment.dispatchPendingFinish();
				}
			}
			if(ActionStats.loggingEnabled) {
				ActionStats.recordEvent(AnalyticsEvent.FRAGMENT_ANIMATION_COMPLETE);
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			Intrinsics.checkNotNullParameter(animation, "animation");
		}
	}

	public BaseScreenFragment() {
		this(new FragmentScreen());
	}

	public BaseScreenFragment(Intent intent, String backTag) {
		this();
		Intrinsics.checkNotNullParameter(intent, "intent");
		Intrinsics.checkNotNullParameter(backTag, "backTag");
		Intrinsics.checkNotNullParameter(intent, "intent");
		// No-history is set when the single-top flag is absent.
		boolean singleTop = Intent.FLAG_ACTIVITY_SINGLE_TOP == (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intrinsics.checkNotNullParameter(intent, "intent");
		Bundle bundle = new Bundle();
		// Arguments carry the intent's action, its extras and its raw flags alongside the
		// no-history flag.
		bundle.putString("fragment-screen", intent.getAction());
		bundle.putBundle("screen-argument-bundle", intent.getExtras());
		bundle.putBoolean("no-history", !singleTop);
		bundle.putInt("intent-flags", intent.getFlags());
		setArguments(bundle);
		Bundle arguments = getArguments();
		if(arguments == null) {
			throw new IllegalArgumentException("Arguments need to be created during Fragment construction".toString());
		}
		Intrinsics.checkNotNullParameter(arguments, "arguments");
		Intrinsics.checkNotNullParameter(backTag, "backStackTag");
		arguments.putString("backStackTag", backTag);
	}

	public BaseScreenFragment(FragmentScreen controller) {
		super(controller);
		Intrinsics.checkNotNullParameter(controller, "controller");
		this.controller = controller;
		this.mainHandler = new Handler(Looper.getMainLooper());
		// Kinds map as 0 memory log, 2 pending dismiss and 1 finish, matching the branches in
		// DeferredAction.
		this.memLogTask = new DeferredAction(0, this);
		this.pendingDismissTask = new DeferredAction(2, this);
		this.finishTask = new DeferredAction(1, this);
	}
}
