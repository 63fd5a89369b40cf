package app.core.model;

/**
 * The interface for all selectable items
 */
public interface SelectableItem extends ContentItem
{
    /***
     * Whether the item is a premium one
     * @return true if the item is premium, false otherwise
     */
    boolean isPremium();
}
