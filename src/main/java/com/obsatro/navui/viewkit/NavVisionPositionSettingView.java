/*
 * Declares the model attributes behind a vision position setting screen: descriptor-based texts
 * for the header, explanation, its link and the switch, plus listeners for link clicks and switch
 * changes. The switch position is carried as a NavSwitchButton.Side value rather than a boolean,
 * and each constant's getType returns the class it was built with.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.SwitchButtonListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

/**
 * Vision Position setting view.
 */
public interface NavVisionPositionSettingView extends ViewWrapper<NavVisionPositionSettingView.VisionPositionSettingProperty> {

    enum VisionPositionSettingProperty implements Model.Attribute {
        HEADER_LABEL_TEXT(StringDescriptor.class),
        EXPLANATION_TEXT(StringDescriptor.class),
        EXPLANATION_LINK_TEXT(StringDescriptor.class),
        EXPLANATION_LINK_LISTENER(ClickListener.class),
        SWITCH_STATE(NavSwitchButton.Side.class),
        SWITCH_TEXT(StringDescriptor.class),
        SWITCH_LISTENER(SwitchButtonListener.class);
        public final Class<?> valueType;

        VisionPositionSettingProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
