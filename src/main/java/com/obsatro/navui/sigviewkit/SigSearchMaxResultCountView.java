/*
 * Builds a panel with a title label, a numeric input field and a save button, and binds all three
 * to one shared model reader. The constructor inflates the layout and looks up each child by id.
 * setModelReader then gives every child a filtered model that maps the child's own properties onto
 * this view's Attributes keys. As a result, the label text, the input's text, hint, mode and text
 * watcher, and the button's text, click listener and enabled state all come from the same reader.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchMaxResultCountView;

import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.screen.NavUtils;


/**
 * A view to define the maximum count of search results.
 */
public final class SigSearchMaxResultCountView extends ConstraintLayout implements NavSearchMaxResultCountView {

    public final NavLabel titleLabel;
    public final NavInputField numberInput;
    public final NavButton saveButton;

    public final ViewHost viewContext;

    /**
     * Delegates with a default style attribute of 0, so no theme attribute supplies default
     * styling for this view.
     */
    public SigSearchMaxResultCountView(@NonNull ViewHost viewContext, @NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigSearchMaxResultCountView(@NonNull ViewHost viewContext, @NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.viewContext = viewContext;

        // Inflating must come before the lookups below, because the three children exist only once
        // the layout has been attached with this view as its parent.
        inflate(context, R.layout.navui_sigsearchresultsmaxcountview, this);
        // requireInterfaceById is used for each child, and the cast that follows expects the
        // inflated view for that id to implement the matching control interface.
        titleLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_search_results_maximum_title);
        numberInput = (NavInputField) NavUtils.requireInterfaceById(this, R.id.navui_search_results_maximum_number);
        saveButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_search_results_maximum_save);
    }

    @NonNull
    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public SigSearchMaxResultCountView getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(@Nullable ModelReader<Attributes> modelReader) {
        // A null reader returns early and leaves each child's current model in place rather than
        // clearing it.
        if (modelReader == null) {
            return;
        }
        // The filter routes the label's TEXT_DESCRIPTOR to this view's TITLE attribute, so the
        // title changes whenever the reader's TITLE value changes.
        titleLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, Attributes.TITLE));
        // Four input properties are mapped here: the text, the placeholder hint, the input mode
        // and the text watcher. Reading and reacting to the typed count is therefore left to
        // whatever the reader supplies for SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER.
        numberInput.setModel(FilterModel.create(modelReader, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, Attributes.SEARCH_MAX_RESULT_COUNT_TEXT)
                .addFilter(NavInputField.InputFieldProperty.HINT, Attributes.SEARCH_MAX_RESULT_COUNT_HINT)
                .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, Attributes.SEARCH_MAX_RESULT_COUNT_INPUT_MODE)
                .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, Attributes.SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER));
        // The field type is set to NUMBER on every call with a non-null reader, alongside whatever
        // INPUT_MODE the reader provides.
        numberInput.setInputFieldType(NavInputField.InputFieldType.NUMBER);
        // The save button's enabled state comes from SAVE_ENABLED, so the model decides when
        // saving is allowed. Its click handling comes from SAVE_CLICK_LISTENER.
        saveButton.setModel(FilterModel.create(modelReader, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, Attributes.SAVE_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attributes.SAVE_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.ENABLED, Attributes.SAVE_ENABLED));
    }
}
