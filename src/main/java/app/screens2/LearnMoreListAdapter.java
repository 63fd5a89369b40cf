/*
 * Adapts one learn-more list entry to a NavLearnMoreContentListItem view. It creates that view
 * through the ViewHost, copies the holder's model into it on bind, and clears the header and
 * content on attach. Views of any other type are ignored.
 */
package app.screens2;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLearnMoreContentListItem;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.util.DebugFlags;

public class LearnMoreListAdapter extends ModelHolder {

    public ViewHost            viewFactory;

    public LearnMoreListAdapter(ViewHost viewFactory) {
        super(NavLearnMoreContentListItem.Attribute.class);

        this.viewFactory = viewFactory;
    }

    @Override
    public ListItemHolder.ItemType execute() {
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void attachView(View view) {
        if (view instanceof NavLearnMoreContentListItem) {
            Model<NavLearnMoreContentListItem.Attribute> item =
                    ((NavLearnMoreContentListItem) view).getModel();
            // Attaching blanks the header and content, so a reused view shows no leftover text
            // until bindView supplies new data.
            item.putCharSequence(NavLearnMoreContentListItem.Attribute.ITEM_HEADER, null);
            item.putCharSequence(NavLearnMoreContentListItem.Attribute.ITEM_CONTENT, null);
        } else {
            if (DebugFlags.DEBUG_ENABLED) {
                String message = "view " + view + " is not bindable !!";
            }
        }
    }

    @Override
    public void bindView(View view) {
        if (view instanceof NavLearnMoreContentListItem) {
            Model<NavLearnMoreContentListItem.Attribute> item =
                    ((NavLearnMoreContentListItem) view).getModel();
            // The view's model data is replaced with this holder's model rather than set key by
            // key.
            item.replaceData(getModel());
        } else {
            if (DebugFlags.DEBUG_ENABLED) {
                String message = "view " + view + " is not bindable !!";
            }
        }
    }

    @Override
    public boolean isBoundTo(View view) {
        return view instanceof NavLearnMoreContentListItem;
    }

    @Override
    public View createView(Context context) {
        // Passes a null third argument to createWidget and returns the widget's underlying View.
        return viewFactory.createWidget(NavLearnMoreContentListItem.class, context, null).getView();
    }
}
