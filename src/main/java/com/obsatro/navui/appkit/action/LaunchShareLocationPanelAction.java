/*
 * Declares the share-location panel launch action and the typed keys that carry its inputs: share
 * type, title, contact button text, arrival time, destination, point-of-interest name and address,
 * parent view id and a callback. The keys are static constants reached through the keys field,
 * which points at the Keys singleton.
 */
package com.obsatro.navui.appkit.action;

import app.action2.ActionKey;

/**
 * Launch share location panel action.
 */
public interface LaunchShareLocationPanelAction extends LaunchScreenAction {

    /**
     * The kind of share, stored under typeKey.
     */
    enum Type {
        ARRIVAL_INFO, CURRENT_LOCATION
    }

    /**
     * Passed under callbackKey so the caller receives an accept or a decline outcome through
     * onAccept or onDecline.
     */
    interface ShareLocationCallback {
        void onAccept();

        void onDecline();
    }

    final class Keys {

        /**
         * Singleton.
         */
        public static final Keys INSTANCE = new Keys();

        public static final ActionKey<Integer> parentViewIdKey = new ActionKey<>(Integer.class, "PARENT_VIEW_ID_KEY");

        /**
         * Share type.
         */
        public static final ActionKey<Type> typeKey = new ActionKey<>(Type.class, "TYPE_KEY");
        /**
         * Title.
         */
        public static final ActionKey<String> titleKey = new ActionKey<>(String.class, "TITLE_KEY");
        /**
         * Contact button text.
         */
        public static final ActionKey<String> contactButtonTextKey = new ActionKey<>(String.class, "CONTACT_BUTTON_TEXT_KEY");
        /**
         * Estimated time of arrival.
         */
        public static final ActionKey<String> etaKey = new ActionKey<>(String.class, "ETA_KEY");
        /**
         * Destination.
         */
        public static final ActionKey<String> destinationKey = new ActionKey<>(String.class, "DESTINATION_KEY");

        public static final ActionKey<String> poiNameKey = new ActionKey<>(String.class, "POI_NAME_KEY");
        public static final ActionKey<String> poiAddressKey = new ActionKey<>(String.class, "POI_ADDRESS_KEY");
        /**
         * The value stored here must implement ShareLocationCallback, since the key is typed to
         * that interface.
         */
        public static final ActionKey<ShareLocationCallback> callbackKey = new ActionKey<>(ShareLocationCallback.class, "CALLBACK_KEY");
    }

    /**
     * Action keys.
     */
    Keys keys = Keys.INSTANCE;
}
