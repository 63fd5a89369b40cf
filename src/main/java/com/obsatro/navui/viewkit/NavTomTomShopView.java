package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.IntValueListener;

/**
 * 
 * This interface should be used to transform a {@link android.view.View} into a TomTom Shop View.
 */
public interface NavTomTomShopView extends ViewWrapper<NavTomTomShopView.TomTomShopProperty> {
    /**
     * 
     * Attributes list for {@link NavTomTomShopView}
     */
    public enum TomTomShopProperty implements Model.Attribute {
        
        /**
         * Title of the screen
         */
        TITLE(StringDescriptor.class),
        
        /**
         * Visibility of "Try Again" overlay
         */
        TRY_AGAIN_VISIBILITY(Boolean.class),
        
        /**
         * Try again overlay message text
         */
        TRY_AGAIN_MESSAGE(StringDescriptor.class),
        
        /**
         * Text of button in "Try again" overlay 
         */
        TRY_AGAIN_BUTTON_LABEL(StringDescriptor.class),
        
        /**
         * Click listener of the "Try again" button
         */
        TRY_AGAIN_BUTTON_LISTENER(ClickListener.class),
        
        /**
         * Connecting message
         */
        CONNECTING_MESSAGE(StringDescriptor.class),
 
        /**
         * Whether the connecting overlay has a transparent background
         */
        CONNECTING_TRANSPARENT_BACKGROUND(Boolean.class),
        
        /**
         * Indicates if it connecting mode
         */
        IS_CONNECTING(Boolean.class),
        
        /**
         * Directive click listener
         */
        DIRECTIVE_CLICK_LISTENER(IntValueListener.class),
        
        /**
         * Visibility of the LCMS subscription
         */
        LCMS_SUBSCRIPTION_VISIBILITY(Boolean.class),

        /**
         * This is LCMS subscription name
         */
        LCMS_SUBSCRIPTION_NAME_TEXT(StringDescriptor.class),

        /**
         * Subscription migrated-from text
         */
        LCMS_SUBSCRIPTION_MIGRATED_FROM_TEXT(StringDescriptor.class),

        /**
         * LCMS subscription active-until text
         */
        LCMS_SUBSCRIPTION_ACTIVE_UNTIL_TEXT(StringDescriptor.class),

        /**
         * Visibility of the LCMS subscription about-to-end text
         */
        LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY(Boolean.class),

        /**
         * Text which tells about subscription about to end
         */
        LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT(StringDescriptor.class),

        /**
         * Visibility of Store subscription
         */
        STORE_SUBSCRIPTION_VISIBILITY(Boolean.class),

        /**
         * Store subscription name
         */
        STORE_SUBSCRIPTION_NAME_TEXT(StringDescriptor.class),

        /**
         * Store subscription status
         */
        STORE_SUBSCRIPTION_STATUS_TEXT(StringDescriptor.class),

        /**
         * Store subscription price
         */
        STORE_SUBSCRIPTION_PRICE_TEXT(StringDescriptor.class),

        /**
         * Visibility of Trial subscription
         */
        TRIAL_SUBSCRIPTION_VISIBILITY(Boolean.class),

        /**
         * Trial subscription name
         */
        TRIAL_SUBSCRIPTION_NAME_TEXT(StringDescriptor.class),

        /**
         * Trial subscription active-until text
         */
        TRIAL_SUBSCRIPTION_ACTIVE_UNTIL_TEXT(StringDescriptor.class),

        /**
         * Visibility of the trial subscription about-to-end text
         */
        TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY(Boolean.class),

        /**
         * Text which tells about trial subscription about to end
         */
        TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT(StringDescriptor.class),

        /**
         * The adapter of the available subscriptions list
         */
        AVAILABLE_SUBS_LIST_ADAPTER(ListAdapterContract.class),

        /**
         * Visibility of the available subscriptions list
         */
        AVAILABLE_SUBS_LIST_VISIBILITY(Boolean.class),
        
        /**
         * Optional message
         */
        EXTRA_MESSAGE_TEXT(StringDescriptor.class),
        
        /**
         * The visibility of Optional message 
         */
        EXTRA_MESSAGE_VISIBILITY(Boolean.class),
        

        /**
         * Optional second message
         */
        EXTRA_SECOND_MESSAGE_TEXT(StringDescriptor.class),
        
        /**
         * The visibility of second optional message 
         */
        EXTRA_SECOND_MESSAGE_VISIBILITY(Boolean.class);

        /**
         * Text attributes here take a StringDescriptor rather than a String, so the view resolves
         * the final text itself.
         */
        public final Class<?> valueType;

        /**
         * Basic constructor.
         * 
         * @param valueType A {@link java.lang.Class} instance representing the type of the property.
         */
        TomTomShopProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any shop attribute.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /**
     * Sets the model of the button bar filter
     * 
     * @param buttonBarFilterModel from the filter
     */
    void setButtonBarFilterModel(Model<NavButtonBarView.ButtonBarProperty> buttonBarFilterModel);
}
