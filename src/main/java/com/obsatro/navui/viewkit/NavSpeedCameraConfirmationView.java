/*
 * Declares the model keys for a speed camera confirmation view: a wide-route-bar flag, the
 * question, response and button texts, a listener and the current CameraConfirmationState.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

public interface NavSpeedCameraConfirmationView extends ViewWrapper<NavSpeedCameraConfirmationView.ConfirmationKey>,
        FocusProvider {

	/**
	 * One state asks the question and two record the answer.
	 */
	public enum CameraConfirmationState {
		ASK_QUESTION,
		CAMERA_STILL_THERE,
		CAMERA_NOT_THERE,
	}

    /**
     * The various keys for the confirmation view model.
     */
    public enum ConfirmationKey implements Model.Attribute {

	    // Route bar state
	    WIDE_ROUTE_BAR(Boolean.class),

		// Speed camera confirmation
		QUESTION_TEXT(String.class),

		YES_RESPONSE_TEXT(String.class),

		NO_RESPONSE_TEXT(String.class),

		/**
		 * The button texts take CharSequence values, while the question and response texts take
		 * String.
		 */
		YES_BUTTON_TEXT(CharSequence.class),

		NO_BUTTON_TEXT(CharSequence.class),

		LISTENER(ConfirmationListener.class),

		STATE(CameraConfirmationState.class);

		public final Class<?> valueClass;

		private ConfirmationKey(final Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}
    }

	/**
	 * The LISTENER key expects this type, and implementations receive onYes or onNo.
	 */
	interface ConfirmationListener extends Model.Callback2 {

		public void onYes();

		public void onNo();
	}
}
