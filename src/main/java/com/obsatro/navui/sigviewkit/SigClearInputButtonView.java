/*
 * Drives a clear button placed beside the one direct child NavInputField that the layout must
 * supply. A behaviour object built from a ClearInputButtonMode is bound to the input field on each
 * mode change and each text change. Once setModelReader has been called, a click dispatches to
 * either the empty-button or the clear-button listeners from the model, chosen at click time from
 * the current behaviour and the button's state. The input field is found in onFinishInflate, which
 * has to run before any mode is applied or any text changes, because both steps pass that field to
 * bindInput.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavClearInputButtonView;

import app.screen.NavUtils;
import app.text.Control;
import app.text.ClickListener;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ImageButtonInputBinding;
import app.navui.binding.HiddenButtonState;
import app.navui.binding.ImageSwitchButtonState;
import app.navui.binding.BaseButtonBinder;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.support.Log2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Button next to a child NavInputField whose look and click behaviour follow the selected clear input mode.
 */

@SuppressWarnings("checkstyle:leftcurly")
@SuppressLint("ViewConstructor")
public final class SigClearInputButtonView extends LinearLayout implements NavClearInputButtonView {
    public static final int DEFAULT_FLAGS = 0x0;
    public NavInputField inputField;
    public final ViewHost viewContext;
    public final NavButton clearButton;
    /**
     * Starts as the TEXT behaviour built in the constructor. applyMode replaces it, and the text
     * watcher and getButtonAttributeForState read it.
     */
    public BaseButtonBinder currentBehavior;
    /**
     * Holds the inflated button's image, captured before any behaviour changes it, and passed to
     * the first and third behaviour kinds.
     */
    public final int buttonImage;
    /**
     * Holds the resource id at index 0 of the style attributes, or 0 when the style defines none.
     */
    public final int styleResId;

    /**
     * Returns EMPTY_BUTTON_CLICK_LISTENER only when the behaviour is an ImageSwitchButtonState
     * whose button shows its inactive image and is VISIBLE. Every other case returns
     * CLEAR_BUTTON_CLICK_LISTENER, including other behaviour kinds, a different image, and a
     * hidden button showing the inactive image.
     */
    private final ClearInputButtonAttribute getButtonAttributeForState() {
        BaseButtonBinder currentBehavior;
        boolean emptyImageShown;
        currentBehavior = this.currentBehavior;
        if (currentBehavior instanceof ImageSwitchButtonState) {
            ImageSwitchButtonState imageSwitchButtonState = (ImageSwitchButtonState) currentBehavior;
            if (imageSwitchButtonState.button.getImage() != imageSwitchButtonState.inactiveImage) {
                emptyImageShown = false;
            } else {
                View view = imageSwitchButtonState.button.getView();
                emptyImageShown = view.getVisibility() == View.VISIBLE;
            }
            if (emptyImageShown) { return ClearInputButtonAttribute.EMPTY_BUTTON_CLICK_LISTENER; }
        }
        return ClearInputButtonAttribute.CLEAR_BUTTON_CLICK_LISTENER;
    }

