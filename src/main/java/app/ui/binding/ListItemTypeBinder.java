/*
 * Reconfigures a list item's layout to match the item type stored in its model. Each change first
 * resets the item to a baseline: stored padding, the normal item container displayed, the left
 * container visible, and the switch and secondary button hidden. A switch on the type's ordinal
 * then picks which view to show. That view is found or inflated on first use and cached in a field
 * on the item. A null type leaves the item untouched, and the checked state is reapplied once the
 * layout step is done.
 */
package app.ui.binding;

import android.view.View;

import app.screen.NavUtils;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemTypeBinder implements Model.Listener
{

    public final StockListItem listItem;

    @Override
    public final void onChanged()
    {
        NavListItem.Type type = (NavListItem.Type) listItem.model.getEnum(NavListItem.Attribute.TYPE);

        if (type != null) {
            // Restores the top and bottom padding from the item's stored values, undoing the zero
            // padding that the sub-header case sets.
            listItem.setPaddingRelative(listItem.getPaddingStart(), listItem.topPadding, listItem.getPaddingEnd(), listItem.bottomPadding);
            // Switches back to the regular item container; only the sub-header case displays a
            // different child.
            listItem.setDisplayedChild(listItem.indexOfChild(listItem.itemContainer));
            NavUtils.setVisibilityIfChanged(listItem.leftContainer, View.VISIBLE);
            if (listItem.switchButton != null) {
                NavUtils.setVisibilityIfChanged(listItem.switchButton.getView(), View.GONE);
            }
            if (listItem.secondaryButton != null) {
                NavUtils.setVisibilityIfChanged(listItem.secondaryButton.getView(), View.GONE);
            }
            // cases follow the declaration order of the item types
            switch (type.ordinal()) {
                case 0:
                    // Type with no left-side control: the left container is removed from layout
                    // entirely.
                    NavUtils.setVisibilityIfChanged(listItem.leftContainer, View.GONE);
                    break;

                case 1:
                    // Icon type: the primary icon is found or inflated once, then the left
                    // container flips to show it.
                    if (listItem.primaryIcon == null) {
                        listItem.primaryIcon = (NavImage) listItem.findOrInflate(R.id.navui_listItemPrimaryIcon);
                    }

                    listItem.leftContainer.setDisplayedChild(listItem.leftContainer.indexOfChild(listItem.primaryIcon.getView()));
                    break;

                case 2:
                    // Radio, delete-checkbox and tick-checkbox types each look up their control
                    // only when its field is still null. Later changes reuse the cached view.
                    if (listItem.radioButton == null) {
                        listItem.radioButton = (NavRadioButton) listItem.findPlainView(R.id.navui_listItemRadioButton);
                    }

                    listItem.leftContainer.setDisplayedChild(listItem.leftContainer.indexOfChild(listItem.radioButton.getView()));
                    break;

                case 3:
                    if (listItem.checkBox == null) {
                        listItem.checkBox = (NavCheckBox) listItem.findPlainView(R.id.navui_listItemDeleteCheckbox);
                    }

                    listItem.leftContainer.setDisplayedChild(listItem.leftContainer.indexOfChild(listItem.checkBox.getView()));
                    break;

                case 4:
                    if (listItem.secondCheckBox == null) {
                        listItem.secondCheckBox = (NavCheckBox) listItem.findPlainView(R.id.navui_listItemTickCheckbox);
                    }

                    listItem.leftContainer.setDisplayedChild(listItem.leftContainer.indexOfChild(listItem.secondCheckBox.getView()));
                    break;

                case 5:
                    // Switch type: the left container becomes invisible rather than gone, so it
                    // still takes up space. The primary text is aligned against the switch button.
                    NavUtils.setVisibilityIfChanged(listItem.leftContainer, View.INVISIBLE);
                    if (listItem.switchButton == null) {
                        listItem.switchButton = (NavSwitchButton) listItem.findPlainView(R.id.navui_listItemSwitchButton);
                    }

                    listItem.alignPrimaryTextLeftOf(listItem.switchButton.getView().getId());
                    NavUtils.setVisibilityIfChanged(listItem.switchButton.getView(), View.VISIBLE);
                    break;

                case 6:
                    // Sub-header type drops the vertical padding to zero; the baseline step
                    // restores it on the next change of type.
                    listItem.setPaddingRelative(listItem.getPaddingStart(), 0, listItem.getPaddingEnd(), 0);

                    if (listItem.subHeaderContainer == null) {
                        listItem.bindSubHeader();
                    }

                    listItem.setDisplayedChild(listItem.indexOfChild(listItem.subHeaderContainer));
                    break;

                case 7:
                    // Secondary-button type keeps the baseline left container and only shows the
                    // secondary button that the baseline step hid.
                    if (listItem.secondaryButton == null) {
                        listItem.bindSecondaryButton();
                    }

                    NavUtils.setVisibilityIfChanged(listItem.secondaryButton.getView(), View.VISIBLE);
                    break;

                default:
                    // Ordinals beyond the handled ones keep the baseline layout unchanged.
                    break;
            }

            // Runs after the type's views have been resolved, passing the type together with the
            // item's current checked state.
            listItem.setCheckedForType(type, listItem.isChecked());
        }
    }

    public ListItemTypeBinder(StockListItem listItem)
    {
        this.listItem = listItem;
    }
}
