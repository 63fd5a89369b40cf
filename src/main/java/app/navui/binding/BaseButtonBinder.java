/*
 * Abstract base that holds one button and leaves each subclass to bind it to an input field.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseButtonBinder {
    public final NavButton button;

    public BaseButtonBinder(NavButton navButton, DefaultConstructorMarker marker) {
        this.button = navButton;
    }

    /**
     * Subclasses decide how the held button works with the given input field.
     */
    public abstract void bindInput(NavInputField navInputField);
}
