package d.a.a.g.u1.toast;

import android.view.View;

import com.obsatro.navui.controlport.NavToast;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.screen.ActivityHost;
import app.screen.NavUtils;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Builder of a toast.
 */
public class ToastBuilder implements DialogBuilder {
	/**
	 * The screen context.
	 */
	public final ActivityHost context;

	/**
	 * The progress value.
	 */
	public int progressValue;

	/**
	 * Icon resource id.
	 */
	public int iconRes;

	/**
	 * Drawable used to display action button.
	 */
	public DrawableDescriptor actionButtonDrawable;

	/**
	 * Text shown on the action button.
	 */
	public StringDescriptor actionButtonText;

	/**
	 * Listener notified on an action button click event.
	 */
	public ClickListener actionButtonListener;

	/**
	 * The duration in milliseconds.
	 */
	public int durationMs;

	/**
	 * Flag telling that the duration is set
	 */
	public boolean durationSet;

	/**
	 * The message.
	 */
	public StringDescriptor message;

	/**
	 * The secondary message.
	 */
	public StringDescriptor secondaryMessage;

	/**
	 * Flag telling whether the view should show the progress bar.
	 */
	public boolean showProgressBar;

	/**
	 * Flag telling whether the view should show the progress indicator.
	 */
	public boolean showProgress;

	/**
	 * True if the toast is transient (disappears after a fixed amount of time)
	 */
	public boolean transientMode;

	/**
	 * Callback notified when the toast is cancelled with the cancel icon.
	 */
	public Dialog.ShowListener cancelCallback;

	/**
	 * Flag indicating whether the cancel icon is shown.
	 */
	public boolean cancelable;

	/**
	 * Flag indicating whether the action button is shown.
	 */
	public boolean showActionButton;

	/**
	 * Handles click events of the cancel icon (if available).
	 */
	public static class CancelCallbackListener implements ClickListener {
		public final Dialog toast;
		public final Dialog.ShowListener cancelCallback;

		public CancelCallbackListener(final Dialog toast, final Dialog.ShowListener callback) {
			this.toast = toast;
			this.cancelCallback = callback;
		}

		@Override
		public void onClick(final View view) {
			// The toast is cancelled before the callback runs, so the callback sees it already not
			// showing.
			toast.cancel();
			if (null != cancelCallback) {
				cancelCallback.onShow(toast);
			}
		}
	}

	/**
	 * Tag attached to the toast.
	 */
	public Object tag;

	/**
	 * Callback notified when the toast is clicked.
	 */
	public Dialog.DismissListener clickCallback;

	/**
	 * Handles click events on the toast.
	 */
	public static class ClickCallbackListener implements ClickListener {
		public final Dialog.DismissListener clickCallback;
		public final Dialog toast;

		public ClickCallbackListener(final Dialog toast, final Dialog.DismissListener callback) {
			this.toast = toast;
			this.clickCallback = callback;
		}

		@Override
		public void onClick(final View view) {
			// Only the callback is notified; the toast itself is not cancelled here.
			clickCallback.onDismiss(toast);
		}
	}

	/**
	 * Creates a new toast builder.
	 * @param context the creation context of the builder.
	 */
	public ToastBuilder(final ActivityHost context) {
		this.context = context;
	}

	@Override
	public DialogBuilder setProgress(final int percentage) {
		this.progressValue = percentage;
		return this;
	}

	@Override
	public DialogBuilder setOnShowListener(final Dialog.ShowListener callback) {
		this.cancelCallback = callback;
		return this;
	}

	@Override
	public DialogBuilder setIcon(final int resId) {
		this.iconRes = resId;
		return this;
	}

	@Override
	public DialogBuilder setIconRes(final int resId) {
		this.iconRes = NavUtils.resolveAttrResourceId(context.getContext(), resId);
		return this;
	}

	@Override
	public DialogBuilder setMessage(final StringDescriptor text) {
		this.message = text;
		return this;
	}

	@Override
	public DialogBuilder setMessage(final CharSequence text) {
		this.message = new StaticStringDescriptor(text);
		return this;
	}

	@Override
	public DialogBuilder setSecondaryMessageRes(final int ressource) {
		setSecondaryMessageText(context.getContext().getString(ressource));
		return this;
	}

	@Override
	public DialogBuilder setSecondaryMessage(final StringDescriptor text) {
		this.secondaryMessage = text;
		return this;
	}

	@Override
	public DialogBuilder setSecondaryMessageText(final CharSequence text) {
		this.secondaryMessage = new StaticStringDescriptor(text);
		return this;
	}

	@Override
	public DialogBuilder setShowProgressBar(final boolean show) {
		this.showProgressBar = show;
		return this;
	}

