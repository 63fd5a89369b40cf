/*
 * Upper half of one swiping panel: a title label and a container holding a content view taken from
 * the model. setModel maps ContentKey.TITLE to the label's text and, on each CONTENT_VIEW change,
 * swaps the container's child for the new content view and keeps it in contentView, where
 * MobileSwipeView reads it to send select and deselect calls. setPosition shifts only the title
 * sideways.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.navview.ViewHost;
import app.navview.ContentKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import d.a.a.v3.subscription.PositionListener;

public class MobileSwipingPanelTopView extends RelativeLayout implements ViewWrapper<ContentKey>, PositionListener {
    public final ViewHost viewContext;

    /**
     * Set only by the CONTENT_VIEW listener; null until a content view arrives or after it is
     * cleared.
     */
    public BasePanelTopViewContentView contentView;
    public final NavLabel           titleLabel;

    public Model<ContentKey> model;
    public final FrameLayout imagesContainer;

    /**
     * Horizontal offset added to the title's translation.
     */
    public int translationOffset = 0;

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Creates the top part of a swiping panel.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     * @param defStyle    The default style.
     */
    public MobileSwipingPanelTopView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        View panelTopContentView;

        panelTopContentView = inflate(context, R.layout.mobile_swipingpaneltopview, this);
        titleLabel = (NavLabel) NavUtils.findInterface(panelTopContentView, R.id.mobile_panelTitle);
        imagesContainer = (FrameLayout) panelTopContentView.findViewById(R.id.imagesContainer);
    }

    public View getImagesContainer() {
        return imagesContainer;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<ContentKey> getModel() {
        if (this.model == null) {
            // A fresh model is created on first access, which also wires the title and content
            // listener through setModel.
            setModel(new BaseModel<ContentKey>(ContentKey.class));
        }

        return this.model;
    }

    public View getTitleView() {
        return titleLabel.getView();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;

    }


    @Override
    public final void setPosition(int offset) {
        // Only the title moves; the images container stays in place.
        this.titleLabel.getView().setTranslationX(offset + this.translationOffset);
    }

    @Override
    public void setModel(Model<ContentKey> model) {
        this.model = model;
        // A null model leaves the title label on its previous model and adds no listener.
        if (this.model == null) {
            return;
        }
        FilterModel<NavLabel.Attribute, ContentKey> filterModel = new FilterModel<NavLabel.Attribute, ContentKey>(model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, ContentKey.TITLE);
        titleLabel.setModel(filterModel);
        this.model.addModelChangedListener(ContentKey.CONTENT_VIEW, new Model.Listener() {
            @Override
            public void onChanged() {
                // Any value stored under CONTENT_VIEW must be a BasePanelTopViewContentView or
                // null, or this cast throws. Removing the old children first keeps the container
                // at no more than the one current content view.
                contentView = (BasePanelTopViewContentView) MobileSwipingPanelTopView.this.model
                        .getObject(ContentKey.CONTENT_VIEW);
                imagesContainer.removeAllViews();
                if (contentView != null) {
                    imagesContainer.addView(contentView);
                }
            }
        });
    }
}
