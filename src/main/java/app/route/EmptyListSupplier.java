/*
 * Supplier whose get() returns a new, empty, mutable ArrayList on every call, so callers never
 * share a list. memoize() wraps it through Lazies.
 */
package app.route;

import app.data.LazySupplier;
import app.data.Lazies;

import java.util.ArrayList;

public final class EmptyListSupplier implements LazySupplier {
   public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

   @Override
   public LazySupplier memoize() {
      return Lazies.memoize(this);
   }

   @Override
   public final Object get() {
      return new ArrayList();
   }
}
