package app.core.value;

/**
 * An item that can be sorted on and labelled
 */
public interface SortableItem {

  /**
   * @return a sort order value for this item
   */
  long getSortOrder();

  /**
   * @return a text label for this item
   */
  String getLabel();

  /**
   * Replaces the label used as the tie-break in SortableItemComparator.
   */
  void setLabel(String aLabel);

}
