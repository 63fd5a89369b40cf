/*
 * Keys a relative container through NavFocusableView rather than ViewWrapper directly, with one
 * VISIBILITY key typed Visibility2. Its getType returns the class given to the constructor, and
 * its callback factory comes from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;

public interface NavRelativeContainer
        extends NavFocusableView<NavRelativeContainer.RelativeContainerProperty> {

    public enum RelativeContainerProperty implements Model.Attribute {
        VISIBILITY(Visibility2.class);

        public final Class<?> valueType;

        RelativeContainerProperty(final Class<?> type)
        {
            valueType = type;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
