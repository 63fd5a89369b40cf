package app.nav.ui;

import app.data.EqualsPredicate;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.core.Location2;
import java.util.List;

/**
 * Predicate checking if the handle of the passed location is not in the owner's list of via
 * handles.
 */
public final class RouteUnavailablePredicate implements Predicate {

  public final RangeAssistPresenter owner;

  public RouteUnavailablePredicate(RangeAssistPresenter owner) {
    this.owner = owner;
  }

  /**
   * True when the location's handle is absent from the owner's last via handles.
   */
  @Override
  public final boolean test(Object o) {
    Location2 element = (Location2) o;
    List viaHandles = owner.lastViaHandles;
    Long handle = element.getId();
    return !Lists.anyMatch(viaHandles,
        new EqualsPredicate(handle));
  }
}