    @SuppressWarnings("checkstyle:indentation")
    public SigClearInputButtonView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Defaults defStyle to the clear-input-button theme attribute, so the styled attributes
        // read below can come from the theme.
        this(viewContext, context, attrs, R.attr.navui_clearInputButtonStyle);
    }

    public SigClearInputButtonView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;

        inflate(context, R.layout.navui_sigclearinputbuttonview, this);
        clearButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_clearInputButton);
        buttonImage = clearButton.getImage();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds014, defStyle, 0);
        // The TypedArray must be recycled after the last read. The array is returned to the pool
        // here, and only the int result is kept.
        styleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // The behaviour is created but not bound here, because inputField stays null until
        // onFinishInflate.
        currentBehavior = createBehavior(ClearInputButtonMode.TEXT, clearButton);
    }

    @Override public ViewHost getViewContext() { return viewContext; }

    @SuppressWarnings("checkstyle:indentation")
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Find the first direct child view that implements NavInputField
        Sequence<View> children = ViewGroupKt.getChildren(this);
        children = SequencesKt.filter(children, InputFieldFilter.INSTANCE);
        // firstOrNull gives null when no child matches. Since the filter passes only NavInputField
        // instances, the cast cannot fail.
        inputField = (NavInputField) SequencesKt.firstOrNull(children);

        // A layout without a direct NavInputField child fails here instead of later, in bindInput.
        if (inputField == null) { throw new IllegalStateException("No view of type NavInputField found"); }
        inputField.addTextChangedListener(textWatcher);

        // bringToFront moves the button to the end of the child list, so it is drawn above the
        // input field and, in this LinearLayout, placed after it.
        clearButton.getView().bringToFront();
    }

    @Override
    public void setModelReader(ModelReader<ClearInputButtonAttribute> modelReader) {
        // A null reader changes nothing, and any listeners from an earlier reader stay registered.
        if (modelReader == null) { return; } // A null modelReader is allowed to be set

        Control clearButton = this.clearButton;
        // Builds a reader of button properties on top of the outer reader, and this reader becomes
        // the button's model.
        final ModelReader<NavButton.ButtonProperty> reader = Log2.childModelReader(modelReader, "parentModelReader", NavButton.ButtonProperty.class, "attributesClass", modelReader, NavButton.ButtonProperty.class);
        reader.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new ClickListener() {
            @Override
            public void onClick(View view) {
                // The attribute is chosen at click time, not at registration, so the listeners
                // used follow the behaviour and visibility the button has at that moment.
                Iterable listeners = modelReader.getModelCallbacks(getButtonAttributeForState());
                // Every registered listener for the chosen attribute receives the same clicked
                // view.
                for (ClickListener l : (Iterable<ClickListener>) listeners) {
                    l.onClick(view);
                }
            }
        });
        clearButton.setModel(reader);

        modelReader.addModelChangedListener(ClearInputButtonAttribute.MODE,
                                            new ModeChangeListener(modelReader, this, modelReader));

        // When the model holds no mode, TEXT is applied and bound at once; otherwise the behaviour
        // is replaced only when MODE later changes.
        if (modelReader.getEnum(ClearInputButtonAttribute.MODE) == null) { applyMode(ClearInputButtonMode.TEXT); }
    }

    /**
     * Needs onFinishInflate to have set inputField, since the new behaviour is bound to it
     * straight away.
     */
    public final void applyMode(ClearInputButtonMode mode) {
        BaseButtonBinder behavior = createBehavior(mode, clearButton);
        currentBehavior = behavior;
        NavInputField inputField = this.inputField;
        behavior.bindInput(inputField);
    }

    public final BaseButtonBinder createBehavior(ClearInputButtonMode mode, NavButton button) {
        BaseButtonBinder behavior;
        // The mapping depends on the declaration order of the ClearInputButtonMode constants, so
        // reordering them changes which behaviour each mode gets.
        switch (mode.ordinal()) {
            case 0:
                behavior = new ImageButtonInputBinding(button, buttonImage);
                break;
            case 1:
                behavior = new HiddenButtonState(button);
                break;
            case 2:
                behavior = new ImageSwitchButtonState(button, buttonImage, styleResId);
                break;
            default:
                // Any ordinal above 2 throws.
                throw new NoWhenBranchMatchedException();
        }
        return behavior;
    }

    @Override
    public FocusableViewSet getFocusableViews() {
        // Only the clear button is offered for focus; the input field is not added to this set.
        FocusableViewSet focusableViews = new FocusableViewSet();
        focusableViews.addView(clearButton.getView());
        return focusableViews;
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) { ViewStateHelper.apply(this, callback); }

    @Override
    public void onFocusLost(CompletionCallback callback) { ViewStateHelper.reset(this, callback); }

    @Override
    public boolean isFocused() { return ViewStateHelper.isEnabled(this); }

    @Override
    public boolean isVisible() { return LayoutDirectionHelper.isRightToLeft(this); }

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
    public void setModel(final Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    /**
     * Only afterTextChanged does anything. The two earlier callbacks are left empty.
     */
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Rebinds the current behaviour to the field after every edit, so the button can
            // update, for example when the text goes from empty to non-empty.
            BaseButtonBinder behavior = currentBehavior;
            NavInputField inputField = SigClearInputButtonView.this.inputField;
            behavior.bindInput(inputField);
        }
    };

    @Override
    public SigClearInputButtonView getView() { return this; }

    /**
     * Rebuilds the behaviour from MODE each time that property changes.
     */
    private class ModeChangeListener implements Model.Listener {
        private final ModelReader modelReader;
        private final SigClearInputButtonView view;
        private final ModelReader reader;

        public ModeChangeListener(ModelReader modelReader, SigClearInputButtonView view, ModelReader reader) {
            this.modelReader = modelReader;
            this.view = view;
            this.reader = reader;
        }
        @Override
        public final void onChanged() {
            SigClearInputButtonView view = this.view;
            ClearInputButtonMode behavior = (ClearInputButtonMode) modelReader.getEnum(ClearInputButtonAttribute.MODE);
            // An unset mode falls back to TEXT, the same default setModelReader uses.
            if (behavior == null) {
                behavior = ClearInputButtonMode.TEXT;
            }
            view.applyMode(behavior);
        }
    }
}
