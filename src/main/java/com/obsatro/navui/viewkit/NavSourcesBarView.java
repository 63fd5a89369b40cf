package com.obsatro.navui.viewkit;

import android.util.Pair;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Horizontal list of sources. It contains {@link NavSourcesBarItemView} items.
 */
public interface NavSourcesBarView extends ViewWrapper<NavSourcesBarView.SourcesBarProperty> {

    /**
     * Items can be selected by ID or by position; addSource takes the ID that select(String)
     * matches.
     */
    void clear();
    void select(String itemId);
    void select(int index);
    void addSource(String sourceId, CharSequence sourceText);

    /**
     * Gets the currently visible items in the list.
     *
     * @return A Pair (Integer,Integer) that contain a start and end items index in the list.
     */
    Pair<Integer, Integer> getScrollPosition();

    /**
     * Model callback of the sources bar, kept under {@link SourcesBarProperty#LISTENER}.
     */
    interface SourcesBarListener extends Model.Callback {
    }

    /**
     * Properties for the sources bar view.
     */
    public enum SourcesBarProperty implements Model.Attribute {
        /**
         * Source bar view listener to receive user interaction events.
         *
         * @type {@link SourcesBarListener}
         */
        LISTENER(SourcesBarListener.class),

        /**
         * Focus mode switch.
         *
         * @type {@link Boolean}
         */
        FOCUS_MODE(Boolean.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private SourcesBarProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
