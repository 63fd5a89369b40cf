/*
 * Defines the model keys of NavAddressUnknownView: an icon id, the address text, the button text,
 * a search ClickListener and a tag.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavAddressUnknownView extends ViewWrapper<NavAddressUnknownView.UnknownAddressField> {

    public enum UnknownAddressField implements Model.Attribute {
        /**
         * An Integer, so the icon is given as an id number rather than a Drawable; TAG is also an
         * Integer.
         */
        ADDRESS_TYPE_ICON_ID(Integer.class),
        ADDRESS_TEXT(String.class),
        SEARCH_LISTENER(ClickListener.class),
        BUTTON_TEXT(String.class),
        TAG(Integer.class);
        
        public final Class<?> valueType;

        private UnknownAddressField(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
