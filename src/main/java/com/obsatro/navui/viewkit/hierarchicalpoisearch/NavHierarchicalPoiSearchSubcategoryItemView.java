package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

import o0.v.c.x;
import o0.z.b;

public interface NavHierarchicalPoiSearchSubcategoryItemView extends ViewWrapper<NavHierarchicalPoiSearchSubcategoryItemView.SubcategoryProperty> {
    /**
     * Subcategory attributes; IMAGE_URI and IMAGE_DRAWABLE are two separate image sources, and
     * IS_BRAND holds a primitive boolean class.
     */
    public enum SubcategoryProperty implements Model.Attribute {
            TEXT (x.a(StringDescriptor.class)),
            IMAGE_URI (x.a(String.class)),
            IMAGE_DRAWABLE (x.a(Drawable.class)), 
            IS_BRAND (x.a(boolean.class)),
            ;

        public final b<?> valueClass;

        private SubcategoryProperty(final b<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<? extends Object> getType()
        {
            // Same conversion as in the category item: the stored b<?> is turned into a Class.
            return m0.a.k0.a.G(valueClass);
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
