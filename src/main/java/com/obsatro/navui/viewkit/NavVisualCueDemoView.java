/*
 * Describes a visual cue demo view that reads its title, close button text and close click
 * listener from a model and also acts as a default view provider. Attribute types are held as
 * Kotlin KClass objects and mapped back to Java classes each time getType is called.
 */
package com.obsatro.navui.viewkit;

import android.view.ViewGroup;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * This interface is to represent visual cue demo view.
 */
public interface NavVisualCueDemoView extends NavModelReaderView<NavVisualCueDemoView.VisualCueDemoProperty>, DefaultViewProvider {

    public enum VisualCueDemoProperty implements Model.Attribute {
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        CLOSE_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        CLOSE_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));

        public KClass<?> valueType;

        private VisualCueDemoProperty(final KClass<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Exposes the Android ViewGroup that serves as this view's container.
     */
    public ViewGroup getContainer();
}
