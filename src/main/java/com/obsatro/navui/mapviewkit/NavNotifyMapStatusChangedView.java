/*
 * Property keys for a map-status-changed notice with a main icon, a progress value, a tick icon, a
 * title, a list of changed maps and a confirm button. The view also implements
 * DefaultViewProvider.
 */
package com.obsatro.navui.mapviewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

import java.util.List;

/**
 * Common contract for notify map status changed views
 */
public interface NavNotifyMapStatusChangedView extends ViewWrapper<NavNotifyMapStatusChangedView.NotifyMapStatusChangedProperty>, DefaultViewProvider {

    public enum NotifyMapStatusChangedProperty implements Model.Attribute {
        MAIN_ICON(Drawable.class),
        PROGRESS_VALUE(Integer.class),
        TICK_ICON(Drawable.class),
        TITLE(CharSequence.class),
        /**
         * Typed as the raw List class, so getType does not say what the changed maps are, and
         * element types are left to the code that reads the list.
         */
        MAPS_CHANGED(List.class),
        CONFIRM_BUTTON_TEXT(CharSequence.class),
        CONFIRM_BUTTON_CLICK_LISTENER(ClickListener.class);

        public final Class<?> valueType;

        private NotifyMapStatusChangedProperty(Class<?> clazz) {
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
}
