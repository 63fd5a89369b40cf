package app.text;

import android.view.View;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for focus changes of views.
 */
public interface FocusChangeListener2 extends Model.Callback {

	/**
	 * Called when the focus state of a view has changed.
	 *
	 * @param view     The view whose state has changed.
	 * @param hasFocus The new focus state of view.
	 */
	void onFocusChange(View view, boolean hasFocus);
}
