/*
 * Declares a subscription price container view that reports whether it uses the smaller price
 * font. It also declares the model keys for its price, duration and free-trial texts, its duration
 * icon and that icon's visibility, a selected flag and a click listener.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavSubscriptionPriceContainerView extends ViewWrapper<NavSubscriptionPriceContainerView.PriceContainerKey> {

    /**
     * Tells whether the smaller price font is used.
     * @return true if the small price font is used
     */
    boolean isSmallPriceFont();

    /**
     * The various keys for the price container model.
     */
    public static enum PriceContainerKey implements Model.Attribute {

        /**
         * Boolean model key for the font choice. It is separate from the isSmallPriceFont query
         * method.
         */
        USE_SMALL_PRICE_FONT(Boolean.class),

        PRICE(StringDescriptor.class),

        DURATION_TEXT(StringDescriptor.class),

        TRY_FREE_TEXT(StringDescriptor.class),

        DURATION_ICON(DrawableDescriptor.class),

        DURATION_ICON_VISIBILITY(Boolean.class),

        SELECTED(Boolean.class),

        CLICK_LISTENER(ClickListener.class);

        public final Class<?> valueClass;

        private PriceContainerKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the value class passed to the constructor; for example, PRICE gives
            // StringDescriptor and SELECTED gives Boolean.
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
