package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * CopyrightScreen's model.
 */
public interface CopyrightScreen extends ScreenComponent {

    /**
     * The different pages of this screen.
     */
    public enum CopyrightPage {
        /**
         * The copyright page.
         */
        COPYRIGHT,

        /**
         * The licenses page.
         */
        LICENSES,
    }
}
