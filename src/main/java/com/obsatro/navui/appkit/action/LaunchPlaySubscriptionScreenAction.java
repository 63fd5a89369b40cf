package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import android.net.Uri;

/**
 * Launches the Play subscription screen.
 */
public interface LaunchPlaySubscriptionScreenAction extends ActionHost {
    /** Uri identifying this action. */
    Uri launchUri = Uri.parse("action://LaunchPlaySubscriptionScreen");

}
