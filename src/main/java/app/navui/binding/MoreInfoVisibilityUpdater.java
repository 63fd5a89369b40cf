/*
 * Shows the address view of a more-information item only while the model holds a non-empty primary
 * address text.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMoreInformationItemView;
import com.obsatro.navui.viewkit.NavMoreInformationItemView;

import app.screen.NavUtils;

/**
 * Updates the visibility of the address field in the parent {@link SigMoreInformationItemView}.
 */
public final class MoreInfoVisibilityUpdater implements Model.Listener {

    public final SigMoreInformationItemView view;

    public MoreInfoVisibilityUpdater(final SigMoreInformationItemView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final CharSequence addressPrimaryText = view.model.getCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT);
        // TextUtils.isEmpty counts both null and zero-length text as empty, so either case sets
        // GONE, which also removes the view's layout space.
        final boolean hasText = !TextUtils.isEmpty(addressPrimaryText);
        NavUtils.setVisibilityIfChanged(view.addressView.getView(), hasText ? View.VISIBLE : View.GONE);
    }
}
