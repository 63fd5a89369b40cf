/*
 * Fans one platform click on a grid item out to every callback registered in the item's model
 * under CLICK_LISTENER, passing the clicked view to each.
 */
package app.navui.binding;

import android.view.View;

import app.screen.NavUtils;
import app.text.ClickListener;

import com.obsatro.navui.sigviewkit.SigGridItemView;
import com.obsatro.navui.viewkit.NavGridItemView;

public final class GridItemClickListener implements View.OnClickListener {
    public final SigGridItemView view;

    public GridItemClickListener(SigGridItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // The callback list passes through orEmpty before the loop; each entry must be a
        // ClickListener, or the cast throws.
        for (Object listener : NavUtils.orEmpty(this.view.model.getModelCallbacks(NavGridItemView.GridItemAttribute.CLICK_LISTENER))) {
            ((ClickListener) listener).onClick(view);
        }
    }
}
