/*
 * Lists the model attributes of a subscriber screen: StringDescriptor texts for the
 * active-subscription notice, the restore and back actions and the SDL header, list and
 * instructions; one DrawableDescriptor image; and click listeners.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavAlreadySubscriberView extends ViewWrapper<NavAlreadySubscriberView.SubscriberField> {

    public enum SubscriberField implements Model.Attribute {
        HAVE_ACTIVE_SUBSCRIPTION_TEXT(StringDescriptor.class),
        RESTORE_PURCHASE_TEXT(StringDescriptor.class),
        BACK_TO_PLANS_TEXT(StringDescriptor.class),
        SDL_HEADER_TEXT(StringDescriptor.class),
        SDL_LIST_TEXT(StringDescriptor.class),
        SDL_INSTRUCTIONS_TEXT(StringDescriptor.class),
        IMAGE(DrawableDescriptor.class),
        /**
         * There are four listeners, for back to plans, restore purchases, SDL list and SDL
         * instructions; the header and subscription texts have none.
         */
        BACK_TO_PLANS_CLICK_LISTENER(ClickListener.class),
        RESTORE_PURCHASES_CLICK_LISTENER(ClickListener.class),
        SDL_LIST_CLICK_LISTENER(ClickListener.class),
        SDL_INSTRUCTIONS_CLICK_LISTENER(ClickListener.class);
        
        public final Class<?> valueType;

        private SubscriberField(Class<?> valueType) {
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
