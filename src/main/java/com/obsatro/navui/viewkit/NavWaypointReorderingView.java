package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.FocusProvider;
import app.navview.RangeSelectionListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * Waypoint reordering view interface.
 */
public interface NavWaypointReorderingView
    extends ViewWrapper<NavWaypointReorderingView.WaypointReorderingProperty>, FocusProvider {

    /**
     * Properties available in the model for the waypoint reordering view.
     */
    public enum WaypointReorderingProperty implements Model.Attribute {
        /**
         * These map properties have no documentation; their types are the only contract the code
         * states.
         */
        BANNER(Boolean.class),

        /**
         * The title is a CharSequence, whereas the button texts below use StringDescriptor.
         */
        TITLE_TEXT(CharSequence.class),

        ZOOM_LISTENER(ActionConfirmListener.class),

        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),

        MAP_SCALE_VALUE(String.class),

        MAP_SCALE_UNIT(String.class),

        /**
         * The scale indicator length is an Integer, separate from the value and unit strings shown
         * beside it.
         */
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),

        NIGHT_MODE(Boolean.class),

        ZOOM_BUTTONS_VISIBLE(Boolean.class),

        /**
         * The text of the undo button.
         */
        UNDO_BUTTON_TEXT(StringDescriptor.class),

        /**
         * The visibility of the undo button.
         */
        UNDO_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * The click listener for the undo button.
         */
        UNDO_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * The visibility of the re-centre button.
         */
        RECENTRE_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * The text for the re-centre button.
         */
        RECENTRE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * The click listener for the re-centre button.
         */
        RECENTRE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Whether to show a gray overlay.
         */
        SHOW_GRAY_OVERLAY(Boolean.class);

        /**
         * Holds the class a model value must have; getType returns it as is.
         */
        public final Class<?> valueType;
        private WaypointReorderingProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for any waypoint reordering property.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
