/*
 * Predicate for a split header entry: it returns true only when the list holds exactly two strings
 * and neither is blank. It is the filter step in parseHeaderParams.
 */
package app.archive.unpack;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class PairListValidator extends Lambda<Boolean>
    implements Function1<List<? extends String>, Boolean> {
  public static final PairListValidator INSTANCE = new PairListValidator();

  @Override
  public Boolean invoke(List<? extends String> pairList) {
    boolean valid = false;
    // For example, ["k","v"] passes, while ["k"], ["k"," "] and ["a","b","c"] are rejected.
    if (pairList.size() == 2) {
      boolean noneBlank = true;
      if (!pairList.isEmpty()) {
        Iterator<? extends String> iterator = pairList.iterator();
        while (iterator.hasNext()) {
          if (kotlin.text.StringsKt.isBlank(iterator.next())) {
            noneBlank = false;
            break;
          }
        }
      }
      if (noneBlank) {
        valid = true;
      }
    }
    return valid;
  }

  public PairListValidator() {
    // Arity 1 matches the single list argument.
    super(1);
  }
}
