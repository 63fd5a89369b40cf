package app.search.myplaces;

import app.data.Mapper;
import app.mivara.MivaRaContext;

/** Maps the safety lock kit to whether the lock is active. */
public final class MivaRaStateMapper<A, R> implements Mapper {
  /**
   * Stateless, so one shared instance serves every call; the result is a boxed Boolean.
   */
  public static final MivaRaStateMapper INSTANCE = new MivaRaStateMapper<>();

  @Override
  public final Object apply(Object obj) {
    // Any value that is not a MivaRaContext fails here with a ClassCastException.
    MivaRaContext lockContext = (MivaRaContext) obj;
    return lockContext.isLockActive();
  }
}