	@Override
	public DialogBuilder setShowProgress(final boolean show) {
		// Progress and transient mode exclude each other; whichever setter comes second throws.
		if (show && transientMode) {
			throw new IllegalArgumentException("Toast cannot be transient AND show progress");
		}
		this.showProgress = show;
		return this;
	}

	@Override
	public DialogBuilder setDurationMs(final int durationMs) {
		this.durationMs = durationMs;
		// Separate flag so an explicit duration, even zero, overrides the theme default, while an
		// unset one keeps it.
		durationSet = true;
		return this;
	}

	@Override
	public DialogBuilder setTransientMode(final boolean isTransient) {
		// Mirrors the check in setShowProgress so the order of the two calls does not matter.
		if (isTransient && showProgress) {
			throw new IllegalArgumentException("Toast cannot show progress AND be transient");
		}
		this.transientMode = isTransient;
		return this;
	}

	@Override
	public DialogBuilder setOnDismissListener(final Dialog.DismissListener callback) {
		this.clickCallback = callback;
		return this;
	}

	@Override
	public DialogBuilder setTag(final Object tag) {
		this.tag = tag;
		return this;
	}

	@Override
	public DialogBuilder setCancelable(final boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	@Override
	public DialogBuilder setActionButtonDrawable(final DrawableDescriptor actionButtonDrawable) {
		// Setting any action button property enables the action button; it cannot be turned off
		// again through the builder.
		this.showActionButton = true;
		this.actionButtonDrawable = actionButtonDrawable;
		return this;
	}

	@Override
	public DialogBuilder setActionButtonText(final StringDescriptor actionButtonText) {
		this.showActionButton = true;
		this.actionButtonText = actionButtonText;
		return this;
	}

	@Override
	public DialogBuilder setMessage(final int resId) {
		setMessage(context.getContext().getString(resId));
		return this;
	}

	@Override
	public DialogBuilder setActionButtonClickListener(final ClickListener actionButtonListener) {
		this.showActionButton = true;
		this.actionButtonListener = actionButtonListener;
		return this;
	}

	@Override
	public Dialog build() {
		final ToastNotification notification = new ToastNotification(this.context);
		notification.transientMode = this.transientMode;
		// Without setDurationMs the notification keeps the duration read from the theme attribute.
		if (durationSet) {
			notification.durationMs = durationMs;
		}
		// The tag reaches the presenter as the provider argument of show.
		notification.payload = this.tag;
		final Model<NavToast.Attribute> toastModel = notification.toastModel;
		toastModel.putStringDescriptor(NavToast.Attribute.MESSAGE, message);
		toastModel.putStringDescriptor(NavToast.Attribute.SECONDARY_MESSAGE, secondaryMessage);
		toastModel.putBoolean(NavToast.Attribute.SHOW_PROGRESS, showProgress);
		toastModel.putBoolean(NavToast.Attribute.SHOW_PROGRESS_BAR, this.showProgressBar);
		toastModel.putString(NavToast.Attribute.PROGRESS_VALUE, Integer.toString(this.progressValue));
		toastModel.putEnum(NavToast.Attribute.TYPE, NavToast.MessageLevel.NORMAL);
		// Zero means no icon, so the ICON attribute is left unset.
		if (0 != iconRes) {
			toastModel.putInt(NavToast.Attribute.ICON, this.iconRes);
		}
		toastModel.putBoolean(NavToast.Attribute.CANCELABLE, this.cancelable);
		// The cancel listener is registered only for cancelable toasts; it cancels the toast and
		// then notifies the cancel callback, which may be null.
		if (this.cancelable) {
			toastModel.addModelCallback(NavToast.Attribute.CANCEL_CLICK_LISTENER,
					new CancelCallbackListener(notification, this.cancelCallback));
		}
		// With no click callback, no click listener is added, and the toast stays inactive unless
		// it is cancelable.
		if (null != this.clickCallback) {
			toastModel.addModelCallback(NavToast.Attribute.CLICK_LISTENER,
					new ClickCallbackListener(notification, this.clickCallback));
		}
		toastModel.putBoolean(NavToast.Attribute.SHOW_ACTION_BUTTON, showActionButton);
		toastModel.putDrawableDescriptor(NavToast.Attribute.ACTION_BUTTON_DRAWABLE, actionButtonDrawable);
		toastModel.putStringDescriptor(NavToast.Attribute.ACTION_BUTTON_TEXT, actionButtonText);
		if (null != actionButtonListener) {
			// The action button listener is registered as given, without a wrapper, so it does not
			// receive the toast.
			toastModel.addModelCallback(NavToast.Attribute.ACTION_BUTTON_CLICK_LISTENER, actionButtonListener);
		}
		return notification;
	}
}
