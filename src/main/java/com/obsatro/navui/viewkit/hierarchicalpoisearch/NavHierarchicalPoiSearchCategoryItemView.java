/*
 * Declares a view wrapper for one category row whose model carries a single text property, typed
 * as a string descriptor.
 */
package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavHierarchicalPoiSearchCategoryItemView extends ViewWrapper<NavHierarchicalPoiSearchCategoryItemView.ItemProperty> {
    /**
     * These are the model attributes the wrapper binds; each constant keeps the Kotlin class of
     * its value.
     */
    public enum ItemProperty implements Model.Attribute
    {
        TEXT (Reflection.getOrCreateKotlinClass(StringDescriptor.class));

        public final KClass<?> valueClass;

        private ItemProperty(final KClass<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<? extends Object> getType()
        {
            // Maps the stored Kotlin class back to a Java class on each call; for TEXT that is
            // StringDescriptor.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
