/*
 * Binds a ValueConsumer to the step pipeline by storing it as the sink that ChainedStep.execute
 * calls.
 */
package app.plate.parse;

import app.data.ValueConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumerStep<T> extends ChainedStep<T> {
   public final Function1<T, Unit> sink;

   public ConsumerStep(final ValueConsumer<T> consumer) {
      this.sink = new ConsumerAdapter(consumer);
   }
}
