/*
 * On click, opens the apply-update screen through MapManagementUtils with the owner's app services
 * and the flags true and false.
 */
package app.maps.ui;

import android.view.View;

import app.text.ClickListener;

public final class ToggleClickListener implements ClickListener
{
    public final NorneLixPresenter owner;

    public ToggleClickListener(NorneLixPresenter norneLixPresenter)
    {
        owner = norneLixPresenter;
    }

    @Override
    public final void onClick(View view)
    {
        MapManagementUtils.showApplyUpdateScreen(owner.appServices, true, false);
    }
}
