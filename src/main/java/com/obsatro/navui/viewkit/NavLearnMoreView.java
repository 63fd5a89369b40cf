/*
 * Declares the two attributes of a learn-more view, a title and a body text. Both are
 * StringDescriptor values rather than the CharSequence used by the learn-more content list item.
 * Both constants use the empty callback config.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavLearnMoreView extends ViewWrapper<NavLearnMoreView.Attribute> {

    public enum Attribute implements Model.Attribute {

        TITLE(StringDescriptor.class),

        TEXT(StringDescriptor.class);


        public final Class<?> valueClass;

        Attribute(Class< ?> valueClass) {

            this.valueClass = valueClass;

        }

        @Override
        public Class< ?> getType() {

            return this.valueClass;

        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
