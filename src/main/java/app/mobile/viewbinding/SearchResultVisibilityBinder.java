/*
 * Hides one label of a search result button when the model's text for one property is empty, and
 * shows it otherwise. Each instance ties one property to one label.
 */
package app.mobile.viewbinding;

import android.text.TextUtils;
import android.view.View;

import app.text.Control;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileButtonSearchResultView;
import com.obsatro.navui.viewkit.NavButtonSearchResultView;

public final class SearchResultVisibilityBinder implements Model.Listener {
    public final MobileButtonSearchResultView view;
    public final NavButtonSearchResultView.ButtonSearchResultProperty key;
    public final Control label;

    public SearchResultVisibilityBinder(MobileButtonSearchResultView view,
            NavButtonSearchResultView.ButtonSearchResultProperty key
            , Control label) {
        this.view = view;
        this.key = key;
        this.label = label;
    }

    @Override
    public final void onChanged() {
        MobileButtonSearchResultView v = this.view;
        NavButtonSearchResultView.ButtonSearchResultProperty property = this.key;
        Control c = this.label;
        // The text is read with the view's context; a null or empty result sets GONE, so the label
        // takes no space in the layout.
        boolean isEmpty = TextUtils.isEmpty(v.model.getString(property, v.context));

        c.getView().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
