package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCopyrightListItem;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * Mobile implementation of NavCopyrightListItem interface.
 */
public class MobileCopyrightListItem extends RelativeLayout implements NavCopyrightListItem {

    public Model<CopyrightListItemAttribute> model;
    public NavLabel headerLabel;
    public NavLabel contentLabel;
    public final ViewHost viewContext;

    public MobileCopyrightListItem(ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileCopyrightListItem(ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // The layout is inflated before the labels are looked up, because they exist only as
        // children of this view.
        RelativeLayout.inflate(context, R.layout.mobile_copyrightlistitem, this);
        View titleView = findViewById(R.id.mobile_listItemCopyrightContentHeader);
        this.headerLabel = (NavLabel) NavUtils.getInterface(titleView);
        View contentView = findViewById(R.id.mobile_listItemCopyrightContent);
        this.contentLabel = (NavLabel) NavUtils.getInterface(contentView);
        this.viewContext = viewHost;
    }

    @Override
    public void setModel(Model<CopyrightListItemAttribute> model) {
        // A null model is stored and nothing is wired; the labels keep their current content.
        this.model = model;

        if (model == null) {
            return;
        }

        // Writes straight into the header label's own model instead of using a filter, because the
        // header also needs its visibility changed. Null or empty text clears the label and sets
        // it GONE so no blank row space remains; otherwise the label is shown and then given the
        // new text.
        this.model.addModelChangedListener(CopyrightListItemAttribute.ITEM_HEADER, new Model.Listener() {
            @Override
            public void onChanged() {
                CharSequence newHeaderText = MobileCopyrightListItem.this.model.getCharSequence(CopyrightListItemAttribute.ITEM_HEADER);
                if (TextUtils.isEmpty(newHeaderText)) {
                    headerLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, "");
                    headerLabel.getView().setVisibility(View.GONE);
                } else {
                    headerLabel.getView().setVisibility(View.VISIBLE);
                    headerLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, newHeaderText);
                }
            }
        });

        // The content label simply mirrors ITEM_CONTENT as its TEXT, with no visibility handling.
        FilterModel<NavLabel.Attribute, CopyrightListItemAttribute> filterModel = new FilterModel<NavLabel.Attribute, CopyrightListItemAttribute>(this.model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, CopyrightListItemAttribute.ITEM_CONTENT);
        this.contentLabel.setModel(filterModel);

    }

    @Override
    public Model<CopyrightListItemAttribute> getModel() {
        if (model == null) {
            setModel(new BaseModel<CopyrightListItemAttribute>(CopyrightListItemAttribute.class));
        }
        return model;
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
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
