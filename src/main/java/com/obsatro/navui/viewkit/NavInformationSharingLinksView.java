/*
 * Lists the attributes of a view that holds an info text plus seven links, each link given by a
 * CharSequence label and a ClickListener. getType hands the model the value class stored for each
 * constant. The same attribute names and value types also appear in the learn-more and consent
 * views of this package.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavInformationSharingLinksView extends ViewWrapper<NavInformationSharingLinksView.Attribute> {

    public enum Attribute implements Model.Attribute {

        INFO_TEXT(CharSequence.class),

        GENERAL_LINK_TEXT(CharSequence.class),

        GENERAL_LINK_CLICK_LISTENER(ClickListener.class),

        SERVICES_LINK_TEXT(CharSequence.class),

        SERVICES_LINK_CLICK_LISTENER(ClickListener.class),

        MY_DRIVE_LINK_TEXT(CharSequence.class),

        MY_DRIVE_LINK_CLICK_LISTENER(ClickListener.class),

        ACCOUNT_LINK_TEXT(CharSequence.class),

        ACCOUNT_LINK_CLICK_LISTENER(ClickListener.class),

        FEATURES_LINK_TEXT(CharSequence.class),

        FEATURES_LINK_CLICK_LISTENER(ClickListener.class),

        OTHER_SERVICES_LINK_TEXT(CharSequence.class),

        OTHER_SERVICES_LINK_CLICK_LISTENER(ClickListener.class),

        HELPING_US_LINK_TEXT(CharSequence.class),

        HELPING_US_LINK_CLICK_LISTENER(ClickListener.class);

        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * getCallbackFactory does not look at the constant's value type and returns the empty
         * config built for the constant itself.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

}
