/*
 * Keeps the secondary sub label of a search result in step with its model. On each change the
 * label becomes visible when the secondary sub text is non-empty and gone otherwise, and the root
 * view is then asked to lay out again.
 */
package app.navui.binding;

import android.text.TextUtils;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.screen.NavUtils;

/**
 * Shows the secondary sub text label only while the model has a secondary sub text.
 */
public final class SearchSubTextListener
        implements Model.Listener {
    public final SigSearchResultView resultView;

    @Override
    public final void onChanged() {
        SigSearchResultView resultView = this.resultView;

        int currentId = SigSearchResultView.DEFAULT_VALUE;
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing sub
        // text also hides the label.
        if (!TextUtils.isEmpty(resultView.model.getString(NavSearchResultView.SearchResultProperty.SECONDARY_SUB_TEXT))) {
            NavUtils.setVisibilityIfChanged(resultView.secondarySubLabel.getView(), View.VISIBLE);
        } else {
            NavUtils.setVisibilityIfChanged(resultView.secondarySubLabel.getView(), View.GONE);
        }

        // Layout is requested on every change, even when the label's visibility stayed the same.
        resultView.rootView.requestLayout();
    }

    public SearchSubTextListener(SigSearchResultView resultView) {
        this.resultView = resultView;
    }
}
