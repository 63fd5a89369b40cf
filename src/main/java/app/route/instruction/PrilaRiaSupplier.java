/*
 * Supplies a PrilaRiaInfo's road shields as a list on each get; memoized hands this supplier to
 * Lazies.memoize.
 */
package app.route.instruction;

import app.data.Lazies;
import app.data.LazySupplier;
import d.a.h.road.PrilaRiaInfo;

import java.util.Arrays;

public final class PrilaRiaSupplier implements LazySupplier {

  public final PrilaRiaInfo shields;

  @Override public final Object get() {
    // Arrays.asList is a fixed-size view backed by the shields array, so adding or removing
    // throws.
    return Arrays.asList(shields.roadShields);
  }

  public PrilaRiaSupplier(PrilaRiaInfo shields) {
    this.shields = shields;
  }

  @Override public LazySupplier memoized() {
    return Lazies.memoize(this);
  }
}
