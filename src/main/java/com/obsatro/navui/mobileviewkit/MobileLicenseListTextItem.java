package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLicenseListTextItem;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * List item showing one block of license text from its model.
 */
public class MobileLicenseListTextItem extends RelativeLayout implements NavLicenseListTextItem {

    /**
     * Reference to label containing the license text.
     */
    public NavLabel licenseTextLabel;

    /**
     * Model for the set / get methods.
     */
    public Model<LicenseListTextAttribute> model;

    /**
     * The view context for this item.
     */
    public final ViewHost viewContext;

    /**
     * Creates a new instance of a <code>MobileLicenseListTextItem</code> in the default state.
     * @param viewcontext  The client view context.
     * @param context  The client context, never <code>null</code>.
     * @param attrs  The set of XML attributes or <code>null</code>.
     */
    public MobileLicenseListTextItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs) {
        this(viewcontext, context, attrs, 0);
    }

    /**
     * Creates a new instance of a <code>MobileLicenseListTextItem</code> in the default state.
     * @param viewcontext  The client view context.
     * @param context  The client context, never <code>null</code>
     * @param attrs  The set of XML attributes or <code>null</code>.
     * @param def  The default style to apply to this view. If 0, no style will be applied.
     */
    public MobileLicenseListTextItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs, final int def) {
        super(context, attrs, def);

        RelativeLayout.inflate(context, R.layout.mobile_licensetextitem, this);

        // The layout must contain this id, or setModel fails when it binds the label.
        licenseTextLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensetextitem_licensetext));

        viewContext = viewcontext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public Model<LicenseListTextAttribute> getModel() {
        if (model == null) {
            // Lazily creates an empty model so getModel never returns null after this call.
            setModel(new BaseModel<LicenseListTextAttribute>(LicenseListTextAttribute.class));
        }
        return model;
    }

    @Override
    public void setModel(final Model<LicenseListTextAttribute> newModel) {
        model = newModel;
        // A null model is stored but the label keeps its previous filter.
        if (newModel == null) {
            return;
        }
        final FilterModel<NavLabel.Attribute, LicenseListTextAttribute> licenseTextModel
                = new FilterModel<NavLabel.Attribute, LicenseListTextAttribute>(model, NavLabel.Attribute.class);
        // The label TEXT reads the model's LICENSE_TEXT.
        licenseTextModel.addFilter(
                NavLabel.Attribute.TEXT, LicenseListTextAttribute.LICENSE_TEXT);
        this.licenseTextLabel.setModel(licenseTextModel);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
