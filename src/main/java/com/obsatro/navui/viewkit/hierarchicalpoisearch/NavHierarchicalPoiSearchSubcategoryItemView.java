/*
 * Declares a view wrapper for one subcategory row; its model attributes are text, an image given
 * either as a URI string or as a Drawable, and a brand flag.
 */
package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavHierarchicalPoiSearchSubcategoryItemView extends ViewWrapper<NavHierarchicalPoiSearchSubcategoryItemView.SubcategoryProperty> {
    /**
     * Each constant pairs an attribute with the Kotlin class of its value; IS_BRAND is built from
     * the primitive boolean class.
     */
    public enum SubcategoryProperty implements Model.Attribute {
            TEXT (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
            IMAGE_URI (Reflection.getOrCreateKotlinClass(String.class)),
            IMAGE_DRAWABLE (Reflection.getOrCreateKotlinClass(Drawable.class)), 
            IS_BRAND (Reflection.getOrCreateKotlinClass(boolean.class)),
            ;

        public final KClass<?> valueClass;

        private SubcategoryProperty(final KClass<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<? extends Object> getType()
        {
            // Maps the stored Kotlin class to a Java class on each call; for example, IMAGE_URI
            // reports String.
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
