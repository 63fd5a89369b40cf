/*
 * Property keys for a list of maps with a title, link, hint, refresh message, warning, top banner
 * and the list itself, plus access to a separate button-bar model. Rows come through an Android
 * ListAdapter and scrolling through a ScrollListener, while CLICK_LISTENER is typed as an
 * IntValueListener.
 */
package com.obsatro.navui.mapviewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.ScrollListener;

import java.util.List;

/**
 * Common contract for map list views.
 */
public interface NavListMapView extends ViewWrapper<NavListMapView.ListMapViewProperty>, DefaultViewProvider {

    public enum ListMapViewProperty implements Model.Attribute {
        TITLE(CharSequence.class),
        LINK_TEXT(CharSequence.class),
        LINK_SECONDARY_TEXT(CharSequence.class),
        MAP_SELECTION_VISIBILITY(Boolean.class),
        LINK_CLICK_LISTENER(ClickListener.class),
        HINT_PRIMARY_TEXT(CharSequence.class),
        HINT_SECONDARY_TEXT(CharSequence.class),
        HINT_CLICK_LISTENER(ClickListener.class),
        HINT_VISIBILITY(Boolean.class),
        REFRESH_MESSAGE_VISIBILITY(Boolean.class),
        REFRESH_MESSAGE_TEXT(CharSequence.class),
        REFRESH_BUTTON_TEXT(CharSequence.class),
        REFRESH_BUTTON_ENABLED(Boolean.class),
        REFRESH_CLICK_LISTENER(ClickListener.class),
        WARNING_MESSAGE_TEXT(StringDescriptor.class),
        LIST_ADAPTER(ListAdapter.class),
        LIST_CALLBACK(ScrollListener.class),
        CLICK_LISTENER(IntValueListener.class),
        TOP_BANNER_VISIBILITY(Boolean.class),
        TOP_BANNER_PRIMARY_MESSAGE(StringDescriptor.class),
        /**
         * Unlike the Boolean visibility keys in this enum, the banner action button uses
         * Visibility2, so it is set with that type rather than true or false.
         */
        TOP_BANNER_ACTION_BUTTON_VISIBILITY(Visibility2.class),
        TOP_BANNER_ACTION_BUTTON_CLICK_LISTENER(ClickListener.class),
        TOP_BANNER_ACTION_BUTTON_MESSAGE(StringDescriptor.class),
        FILTERED_DIRECTIVE_LIST(List.class);

        public final Class<?> valueType;

        private ListMapViewProperty(final Class<?> clazz) {
            this.valueType = clazz;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Returns a Model keyed by the button bar's properties, not by ListMapViewProperty, so the
     * button bar is configured through a second model alongside this view's own keys.
     */
    Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel();
}
