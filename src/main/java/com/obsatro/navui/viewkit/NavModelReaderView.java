package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelReader;
import app.navview.ViewWrapper;

/**
 * A view that needs a model reader to operate.
 *
 * @param <K> the model attribute key
 */
public interface NavModelReaderView<K extends Enum<K> & Model.Attribute> extends ViewWrapper<K> {

    /**
     * Sets the read-only model for this view.
     * @param reader The model reader.
     */
    void setModelReader(final ModelReader<K> reader);
}
