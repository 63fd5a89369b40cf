/*
 * Holds the texts for one license details row and binds them to a NavLicenseListDetailsItem view.
 * Callers fill the texts through plain fields and StringBuilders. getModel copies them into the
 * model on each call, and bindView replaces the view's model data with that result, so edits made
 * before binding show up. attachView first blanks all five attributes on the view, and both attach
 * and bind ignore views of any other type.
 */
package app.ui.content.item;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLicenseListDetailsItem;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.util.DebugFlags;

public class LicenseDetailsBinder extends ModelHolder
{
	public ViewHost resources;
	/**
	 * Appended to in place by callers. It is created empty, so an unfilled row shows empty text
	 * rather than null.
	 */
	public StringBuilder copyrightText;
	public StringBuilder licenseText;
    public String projectName;
    public String linkUrl;


	public LicenseDetailsBinder(ViewHost resources)
	{
		super(NavLicenseListDetailsItem.LicenseListDetailsAttribute.class);
		this.resources = resources;
		this.copyrightText = new StringBuilder();
		this.licenseText = new StringBuilder();
	}

	@Override
	public ListItemHolder.ItemType execute()
	{
		return ListItemHolder.ItemType.NavListItem;
	}

	@Override
	public void attachView(View attachedView)
	{
		if (!(attachedView instanceof NavLicenseListDetailsItem))
		{
			if (DebugFlags.DEBUG_VERBOSE) {
				String s = "view " + attachedView + " is not bindable !!";
			}
			return;
		}

		Model<NavLicenseListDetailsItem.LicenseListDetailsAttribute> model = ((NavLicenseListDetailsItem) attachedView).getModel();
        // Clearing every attribute stops a reused view from showing a previous row's texts until
        // bindView fills it.
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.PROJECT_NAME_TEXT, null);
        model.putStringDescriptor(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LINK_LABEL_TEXT_DESCRIPTOR, null);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LINK_VALUE_TEXT, null);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.COPYRIGHT_TEXT, null);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LICENSE_TEXT, null);
	}

	@Override
	public void bindView(View boundView)
	{
		if (!(boundView instanceof NavLicenseListDetailsItem))
		{
			if (DebugFlags.DEBUG_VERBOSE)
			{
				String s = "view " + boundView + " is not bindable !!";
			}
			return;
		}
		NavLicenseListDetailsItem item = (NavLicenseListDetailsItem) boundView;
        // getModel is called here, so the row's current field values are written into the model
        // just before they replace the view's data.
        item.getModel().replaceData(getModel());
	}

	@Override
	public boolean isBoundTo(View inspectedView)
	{
		return inspectedView instanceof NavLicenseListDetailsItem;
	}

	@Override
	public View createView(Context context) {
		return resources.createWidget(NavLicenseListDetailsItem.class, context, null).getView();
    }

	@SuppressWarnings("unchecked")
	@Override
	public Model<NavLicenseListDetailsItem.LicenseListDetailsAttribute> getModel() {
		// Writes into the inherited model on every call rather than building a new one. The link
		// label always comes from a fixed string resource. The other four texts come from the
		// fields, and projectName and linkUrl stay null if never set.
		Model model = super.getModel();

        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.PROJECT_NAME_TEXT, projectName);
        model.putStringResource(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LINK_LABEL_TEXT_DESCRIPTOR, R.string.mobile_about_licenses_home_page);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LINK_VALUE_TEXT, linkUrl);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.COPYRIGHT_TEXT, copyrightText);
        model.putCharSequence(NavLicenseListDetailsItem.LicenseListDetailsAttribute.LICENSE_TEXT, licenseText);

		return model;
    }
}
