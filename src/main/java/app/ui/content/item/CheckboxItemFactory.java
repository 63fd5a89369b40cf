/*
 * Builds delete-checkbox rows for voices and ticks each row whose voice id is in the given set.
 * OverrideContent is unwrapped to its primary content first. Any content that is not a Voice2
 * leaves the item null for the Preconditions.requireNonNull check.
 */
package app.ui.content.item;

import com.obsatro.navui.controlport.NavListItem;

import app.context.AppContext;
import app.contentselection.OverrideContent;
import app.core.model.Content;
import app.screen.NavUtils;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.util.Preconditions;
import app.voice.item.Voice2;

import java.util.Collections;
import java.util.Set;

public class CheckboxItemFactory extends ListItemFactory
{
    public final Set<Long> checkedIds;

    public CheckboxItemFactory(AppContext screen, ListItemAdapter listener, Set<Long> checkedIds)
    {
        super(screen, listener);
        // A null set falls back to an empty one, so no row starts checked.
        this.checkedIds = NavUtils.firstNonNull(checkedIds, Collections.emptySet());
    }

    @Override
    public NavListItemType createItem(Content content)
    {
        if (content instanceof OverrideContent) content = ((OverrideContent) content).primary;

        NavListItemType item = null;
        if (content instanceof Voice2)
        {
            final Voice2 voice = (Voice2) content;
            item = createVoiceItem(voice, NavListItem.Type.DELETE_CHECKBOX);
            // Membership is tested with the voice id. An id absent from the set gives an unchecked
            // row.
            item.getModel().putBoolean(NavListItem.Attribute.CHECKED, checkedIds.contains(voice.getId()));
        }

        Preconditions.requireNonNull(item);
        return item;
    }
}
