package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Action that can be observed by a listener.
 */
public interface ObservableAction extends ActionHost {

    /**
     * Listener told when the observed action has completed.
     */
    interface Listener {
        void onComplete(ActionHost completed);
    }

    /**
     * Sets the listener to notify when this action completes.
     */
    void setListener(Listener listener);
}
