package com.obsatro.navui.appkit.action;

import android.net.Uri;

/**
 * Launches the Play subscription screen.
 */
public interface LaunchPlaySubscriptionScreenAction extends AppAction {
    /** Uri identifying this action. */
    Uri launchUri = Uri.parse("action://LaunchPlaySubscriptionScreen");

}
