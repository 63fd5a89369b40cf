/*
 * Builds a settings screen from the mobile_visionpositionsettingview layout, with a title, an
 * explanation with a link text, and a labelled on/off switch. The constructor inflates the layout
 * and keeps references to its controls. setModel, called directly or lazily from getModel, gives
 * the labels and the switch FilterModels over one shared VisionPositionSettingProperty model. It
 * also registers a VisionPositionClickBinder for changes to EXPLANATION_LINK_LISTENER.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavVisionPositionSettingView;

import app.mobile.viewbinding.VisionPositionClickBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileVisionPositionSettingView extends RelativeLayout implements NavVisionPositionSettingView {

    public NavLabel                     titleLabel;
    public NavLabel                     explanationLabel;
    public NavLabel                     explanationLinkLabel;
    public NavLabel                     switchLabel;
    public NavSwitchButton              switchButton;
    public ViewGroup                    explanationLayout;
    public Model<VisionPositionSettingProperty>        model;
    public ViewHost                     viewContext;

    public MobileVisionPositionSettingView(ViewHost viewContext, final Context context, final AttributeSet attrs) {
        // Passing 0 as the default style attribute applies none.
        this(viewContext, context, attrs, 0);
    }
    
    public MobileVisionPositionSettingView(ViewHost viewContext, final Context context, final AttributeSet attrs, final int flags) {
        super(context, attrs, flags);
        this.viewContext = viewContext;
        // inflate returns this view once the layout is attached to it, so the lookups below search
        // this view's new children.
        View layout = inflate(context, R.layout.mobile_visionpositionsettingview, this);
        titleLabel = NavUtils.findInterface( layout, R.id.mobile_visionPositionSettingViewTitle);
        explanationLabel = NavUtils.findInterface( layout, R.id.mobile_visionPositionSettingExplanation);
        explanationLinkLabel = NavUtils.findInterface( layout, R.id.mobile_visionPositionSettingExplanationLinkText);
        // These three lookups are plain casts, so each view with that id must itself be of the
        // named type, or a ClassCastException is thrown.
        switchLabel = (NavLabel) layout.findViewById(R.id.mobile_visionPositionSettingViewSwitchLabel);
        switchButton = (NavSwitchButton) layout.findViewById(R.id.mobile_visionPositionSettingViewSwitchButton);
        explanationLayout = (ViewGroup) layout.findViewById(R.id.mobile_visionPositionSettingExplanationLayout);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<VisionPositionSettingProperty> getModel() {
        // Lazy creation goes through setModel, so the first getModel call also binds every control
        // to the new BaseModel.
        if (model == null) {
            setModel(new BaseModel<VisionPositionSettingProperty>(VisionPositionSettingProperty.class));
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
    public void setModel(Model<VisionPositionSettingProperty> model) {
        // The field is assigned before the null check, so setModel(null) leaves the controls on
        // their previous models.
        this.model = model;

        if (model == null) {
            return;
        }

        // Here model and this.model name the same object after the assignment above, so every
        // control filters the one shared model.
        titleLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                VisionPositionSettingProperty.HEADER_LABEL_TEXT));
        explanationLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                VisionPositionSettingProperty.EXPLANATION_TEXT));

        explanationLinkLabel
                .setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                        VisionPositionSettingProperty.EXPLANATION_LINK_TEXT));
        // Unlike the other entries, the link listener is not passed to a control. Instead, a
        // VisionPositionClickBinder built with this view is notified whenever
        // EXPLANATION_LINK_LISTENER changes on the model.
        this.model.addModelChangedListener(VisionPositionSettingProperty.EXPLANATION_LINK_LISTENER,
                new VisionPositionClickBinder(this));

        // The switch takes its selected state from SWITCH_STATE and its change listener from
        // SWITCH_LISTENER. Its label text is bound separately from SWITCH_TEXT.
        switchButton.setModel(FilterModel.create(this.model, NavSwitchButton.Attribute.class).addFilter(
                NavSwitchButton.Attribute.SELECTED, VisionPositionSettingProperty.SWITCH_STATE).addFilter(
                NavSwitchButton.Attribute.STATE_CHANGE_LISTENER, VisionPositionSettingProperty.SWITCH_LISTENER));
        switchLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, VisionPositionSettingProperty.SWITCH_TEXT));
    }

}
