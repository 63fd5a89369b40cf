/*
 * Mapper used with the next-instruction presenter. apply casts its input, so anything other than a
 * TelriRex throws ClassCastException, and the result depends on the presenter's settings and style
 * at call time.
 */
package app.nav.ui;

import app.data.Mapper;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;

import java.io.Serializable;

/**
 * Turns a TelriRex into a display request for the next-instruction presenter.
 */
public final class ShieldsFactory implements Mapper, Serializable {
    public final NextInstructionPresenter presenter;

    public ShieldsFactory(NextInstructionPresenter nextInstructionPresenter) {
        this.presenter = nextInstructionPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        TelriRex telriRex = (TelriRex) obj;
        // The scale is 1.0 when the road_shields_from_map feature setting is on and 0.75
        // otherwise. The presenter's prilaRiaStyle is passed along, and the boolean argument is
        // always false.
        return new PrilaRiaDisplayDataRequest(telriRex, false, this.presenter.settings.getBoolean("com.obsatro.navui.setting.feature.road_shields_from_map", false) ? 1.0f : 0.75f, this.presenter.prilaRiaStyle);
    }
}
