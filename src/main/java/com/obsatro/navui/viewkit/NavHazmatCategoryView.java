/*
 * Declares a model-reader view with two attributes, an icon DrawableDescriptor and a label
 * StringDescriptor, whose value types are stored as Kotlin class references and handed out as Java
 * classes.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavHazmatCategoryView extends NavModelReaderView<NavHazmatCategoryView.HazmatCategoryAttribute> {

    enum HazmatCategoryAttribute implements Model.Attribute {

        /**
         * Sets the icon drawable.
         */
        ICON(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),

        /**
         * Sets the label text.
         */
        LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class));

        @Override
        public Class<? extends Object> getType() {
            // Converts the stored KClass back to its Java Class, so ICON reports
            // DrawableDescriptor.class.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Returns an empty callback configuration built for this attribute.
            return ModelConfigs.emptyConfig(this);
        }

        private HazmatCategoryAttribute(KClass<?> valueType) {
            this.valueType = valueType;
        }

        public final KClass<?> valueType;
    }
}
