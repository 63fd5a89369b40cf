/*
 * Shows the header label of a learn-more list item only when the item's model carries a non-empty
 * header, and hides it otherwise.
 */
package app.mobile.viewbinding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileLearnMoreContentListItem;
import com.obsatro.navui.viewkit.NavLearnMoreContentListItem;

public final class LearnMoreItemBinder implements Model.Listener {
    public final MobileLearnMoreContentListItem view;

    public LearnMoreItemBinder(MobileLearnMoreContentListItem view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileLearnMoreContentListItem v = this.view;
        CharSequence header = v.model.getCharSequence(NavLearnMoreContentListItem.Attribute.ITEM_HEADER);

        if (TextUtils.isEmpty(header)) {
            // Both a null and an empty header take this branch, and the label text is reset to
            // empty so no earlier header stays in the label's model.
            v.headerLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, "");
            v.headerLabel.getView().setVisibility(View.GONE);
        } else {
            // Example: a header of "Maps" makes the label visible and sets its text to "Maps".
            v.headerLabel.getView().setVisibility(View.VISIBLE);
            v.headerLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, header);
        }
    }
}
