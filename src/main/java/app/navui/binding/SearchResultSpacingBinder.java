/*
 * Sets extra line spacing on a search result's primary label from the model's spacing offset,
 * which is resolved to a dimension using the view's context.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

public final class SearchResultSpacingBinder implements Model.Listener {

    public final SigSearchResultView view;

    public SearchResultSpacingBinder(SigSearchResultView sigSearchResultView) {
        this.view = sigSearchResultView;
    }

    @Override
    public final void onChanged() {
        SigSearchResultView sigSearchResultView = view;
        Integer dimension = sigSearchResultView.model.getDimension(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT_LINE_SPACING_OFFSET, sigSearchResultView.context);
        if (dimension != null) {
            // The offset is added to each line's height with multiplier 1.0, so a dimension of 4
            // adds four pixels per line. A null dimension keeps the current spacing.
            sigSearchResultView.primaryLabel.setLineSpacing(dimension.intValue(), 1.0f);
        }
    }
}
