package app.core.model;

/**
 * The interface for all selectable items
 */
public interface SelectableItem extends ContentItem
{
    /***
     * State of the item that is applied with select action
     * @return true is item is selected, false otherwise
     */
    boolean isSelected();
}
