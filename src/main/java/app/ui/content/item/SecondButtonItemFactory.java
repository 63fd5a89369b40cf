/*
 * Builds second-button rows for voices. OverrideContent is unwrapped to its primary content, and
 * any content that is not a Voice2 leaves the item null for the Preconditions.requireNonNull
 * check.
 */
package app.ui.content.item;

import com.obsatro.navui.controlport.NavListItem;

import app.context.AppContext;
import app.contentselection.OverrideContent;
import app.core.model.Content;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.util.Preconditions;
import app.voice.item.Voice2;

public class SecondButtonItemFactory extends ListItemFactory
{
    public SecondButtonItemFactory(AppContext screen, ListItemAdapter listener)
    {
        super(screen, listener);
    }

    @Override
    public NavListItemType createItem(Content content)
    {
        if (content instanceof OverrideContent) content = ((OverrideContent) content).primary;

        NavListItemType item = null;
        if (content instanceof Voice2) item = createVoiceItem((Voice2) content, NavListItem.Type.SECOND_BUTTON);

        Preconditions.requireNonNull(item);
        return item;
    }
}
