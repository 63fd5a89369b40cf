/*
 * Lists the fields of an about screen as typed model attributes. Each AboutMobileField constant
 * names one slot and records the Java class its value must have, which getType exposes to the
 * Model. Slots come in groups per section: a label text, a value or link text, a ClickListener,
 * and sometimes a Drawable icon or a Visibility2 slot.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavAboutMobileView extends ViewWrapper<NavAboutMobileView.AboutMobileField> {

    /**
     * Each constant is built with the class of its value: CharSequence slots hold display text,
     * ClickListener slots hold tap handlers, and Drawable slots hold icons.
     */
    public enum AboutMobileField implements Model.Attribute {
        HEADER_LABEL_TEXT(CharSequence.class),
        APP_VERSION_LABEL_TEXT(CharSequence.class),
        APP_VERSION_VALUE_TEXT(CharSequence.class),
        /**
         * The app version value and the app ID value have their own click listeners; the other
         * value texts do not.
         */
        APP_VERSION_VALUE_CLICK_LISTENER(ClickListener.class),
        NAV_ENGINE_LABEL_TEXT(CharSequence.class),
        NAV_ENGINE_VALUE_TEXT(CharSequence.class),
        NAV_ENGINE_ICON(Drawable.class),
        NAV_APPLICATION_VALUE_TEXT(CharSequence.class),
        NAV_ENGINE_AUTOMOTIVE_LINK_TEXT(CharSequence.class),
        NAV_ENGINE_AUTOMOTIVE_LINK_CLICK_LISTENER(ClickListener.class),
        NAV_ENGINE_DEVELOPER_LINK_TEXT(CharSequence.class),
        NAV_ENGINE_DEVELOPER_LINK_CLICK_LISTENER(ClickListener.class),
        NAV_APPLICATION_LABEL_TEXT(CharSequence.class),
        NAV_APPLICATION_AUTOMOTIVE_LINK_TEXT(CharSequence.class),
        NAV_APPLICATION_AUTOMOTIVE_LINK_CLICK_LISTENER(ClickListener.class),
        NAV_APPLICATION_ICON(Drawable.class),
        MAP_VERSION_LINK_TEXT(CharSequence.class),
        MAP_LINK_CLICK_LISTENER(ClickListener.class),
        MAP_ICON(Drawable.class),
        TRAFFIC_LABEL_TEXT(CharSequence.class),
        TRAFFIC_LINK_TEXT(CharSequence.class),
        TRAFFIC_LINK_CLICK_LISTENER(ClickListener.class),
        TRAFFIC_ICON(Drawable.class),
        SPEED_CAMERA_LABEL_TEXT(CharSequence.class),
        SPEED_CAMERA_LINK_TEXT(CharSequence.class),
        SPEED_CAMERA_LINK_CLICK_LISTENER(ClickListener.class),
        /**
         * The speed camera, firmware version, environment and certifications link sections are the
         * only ones with a Visibility2 slot.
         */
        SPEED_CAMERA_VIEW_VISIBILITY(Visibility2.class),
        SPEED_ICON(Drawable.class),
        MAP_VERSION_LABEL_TEXT(CharSequence.class),
        MAP_VERSION_VALUE_TEXT(CharSequence.class),
        MAP_SPECVERSION_LABEL_TEXT(CharSequence.class),
        MAP_SPECVERSION_VALUE_TEXT(CharSequence.class),
        FIRMWARE_VERSION_LABEL_TEXT(CharSequence.class),
        FIRMWARE_VERSION_VALUE_TEXT(CharSequence.class),
        FIRMWARE_VERSION_VIEW_VISIBILITY(Visibility2.class),
        APP_ID_LABEL_TEXT(CharSequence.class),
        APP_ID_VALUE_TEXT(CharSequence.class),
        APP_ID_VALUE_CLICK_LISTENER(ClickListener.class),
        ENVIRONMENT_LABEL_TEXT(CharSequence.class),
        ENVIRONMENT_VALUE_TEXT(CharSequence.class),
        ENVIRONMENT_VIEW_VISIBILITY(Visibility2.class),
        AUTOMOTIVE_STANDARD_LINK_TEXT(CharSequence.class),
        AUTOMOTIVE_STANDARD_LINK_CLICK_LISTENER(ClickListener.class),
        COPYRIGHT_LINK_TEXT(CharSequence.class),
        COPYRIGHT_LINK_CLICK_LISTENER(ClickListener.class),
        LICENSES_LINK_TEXT(CharSequence.class),
        LICENSES_LINK_CLICK_LISTENER(ClickListener.class),
        CERTIFICATIONS_LINK_VIEW_VISIBILITY(Visibility2.class),
        CERTIFICATIONS_LINK_TEXT(CharSequence.class),
        CERTIFICATIONS_LINK_CLICK_LISTENER(ClickListener.class),
        TERMS_AND_CONDITIONS_LINK_TEXT(CharSequence.class),
        TERMS_AND_CONDITIONS_LINK_CLICK_LISTENER(ClickListener.class);
        
        /**
         * Set once in the constructor; it is public and also returned by getType, so it can be
         * read either way.
         */
        public final Class<?> valueType;

        private AboutMobileField(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        /**
         * Each constant passes itself to ModelConfigs.emptyConfig, the same call for every slot,
         * ClickListener slots included.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
