package app.archive.unpack;

import o0.b0.r;
import o0.v.b.Function1;
import o0.v.c.Lambda;

import java.util.List;

/**
 * Splits one "key=value" entry on "=" for header parsing.
 */
public final class PairSplitter extends Lambda<List<? extends String>>
    implements Function1<String, List<? extends String>> {
  public static final PairSplitter INSTANCE = new PairSplitter();

  @Override
  public List<? extends String> invoke(String param) {
    // No limit is given, so "a=b=c" gives three parts and is later rejected.
    return r.y(param, new String[]{"="}, false, 0, 6);
  }

  public PairSplitter() {
    super(1);
  }
}
