package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.context.FlowType;
import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.List;

/**
 * Screen contract for the information sharing consent question, its buttons and a set of link
 * texts with listeners.
 */
public interface NavInformationSharingConsentView extends ViewWrapper<NavInformationSharingConsentView.Attribute> {

    /**
     * Button labels here are String while header and question are CharSequence, so a value must
     * match the declared class.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Attribute {@code CharSequence}.
         *         Header text for the info sharing consent view
         */

        HEADER_LABEL(CharSequence.class),

        /**
         * Attribute {@code Boolean}.
         * The state which represents if the info sharing view has some animation in progress
         */

        ANIMATION_RUNNING_STATE(Boolean.class),

        /**
         * Attribute {@code List} of animation data.
         */

        ANIMATION_LIST(List.class),

        /**
         * Attribute {@code FlowType}.
         * Info sharing flow which should be displayed
         */

        FLOW_MODE(FlowType.class),

        /**
         * Attribute {@code Boolean}.
         *      Whether to show the Information Sharing consent question
         */

        SHOW_INFO_SHARING_CONSENT_QUESTION(Boolean.class),

        /**
         * Attribute {@code CharSequence}.
         * Text for the consent question
         */

        CONSENT_QUESTION_LABEL(CharSequence.class),

        /**
         * Attribute {@code String}.
         * Text for the negative consent button
         */

        NEGATIVE_CONSENT_BUTTON_LABEL(String.class),

        /**
         * Attribute {@code ClickListener}.
         * Click listener for the negative consent button
         */

        NEGATIVE_CONSENT_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Attribute {@code String}.
         * Text for the positive consent button
         */

        POSITIVE_CONSENT_BUTTON_LABEL(String.class),

        /**
         * Attribute {@code ClickListener}.
         * Click listener for the positive consent button
         */

        POSITIVE_CONSENT_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Attribute {@code String}.
         * Label for the "learn more" button
         */

        LEARN_MORE_BUTTON_LABEL(String.class),

        /**
         * Attribute {@code ClickListener}.
         * Click listener for the "learn more" button
         */

        LEARN_MORE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * From here the attributes repeat the link set of NavInformationSharingLinksView by name
         * and type; keep them in step.
         */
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

        /**
         * Returned by getType as the accepted value type.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {

            this.valueClass = valueClass;

        }

        @Override
        public Class<?> getType() {

            return valueClass;

        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // All attributes share the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
