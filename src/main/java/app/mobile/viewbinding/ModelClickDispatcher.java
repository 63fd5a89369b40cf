/*
 * Relays a view click to each ClickListener stored under the learn-more item's CLICK_LISTENER
 * callbacks, passing the clicked view on unchanged, in the order the model returns them.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLearnMoreContentListItem;

import app.text.ClickListener;

public final class ModelClickDispatcher implements View.OnClickListener {
    public final Model model;

    public ModelClickDispatcher(Model model) {
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        for (Object c :
                this.model.getModelCallbacks(NavLearnMoreContentListItem.Attribute.CLICK_LISTENER)) {
            ((ClickListener) c).onClick(v);
        }
    }
}
