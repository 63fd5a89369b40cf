package com.obsatro.navui.appkit.action;

import android.content.Intent;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action which launches new application by corresponding intent.
 */
public interface LaunchExternalAction extends ActionHost {

    /**
     * Action data key for intent initializing action for external application.
     */
    ActionKey<Intent> actionIntentKey = new ActionKey<>(Intent.class, "ACTION_INTENT_KEY");
}
