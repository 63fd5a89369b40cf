package d.a.a.v.searchradius;

import com.obsatro.navui.core.Model;

import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;

/**
 * Stores the received value in the model under the given attribute.
 */
public class AttributeBinder<T extends Enum<T> & Model.Attribute> implements
		ModelCallback<T, Object> {

	public final T key;

	public AttributeBinder(T key) {
		this.key = key;
	}

	@Override
	public void onResult(Model<T> model, String name, Object val, SearchItem item) {
		// Stores the value as given, including null.
		model.putObject(key, val);
	}
}
