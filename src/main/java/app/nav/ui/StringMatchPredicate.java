/*
 * Matches a timeline item whose title equals the stored string; unlike StringElementPredicate, a
 * null title throws instead of matching.
 */
package app.nav.ui;

import app.data.Predicate;
import app.navview.TimelineItemData;

public final class StringMatchPredicate implements Predicate {

  public final String value;

  public StringMatchPredicate(String value) {
    this.value = value;
  }

  @Override
  public final boolean test(Object o) {
    String value = this.value;
    return ((TimelineItemData) o).getTitle().equals(value);
  }
}
