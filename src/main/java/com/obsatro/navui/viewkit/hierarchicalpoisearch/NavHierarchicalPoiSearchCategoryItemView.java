package com.obsatro.navui.viewkit.hierarchicalpoisearch;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

import o0.v.c.x;
import o0.z.b;

public interface NavHierarchicalPoiSearchCategoryItemView extends ViewWrapper<NavHierarchicalPoiSearchCategoryItemView.ItemProperty> {
    public enum ItemProperty implements Model.Attribute
    {
        /**
         * The only model attribute of a category item; its value is a StringDescriptor.
         */
        TEXT (x.a(StringDescriptor.class));

        public final b<?> valueClass;

        private ItemProperty(final b<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<? extends Object> getType()
        {
            // The valueClass is held as a b<?> and turned into a Class here, so getType matches
            // the Class held in NavStackedRoadView.Property.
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
