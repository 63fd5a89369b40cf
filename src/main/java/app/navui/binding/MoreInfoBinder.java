/*
 * On each model change, shows the more-information item's contact view only when the item's model
 * holds a contact phone number.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import app.screen.NavUtils;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMoreInformationItemView;
import com.obsatro.navui.viewkit.NavMoreInformationItemView;

public final class MoreInfoBinder implements Model.Listener {
    public final SigMoreInformationItemView moreInfoItemView;

    public MoreInfoBinder(
            SigMoreInformationItemView moreInfoItemView) {
        this.moreInfoItemView = moreInfoItemView;
    }

    @Override
    public void onChanged() {
        SigMoreInformationItemView v = moreInfoItemView;
        CharSequence phone =
                v.model.getCharSequence(
                        NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE_NUMBER);
        // TextUtils.isEmpty is true for null as well as for empty text, so a missing number hides
        // the view with GONE and its space is removed from the layout.
        NavUtils.setVisibilityIfChanged(v.contactView.getView(), !TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
    }
}
