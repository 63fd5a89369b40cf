/*
 * Matches a timeline item whose title equals the stored string, with null-aware equality, so a
 * null title matches a null value.
 */
package app.nav.ui;

import app.data.Predicate;
import app.navview.TimelineItemData;
import kotlin.jvm.internal.Intrinsics;

public final class StringElementPredicate<T> implements Predicate {

  public final String value;

  public StringElementPredicate(String value) {
    this.value = value;
  }

  @Override
  public boolean test(Object o) {
    TimelineItemData element = (TimelineItemData) o;
    // A null element throws here before its title is read.
    Intrinsics.checkNotNullParameter(element, "element");
    return Intrinsics.areEqual(element.getTitle(), value);
  }
}
