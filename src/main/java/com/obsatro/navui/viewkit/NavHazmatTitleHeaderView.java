/*
 * Declares a model-reader view for a header with a title, a switch button side and a switch
 * state-change listener, which must also handle touch events as a View.OnTouchListener. Attribute
 * types are kept as Kotlin class references and handed out as Java classes.
 */
package com.obsatro.navui.viewkit;

import android.view.View;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.text.SwitchButtonListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavHazmatTitleHeaderView extends NavModelReaderView<NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute>, View.OnTouchListener {

    enum HazmatTitleHeaderAttribute implements Model.Attribute {

        /**
         * Sets the title text.
         */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Sets the switch button state.
         */
        SWITCH_BUTTON_SELECTED(Reflection.getOrCreateKotlinClass(NavSwitchButton.Side.class)),

        /**
         * Represents the listener to be invoked when the switch button state changes.
         */
        SWITCH_BUTTON_STATE_CHANGE_LISTENER(Reflection.getOrCreateKotlinClass(SwitchButtonListener.class));

        @Override
        public Class<? extends Object> getType() {
            // Maps the KClass back to a Java Class, so SWITCH_BUTTON_SELECTED reports
            // NavSwitchButton.Side.class.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        private HazmatTitleHeaderAttribute(KClass<?> valueType) {
            this.valueType = valueType;
        }

        /**
         * Set once per constant from Reflection.getOrCreateKotlinClass in the enum initializers.
         */
        public final KClass<?> valueType;
    }
}
