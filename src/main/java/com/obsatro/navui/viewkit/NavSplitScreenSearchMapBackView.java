package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.FocusProvider;

import java.net.URI;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * This view displays different mode back details.
 */
public interface NavSplitScreenSearchMapBackView extends NavModelReaderView<NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey>, FocusProvider {

    /** Shared instance of the default values. */
    Defaults DEFAULTS = Defaults.INSTANCE;

    /**
     * Enum defining different modes of a view.
     *
     */
    public enum MapBackMode {
        /**
         * Displays a condensed map details option.
         */
        CONDENSED,
        /**
         * Displays a full map details option.
         */
        FULL,
    }
    /**
     * Enum defining main page view wrapper keys.
     *
     */
    public enum SplitScreenSearchMapBackKey implements Model.Attribute {
        /**
         * The name of the icon to to display
         */
        ICON(Reflection.getOrCreateKotlinClass(java.net.URI.class)),
        /**
         * The background color of the icon.
         */
        ICON_BACKGROUND_COLOR(Reflection.getOrCreateKotlinClass(Integer.TYPE)),
        /**
         * The descriptive text under the map.
         */
        TEXT(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * The current mode of the view, either condensed or full screen.
         */
        MODE(Reflection.getOrCreateKotlinClass(MapBackMode.class)),
        /**
         * Click listener on the map back.
         */
        CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),;

        /**
         * Stored as a Kotlin class and turned into a Java Class in getType.
         */
        public final KClass<?> valueClass;

        private SplitScreenSearchMapBackKey(final KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * ICON_BACKGROUND_COLOR was registered with the primitive int type, so the Java class
         * returned for it is int, not Integer.
         */
        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

    /** Default value that can be used for expected URI value. */
    public static final class Defaults {
        /**
         * Single shared holder, reached through the interface constant DEFAULTS.
         */
        public static final Defaults INSTANCE = new Defaults();

        /** Predefined URI that can be used when no icon should be displayed. */
        public static final URI NO_ICON_URI = URI.create("icon://none");
    }
}
