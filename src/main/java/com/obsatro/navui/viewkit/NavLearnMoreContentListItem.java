/*
 * Declares the attributes of one item in a learn-more content list: a header and a body, both
 * CharSequence, and a ClickListener for the item. getType returns the class stored for each
 * constant, and getCallbackFactory returns the empty config for each one.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavLearnMoreContentListItem extends ViewWrapper<NavLearnMoreContentListItem.Attribute> {

    public enum Attribute implements Model.Attribute {

        ITEM_HEADER(CharSequence.class),

        ITEM_CONTENT(CharSequence.class),

        CLICK_LISTENER(ClickListener.class);

        public final Class<?> valueClass;

        Attribute(Class< ?> valueClass) {

            this.valueClass = valueClass;

        }

        @Override
        public Class< ?> getType() {

            return valueClass;

        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
