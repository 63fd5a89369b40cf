/*
 * Function reference named onScreenModeChanged, bound to a PhoneNumberSearchScreen; invoking it
 * calls syncMapToggle on that screen and returns Unit, so it can be wrapped as a model listener.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScreenModeChangedAction extends FunctionReferenceImpl implements Function0 {
  public ScreenModeChangedAction(PhoneNumberSearchScreen phoneNumberSearchScreen) {
    super(0, phoneNumberSearchScreen, PhoneNumberSearchScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
  }

  @Override
  public Unit invoke() {
    ((PhoneNumberSearchScreen) this.receiver).syncMapToggle();
    return Unit.INSTANCE;
  }
}
