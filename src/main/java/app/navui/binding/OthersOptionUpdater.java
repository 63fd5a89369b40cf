/*
 * A model listener that reads the OTHERS_OPTION_TEXT string, resolved with the address search
 * view's context, and adds it to that view's highlightedNames.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.data.Result2;

public final class OthersOptionUpdater implements Model.Listener {

    @NonNull
    public final SigHierarchicalAddressSearchView addressSearch;
    @NonNull
    public final Model model;

    public OthersOptionUpdater(@NonNull final SigHierarchicalAddressSearchView addressSearch, @NonNull final
    Model model) {
        this.addressSearch = addressSearch;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        final SigHierarchicalAddressSearchView addressSearch = this.addressSearch;
        final Model model = this.model;
        final String query = model.getString(NavHierarchicalAddressSearchView.Attribute
                .OTHERS_OPTION_TEXT, addressSearch.context);

        // A null text adds nothing; otherwise add is called once on every change, so the same text
        // may be offered again on later changes.
        Result2.ofNullable(query).ifPresent(addressSearch.highlightedNames::add);
    }
}
