package app.search.myplaces;

import app.ui.callbacks.ViewStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Reference to {@link ViewStateListener#reset()}, which shows the "function not available" notice while the lock is active. */
public final class FunctionUnavailableNotifier extends FunctionReferenceImpl implements Function1 {
  /**
   * Shared, stateless instance; the kit to notify is passed on each call.
   */
  public static final FunctionUnavailableNotifier INSTANCE = new FunctionUnavailableNotifier();

  public FunctionUnavailableNotifier() {
    super(1, ViewStateListener.class, "reset", "reset()V", 0);
  }

  @Override
  public Object invoke(Object obj) {
    // Any value that is not a ViewStateListener fails here with a ClassCastException.
    ViewStateListener lockContext = (ViewStateListener) obj;
    lockContext.reset();
    return Unit.INSTANCE;
  }
}
