/*
 * Passes the model's SEARCH_INPUT_ENABLED flag to the provider detail view's setEnabledInputField
 * each time the model changes.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSearchProviderDetailView;
import com.obsatro.navui.viewkit.NavSearchProviderDetailView;

public final class SearchDetailInputBinder implements Model.Listener
{
    public final MobileSearchProviderDetailView searchDetailView;

    public SearchDetailInputBinder(final MobileSearchProviderDetailView searchDetailView)
    {
        this.searchDetailView = searchDetailView;
    }

    @Override
    public final void onChanged()
    {
        // The flag is handed over as returned, with no default applied here for a missing value.
        this.searchDetailView.setEnabledInputField(this.searchDetailView.model.getBoolean(NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_ENABLED));
    }
}
