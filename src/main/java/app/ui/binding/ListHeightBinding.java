package app.ui.binding;

import android.view.ViewGroup;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockList;

/**
 * Binds list height option to appropriate property of a view.
 */
public final class ListHeightBinding implements Model.Listener {

    public final StockList list;

    public ListHeightBinding(StockList list) {
        this.list = list;
    }

    @Override
    public final void onChanged() {
        StockList list = this.list;
        ViewGroup.LayoutParams layoutParams = list.listView.getLayoutParams();
        // -2 wraps the content, -1 matches the parent
        layoutParams.height = Boolean.TRUE.equals(list.model.getBoolean(NavList.Attribute.WRAP_CONTENT_HEIGHT)) ? -2 : -1;
        list.listView.setLayoutParams(layoutParams);
    }
}
