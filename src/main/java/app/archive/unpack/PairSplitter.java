/*
 * Splits one header entry at every "=": "a=b" gives ["a","b"], and "a=b=c" gives three parts,
 * which the validator then rejects.
 */
package app.archive.unpack;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PairSplitter extends Lambda<List<? extends String>>
    implements Function1<String, List<? extends String>> {
  public static final PairSplitter INSTANCE = new PairSplitter();

  @Override
  public List<? extends String> invoke(String param) {
    // ignoreCase is false and limit 0 means no limit on parts.
    return StringsKt.split(param, new String[]{"="}, false, 0);
  }

  public PairSplitter() {
    super(1);
  }
}
