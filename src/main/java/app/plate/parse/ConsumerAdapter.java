/*
 * Wraps a ValueConsumer as a one-argument Kotlin function, so a step can call it through
 * Function1.
 */
package app.plate.parse;

import app.data.ValueConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// function reference to ValueConsumer.accept
public final class ConsumerAdapter extends FunctionReferenceImpl implements Function1 {
   public ConsumerAdapter(ValueConsumer consumer) {
      super(1, consumer, ValueConsumer.class, "accept", "accept(Ljava/lang/Object;)V", 0);
   }

   @Override
   public Object invoke(Object value) {
      ((ValueConsumer)this.receiver).accept(value);
      return Unit.INSTANCE;
   }
}
