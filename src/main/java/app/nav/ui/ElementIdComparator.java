/*
 * Orders timeline items by title, casting both arguments to TimelineItemData and comparing their
 * titles with Kotlin's compareValues.
 */
package app.nav.ui;

import app.navview.TimelineItemData;
import java.util.Comparator;

public final class ElementIdComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T item1, T item2) {
    // compareValues puts a null title before any non-null title.
    return kotlin.comparisons.ComparisonsKt.compareValues(((TimelineItemData) item1).getTitle(), ((TimelineItemData) item2).getTitle());
  }
}
