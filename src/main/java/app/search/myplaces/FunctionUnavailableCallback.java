package app.search.myplaces;

import app.data.ValueConsumer;

import kotlin.jvm.functions.Function1;

/** Passes the consumed safety lock kit to {@link FunctionUnavailableNotifier#INSTANCE}. */
public final class FunctionUnavailableCallback implements ValueConsumer {

  /** The given function is not kept; the shared notifier is always used. */
  public FunctionUnavailableCallback(Function1 function) {
  }

  @Override
  public final void accept(Object value) {
    // Always goes to the shared notifier, whatever function was given to the constructor.
    FunctionUnavailableNotifier.INSTANCE.invoke(value);
  }
}
