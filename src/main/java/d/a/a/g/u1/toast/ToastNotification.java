package d.a.a.g.u1.toast;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavToast;
import com.obsatro.navui.core.Model;

import app.ui.binding.StockViewFactory;
import app.dialog.Dialog;
import app.focus.Focusable;
import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.focus.FocusableViewSet;
import app.screen.ActivityHost;
import app.screen.NavUtils;

import java.util.Objects;
import java.util.Set;

/**
 * Toast notification shown by the {@link ToastPresenter}.
 */
public class ToastNotification implements Dialog, FocusableItem {
	public boolean started;

	public Object payload;

	/**
	 * The context, used to look up the presenter and to create the view.
	 */
	public final ActivityHost context;

	/**
	 * The data; what to put onto the screen.
	 */
	public final Model<NavToast.Attribute> toastModel;

	/**
	 * The listener on changes of the click callbacks.
	 */
	public final ToastChangeListener clickListener = new ToastChangeListener(this);

	/**
	 * The presenter showing the toasts.
	 */
	public final ToastPresenter controller;

	/**
	 * Visual representation of the notification, or null until it is created.
	 */
	public NavToast toastView;

	/**
	 * The duration during which the toast is shown.
	 */
	public long durationMs;

	/**
	 * Indicates whether the toast is dismissed automatically.
	 */
	public boolean transientMode;

	/**
	 * Boolean indicating whether the toast is active (has a visible reaction on a click)
	 */
	public boolean active;

	/**
	 * Constructor, to be called by the builder.
	 * @param context the screen context.
	 */
	public ToastNotification(final ActivityHost context) {
		this.context = context;
		this.controller = context.getViewModel(ToastPresenter.class);
		this.toastModel = Model.getModel(NavToast.Attribute.class);
		durationMs = NavUtils.getAttrDataOrDefault(context.getContext(),
				R.attr.navui_transientNotificationDuration, 3500);
	}

	@Override
	public int getId() {
		// The id is the identity hash, so it is not guaranteed unique across toasts.
		return hashCode();
	}

	@Override
	public void cancel() {
		// Not shown, nothing to cancel.
		if (!started) {
			return;
		}
		started = false;
		// Focus is cleared before removal; with no view yet, an empty set keeps the loop harmless.
		final Set<Focusable> views = null == toastView ? new FocusableViewSet() : toastView.getFocusableViews();
		for (final Focusable view : views) {
			view.clearFocus();
		}
		controller.removeToast(this);
		active = false;
		toastModel.removeModelChangedListener(NavToast.Attribute.CLICK_LISTENER, clickListener);
		toastModel.removeModelChangedListener(NavToast.Attribute.CANCEL_CLICK_LISTENER, clickListener);
		// All click callbacks are removed, so a cancelled toast cannot be clicked again, and
		// hasCallbacks becomes false.
		for (final Model.Callback2 callback : toastModel.getModelCallbacks(NavToast.Attribute.CLICK_LISTENER)) {
			toastModel.removeModelCallback(NavToast.Attribute.CLICK_LISTENER, callback);
		}
		for (final Model.Callback2 callback : toastModel.getModelCallbacks(NavToast.Attribute.CANCEL_CLICK_LISTENER)) {
			toastModel.removeModelCallback(NavToast.Attribute.CANCEL_CLICK_LISTENER, callback);
		}

		// Detach the underlying model so that nothing can trigger any listeners.
		if (null != toastView) {
			toastView.setModel(null);
		}
	}

	@Override
	public boolean isShowing() {
		return started;
	}

	/**
	 * Publish the toast to the screen (at some time).
	 */
	@Override
	public void show() {
		// Showing twice is ignored, so listeners are never added twice.
		if (started) {
			return;
		}
		if (null != toastView) {
			// Reconnects the model that cancel detached, when the view already exists.
			toastView.setModel(toastModel);
		}
		// Transient toasts pass their duration as the delay; persistent toasts pass zero. The
		// default duration is 3500 ms unless the theme attribute gives another.
		final long delay = transientMode ? durationMs : 0;
		controller.show(this, delay, payload);
		// Listeners are added after handing the toast to the presenter, so changes during show do
		// not trigger a refresh yet.
		toastModel.addModelChangedListener(NavToast.Attribute.CLICK_LISTENER, clickListener);
		toastModel.addModelChangedListener(NavToast.Attribute.CANCEL_CLICK_LISTENER, clickListener);
		started = true;
	}

	@Override
	public void setProgress(final int progress) {
		toastModel.putString(NavToast.Attribute.PROGRESS_VALUE, Integer.toString(progress));
	}

	/**
	 * Creates the view of the notification, if not created yet.
	 * @param context Android context used to create the view.
	 * @return the toast view.
	 */
	public View createView(final Context context) {
		if (null == toastView) {
			final StockViewFactory factory = (StockViewFactory) this.context.getViewContext().getControlContext();
			Objects.requireNonNull(factory);
			// The view is created once and reused; its initial active state is computed right
			// after the model is bound.
			toastView = factory.createWidget(NavToast.class.getSimpleName(), context, null, 0);
			toastView.setModel(toastModel);
			active = hasCallbacks();
		}
		return toastView.getView();
	}

	/**
	 * Are the currently registered callbacks clickable?
	 * @return result of the inspection; true if the view exists and there is at least one click callback.
	 */
	public final boolean hasCallbacks() {
		// False until the view exists, even if callbacks are already registered.
		return null != toastView &&
				(!NavUtils.isEmptyCollection(toastModel.getModelCallbacks(NavToast.Attribute.CLICK_LISTENER)) ||
						!NavUtils.isEmptyCollection(toastModel.getModelCallbacks(
								NavToast.Attribute.CANCEL_CLICK_LISTENER)));
	}

	@Override
	public boolean isEnabled() {
		return active;
	}

	@Override
	public boolean isEqualTo(final FocusableItem item) {
		return FocusableDefaults.isSameAs(this, item);
	}

	@Override
	public Class getJavaClass() {
		return FocusableDefaults.getJavaClass(this);
	}

	@Override
	public void addListener(final FocusableListener handler) {
		FocusableDefaults.addListener(this, handler);
	}

	@Override
	public void onDetach() {
		FocusableDefaults.onDetach(this);
	}

	@Override
	public boolean isVisible() {
		return FocusableDefaults.isEnabled(this);
	}
}
