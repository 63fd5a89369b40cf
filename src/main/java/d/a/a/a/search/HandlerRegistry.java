/*
 * Dispatches the values of a selected search item to callbacks keyed by value name.
 * registerHandler stores one callback per key and throws IllegalStateException on a second
 * registration for the same key. onItemSelected walks the item's keys and calls each matching
 * callback with the model, the key, the value and the item; keys with no callback are skipped.
 */
package d.a.a.a.search;

import com.obsatro.navui.core.Model;

import app.search.adapter.ItemSelectionListener;
import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry implements ItemSelectionListener {
    public final Map<String, ModelCallback> handlers = new HashMap<>();

    public HandlerRegistry() {
    }

    @Override
    public void onItemSelected(SearchItem item, Model<? extends Model.Attribute> selectedModel) {
        for (String key : item.keySet()) {
            ModelCallback modelCallback = this.handlers.get(key);
            if (modelCallback != null) {
                modelCallback.onResult(selectedModel, key, item.getObject(key), item);
            }
        }
    }

    public void registerHandler(String key, ModelCallback modelBinder) {
        if (!this.handlers.containsKey(key)) {
            this.handlers.put(key, modelBinder);
            return;
        }
        throw new IllegalStateException("Multiple handlers registered for key " + key);
    }
}
