package d.a.a.g.u1.toast;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

/**
 * Posts a message for the animated view to the toast manager when its animation ends.
 */
public class AnimationEndHandler implements Animation.AnimationListener {
	/**
	 * The toast manager whose handler receives the message.
	 */
	public final ToastManager handler;

	/**
	 * The animated view.
	 */
	public final View view;

	/**
	 * Constructor.
	 * @param handler the toast manager receiving the message.
	 * @param view the animated view.
	 */
	public AnimationEndHandler(final ToastManager handler, final View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// The message carries the view as its object, which also serves as the token for removing
		// older messages.
		final Message message = Message.obtain(handler.handler, 3, view);
		// Pending messages for the same view are dropped first, so only this end-of-animation
		// message for it is left queued.
		handler.handler.removeCallbacksAndMessages(view);
		handler.handler.sendMessage(message);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
}
