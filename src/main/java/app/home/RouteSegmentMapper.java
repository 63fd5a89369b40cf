package app.home;

import java.io.Serializable;

import app.data.Mapper;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;

/**
 * Turns each road shield into a display request at scale 1.0 with the presenter's size calculator;
 * showDirection is fixed for the whole list.
 */
public final class RouteSegmentMapper implements Mapper, Serializable {
    public final PrilaRiaPresenter presenter;
    public final boolean showDirection;

    @Override
    public final Object apply(Object obj) {
        PrilaRiaPresenter presenter = this.presenter;
        boolean showDirection = this.showDirection;
        TelriRex shield = (TelriRex) obj;
        return new PrilaRiaDisplayDataRequest(shield, showDirection, 1.0F, presenter.prilaRiaLabelFormatter);
    }

    public RouteSegmentMapper(PrilaRiaPresenter presenter, boolean showDirection) {
        this.presenter = presenter;
        this.showDirection = showDirection;
    }
}
