package app.search.adapter;

import com.obsatro.navui.core.Model;

/**
 * Used to listen to an item selection.
 */
public interface ItemSelectionListener {
    /**
     * Receives the selected item together with the model shown for it.
     */
    void onItemSelected(SearchItem cached, Model<? extends Model.Attribute> model);
}
