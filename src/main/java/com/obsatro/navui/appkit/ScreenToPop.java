package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface ScreenToPop extends ScreenComponent {

    /**
     * Pops the whole stack back to its root screen, unlike canPopTo, which only checks.
     */
    void popToRoot();

    /**
     * Tells if the screen stack can be popped to a screen of the given type.
     * @param type The screen type to pop to.
     * @return true if the stack can be popped to that type, false otherwise.
     */
    boolean canPopTo(Class<? extends ScreenToPop> type);
}
