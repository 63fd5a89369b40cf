/*
 * A ScreenComponent type whose only member is a nested enum of three phases: download, install,
 * delete.
 */
package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;

public interface ProgressScreen extends ScreenComponent {

    /**
     * The progress phase.
     */
    enum ProgressPhase {
        DOWNLOAD,

        INSTALL,

        DELETE
    }
}
