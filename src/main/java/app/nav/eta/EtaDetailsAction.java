/*
 * When the mobile ETA sharing setting is on, switches the home view model's ETA panel details mode
 * to its alternate value. When the setting is off it does nothing. The setting is read once at
 * construction and defaults to false. execute returns true unless it throws for an empty parameter
 * list.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.appkit.action.PerformETAPanelClickAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.support.Log2;
import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;

public class EtaDetailsAction extends ActionHandlerBase implements ActionHost
{

	public final boolean sharingEnabled;
	public Model model;

	public EtaDetailsAction(AppContext appContext, Uri uri)
	{
		super(appContext, uri);
		this.sharingEnabled = Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
				"com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED", false);
	}

	@Override
	public boolean execute()
	{
		if (sharingEnabled)
		{
			if (parameters.size() < 1)
			{
				throw new IllegalArgumentException("Expected at least one parameter, but got none");
			}

			model = PerformETAPanelClickAction.homeViewModelKey.resolve(parameters).get();

			NavHomeView.EtaPanelDetails detailsMode = (NavHomeView.EtaPanelDetails) model.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS);
			// A model without a details mode is left unchanged.
			if (detailsMode != null)
			{
				model.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS, detailsMode.alternate());
			}
		}
		return true;
	}
}
