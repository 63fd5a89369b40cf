/*
 * A list entry that holds a Model, an enabled flag and a tag. It creates its View, checks whether
 * a View matches it and binds its model into that View.
 */
package app.context;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;

public interface ListItemHolder {

    enum ItemType {
        NavListItem,
        NavContextualMenuItem
    }

    ItemType execute();

    Model<? extends Model.Attribute> getModel();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setTag(Object tag);

    Object getTag();

    View createView(Context context);

    boolean isBoundTo(View view);

    void bindView(View view);

    void attachView(View view);
}
