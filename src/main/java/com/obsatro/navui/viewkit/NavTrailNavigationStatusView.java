package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.settings.SettingsConstants;
import app.text.ClickListener;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * It should be used to transform a {@link android.view.View} into the trail navigation status view.
 */
public interface NavTrailNavigationStatusView extends NavModelReaderView<NavTrailNavigationStatusView.TrailNavigationStatusProperty>, FocusProvider {

    /** Plays the status button animation, which expands the button and hides it again. */
    void hide();

    /** Property in this viewkit. */
    public enum TrailNavigationStatusProperty implements Model.Attribute {

        /**
         * The "click listener" property for the {@link NavTrailNavigationStatusView} view.
         * The type of the click listener property is {@link ClickListener}.
         */
        CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * The "label" property for {@link NavTrailNavigationStatusView} view.
         * The type of the label property is {@link StringDescriptor}.
         */
        LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * The "mode" property for {@link NavTrailNavigationStatusView} view.
         * The type of the mode property is {@link SettingsConstants.AutoEngageState}.
         */
        MODE(Reflection.getOrCreateKotlinClass(SettingsConstants.AutoEngageState.class)),

        /**
         * The "night mode" property for {@link NavTrailNavigationStatusView} view.
         * The type of the night mode property is {@link Boolean}.
         */
        NIGHT_MODE(Reflection.getOrCreateKotlinClass(boolean.class));

        /**
         * Types are held as Kotlin classes, and getType converts them back to Java classes.
         */
        public final KClass<?> typeToken;

        TrailNavigationStatusProperty(final KClass<?> typeToken) {

            // For NIGHT_MODE the token is built from boolean.class.
            this.typeToken = typeToken;
        }

        @Override
        public Class<? extends Object> getType() {
            // getJavaObjectType maps primitives to their wrapper types. For example, NIGHT_MODE's
            // boolean.class comes back as java.lang.Boolean, so boxed values match the declared
            // type.
            return JvmClassMappingKt.getJavaObjectType(this.typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any trail navigation status attribute.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
