/*
 * Sends a selected search item to callbacks registered per key. Each key of the item that has a
 * registered handler gets the value stored under it, together with the model and the item itself.
 */
package app.search.mobile;

import com.obsatro.navui.core.Model;

import app.search.adapter.ItemSelectionListener;
import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;

import java.util.HashMap;
import java.util.Map;

public class KeyedModelBinder implements ItemSelectionListener {
    public final Map<String, ModelCallback> handlers = new HashMap<>();

    /**
     * Keys with no handler are skipped. Handlers run in the iteration order of the item's key set.
     */
    @Override
    public void onItemSelected(SearchItem item, Model<? extends Model.Attribute> model) {
        for (String key : item.keySet()) {
            ModelCallback handler = this.handlers.get(key);
            if (handler != null) {
                Object value = item.getObject(key);
                handler.onResult(model, key, value, item);
            }
        }
    }

    public void registerHandler(String key, ModelCallback handler) {
        // Each key may be registered only once, and a second registration throws.
        if (this.handlers.containsKey(key)) {
            throw new IllegalStateException("Multiple handlers registered for key " + key);
        }
        this.handlers.put(key, handler);
    }
}
