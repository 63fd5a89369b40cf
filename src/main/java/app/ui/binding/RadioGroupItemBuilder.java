/*
 * Rebuilds a radio group's buttons whenever its model changes. It reads the item labels and
 * optional descriptions, removes every existing button and creates one button per label through
 * the group's view factory. Each button gets its text, an id equal to its view's hash code, an
 * optional description, divider sizing and extra spacing. It is then added to both the view
 * hierarchy and the group's tracked list, in label order, which is what selecting a button by
 * child index depends on.
 */
package app.ui.binding;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioGroup;

import app.ui.descriptor.string.StaticStringDescriptor;

public final class RadioGroupItemBuilder implements Model.Listener {

    public final StockRadioGroup view;

    public RadioGroupItemBuilder(final StockRadioGroup view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockRadioGroup view = this.view;
        final String[] items = (String[]) view.boundModel.getObject(NavRadioGroup.Attribute.ITEMS);
        final String[] itemDescriptions = (String[]) view.boundModel.getObject(NavRadioGroup.Attribute.ITEM_DESCRIPTIONS);
        
        // A null label array leaves the current buttons as they are, while an empty array removes
        // them all.
        if (items != null) {
            // Remove the views added earlier along with the tracked list.
            view.removeAllViews();
            view.radioButtons.clear();

            // Add the new items.
            for (int i = 0; i < items.length; i++) {
                // The cast requires the group's control context to be a StockViewFactory. The
                // nonzero style attribute sends creation down the factory's explicit-style path.
                final NavRadioButton radioButton = ((StockViewFactory) view.controlContext).createViewWithStyle(NavRadioButton.class,  view.getContext(), null, R.attr.navui_radioButtonInRadioGroupStyle);
                radioButton.getModel().putStringDescriptor(NavRadioButton.Attribute.TEXT_DESCRIPTOR, new StaticStringDescriptor(items[i]));

                // Give each button an id derived from its view's hash code.
                radioButton.getView().setId(radioButton.getView().hashCode());

                // Descriptions are applied only when their count matches the labels exactly. For
                // example, 3 labels with 2 descriptions set no descriptions at all.
                if(itemDescriptions != null && itemDescriptions.length == items.length) {
                    radioButton.getModel().putString(NavRadioButton.Attribute.DESCRIPTION, itemDescriptions[i]);
                }

                if (view.hasItemDivider ) {
                    final RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    final RadioButton button = ((RadioButton) radioButton.getView());
                    // The mask keeps only the horizontal gravity bits, which drops any vertical
                    // gravity from the button.
                    button.setGravity(button.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
                    radioButton.getView().setMinimumHeight(view.itemDividerSize);
                    radioButton.getView().setLayoutParams(lp);
                }

                // Start, top and end spacing are added to the matching padding of each button.
                radioButton.getView().setPaddingRelative(
                        radioButton.getView().getPaddingStart() + view.itemSpacingStart, 
                        radioButton.getView().getPaddingTop() + view.itemSpacingTop, 
                        radioButton.getView().getPaddingEnd() + view.itemSpacingEnd, 
                        radioButton.getView().getPaddingBottom());

                // The view and the tracked list are appended in the same order, so child index i
                // and list position i name the same button.
                view.addView(radioButton.getView());
                view.radioButtons.add(radioButton);
            }
        }
    }

}
