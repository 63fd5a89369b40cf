/*
 * Function reference to Kotlin's String trim: invoke casts its argument to String and returns it
 * without leading or trailing whitespace, so "  A1 " becomes "A1". A null argument fails the
 * not-null check.
 */
package app.search.screen;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StringTrimmer extends FunctionReferenceImpl implements Function1 {
  public static final StringTrimmer INSTANCE = new StringTrimmer();

  public StringTrimmer() {
    super(1, StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);
  }

  @Override
  public String invoke(Object text) {
    Intrinsics.checkNotNullParameter(text, "p1");
    return StringsKt.trim((String) text).toString();
  }
}
