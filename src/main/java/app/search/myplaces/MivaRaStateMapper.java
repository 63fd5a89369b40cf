package app.search.myplaces;

import app.data.Mapper;
import app.ui.callbacks.ViewStateListener;

/** Maps the safety lock kit to whether the lock is active. */
public final class MivaRaStateMapper<A, R> implements Mapper {
  /**
   * Stateless, so one shared instance serves every call; the result is a boxed Boolean.
   */
  public static final MivaRaStateMapper INSTANCE = new MivaRaStateMapper<>();

  @Override
  public final Object apply(Object obj) {
    // Any value that is not a ViewStateListener fails here with a ClassCastException.
    ViewStateListener lockContext = (ViewStateListener) obj;
    return lockContext.isActive();
  }
}
