/*
 * Forwards a tap on an address option to every share listener registered on the owning search
 * view's model. The option's menu action type is read when the click happens. It is passed to each
 * listener in the order the model's callback iterable yields them.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigAddressOptionsSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.ui.search2.AddressOptionListItem;
import app.text.ClickListener;
import app.model.ModelReader;
import app.navview.ShareListener;
import app.context.ContextualMenuProvider.MenuAction;

public final class AddressOptionClickListener implements ClickListener {

    public final SigAddressOptionsSearchView searchViewHolder;
    public final AddressOptionListItem addressOption;

    public AddressOptionClickListener(final SigAddressOptionsSearchView searchViewHolder, final AddressOptionListItem addressOption) {
        this.searchViewHolder = searchViewHolder;
        this.addressOption = addressOption;
    }

    @Override
    public final void onClick(final View optionView) {
        final SigAddressOptionsSearchView searchView = searchViewHolder;
        final MenuAction menuAction = addressOption.type;
        final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader = searchView.modelReader;
        // A search view without a model reader, or a model with no ADDRESS_OPTION_LISTENER
        // callbacks, turns the click into a no-op rather than an exception.
        if (modelReader != null) {
            final Iterable modelCallbacks = modelReader.getModelCallbacks(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTION_LISTENER);
            if (modelCallbacks != null) {
                // The cast is unchecked. An element that is not a ShareListener throws a
                // ClassCastException during iteration, after earlier listeners have already been
                // notified.
                for (ShareListener listener : (Iterable<ShareListener>) modelCallbacks) {
                    listener.onShare(menuAction);
                }
            }
        }
    }
}
