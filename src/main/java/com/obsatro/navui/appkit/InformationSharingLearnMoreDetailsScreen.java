package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * InformationSharingLearnMoreDetailsScreen's model.
 */
public interface InformationSharingLearnMoreDetailsScreen extends ScreenComponent {

    /**
     * Topics whose title and description can be shown in this screen.
     */
    public enum InfoSharingTopic {
        /**
         * Declaration order sets each topic's ordinal, so reordering changes any index-based
         * lookup.
         */
        GENERAL, SERVICES, MY_DRIVE, ACCOUNT, OTHER_FEATURES, OTHER_SERVICES, HELPING_US, SUBSCRIPTIONS
    }

    /**
     * Interface fields are implicitly static and final, so this stays zero for every implementor.
     */
    public static final int startIndex = 0;
}
