package app.search.screen;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.j;

/**
 * Function reference bound to a phone number search screen. It is registered under the name
 * onScreenModeChanged.
 */
public final class ScreenModeChangedAction extends j implements Function0<Unit> {
  public ScreenModeChangedAction(PhoneNumberSearchScreen phoneNumberSearchScreen) {
    super(0, phoneNumberSearchScreen, PhoneNumberSearchScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
  }

  @Override
  public Unit invoke() {
    ((PhoneNumberSearchScreen) this.receiver).syncMapToggle();
    // The result is always Unit, so the listener wrappers can check it for null and continue.
    return Unit.a;
  }
}
