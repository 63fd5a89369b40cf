package com.obsatro.navui.viewkit;

import android.view.ViewGroup;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;

import o0.v.c.x;
import o0.z.b;

/**
 * This interface is to represent visual cue demo view.
 */
public interface NavVisualCueDemoView extends NavModelReaderView<NavVisualCueDemoView.VisualCueDemoProperty>, DefaultViewProvider {

    /**
     * The value type is stored as a class reference from x.a and converted in getType.
     */
    public enum VisualCueDemoProperty implements Model.Attribute {
        TITLE(x.a(StringDescriptor.class)),
        CLOSE_BUTTON_TEXT(x.a(StringDescriptor.class)),
        CLOSE_CLICK_LISTENER(x.a(ClickListener.class));

        /**
         * This field is not final, so any code can replace the type a property reports.
         */
        public b<?> valueType;

        private VisualCueDemoProperty(final b<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return m0.a.k0.a.G(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Exposes the container ViewGroup that holds the demo content.
     */
    public ViewGroup getContainer();
}
