/*
 * Follows the same pattern as the details binder, for a row that shows only license text.
 * attachView blanks the view's LICENSE_TEXT. bindView replaces the view's model data with
 * getModel, which first copies the current licenseText builder into the holder's model. Views that
 * are not NavLicenseListTextItem are ignored.
 */
package app.ui.content.item;

import android.content.Context;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLicenseListTextItem;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewHost;
import app.util.DebugFlags;

public class LicenseTextBinder extends ModelHolder
{
	public ViewHost resources;
	/**
	 * Filled in place by callers; whatever it holds at bind time is what the row shows.
	 */
	public StringBuilder licenseText;

	public LicenseTextBinder(ViewHost resources) {
		super(NavLicenseListTextItem.LicenseListTextAttribute.class);
		this.resources = resources;
		this.licenseText = new StringBuilder();
	}

	@Override
	public ListItemHolder.ItemType execute()
	{
		// Reports the same plain list item type as the details binder.
		return ListItemHolder.ItemType.NavListItem;
	}

	@Override
	public void attachView(View attachedView)
	{
		if (!(attachedView instanceof NavLicenseListTextItem)) {
			if (DebugFlags.DEBUG_VERBOSE) {
				String s = "view " + attachedView + " is not bindable !!";
			}
			return;
		}

        ((NavLicenseListTextItem) attachedView).getModel().putCharSequence(NavLicenseListTextItem.LicenseListTextAttribute.LICENSE_TEXT, null);
	}

	@Override
	public void bindView(View boundView)
	{
		if (!(boundView instanceof NavLicenseListTextItem))
		{
			if (DebugFlags.DEBUG_VERBOSE)
			{
				String s = "view " + boundView + " is not bindable !!";
			}
			return;
		}
		NavLicenseListTextItem item = (NavLicenseListTextItem) boundView;
        // licenseText is read at bind time, so text appended after an earlier bind appears on the
        // next bind.
        item.getModel().replaceData(getModel());
	}

	@Override
	public boolean isBoundTo(View inspectedView)
	{
		return inspectedView instanceof NavLicenseListTextItem;
	}

	@Override
    public View createView(Context context) {
		return resources.createWidget(NavLicenseListTextItem.class, context, null).getView();
    }

	@SuppressWarnings("unchecked")
	@Override
	public Model<NavLicenseListTextItem.LicenseListTextAttribute> getModel()
	{
		Model model = super.getModel();
        model.putCharSequence(NavLicenseListTextItem.LicenseListTextAttribute.LICENSE_TEXT, licenseText);
		return model;
    }

}
