package app.screens2;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCopyrightListItem;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.util.DebugFlags;

/**
 * List item that binds its model to views of type {@link NavCopyrightListItem}.
 */
public class CopyrightListItemBinder extends ModelHolder {

    /**
     * Creates the item views; createView asks it for a NavCopyrightListItem with a null extra
     * argument and returns that widget's view.
     */
    public ViewHost factory;

    /**
     * Caller-owned value, null until setTag is called; the binder itself never reads it.
     */
    public Object tag = null;

    public CopyrightListItemBinder(ViewHost factory) {
        super(NavCopyrightListItem.CopyrightListItemAttribute.class);
        this.factory = factory;
    }

    @Override
    public ListItemHolder.ItemType execute() {
        // Same list item type for every instance of this binder.
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void bindView(View view) {
        if (view instanceof NavCopyrightListItem) {
            Model<NavCopyrightListItem.CopyrightListItemAttribute> model = ((NavCopyrightListItem)view).getModel();
            // Replaces the view model's data with this holder's whole model instead of setting
            // fields one by one.
            model.replaceData(getModel());
        } else {
            if (DebugFlags.debugEnabled) {
                String message = "view " + view + " is not bindable !!";
            }
        }
    }

    @Override
    public void attachView(final View view) {
        if (view instanceof NavCopyrightListItem) {
            Model<NavCopyrightListItem.CopyrightListItemAttribute> model = ((NavCopyrightListItem)view).getModel();
            // Both text fields are set to null, so the item shows no header or content text from
            // this call.
            model.putCharSequence(NavCopyrightListItem.CopyrightListItemAttribute.ITEM_HEADER, null);
            model.putCharSequence(NavCopyrightListItem.CopyrightListItemAttribute.ITEM_CONTENT, null);
        } else {
            if (DebugFlags.debugEnabled) {
                String message = "view " + view + " is not bindable !!";
            }
        }
    }

    @Override
    public boolean isBoundTo(View view) {
        // Same type test that bindView and attachView use before they touch a view.
        return view instanceof NavCopyrightListItem;
    }

    @Override
    public View createView(Context context) {
        return factory.createWidget(NavCopyrightListItem.class, context, null).getView();
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
