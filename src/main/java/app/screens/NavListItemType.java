/*
 * Binds list items of the NavListItem kind to views. It reports that item type to the adapter, and
 * when a recycled view is reattached it puts the view's item model back to fixed defaults.
 * ListItemAdapter calls attachView only for a reused convert view that is bound to this type, and
 * always calls bindView right after it, so each bind starts from the same baseline.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;

import app.context.ListItemHolder;
import app.context.ModelViewBinder;
import app.screen.NavUtils;
import app.text.ControlTag;

/**
 * Model view binding for list item with {@link NavListItem} content.
 */
public class NavListItemType extends ModelViewBinder<NavListItem.Attribute> {

    public NavListItemType(ControlTag text) {
        super(text, NavListItem.Attribute.class, NavListItem.class);
    }

    @Override
    public ListItemHolder.ItemType execute() {
        // This ordinal is the adapter's view type, which the adapter keeps below the size of
        // ListItemHolder.ItemType, the view type count it reports.
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void attachView(View item) {
        if (!isBoundTo(item)) {

            // Views of another type are left untouched
            return;
        }

        // Make sure every list item values initialized.
        NavListItem listItem = NavUtils.getInterface(item);
        Model listItemModel = listItem.getModel();

        // Type, state and the flags go back to text-only, enabled and unchecked, and every text,
        // icon and quantity listed here is nulled, so anything the following bindView leaves unset
        // shows as empty instead of carrying over from the view's earlier item.
        listItemModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TEXT_ONLY);
        listItemModel.putEnum(NavListItem.Attribute.STATE, NavListItem.State.ENABLED);
        listItemModel.putBoolean(NavListItem.Attribute.CHECKED, false);
        listItemModel.putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, false);
        listItemModel.putStringDescriptor(NavListItem.Attribute.SUB_HEADER_TEXT, null);
        listItemModel.putObject(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, null);
        listItemModel.putObject(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, null);
        listItemModel.putStringDescriptor(NavListItem.Attribute.ACTIVE_TEXT, null);
        listItemModel.putObject(NavListItem.Attribute.SUB_TEXT_QUANTITY, null);
        listItemModel.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, null);
        listItemModel.putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT, null);
        listItemModel.putStringDescriptor(NavListItem.Attribute.TERTIARY_TEXT, null);
        listItemModel.putStringDescriptor(NavListItem.Attribute.MODIFY_BUTTON_TEXT, null);
    }
}
