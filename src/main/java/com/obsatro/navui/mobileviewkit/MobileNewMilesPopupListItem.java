/*
 * Shows one popup list row with a centered title label and an image whose visibility follows a
 * boolean model entry. The constructor inflates the row layout and finds both controls. setModel
 * maps PRIMARY_TEXT onto the label's TEXT and registers a SHOW_IMAGE listener that switches the
 * image between VISIBLE and GONE. getModel creates an empty model lazily through setModel, so the
 * wiring also runs in that case.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavNewMilesPopupListItem;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * List item of the new miles popup: a centered label and an optional image.
 *
 */
public class MobileNewMilesPopupListItem extends RelativeLayout  implements NavNewMilesPopupListItem {

    public final ViewHost viewContext;

    public Model<NavNewMilesPopupListItem.MilesPopupItemProperty> model;
    public NavLabel titleLabel;
    public NavImage image;

    public MobileNewMilesPopupListItem(final ViewHost viewContext,
            final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileNewMilesPopupListItem(final ViewHost viewContext,
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating first is required, since the findViewById calls below search the children this
        // adds.
        inflate(context, R.layout.mobile_newmiles_popup_listitem, this);
        this.viewContext = viewContext;

        titleLabel = NavUtils.getInterface(this.findViewById(R.id.mobile_newmiles_listitem_primarytext));
        // Centering is set once here; the label's filter model maps only TEXT, so nothing later in
        // this class changes the gravity.
        titleLabel.setGravity(Gravity.CENTER);
        image = NavUtils.getInterface(this.findViewById(R.id.mobile_newMilesImage));
    }

    @Override
    public Model<NavNewMilesPopupListItem.MilesPopupItemProperty> getModel() {
        // Goes through setModel, so the lazily created empty model also gets the label filter and
        // the SHOW_IMAGE listener.
        if (model == null) {
            setModel(new BaseModel<NavNewMilesPopupListItem.MilesPopupItemProperty>(NavNewMilesPopupListItem.MilesPopupItemProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<NavNewMilesPopupListItem.MilesPopupItemProperty> newModel) {
        // Assigned before the null check, so null clears the model while the label and the image
        // keep their earlier state.
        this.model = newModel;
        if (newModel == null) {
            return;
        }

        // Built on the field, which equals newModel at this point.
        FilterModel<NavLabel.Attribute, NavNewMilesPopupListItem.MilesPopupItemProperty> labelModel = new FilterModel<NavLabel.Attribute, NavNewMilesPopupListItem.MilesPopupItemProperty>(model, NavLabel.Attribute.class);
        labelModel.addFilter(NavLabel.Attribute.TEXT, NavNewMilesPopupListItem.MilesPopupItemProperty.PRIMARY_TEXT);
        titleLabel.setModel(labelModel);

        // The listener reads the outer model field when it fires, not the model it was registered
        // on, so after a later setModel it reads the current model.
        model.addModelChangedListener(NavNewMilesPopupListItem.MilesPopupItemProperty.SHOW_IMAGE, new Model.Listener() {

            @Override
            public void onChanged() {

                // Example: SHOW_IMAGE true gives VISIBLE; false gives GONE, so the image takes no
                // space in the row.
                int visibility = MobileNewMilesPopupListItem.this.model.getBoolean(NavNewMilesPopupListItem.MilesPopupItemProperty.SHOW_IMAGE)
                        ? View.VISIBLE : View.GONE;
                MobileNewMilesPopupListItem.this.image.getView().setVisibility(visibility);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }
}
