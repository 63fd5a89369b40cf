/*
 * Kotlin function that tells whether a result row can be selected, read from the result type in
 * the row's model.
 */
package app.search.provider;

import com.obsatro.navui.appkit.SearchScreen.SearchResultType;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.search.adapter.SearchAdapter;

import kotlin.jvm.functions.Function1;

public final class ResultTypeFlagFunction implements Function1 {
    public static final ResultTypeFlagFunction INSTANCE = new ResultTypeFlagFunction();

    public ResultTypeFlagFunction() {
    }

    @Override
    public final Object invoke(Object p1) {
        BaseModel searchResultModel = (BaseModel) ((SearchAdapter.ResultItem) p1).getModel();
        Boolean selectable;
        if (searchResultModel == null) {
            selectable = Boolean.FALSE;
        } else {
            SearchResultType resultType = (SearchResultType) searchResultModel.getEnum(SearchResultProperty.RESULT_TYPE);
            if (resultType == null) {
                selectable = Boolean.FALSE;
            } else {
                selectable = Boolean.valueOf(resultType.selectable);
            }
        }
        return selectable;
    }
}
