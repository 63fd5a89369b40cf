/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each accepted value goes to the
 * function.
 */
package app.route.manager;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements Consumer {
   public final kotlin.jvm.functions.Function1 function;

   @Override
   public final void accept(Object t) {
      // The function's result is thrown away, but a null result still makes this Kotlin check
      // throw.
      Intrinsics.checkNotNullExpressionValue(this.function.invoke(t), "invoke(...)");
   }

   public ConsumerAdapter(kotlin.jvm.functions.Function1 function) {
      this.function = function;
   }
}
