package d.a.a.a.search;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;

/**
 * Fills a result row of the test search provider from one of its mock keys: name, phone number,
 * score, image and result type.
 */
public final class MockSearchResultBinder implements ModelCallback<SearchResultProperty, Object> {

    @Override
    public void onResult(Model<SearchResultProperty> model, String key, Object value, SearchItem item) {
        // Each call fills only the row field of its own key; a null value leaves the row as it is.
        if (value == null) {
            return;
        }
        switch (key) {
            case "com.obsatro.navui.sigappkit.search.MOCK_NAME_KEY":
                model.putCharSequence(SearchResultProperty.PRIMARY_TEXT, value.toString());
                break;
            case "com.obsatro.navui.sigappkit.search.MOCK_PHONE_NUMBER_KEY":
                model.putCharSequence(SearchResultProperty.SECONDARY_TEXT, value.toString());
                break;
            case "com.obsatro.navui.sigappkit.search.MOCK_SEARCH_SCORE_KEY":
                model.putString(SearchResultProperty.SUB_TEXT_VALUE, value.toString());
                break;
            case "com.obsatro.navui.sigappkit.search.MOCK_SOURCE_IMAGE_URI_KEY":
                model.putString(SearchResultProperty.IMAGE_URI, value.toString());
                break;
            case "com.obsatro.navui.sigappkit.search.MOCK_RESULT_TYPE":
                // Stored as the type's name.
                model.putEnum(SearchResultProperty.RESULT_TYPE, SearchScreen.SearchResultType.valueOf(value.toString()));
                break;
            default:
                break;
        }
    }
}
