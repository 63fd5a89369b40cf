/*
 * Supplies a new, empty ArrayList on each get call, through one shared stateless instance.
 */
package app.nav.ui;

import app.data.LazySupplier;
import java.util.ArrayList;

public final class ArrayListFactory implements LazySupplier {

  public static final ArrayListFactory INSTANCE = new ArrayListFactory();

  @Override
  public final Object get() {
    return new ArrayList<>();
  }
}
