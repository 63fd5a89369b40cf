package app.core.value;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator for comparing {@link SortableItem}
 */
public class SortableItemComparator implements Comparator, Serializable {

  @Override
  public int compare(final Object aLhs, final Object aRhs) {

    final SortableItem lhs = (SortableItem) aLhs;
    final SortableItem rhs = (SortableItem) aRhs;

    final long lhsSortOrder = lhs.getSortOrder();
    final long rhsSortOrder = rhs.getSortOrder();

    final String lhsLabel = lhs.getLabel();
    final String rhsLabel = rhs.getLabel();

    // Positive, differing sort orders come first, and higher values sort earlier; zero or negative
    // values sort after positive ones and fall back to the labels.
    if (lhsSortOrder > 0 && rhsSortOrder > 0 && lhsSortOrder != rhsSortOrder) {
      return lhsSortOrder > rhsSortOrder ? -1 : 1;
    }
    if ((lhsSortOrder > 0) != (rhsSortOrder > 0)) {
      return lhsSortOrder > 0 ? -1 : 1;
    }

    // Labels are compared in ascending order; null labels sort after non-null labels.
    if (lhsLabel != null && rhsLabel != null) {
      return lhsLabel.compareTo(rhsLabel);
    }
    if (lhsLabel != rhsLabel) {
      return lhsLabel == null ? 1 : -1;
    }

    return 0;
  }

}
