package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action to handle local repository reset.
 */
public interface ResetLocalRepositoryAction extends ActionHost {

    /**
     * Action data key for the flag asking to try the reset again.
     */
    ActionKey<Boolean> tryAgainKey = new ActionKey<>(Boolean.class, "TRY_AGAIN_KEY");
}
