package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.model.Point2;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import java.util.List;

/**
 * Screen contract for instruction preview: map context popup, zoom, scale and night mode.
 */
public interface NavInstructionPreviewView extends ViewWrapper<NavInstructionPreviewView.Attribute>, DefaultViewProvider {

    /**
     * Most attributes prefixed MAP_CONTEXT_POPUP configure the embedded popup; TITLE_TEXT is a
     * String while the popup label is a CharSequence.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Whether the banner is shown.
         * <p>
         * Type of value: {@code Boolean}<br/>
         */
        BANNER(Boolean.class),

        /**
         * Title text
         * <p>
         * Type of value: {@code String}<br/>
         * </p>
         */
        TITLE_TEXT(String.class),

        /**
         * Determines the visibility of the {@link NavMapContextPopupView}.
         *
         *
         * <p>
         * Type of value: {@code Boolean}<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),

        /**
         * Set the coordinates of the focus location in which the popup
         * should be shown.
         *
         * <p>
         * Type of value: {@code Point2} <br/>
         * </p>
         *
         * @see Point2
         */
        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),

        /**
         * Sets the text for the main label
         *
         * <p>
         * Type of value: {@code CharSequence}<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),

        /**
         * Sets the type of the sub-label part.
         *
         * <p>
         * Type of value: {@code NavMapContextPopupView.SubLabelType}<br/>
         * </p>
         *
         * @see NavMapContextPopupView.SubLabelType
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),

        /**
         * Sets a text for the sub-label
         *
         * <p>
         * Type of value: {@code StringDescriptor}<br/>
         * </p>
         *
         * @see NavMapContextPopupView.SubLabelType
         * @see StringDescriptor
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),

        /**
         * Sets the type of the central image.
         *
         * <p>
         * Type of value: {@code NavMapContextPopupView.ImageType}<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),

        /**
         * Register a size update listener that will be updated with the different sizes.
         *
         * <p>
         * Type of value: {@code SizeUpdateListener}<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),

        /**
         * Set the popup click listener for the view of the Map Context Popup View
         *
         * <p>
         * Type of value: {@code IntValueListener}<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),

        /**
         * Sets the action buttons' list
         *
         * <p>
         * Type of value: {@code List} <br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),

        /**
         * Sets the context menu's list adapter.
         * Type of value: {@code ListAdapter}<br/>
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),

        /**
         * Sets the listener for zoom actions
         * Type of value: {@code ActionConfirmListener}<br/>
         */
        ZOOM_LISTENER(ActionConfirmListener.class),

        /**
         * Sets the listener for the map viewable area.
         * Type of value: {@code RangeSelectionListener}<br/>
         */
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),


        /**
         * Defines the state of the map context popup's context menu - whether it is open or not.
         * Type of value: {@code Boolean}<br/>
         * <p>
         * true - open, false - close<br/>
         * </p>
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN(Boolean.class),

        /**
         * The visibility of the map scale view.
         *
         * <p>
         * Type of value: {@code Visibility2} <br/>
         * </p>
         */
        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),

        /**
         * The scale value to show in the map scale view.
         *
         * <p>
         * Type of value: {@code String} <br/>
         * </p>
         *
         * @see #MAP_SCALE_VIEW_VISIBILITY
         */
        MAP_SCALE_VALUE(String.class),

        /**
         * The scale unit to show in the map scale view.
         *
         * <p>
         * Type of value: {@code String} <br/>
         * </p>
         *
         * @see #MAP_SCALE_VIEW_VISIBILITY
         */
        MAP_SCALE_UNIT(String.class),


        /**
         * Defines the length of the scale indicator.
         * Type of value: {@code Integer}<br/>
         */
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),

        /**
         * Enables or disables the user interface night mode.
         *
         * Type of value {@code Boolean}
         */
        NIGHT_MODE(Boolean.class),

        /**
         * The visibility of the zoom buttons.
         *
         * Type of value {@code Boolean}
         */
        ZOOM_BUTTONS_VISIBLE(Boolean.class);

        /**
         * Returned by getType; for example MAP_SCALE_INDICATOR_LENGTH accepts only Integer, while
         * MAP_SCALE_VALUE and MAP_SCALE_UNIT take String.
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
            // Listener attributes such as ZOOM_LISTENER and MAP_VIEWABLE_AREA_LISTENER use the
            // empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
