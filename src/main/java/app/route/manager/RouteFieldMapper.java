/*
 * A shared Rx function that maps each incoming Maybe through the shared IdentityFunction instance
 * and emits the resulting Maybe.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.data.IdentityFunction;
import app.data.Maybe;
import io.reactivex.functions.Function;

public final class RouteFieldMapper implements Function {
  public static final RouteFieldMapper INSTANCE = new RouteFieldMapper();

  @Override
  public final Object apply(Object obj) {
    Maybe maybe = (Maybe) obj;
    RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
    return maybe.map(IdentityFunction.INSTANCE);
  }
}
