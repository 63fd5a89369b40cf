/*
 * Maps a PrilaRiaInfo to a Result2 built from a PrilaRiaSupplier over that info, which turns its
 * road shields into a list when asked.
 */
package app.route.instruction;

import app.data.Mapper;
import app.data.Result2;
import d.a.h.road.PrilaRiaInfo;

import java.io.Serializable;

public final class PrilaRiaListWrapper implements Mapper, Serializable {

  public static final PrilaRiaListWrapper INSTANCE = new PrilaRiaListWrapper();

  @Override public final Object apply(Object object) {
    PrilaRiaInfo input = (PrilaRiaInfo) object;
    return Result2.fromSupplier(new PrilaRiaSupplier(input));
  }
}
