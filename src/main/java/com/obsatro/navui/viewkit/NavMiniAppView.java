package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.ModelReader;
import app.text.ClickListener;
import app.navview.RangeSelectionListener;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Mini app view. Beyond its model keys, it exposes child views, panel ids and a separate model for
 * the ETA panel.
 */
public interface NavMiniAppView extends ViewWrapper<NavMiniAppView.MiniAppViewKey> {
    /**
     * @return the resource id of the arrival panel in the provided view hierarchy
     */
    int getArrivalPanelViewId();

    /**
     * @return the next instruction view of this view
     */
    NavNextInstructionView getNextInstructionView();

    /**
     * the resource id of the suggestions panel in the provided view hierarchy
     */
    int getSuggestionsPanelViewId();

    /**
     * The ETA panel has its own attribute set, so its model is supplied here instead of through
     * MiniAppViewKey.
     */
    void setEtaPanelModel(final ModelReader<NavEtaPanelView.EtaPanelAttribute> etaPanelModel);

    /**
     * Navigation state as the view reports it. This is distinct from the ROUTE_ACTIVE model value.
     */
    boolean isNavigating();

    /**
     * Keys for the mini app. Each button has separate visibility, listener and text keys, so all
     * three must be set for a button to work fully.
     */
    enum MiniAppViewKey implements Model.Attribute {

        /**
         * Type: {@link RangeSelectionListener}
         */
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

        /**
         * Type: {@link Boolean}
         */
        SEARCH_BUTTON_VISIBLE(Boolean.class),

        /**
         * Type: {@link ClickListener}
         */
        SEARCH_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link StringDescriptor}
         */
        SEARCH_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link ClickListener}
         */
        MUTE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link NavMuteVolumeView.MuteState}
         */
        MUTE_BUTTON_DRAWABLE_LEVEL(NavMuteVolumeView.MuteState.class),

        /**
         * Type: {@link Boolean}
         */
        MUTE_BUTTON_VISIBLE(Boolean.class),

        /**
         * Type: {@link StringDescriptor}
         */
        MUTE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link Boolean}
         */
        ROUTE_ACTIVE(Boolean.class),

        /**
         * Type: {@link Boolean}
         */
        END_ROUTE_BUTTON_VISIBLE(Boolean.class),

        /**
         * Type: {@link ClickListener}
         */
        END_ROUTE_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link StringDescriptor}
         */
        END_ROUTE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link Boolean}
         */
        ZOOM_BUTTONS_VISIBLE(Boolean.class),

        /**
         * Type: {@link Boolean}
         */
        ETA_PANEL_ACTIVE(Boolean.class),

        /**
         * Type: {@link NavEtaPanelView.LayoutMode2}
         */
        ETA_PANEL_MODE(NavEtaPanelView.LayoutMode2.class),

        /**
         * Type: {@link ClickListener}
         */
        ANIMATED_PANEL_CLOSE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link Boolean}
         */
        ETA_PANEL_IS_STANDALONE(Boolean.class),

        /**
         * Type: {@link Boolean}
         */
        CLEAR_LAST_SAFE_RECT(Boolean.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type for values put under this key.
         */
        private MiniAppViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for any mini app key.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
