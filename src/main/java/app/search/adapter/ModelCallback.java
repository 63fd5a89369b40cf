package app.search.adapter;

import com.obsatro.navui.core.Model;

/**
 * Callback that is given a {@link Model} with attribute type {@code T}.
 */
public interface ModelCallback<T extends Enum<T> & Model.Attribute, K> {

    /**
     * Is called with a Model for the given query.
     */
    void onResult(Model<T> resultModel, String query, K constraint, SearchItem searchItem);
}
