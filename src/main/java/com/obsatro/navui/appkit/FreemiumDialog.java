package com.obsatro.navui.appkit;

/**
 * A FreemiumDialog that is going to appear when the user touches a map panel button that opens a
 * feature that needs the freemium entitlement.
 */
public interface FreemiumDialog extends AppDialog {

    /**
     * Empty final class; it carries no members.
     */
    public final class Marker {
    }
}
