/*
 * Defines the attribute keys a model uses to drive this view, which gets its data through the
 * model reader supplied by NavModelReaderView. Each MapMigrationViewKey constant records, as a
 * Kotlin KClass, the type of value stored under it. These types cover texts, visibilities, a list
 * adapter, a scroll listener, click listeners, an icon descriptor and an enabled flag. getType
 * turns that KClass back into a Java Class for Model.Attribute callers.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.ClickListener;
import app.text.ScrollListener;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Implementations receive their state only through setModelReader, inherited from
 * NavModelReaderView, keyed by MapMigrationViewKey.
 */
public interface NavMapMigrationView extends NavModelReaderView<NavMapMigrationView.MapMigrationViewKey> {

    /**
     * Each constant's value type is fixed when the enum initialises and cannot change afterwards,
     * because valueClass is final.
     */
    enum MapMigrationViewKey implements Model.Attribute {

        /**
         * Type: {link StringDescriptor}
         */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),


        /**
         * Type: {link StringDescriptor}
         */
        MAIN_SUGGESTED_REGION_LABEL_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Type: {link Visibility2}
         */
        MAIN_SUGGESTED_REGION_LABEL_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),

        /**
         * Type: {link ListAdapter}
         */
        MAIN_SUGGESTED_REGION_LIST_ADAPTER(Reflection.getOrCreateKotlinClass(ListAdapter.class)),

        /**
         * Type: {@link Visibility2}
         */
        MAIN_SUGGESTED_REGION_LIST_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),

        /**
         * Type: {link ScrollListener}
         */
        MAIN_SUGGESTED_REGION_LIST_CALLBACK(Reflection.getOrCreateKotlinClass(ScrollListener.class)),


        /**
         * Type: {link StringDescriptor}
         */
        EXTRA_SUGGESTED_REGION_LABEL_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Type: {link Visibility2}
         */
        EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),


        /**
         * Type: {link DrawableDescriptor}
         */
        ICON_DESCRIPTOR(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),

        /**
         * Type: {link Visibility2}
         */
        ICON_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),


        /**
         * Type: {link StringDescriptor}
         */
        DOWNLOAD_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Type: {link ClickListener}
         */
        DOWNLOAD_BUTTON_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Type: {link Boolean}
         */
        DOWNLOAD_BUTTON_ENABLED(Reflection.getOrCreateKotlinClass(Boolean.class)),


        /**
         * Type: {link StringDescriptor}
         */
        PREVIOUS_MAPS_LABEL_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Type: {link ClickListener}
         */
        PREVIOUS_MAPS_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Type: {link Visibility2}
         */
        PREVIOUS_MAPS_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        /**
         * Ends the constant list. A new key must go above this semicolon and pass its value type,
         * because the only constructor requires one.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final KClass<?> valueClass;

        private MapMigrationViewKey(final KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Unwraps the KClass built by Reflection.getOrCreateKotlinClass. TITLE, created from
            // StringDescriptor.class, reports StringDescriptor.class here, so callers see plain
            // Java classes as with the other key enums.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key in this enum shares this method, passing itself to
            // ModelConfigs.emptyConfig.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
