/*
 * Contract for turning one Content into a list row.
 */
package app.ui.content.item;

import app.core.model.Content;
import app.screens.NavListItemType;

public interface ItemViewFactory
{
    NavListItemType createItem(Content content);
}
