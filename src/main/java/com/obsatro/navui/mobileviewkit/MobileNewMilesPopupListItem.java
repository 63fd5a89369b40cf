package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLabel.LabelAttribute;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.navview.ItemModelKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;

/**
 * List item of the new miles popup: a centered label and an optional image.
 *
 */
public class MobileNewMilesPopupListItem extends RelativeLayout  implements ViewWrapper {

    public final ViewHost viewContext;

    public Model<ItemModelKey> model;
    public NavLabel titleLabel;
    public NavImage image;

    public MobileNewMilesPopupListItem(final ViewHost viewContext,
            final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileNewMilesPopupListItem(final ViewHost viewContext,
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before the child lookups. viewContext is assigned right after.
        inflate(context, R.layout.mobile_newmiles_popup_listitem, this);
        this.viewContext = viewContext;

        titleLabel = NavUtils.getInterface(this.findViewById(R.id.mobile_newmiles_listitem_primarytext));
        // The title is always centred here, whatever gravity the layout sets.
        titleLabel.setGravity(Gravity.CENTER);
        image = NavUtils.getInterface(this.findViewById(R.id.mobile_newMilesImage));
    }

    @Override
    public Model<ItemModelKey> getModel() {
        if (model == null) {
            // Creates an empty model on first access, so callers never get null and the label is
            // bound.
            setModel(new BaseModel<ItemModelKey>(ItemModelKey.class));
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
    public void setModel(final Model<ItemModelKey> newModel) {
        this.model = newModel;
        if (newModel == null) {
            return;
        }

        // The field model has already been set to newModel, so both refer to the same model.
        FilterModel<ItemModelKey, LabelAttribute> labelModel = new FilterModel<ItemModelKey, LabelAttribute>(model, LabelAttribute.class);
        labelModel.addFilter(LabelAttribute.TEXT, ItemModelKey.PRIMARY_TEXT);
        titleLabel.setModel(labelModel);

        // Image visibility follows SHOW_IMAGE changes. When it is false the image is GONE and
        // takes no space in the layout.
        model.addModelChangedListener(ItemModelKey.SHOW_IMAGE, new Model.Listener() {

            @Override
            public void onChanged() {

                int visibility = MobileNewMilesPopupListItem.this.model.getBoolean(ItemModelKey.SHOW_IMAGE)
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
