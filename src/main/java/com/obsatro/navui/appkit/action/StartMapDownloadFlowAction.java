package com.obsatro.navui.appkit.action;

import android.content.Intent;

import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.List;

/**
 * Action to launch the map download flow. 
 */
public interface StartMapDownloadFlowAction extends ActionHost {

    /** Shared instance holding the key definitions. */
    public static final FlowKeys flowKeys = FlowKeys.instance;

    /** Companion object providing key definitions for the StartMapDownloadFlow action. */
    public final static class FlowKeys {

        /**
         * The private constructor keeps other code from creating more instances, so the single
         * shared instance exposed through the interface field is the only one. The key fields are
         * static, so they are reachable either through that instance or directly through the
         * class. The two list keys are built from the raw List class, so the element type of each
         * list is not checked when values are stored.
         */
        private FlowKeys() {
                /* No implementation needed */
        }

        /** Singleton instance. */
        public static final FlowKeys instance = new FlowKeys();

        /**
         * Key for a {@link List} containing the map regions that are to be shown as selected for download.
         */
        public static final ActionKey<List<?>> selectedMapRegionsKey = new ActionKey(List.class, "SELECTED_MAP_REGIONS_KEY");

        /**
         * Key for a {@link List} containing the map regions that are to be shown as suggestions for download.
         */
        public static final ActionKey<List<?>> suggestedMapRegionsKey = new ActionKey(List.class, "SUGGESTED_MAP_REGIONS_KEY");

        /**
         * Key for a {@link Intent} with the starting point of the flow.
         */
        public static final ActionKey<Intent> startOfFlowIntentKey = new ActionKey<Intent>(Intent.class, "START_OF_FLOW_INTENT_KEY");

        /**
         * Key for a {@link Intent} to forward to.
         */
        public static final ActionKey<Intent> forwardIntentKey = new ActionKey<Intent>(Intent.class, "FORWARD_INTENT_KEY");
    }

}
