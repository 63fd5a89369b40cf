/*
 * On each model change, reads the item's content text, shows or hides the divider, sub-header and
 * content views together, sets the content view's auto-link mask, and then sets the text.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.screen.NavUtils;
import app.util.PhoneNumbers;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMoreInformationItemView;
import com.obsatro.navui.viewkit.NavMoreInformationItemView;

public final class MoreInfoItemUpdater implements Model.Listener {

    public final SigMoreInformationItemView view;

    @Override
    public final void onChanged() {
        SigMoreInformationItemView view = this.view;

        CharSequence content = view.model.getCharSequence(NavMoreInformationItemView.MoreInformationItemViewKey.CONTENT_TEXT);
        // Empty or null content hides the divider, sub-header and content together.
        int visibility = TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE;
        NavUtils.setVisibilityIfChanged(view.subHeaderDividerView, visibility);
        NavUtils.setVisibilityIfChanged(view.subHeaderText.getView(), visibility);
        NavUtils.setVisibilityIfChanged(view.contentText.getView(), visibility);

        TextView textView = (TextView) view.contentText.getView();

        // Phone number linking is only kept when the content looks like a phone number.
        if (!PhoneNumbers.isPhoneNumber(content, 7)) {
            // Only the phone-number bit is cleared from the view's base mask; every other link
            // type it holds stays on.
            textView.setAutoLinkMask(view.autoLinkMask & ~Linkify.PHONE_NUMBERS);
        } else {
            textView.setAutoLinkMask(view.autoLinkMask);
        }

        // The text is set after the mask because the TextView applies auto-linking when it
        // receives text.
        textView.setText(content);
    }

    public MoreInfoItemUpdater(SigMoreInformationItemView view) {
        this.view = view;
    }
}
