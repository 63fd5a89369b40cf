/*
 * Replaces a provider's result list with two button-style rows about a permission, then reports
 * the search as started. The first row carries the provider's permission text and an empty button
 * label. The second row has an empty message, and it gets the button label and click listener only
 * when REQUESTING_PERMISSIONS_ENABLED is true.
 */
package app.search.mobile;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavButtonSearchResultView;
import com.obsatro.navui.viewkit.NavButtonSearchResultView.ButtonSearchResultProperty;

import app.search.adapter.SearchSession2.SearchSessionListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;

public final class RefreshSearchResults implements Runnable {
    public final SearchSessionListener callback;
    public final MobileSearchProvider view;

    public RefreshSearchResults(MobileSearchProvider view, SearchSessionListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MobileSearchProvider view = this.view;
        SearchSessionListener callback = this.callback;
        view.adapter.clear();
        BaseModel model = new BaseModel(ButtonSearchResultProperty.class);
        model.putStringDescriptor(ButtonSearchResultProperty.MESSAGE, new ResourceStringDescriptor(view.permissionText));
        model.putStringDescriptor(ButtonSearchResultProperty.BUTTON_TEXT, new StaticStringDescriptor(""));
        view.adapter.createExtraItem(model, NavButtonSearchResultView.class);
        model = new BaseModel(ButtonSearchResultProperty.class);
        model.putStringDescriptor(ButtonSearchResultProperty.MESSAGE, new StaticStringDescriptor(""));
        // The setting defaults to false, so with no stored value the second row has no button text
        // and no click listener.
        if (view.settings.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false)) {
            model.putStringDescriptor(ButtonSearchResultProperty.BUTTON_TEXT, new ResourceStringDescriptor(view.permissionButtonText));
            model.addModelCallback(ButtonSearchResultProperty.BUTTON_CLICK_LISTENER, view.permissionClickListener);
        }
        view.adapter.createExtraItem(model, NavButtonSearchResultView.class);
        view.adapter.notifyDataSetChanged();
        // The listener receives the provider's current query even though no query results are
        // shown.
        callback.onSearchStarted(view, view.query);
    }
}
