package app.screens2;

import android.view.View;

import app.text.FocusChangeListener2;

import com.obsatro.navui.controlport.NavInputField;

public final class NavInputFocusListener implements FocusChangeListener2 {
    public static final NavInputFocusListener INSTANCE = new NavInputFocusListener();

    /**
     * Called when the focus state of a view has changed.
     *
     * @param v        The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Shows the soft keyboard when a NavInputField gains focus and hides it when one loses
        // focus; views of any other type are ignored in both cases.
        if (hasFocus && NavInputField.class.isAssignableFrom(v.getClass())) {
            ((NavInputField) v).showSoftInput();
        } else if (NavInputField.class.isAssignableFrom(v.getClass())) {
            ((NavInputField) v).hideSoftInput();
        }
    }
}
