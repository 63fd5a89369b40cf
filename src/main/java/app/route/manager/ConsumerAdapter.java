package app.route.manager;

import m0.a.g0.f;

import o0.v.c.k;

/**
 * Bridges a single-argument function to the consumer interface f; the function's result is checked
 * to be non-null, then dropped.
 */
public final class ConsumerAdapter implements f {
   public final o0.v.b.l function;

   @Override
   public final void e(Object t) {
      k.d(this.function.g(t), "invoke(...)");
   }

   public ConsumerAdapter(o0.v.b.l function) {
      this.function = function;
   }
}
