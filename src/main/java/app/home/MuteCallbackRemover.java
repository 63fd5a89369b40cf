/*
 * Unregisters the MuteButtonController's modelCallback from the MUTE_BUTTON_CLICK_LISTENER
 * attribute of its home model when execute() is called.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Releasable;

public final class MuteCallbackRemover implements Releasable {

    public final MuteButtonController model;

    public MuteCallbackRemover(MuteButtonController model) {
        this.model = model;
    }

    @Override
    public final void execute() {
        model.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.MUTE_BUTTON_CLICK_LISTENER,
                model.modelCallback);
    }
}
