/*
 * Declares the model attributes of a junction view, keeping each value type as a Kotlin KClass
 * instead of a Java Class. getType converts the token back through JvmClassMappingKt.getJavaClass,
 * so the model still sees plain Java classes such as ImageView or ClickListener.
 */
package com.obsatro.navui.viewkit;

import android.widget.ImageView;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewVisibilityState;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavJunctionView extends NavModelReaderView<NavJunctionView.Attribute>, DefaultViewProvider {

    public enum Attribute implements Model.Attribute {

        /**
         * Reflection.getOrCreateKotlinClass wraps each Java class in a KClass when the enum
         * constants are initialized.
         */
        JUNCTION_IMAGEVIEW(Reflection.getOrCreateKotlinClass(ImageView.class)),

        JUNCTION_VIEW_IMAGE(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),

        JUNCTION_VIEW_MODE(Reflection.getOrCreateKotlinClass(ViewVisibilityState.class)),

        CLOSE_JUNCTION_VIEW_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));

        public final KClass<?> typeToken;

        Attribute(KClass< ?> typeToken) {
            this.typeToken = typeToken;
        }

        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
