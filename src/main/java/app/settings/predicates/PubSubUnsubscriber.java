/*
 * Action that removes a pub-sub value listener from its manager, using the key the listener was
 * registered under.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.Setting;

import app.util.Action;

public final class PubSubUnsubscriber implements Action {

    public final Setting.PubSubValueChangeListener pubSubListener;

    public PubSubUnsubscriber(Setting.PubSubValueChangeListener pubSubListener) {
        this.pubSubListener = pubSubListener;
    }

    @Override
    public void execute() {
        // Both the manager and the key are read from the listener itself, so no separate key is
        // needed.
        pubSubListener.mPubSubManager.removeListener(pubSubListener, pubSubListener.mKey);
    }
}
