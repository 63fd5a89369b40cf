/*
 * Function reference named updateSearchInput, bound to a PhoneNumberSearchScreen; invoking it
 * passes that screen to the static publishSearchString and returns Unit.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateSearchInputAction extends FunctionReferenceImpl implements Function0 {
  public UpdateSearchInputAction(PhoneNumberSearchScreen phoneNumberSearchScreen) {
    super(0, phoneNumberSearchScreen, PhoneNumberSearchScreen.class, "updateSearchInput", "updateSearchInput()V", 0);
  }

  @Override
  public Unit invoke() {
    PhoneNumberSearchScreen.publishSearchString((PhoneNumberSearchScreen) this.receiver);
    return Unit.INSTANCE;
  }
}
