package app.search.myplaces;

import app.mivara.MivaRaContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Reference to {@link MivaRaContext#requestFunctionNotAvailableNotification()}. */
public final class FunctionUnavailableNotifier extends FunctionReferenceImpl implements Function1 {
  /**
   * Shared, stateless instance; the kit to notify is passed on each call.
   */
  public static final FunctionUnavailableNotifier INSTANCE = new FunctionUnavailableNotifier();

  public FunctionUnavailableNotifier() {
    super(1, MivaRaContext.class, "requestFunctionNotAvailableNotification", "requestFunctionNotAvailableNotification()V", 0);
  }

  @Override
  public Object invoke(Object obj) {
    // Any value that is not a MivaRaContext fails here with a ClassCastException.
    MivaRaContext lockContext = (MivaRaContext) obj;
    lockContext.requestFunctionNotAvailableNotification();
    return Unit.INSTANCE;
  }
}
