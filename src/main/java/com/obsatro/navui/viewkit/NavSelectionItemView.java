package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.LongClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Contract for a selectable list item with two labels and short and long click listeners.
 */
public interface NavSelectionItemView extends ViewWrapper<NavSelectionItemView.SelectionItemProperty> {

    public enum SelectionItemProperty implements Model.Attribute {
        
        /**
         * This property type is {@link CharSequence} and represents
         * the primary label of the selection item.
         */
        PRIMARY_TEXT(CharSequence.class),
        
        /**
         * This property type is {@link CharSequence} and represents
         * the secondary label of the selection item.
         */
        SECONDARY_TEXT(CharSequence.class),
        
        /**
         * This property type is {@link ClickListener} and represents
         * the click listener of the selection item.
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * This property type is {@link LongClickListener} and represents
         * long click listener of the selection item.
         */
        LONG_CLICK_LISTENER(LongClickListener.class);

        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * The value class is fixed per constant at declaration.
         */
        private SelectionItemProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }
        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
