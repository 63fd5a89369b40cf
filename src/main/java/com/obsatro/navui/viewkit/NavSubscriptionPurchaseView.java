package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;

/**
 * Purchase screen model; the button bar has its own model, reached through
 * getButtonBarFilterModel.
 */
public interface NavSubscriptionPurchaseView extends ViewWrapper<NavSubscriptionPurchaseView.SubscriptionPurchaseKey> {

    /** Returns the model instance which mirrors the buttonbar filter. */
    Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel();

    /**
     * The various keys for the subscription purchase model.
     */
    public static enum SubscriptionPurchaseKey implements Model.Attribute {

        TITLE(StringDescriptor.class),

        /**
         * The subscription list's {@link ListAdapterContract}.
         */
        SUBSCRIPTIONS_LIST_ADAPTER(ListAdapterContract.class),

        /**
         * List clicks use a plain ClickListener; the directive buttons report an int through
         * IntValueListener.
         */
        SUBSCRIPTIONS_LIST_CLICK_LISTENER(ClickListener.class),

    	/** The explanation message */
	    MESSAGE(StringDescriptor.class),

	    /** A {@link IntValueListener} on the next button directives */
	    DIRECTIVE_CLICK_LISTENER(IntValueListener.class);

        /**
         * Value class checked by the Model for each purchase key.
         */
        public final Class<?> valueClass;

        private SubscriptionPurchaseKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

}
