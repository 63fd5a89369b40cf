/*
 * Declares the model keys for a screen that shows update weights under three policies: manual
 * updates, automatic updates over Wi-Fi and mobile, and automatic updates over Wi-Fi only. Each
 * policy has a caption and three rows (download, install and map-reload cost), and each row pairs
 * a StringDescriptor label key with a CharSequence value key. The interface extends FocusProvider
 * alongside a ViewWrapper typed over this enum. A save button closes the key set with its text and
 * click listener.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavUpdatePackageAlgorithmWeightsView extends ViewWrapper<NavUpdatePackageAlgorithmWeightsView.WeightsAttributes>, FocusProvider
{
    enum WeightsAttributes implements Model.Attribute
    {
        TITLE(StringDescriptor.class),

        MANUAL_UPDATES_CAPTION(StringDescriptor.class),
        /**
         * Each row's label key is typed StringDescriptor and its value key CharSequence, and the
         * same three-row pattern repeats unchanged in both automatic groups below.
         */
        MANUAL_UPDATES_DOWNLOAD_COST_TEXT(StringDescriptor.class),
        MANUAL_UPDATES_DOWNLOAD_COST_VALUE(CharSequence.class),
        MANUAL_UPDATES_INSTALL_COST_TEXT(StringDescriptor.class),
        MANUAL_UPDATES_INSTALL_COST_VALUE(CharSequence.class),
        MANUAL_UPDATES_MAP_RELOAD_COST_TEXT(StringDescriptor.class),
        MANUAL_UPDATES_MAP_RELOAD_COST_VALUE(CharSequence.class),

        AUTOMATIC_UPDATES_WIFI_MOBILE_CAPTION(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_VALUE(CharSequence.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_VALUE(CharSequence.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_VALUE(CharSequence.class),

        AUTOMATIC_UPDATES_WIFI_CAPTION(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_VALUE(CharSequence.class),
        AUTOMATIC_UPDATES_WIFI_INSTALL_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_INSTALL_COST_VALUE(CharSequence.class),
        AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_TEXT(StringDescriptor.class),
        AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_VALUE(CharSequence.class),

        SAVE_BUTTON_TEXT(StringDescriptor.class),
        /**
         * This is the last constant, and the semicolon on the next line ends the constant list
         * before the field and constructor.
         */
        SAVE_BUTTON_CLICK_LISTENER(ClickListener.class)
        ;

        public final Class<?> valueClass;

        WeightsAttributes(Class<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType()
        {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // Every constant goes through this same factory call with itself as the argument,
            // typed to WeightsAttributes.
            return ModelConfigs.<WeightsAttributes>emptyConfig(this);
        }
    }
}
