package app.route.instruction;

import app.data.BiMapper;
import app.prilaria.TelriRex;

import java.io.Serializable;
import java.util.List;

/**
 * Filters out road names if they contain the road shield's name.
 */
public final class ShieldNameFilter implements BiMapper, Serializable {

  public static final ShieldNameFilter INSTANCE = new ShieldNameFilter();

  /**
   * Returns an empty name when it contains the text of any shield, and otherwise returns the name
   * unchanged.
   */
  @Override public final Object apply(Object valueObject, Object shieldsObject) {
    String value = (String) valueObject;
    List shields = (List) shieldsObject;
    // A null or empty name, or no shields, returns the name as it is.
    if (value == null || value.isEmpty() || shields == null || shields.isEmpty()) {
      // all those terminal cases
      return value;
    }

    String candidate = value;

    // find all occurrences of shields inside the road name
    for (TelriRex shield : (List<TelriRex>) shields) {
      // One match is enough to blank the whole name, so the loop stops there.
      if (candidate.contains(shield.text)) {
        // delete the string
        candidate = "";
        break;
      }
    }

    return candidate;
  }
}
