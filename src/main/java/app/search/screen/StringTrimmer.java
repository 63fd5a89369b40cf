package app.search.screen;

import o0.b0.g;
import o0.b0.r;
import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.j;

/**
 * Function that trims a string. It throws on a null argument.
 */
public final class StringTrimmer extends j implements Function1<String, String> {
  public static final StringTrimmer INSTANCE = new StringTrimmer();

  public StringTrimmer() {
    super(1, g.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);
  }

  @Override
  public String invoke(String str) {
    Intrinsics.e(str, "p1");
    // Leading and trailing whitespace is removed. For example, "  ab " becomes "ab".
    return r.D(str).toString();
  }
}
