/*
 * Turns a two-element string list into a Kotlin Pair of its first and second elements, as the step
 * after PairListValidator.
 */
package app.archive.unpack;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PairMapper extends Lambda<Pair<? extends String, ? extends String>>
    implements Function1<List<? extends String>, Pair<? extends String, ? extends String>> {
  public static final PairMapper INSTANCE = new PairMapper();

  @Override
  public Pair<? extends String, ? extends String> invoke(List<? extends String> param) {
    // This would throw for lists shorter than two, so the validator must run first.
    String first = param.get(0);
    String second = param.get(1);
    return new Pair<>(first, second);
  }

  public PairMapper() {
    super(1);
  }
}
