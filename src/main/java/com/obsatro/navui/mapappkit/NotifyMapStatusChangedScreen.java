/*
 * A ScreenComponent type whose only member is a nested enum of three map statuses: installed,
 * deleted and updated.
 */
package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;

public interface NotifyMapStatusChangedScreen extends ScreenComponent {

    /**
     * Available map statuses.
     */
    enum MapStatus {
        INSTALLED,

        DELETED,

        UPDATED
    }
}
