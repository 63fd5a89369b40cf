/*
 * Lower half of one swiping panel: a description label and a next button inside a vertical layout
 * whose content sits at the bottom. setModel splits its DescriptionKey model into one filter model
 * for the label's text and another for the button's text, click listener and visibility, and keeps
 * the button's enabled state in step through a change listener. setPosition shifts only the
 * description sideways for the parallax effect.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.navview.ViewHost;
import app.navview.DescriptionKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import d.a.a.v3.subscription.PositionListener;

public class MobileSwipingPanelBottomView extends LinearLayout implements ViewWrapper<DescriptionKey>, PositionListener {
    public final ViewHost              viewContext;
    public       Model<DescriptionKey> model;

    public final NavLabel        descriptionLabel;
    public final NavButton       nextButton;
    /**
     * Horizontal offset added to the description's translation.
     */
    public int translationOffset = 0;

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Creates the bottom part of a swiping panel.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     * @param defStyle    The default style.
     */
    public MobileSwipingPanelBottomView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children stack vertically and are pushed to the bottom edge of this view.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);
        this.viewContext = viewContext;
        View panelBottomContentView;

        panelBottomContentView = inflate(context, R.layout.mobile_swipingpanelbottomview, this);

        descriptionLabel = (NavLabel) NavUtils.findInterface(panelBottomContentView, R.id.mobile_panelDescription);
        // Both lookups search the same tree, since inflate with this as root returns this view.
        nextButton = (NavButton) NavUtils.findInterface(getView(), R.id.mobile_panelButton);

    }

    public View getDescriptionView() {
        return descriptionLabel.getView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<DescriptionKey> getModel() {
        if (this.model == null) {
            // A fresh model is created on first access, which also wires the label and button
            // through setModel.
            setModel(new BaseModel<>(DescriptionKey.class));
        }

        return this.model;
    }


    @Override
    public ViewHost getViewContext() {
        return viewContext;

    }


    @Override
    public final void setPosition(int offset) {
        // Only the description moves; the next button stays in place.
        this.descriptionLabel.getView().setTranslationX(offset + this.translationOffset);
    }

    @Override
    public void setModel(Model<DescriptionKey> model) {
        this.model = model;
        // A null model leaves the label and button on their previous models and adds no listener.
        if (model == null) {
            return;
        }

        FilterModel<NavLabel.Attribute, DescriptionKey> translatingDescription = new FilterModel<NavLabel.Attribute, DescriptionKey>(model,
                NavLabel.Attribute.class);
        translatingDescription.addFilter(NavLabel.Attribute.TEXT, DescriptionKey.DESCRIPTION);
        descriptionLabel.setModel(translatingDescription);
        FilterModel<NavButton.ButtonProperty, DescriptionKey> buttonModel
                = new FilterModel<NavButton.ButtonProperty, DescriptionKey>(model, NavButton.ButtonProperty.class);
        buttonModel.addFilter(NavButton.ButtonProperty.TEXT, DescriptionKey.NEXT_BUTTON_TEXT);
        buttonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DescriptionKey.NEXT_BUTTON_CLICK_LISTENER);
        buttonModel.addFilter(NavButton.ButtonProperty.VISIBILITY, DescriptionKey.NEXT_BUTTON_VISIBILITY);
        nextButton.setModel(buttonModel);
        // The button's enabled state is only updated when NEXT_BUTTON_ENABLED changes, not at the
        // moment the listener is added.
        this.model.addModelChangedListener(DescriptionKey.NEXT_BUTTON_ENABLED, new Model.Listener() {
            @Override
            public void onChanged() {
                nextButton.getView().setEnabled(
                        MobileSwipingPanelBottomView.this.model.getBoolean(DescriptionKey.NEXT_BUTTON_ENABLED));
            }
        });
    }

}
