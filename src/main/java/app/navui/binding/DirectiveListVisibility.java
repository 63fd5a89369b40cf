/*
 * A model listener that shows the list view's button bar only while FILTERED_DIRECTIVE_LIST holds
 * a non-empty list, checking again on every model change.
 */
package app.navui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

import java.util.List;

/**
 *     @see SigListView
 */
public final class DirectiveListVisibility implements Model.Listener {

    /**
     * Creates DirectiveListVisibility
     *
     * @param listView list view instance
     */
    public DirectiveListVisibility(@NonNull final SigListView listView) {
        this.listView = listView;

    }

    public final SigListView listView;

    @Override
    public final void onChanged() {
        final SigListView listView = this.listView;

        final List directiveList = (List) listView.model.getObject(NavListView
                .ListAttribute.FILTERED_DIRECTIVE_LIST);
        // A null or empty list gives GONE rather than INVISIBLE, so the hidden bar takes no layout
        // space.
        listView.buttonBar.getView().setVisibility(directiveList != null && !directiveList.isEmpty()? View.VISIBLE : View.GONE);
    }
}
