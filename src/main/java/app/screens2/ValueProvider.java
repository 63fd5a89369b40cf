/*
 * Each get loads the screen for the stored key from a CustomScreenFactory; memoize passes this
 * supplier to Lazies.memoize.
 */
package app.screens2;

import app.data.Lazies;
import app.data.LazySupplier;

public final class ValueProvider implements LazySupplier {
  public final CustomScreenFactory store;
  public final String key;

  public ValueProvider(CustomScreenFactory store, String key) {
    this.store = store;
    this.key = key;
  }

  @Override
  public final Object get() {
    return store.loadScreen(key);
  }

  @Override
  public LazySupplier memoize() {
    return Lazies.memoize(this);
  }
}
