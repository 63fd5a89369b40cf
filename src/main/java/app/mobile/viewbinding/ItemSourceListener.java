package app.mobile.viewbinding;

import com.obsatro.navui.mobileviewkit.MobileTomTomShopView;

import app.navview.ListAdapterContract;

/*
* Listener that observes data source changes from the ListAdapterContract Interface
* */
public final class ItemSourceListener implements ListAdapterContract.AdapterDataListener
{
    /**
     * Refreshes the adapter whenever its data source changes.
     */
    public final MobileTomTomShopView.AvailableSubsAdapter shopView;

    public ItemSourceListener(MobileTomTomShopView.AvailableSubsAdapter shopView) {
        this.shopView = shopView;
    }

    @Override
    public final void onDataChanged()
    {
        shopView.notifyDataSetChanged();
    }

}
