/*
 * Describes a panel view whose single model key is the close ClickListener. It adds focus and
 * refresh support through FocusProvider and Refreshable, gives its panel index as an int and
 * accepts a panel-change callback.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.Refreshable;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface NavAnimatedPanelView extends ViewWrapper<NavAnimatedPanelView.PanelField>, FocusProvider, Refreshable {

    public enum PanelField implements Model.Attribute {
        CLOSE_CLICK_LISTENER(ClickListener.class);
        
        public final Class<?> valueType;

        private PanelField(Class<?> valueType) {
            this.valueType = valueType;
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

    int getPanelIndex();

    /**
     * The callback is a Kotlin Function2 that takes an Integer and a ViewWrapper; a Java lambda
     * passed here must return Unit.INSTANCE.
     */
    void setOnPanelChanged(Function2<? super Integer, ? super ViewWrapper<?>, Unit> onPanelChanged);
}
