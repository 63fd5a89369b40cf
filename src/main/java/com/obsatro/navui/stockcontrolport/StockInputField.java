/*
 * Implements a styled text input field that reads its colors, bottom stripe, typeface, IME action
 * and input type from styled attributes, then keeps them in step with a property model. Setting a
 * model binds updater objects to model properties. User events (text edits, focus, selection,
 * touch, enter and editor actions) are forwarded to the callbacks the model lists under the
 * matching property. The background is rebuilt as an InputFieldBackground, a state-driven fill
 * plus a bottom stripe, whenever validation or selection mode changes. Soft keyboard display goes
 * through a controller reached by casting controlContext to StockViewFactory, and the length and
 * range input filters are recombined into the field's filter array whenever either changes.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.model.ViewManipulator;
import app.navui.binding.ViewHelpers;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.FocusChangeListener2;
import app.text.ScriptLocale;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.text.TextWeight;
import app.ui.binding.InputFieldActionUpdater;
import app.ui.binding.InputFieldCursorUpdater;
import app.ui.binding.InputFieldHintBinder;
import app.ui.binding.InputFieldModeBinding;
import app.ui.binding.InputFieldModeUpdater;
import app.ui.binding.InputFieldNextFocusUpdater;
import app.ui.binding.InputFieldSelectAllBinder;
import app.ui.binding.InputFieldTextUpdater;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A stock implementation of the {@link NavInputField} control.
 */
public class StockInputField extends EditText implements NavInputField {
    /**
     * Default for enum attributes that are absent; as an ordinal it selects the first constant of
     * TextWeight, InputAction and InputFieldType.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Cast to StockViewFactory by the typeface, soft-input and clearText methods, so it must be a
     * StockViewFactory or those calls throw ClassCastException.
     */
    public final ControlTag controlContext;

    /**
     * Holds the listener bindings of the current model; setModel disposes them before binding
     * another model.
     */
    public final ModelBindings<NavInputField.InputFieldProperty> modelBinder = new ModelBindings<NavInputField.InputFieldProperty>();

    /**
     * Null until setModel or getModel runs; every callback loop checks it, so events before a
     * model exists reach no listener.
     */
    public ModelReader<NavInputField.InputFieldProperty> model;

    /**
     * Starts as the theme background and is replaced in the constructor by a pressed/default color
     * list when that attribute is present; used for selection mode ordinal 0.
     */
    public Drawable normalBackground;

    /**
     * Stays null unless its focused color attribute is set; a null value makes
     * InputFieldBackground draw no fill.
     */
    public Drawable focusedBackground;

    /**
     * Stripe for validation ordinal 0, and for ordinal 2 at zero height; all three foreground
     * drawables are assigned in the constructor and are never null afterwards.
     */
    public final Drawable normalForeground;

    public final Drawable highlightForeground;

    public final Drawable errorForeground;

    /**
     * Height in pixels of the bottom stripe for the normal and error validation states; 0 when its
     * dimension attribute is absent.
     */
    public final float strokeWidth;

    public InputAction inputAction;

    public InputFieldType inputFieldType;

    public CharSequence hintText;

    public int maxLength;

    /**
     * Records the weight last requested through setNavTypeface; getNavTypeface derives its answer
     * from the current Typeface instead.
     */
    public TextWeight navTypeface;

    /**
     * Present only while maxLength is positive.
     */
    public InputFilter lengthFilter;

    /**
     * Present only while a non-empty selection range is set; cleared when start equals end or when
     * a text change inserts no characters.
     */
    public InputFilter rangeFilter;

    /**
     * Raw color passed to setHighlightTextColor, before setHighlightColor forces its alpha.
     */
    public int highlightTextColor;

    /**
     * Whether the whole text is non-empty, updated on every text change and sent with enter-key
     * state broadcasts; true before any change is seen.
     */
    public boolean hasText = true;

    /**
     * Fixed at construction; when true, focus and text changes report the enter-key state outside
     * the view.
     */
    public final boolean enterKeyStateBroadcast;

    /**
     * When true, dispatchAction asks the soft-input controller to hide before notifying action
     * listeners.
     */
    public boolean hideSoftInputOnAction = true;

    /**
     * Consulted on focus gain only outside touch mode; in touch mode the keyboard is requested
     * whenever the controller can resize.
     */
    public boolean showSoftInputOnFocusGain = true;

    /**
     * Read only by setInputAction to append the hide-button option, so it must be set before that
     * call; the constructor reads its attribute first for this.
     */
    public boolean addHideKeyboardButton;

    /**
     * Provides dynamic display for the background and foreground of this
     * input field. The foreground is drawn as a stripe at the bottom of the
     * drawable area, its height given by the bottom inset.
     */
    public class InputFieldBackground extends StateListDrawable implements
            NavInputField.InputListener {

        public Drawable background;

        public Drawable foreground;

        public float bottomInset;

        /**
         * Draws the fill, then the stripe on top; either may be null and is then skipped. No
         * states are added to this StateListDrawable, so only these two children render.
         */
        @Override
        public void draw(final Canvas canvas) {
            if (background != null) {
                background.draw(canvas);
            }
            if (foreground != null) {
                foreground.draw(canvas);
            }
        }

        /**
         * Alpha and color filters are ignored, and getOpacity always reports translucent.
         */
        @Override
        public void setAlpha(final int alpha) {
        }

        @Override
        public void setColorFilter(final ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * The fill takes the full bounds, while the stripe spans the bottom bottomInset pixels
         * measured from a zero origin. Example: bounds of height 48 with an inset of 3 give the
         * stripe Rect(0, 45, width, 48).
         */
        @Override
        public void onBoundsChange(final Rect inBounds) {
            super.onBoundsChange(inBounds);
            if (background != null) {
                background.setBounds(inBounds);
            }
            if (foreground != null) {
                Rect r = new Rect(0, (int) (inBounds.height() - bottomInset),
                        inBounds.width(), inBounds.height());
                foreground.setBounds(r);
            }
        }

        /**
         * Ignores the passed states and pushes the hosting field's getDrawableState() into both
         * children, invalidating the field only when either child changed its current drawable.
         */
        @Override
        public boolean onStateChange(final int[] states) {
            boolean changed = false;
            if (background != null) {
                changed |= background.setState(getDrawableState());
            }
            if (foreground != null) {
                changed |= foreground.setState(getDrawableState());
            }
            if (changed) {
                invalidate();
            }
            return changed;
        }

    }

    /**
     * Reads every attribute from one TypedArray, indexed by position in
     * StyleAttrIds.stockInputField, which is recycled before returning. The text watcher and
     * editor-action listener are registered first, so text set later, including by the model,
     * reaches them.
     */
    public StockInputField(final ControlTag ctx, final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        controlContext = ctx;

        addTextChangedListener(textWatcher);

        setOnEditorActionListener(editorActionListener);

        getPaint().setAntiAlias(true);

        getPaint().setSubpixelText(true);

        setCursorVisible(true);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleAttrIds.stockInputField, defStyle, 0);

        // Each color lookup falls back to the current value when its attribute is absent. Text
        // size has no such fallback and becomes 0 pixels when its dimension is missing.
        setTextColor(a.getColor(19, getTextColor()));
        setHighlightTextColor(a.getColor(3,
                getHighlightTextColor()));
        setHintTextColor(a.getColor(2, getHintTextColor()));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(20, 0));
        // A maximum of 0 means no length limit, so no filter is installed.
        int maxLen = a.getInt(18, 0);
        if (maxLen != 0) {
            this.setMaxLength(maxLen);
        }

        normalBackground = getBackground();

        // Integer.MIN_VALUE is the not-set sentinel for optional colors. The pressed entry is
        // added before the wildcard because a StateListDrawable uses the first entry whose state
        // set matches; the wildcard fill defaults to white.
        StateListDrawable bgDrawable = new StateListDrawable();
        int defaultColor = a.getColor(7, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            bgDrawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(defaultColor));
            int wildCardColor = a.getColor(5, Color.WHITE);
            bgDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(wildCardColor));
            normalBackground = bgDrawable;
        }

        // Same pattern for the focused fill; its default color index is shared with the normal
        // fill.
        bgDrawable = new StateListDrawable();
        defaultColor = a.getColor(6, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            bgDrawable.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(defaultColor));
            int wildCardColor = a.getColor(5, Color.WHITE);
            bgDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(wildCardColor));
            focusedBackground = bgDrawable;
        }

        // Normal stripe colors in priority order: pressed, focused, disabled (the negated
        // attribute id matches when state_enabled is absent), then the wildcard entry, which
        // always exists and defaults to white.
        StateListDrawable fgDrawable = new StateListDrawable();
        defaultColor = a.getColor(13, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(12, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(11, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {-android.R.attr.state_enabled}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(10, Color.WHITE);
        fgDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(defaultColor));
        normalForeground = fgDrawable;

        // The highlight stripe differs only in its focused color; it reuses the disabled and
        // default indices of the normal stripe.
        fgDrawable = new StateListDrawable();
        defaultColor = a.getColor(9, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(11, Integer.MIN_VALUE);
        // We can use the same disabled color.
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {-android.R.attr.state_enabled}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(10, Color.WHITE);
        // We can use the same default color.
        fgDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(defaultColor));
        highlightForeground = fgDrawable;

        // The error stripe has its own focused, disabled and default colors, the default being red
        // when unset.
        fgDrawable = new StateListDrawable();
        defaultColor = a.getColor(16, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(15, Integer.MIN_VALUE);
        if (defaultColor != Integer.MIN_VALUE) {
            fgDrawable.addState(new int[] {-android.R.attr.state_enabled}, new ColorDrawable(defaultColor));
        }

        defaultColor = a.getColor(14, Color.RED);
        fgDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(defaultColor));
        errorForeground = fgDrawable;

        // We use the same strokeWidth for all states
        final float inStrokeWidth = a.getDimension(17, 0);
        strokeWidth = inStrokeWidth;
        // Must follow the assignment of strokeWidth and all three foregrounds, since
        // updateBackground reads them to build the initial normal, unselected background.
        updateBackground(ValidationState.NORMAL, SelectionMode.NORMAL);

        // Each enum attribute is an ordinal into values(); a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        final TextWeight textWeight = TextWeight.values()[a.getInteger(21,
                INITIAL_VALUE)];
        setNavTypeface(textWeight);

        addHideKeyboardButton = a.getBoolean(0, false);

        final InputAction inInputAction = InputAction.values()[a.getInteger(
                4, INITIAL_VALUE)];
        // Runs after addHideKeyboardButton is read, so the hide-button private IME option can be
        // appended.
        setInputAction(inInputAction);

        final InputFieldType inInputFieldType = InputFieldType.values()[a.getInteger(
                8, INITIAL_VALUE)];
        setInputFieldType(inInputFieldType);

        enterKeyStateBroadcast = a.getBoolean(1, false);

        a.recycle();

        // Adds no extra spacing and multiplies line height by 1.25.
        setLineSpacing(0.0F, 1.25f);
        setSelectAllOnFocus(false);
        if (isTextSelectable()) {
            setTextIsSelectable(false);
        }

    }

    /**
     * Shows the bottom fading edge fully or not at all, depending on whether the last line's
     * bottom lies below the visible text area. Example: height 100 with paddings 10 and 10 gives a
     * text height of 80; with scrollY 20 the visible bottom is 100, so a last-line bottom of 120
     * yields 1.0 and one of 100 yields 0.0.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        int line = getLineCount() - 1;
        int lineBottom = getLayout().getLineBottom(line);
        int textHeight = getHeight() - (getPaddingTop() + getPaddingBottom());
        int scrollBottom = getScrollY() + textHeight;
        int bottomDiff = lineBottom - scrollBottom;
        return bottomDiff > 0 ? 1.0f : 0.0f;
    }

    /**
     * Apply different filters to the inputFilter, like max length filter and ranging filter.
     */
    public final void applyFilters() {
        // Rebuilds the whole array from the two optional filters, length first, so over-long input
        // is trimmed before the range check. setFilters replaces every existing filter, and with
        // neither present the field gets an empty array and accepts all input.
        List<InputFilter> filterChain = new ArrayList<InputFilter>(2);
        if (null != lengthFilter) {
            filterChain.add(lengthFilter);
        }

        if (null != rangeFilter) {
            filterChain.add(rangeFilter);
        }
        InputFilter[] filters = filterChain.toArray(new InputFilter[filterChain.size()]);
        setFilters(filters);
    }

    /**
     * Dispatch an input action.
     */
    public final void dispatchAction() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        // The keyboard is hidden before any listener runs, when hideSoftInputOnAction is set.
        if (hideSoftInputOnAction) {
            hideSoftInput();
        }

        if (null != model) {
            // Each ACTION_LISTENER callback receives the current text as a String and must be a
            // TextChangeListener, or the cast throws.
            for (Iterator iterator = model.getModelCallbacks(
                    NavInputField.InputFieldProperty.ACTION_LISTENER).iterator(); iterator.hasNext();) {
                TextChangeListener l = (TextChangeListener) iterator.next();
                l.onTextChanged2(getText().toString());
            }
        }
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * Recommended line spacing of the paint's font, unaffected by the 1.25 multiplier set in the
     * constructor.
     */
    public float getFontSpacing() {
        return getPaint().getFontSpacing();
    }

    public boolean getHideSoftInputOnAction() {
        return hideSoftInputOnAction;
    }

    /**
     * @return The highlight text color in the ARGB packed integer form.
     */
    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    /**
     * @return The hint text color in the ARGB packed integer form.
     */
    public int getHintTextColor() {
        // Default color of the hint color list, or white when the field has none.
        return getHintTextColors() != null ? getHintTextColors().getDefaultColor() : Color.WHITE;
    }

    public InputAction getInputAction() {
        return inputAction;
    }

    /**
     * Valid only while the background is an InputFieldBackground, as installed by
     * updateBackground; any other background makes the cast throw.
     */
    public NavInputField.InputListener getInputFieldBackground() {
        return (NavInputField.InputListener) getBackground();
    }

    public InputFieldType getInputFieldType() {
        return inputFieldType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public Model<NavInputField.InputFieldProperty> getModel() {
        // Creates a model on first access through setModel, so its bindings are installed before
        // the model is returned.
        if (model == null) {
            setModel(Model.getModel(NavInputField.InputFieldProperty.class));
        }
        return model.getModel();
    }

    /**
     * Asks the factory which weight produced the current typeface, which can differ from
     * navTypeface if the typeface was set another way.
     */
    public TextWeight getNavTypeface() {
        Typeface t = super.getTypeface();
        StockViewFactory svf = (StockViewFactory) controlContext;
        return svf.findFontKey(t);
    }

    /**
     * @return The text color in the ARGB packed integer form.
     */
    public int getTextColor() {
        // Default color of the text color list, or white when none exists.
        return super.getTextColors() != null ? super.getTextColors().getDefaultColor() : Color.WHITE;
    }

    /**
     * Builds a fresh InputFieldBackground on each call. The selection mode ordinal picks the fill
     * (0 normal, 1 focused, others throw); the validation ordinal picks the stripe and its height
     * (0 normal and 1 error use strokeWidth, 2 uses the normal stripe at height 0, others throw).
     */
    public final void updateBackground(final ValidationState validation, final SelectionMode mode) {
        InputFieldBackground backgroundDrawable = new InputFieldBackground();
        switch (mode.ordinal()) {
        case 0:
            backgroundDrawable.background = normalBackground;
            break;
        case 1:
            backgroundDrawable.background = focusedBackground;
            break;
        default:
            throw new IllegalStateException("Not supported highlight Mode:" + mode.name());
        }

        float inBottomInset = 0;
        switch (validation.ordinal()) {
        case 0: {
            backgroundDrawable.foreground = normalForeground;
            inBottomInset = strokeWidth;
            break;
        }
        case 1: {
            backgroundDrawable.foreground = errorForeground;
            inBottomInset = strokeWidth;
            break;
        }
        case 2: {
            backgroundDrawable.foreground = this.normalForeground;
            inBottomInset = 0.0f;
            break;
        }
        default:
            throw new IllegalStateException("Not supported Input Mode:" + validation.name());
        }

        // HIGHLIGHT replaces whichever stripe was chosen with the highlight stripe but keeps the
        // chosen height, so with validation ordinal 2 the stripe still has zero height.
        if (mode.equals(SelectionMode.HIGHLIGHT) && null != backgroundDrawable.foreground) {
            backgroundDrawable.foreground = this.highlightForeground;
        }
        // With COMPLEX_UNIT_PX the value passes through unchanged; system metrics are used when
        // the field has no context.
        DisplayMetrics metrics = null;
        Context context =  this.getContext();
        if (null == context) {
            metrics = Resources.getSystem().getDisplayMetrics();
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        final float bottomInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, inBottomInset, metrics);
        backgroundDrawable.bottomInset = bottomInset;
        // The new drawable is synced to the field's current drawable state and to its own bounds
        // before installation, so it shows the right colors at once.
        backgroundDrawable.onStateChange(getDrawableState());
        backgroundDrawable.onBoundsChange(backgroundDrawable.getBounds());
        this.setInputFieldBackground(backgroundDrawable);
    }

    /**
     * Hiding goes through the controller's attachView with this field, and showSoftInput below
     * uses detachView.
     */
    @Override
    public void hideSoftInput() {
        StockViewFactory svf = (StockViewFactory) controlContext;
        svf.getSoftInputController().attachView(this);
    }

    @Override
    public void showSoftInput() {
        StockViewFactory svf = (StockViewFactory) controlContext;
        svf.getSoftInputController().detachView(this);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);

        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // Remove the NO_ENTER_ACTION flag
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return ic;
    }

    /**
     * Order: platform keyboard behaviour is set, the platform handles focus, then with a model the
     * background and focus callbacks update, then the enter-key state is reported, and finally the
     * keyboard is requested through the controller.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        StockViewFactory svf = (StockViewFactory) controlContext;
        final boolean canResize = svf.getSoftInputController().canResize();
        // prevent soft keyboard from showing as soft keyboard is taken care of in controller
        this.setShowSoftInputOnFocus(!canResize);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (null != model) {
            final boolean focusMode = model.getBoolean(InputFieldProperty.FOCUS_MODE, false);

            ValidationState inputMode = (ValidationState) model.getEnum(InputFieldProperty.INPUT_MODE);
            if (null == inputMode) {
                inputMode = ValidationState.NORMAL;
            }

            // Highlight is chosen only outside touch mode and when the model's FOCUS_MODE is true,
            // whatever the focused argument; an unset INPUT_MODE counts as NORMAL.
            updateBackground(inputMode, !isInTouchMode() && focusMode ? SelectionMode.HIGHLIGHT : SelectionMode.NORMAL);

            for (Iterator iterator = model.getModelCallbacks(
                    NavInputField.InputFieldProperty.FOCUS_CHANGE_LISTENER).iterator(); iterator.hasNext();) {
                // Each FOCUS_CHANGE_LISTENER callback must be a FocusChangeListener2.
                FocusChangeListener2 l = (FocusChangeListener2) iterator.next();
                l.onFocusChange(this, focused);
            }
        }

        if (enterKeyStateBroadcast) {
            if (focused) {
                if (DebugFlags.DEBUG_UI) {
                }
                // On focus the current emptiness is reported; on focus loss an explicit broadcast
                // carrying this view's id and a clear flag goes to one fixed receiver component.
                ViewHelpers.sendEnterKeyState(this, hasText);
            } else {
                if (DebugFlags.DEBUG_UI) {
                }
                final Context context = getContext();
                final int id = getId();

                final Intent i = new Intent("com.obsatro.pndkeyboard.action.ENTER_KEY_STATE_CHANGE");
                i.putExtra("fieldId", id);
                i.putExtra("clear", true);

                i.setComponent(new ComponentName("com.obsatro.pnd.nav4keyboard", "com.obsatro.pnd.nav4keyboard.receiver.EnterKeyStateReceiver"));
                context.sendBroadcast(i);
            }
        }

        // Request the soft keyboard through the controller when focused
        if (focused && canResize && (isInTouchMode() || showSoftInputOnFocusGain)) {
            // Example: in touch mode with a resizing controller the keyboard is requested even
            // when showSoftInputOnFocusGain is false.
            showSoftInput();
        }
    }

    /**
     * Consumes every ENTER key event before the IME sees it, including the down event, and
     * dispatches the action only on the up event; all other keys take the platform path.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        boolean handled = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
            if (KeyEvent.ACTION_UP == event.getAction()) {
                dispatchAction();
            } else {
                if (DebugFlags.DEBUG_UI) {
                }
            }
            break;
        default:
            handled = super.onKeyPreIme(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onSelectionChanged(final int selStart, final int selEnd) {
        // The platform updates its selection first, then each SELECTION_CHANGED_LISTENER callback,
        // which must be a CursorListener, gets the new bounds.
        super.onSelectionChanged(selStart, selEnd);

        if (null != model) {
            for (Iterator iterator = model.getModelCallbacks(
                    NavInputField.InputFieldProperty.SELECTION_CHANGED_LISTENER).iterator(); iterator.hasNext();) {
                CursorListener l = (CursorListener) iterator.next();
                l.onCursorMoved(selStart, selEnd);
            }
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore,
            final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Computed from the whole text, not the changed span, and sent as the enter-key state when
        // broadcasting is on.
        hasText = text.length() > 0;
        if (enterKeyStateBroadcast) {
            if (DebugFlags.DEBUG_UI) {
            }

            ViewHelpers.sendEnterKeyState(this, hasText);
        }

        // A change that inserts no characters, such as an accepted deletion, drops the range
        // filter, and applyFilters then keeps only the length filter.
        if (lengthAfter == 0 && null != rangeFilter) {
            rangeFilter = null;
            applyFilters();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // On press the background returns to unselected mode with the current validation state,
        // dropping any highlight. On release the CLICK_LISTENER callbacks, each a ClickListener,
        // run before the platform handles the release.
        final int action = event.getAction();
        boolean wasHandled;
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            updateBackground(getInputFieldMode(), SelectionMode.NORMAL);

            // Let the platform also handle the touch press event.
            wasHandled = super.onTouchEvent(event);
            break;
        }
        case MotionEvent.ACTION_UP: {
            // Propagate click listeners.
            if (null != model) {
                for (Iterator iterator = model.getModelCallbacks(
                        NavInputField.InputFieldProperty.CLICK_LISTENER).iterator(); iterator.hasNext();) {
                    final ClickListener l = (ClickListener) iterator.next();
                    l.onClick(this);
                }
            }
            // We keep the soft keyboard open if it is already open
            StockViewFactory svf = (StockViewFactory) controlContext;
            // When the controller already has a view attached, the platform's own keyboard raise
            // is disabled and the controller is asked to show it instead, but only if the platform
            // handled the release.
            boolean isAttached = svf.getSoftInputController().isAttached();
            this.setShowSoftInputOnFocus(!isAttached);
            // Let the platform also handle the touch press event.
            wasHandled = super.onTouchEvent(event);
            if (wasHandled && isAttached) {
                showSoftInput();
            }
            break;
        }
        default:
            wasHandled = super.onTouchEvent(event);
        }

        return wasHandled;
    }

    @Override
    public void setSelectionRange(final int start, final int end) {
        // Equal start and end clear the range; otherwise a RangeInputFilter for start to end is
        // installed. Both paths rebuild the filter array.
        if (start == end) {
            rangeFilter = null;
        } else {
            rangeFilter = new RangeInputFilter(start, end);
        }

        applyFilters();
    }

    public void setAddHideKeyboardButton(final boolean addCloseButton) {
        addHideKeyboardButton = addCloseButton;
    }

    @Override
    public void setHideSoftInputOnAction(final boolean flag) {
        hideSoftInputOnAction = flag;
    }

    @Override
    public void setHighlightColor(final int color) {
        // Example: 0xFF336699 becomes 0x4C336699, about 30% opacity, whatever alpha the caller
        // passed.
        final int mask = 0x00FFFFFF;
        // Keep the RGB part and apply a fixed alpha of 0x4c
        super.setHighlightColor(color & mask | 0x4c000000);
    }

    @Override public void setTextColor(int color) {
      super.setTextColor(color);
    }

    public void setHighlightTextColor(final int color) {
        // Applies the color as the selection highlight, with the forced alpha, and stores the
        // unmodified value for getHighlightTextColor.
        setHighlightColor(color);
        highlightTextColor = color;
    }

    @Override
    public void setInputAction(final InputAction inputAction) {
        this.inputAction = inputAction;
        int ime;

        // Every ordinal gets IME_FLAG_NO_EXTRACT_UI, which keeps landscape keyboards from opening
        // a full-screen editor. Ordinal 1 asks for search; 2, 4, 6, 8, 9 and 11 for done; 3, 5 and
        // 7 for none; any other ordinal adds no action.
        switch (inputAction.ordinal()) {
        case 1:
            ime = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH;
            break;
        case 2:
        case 4:
        case 6:
        case 8:
        case 9:
        case 11:
            ime = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;
            break;
        case 3:
        case 5:
        case 7:
            ime = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NONE;
            break;
        default:
            ime = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        }

        setImeOptions(ime);

        String pImeOptions;
        // Keyboard-specific private options chosen by ordinal, empty for ordinals without one.
        switch (inputAction.ordinal()) {
        case 2:
            pImeOptions = "com.obsatro.pndkeyboard.action=add";
            break;
        case 3:
            pImeOptions = "com.obsatro.pndkeyboard.action=show_all";
            break;
        case 4:
            pImeOptions = "com.obsatro.pndkeyboard.action=rename";
            break;
        case 7:
            pImeOptions = "com.obsatro.pndkeyboard.inputType=coordinate";
            break;
        case 8:
            pImeOptions = "com.obsatro.pndkeyboard.action=save";
            break;
        case 9:
            pImeOptions = "com.obsatro.pndkeyboard.action=report";
            break;
        case 11:
            pImeOptions = "com.obsatro.pndkeyboard.inputMode=symbol";
            break;
        default:
            pImeOptions = "";
            break;
        }

        // The hide-button option gets a '|' separator only when another option precedes it:
        // ordinal 2 yields the add action, a '|' and the button option, while ordinal 0 yields the
        // button option alone.
        if (addHideKeyboardButton) {
            pImeOptions += pImeOptions.isEmpty() ? "" : "|";
            pImeOptions += "com.obsatro.pndkeyboard.addHideKeyboardButton";
        }
        setPrivateImeOptions(pImeOptions);
    }

    public void setInputFieldBackground(final NavInputField.InputListener b) {
        // Only an InputFieldBackground is accepted; null or any other InputListener throws
        // IllegalArgumentException.
        if (!(b instanceof InputFieldBackground)) {
            throw new IllegalArgumentException("background");
        }

        setBackgroundDrawable((InputFieldBackground) b);
    }

    @Override
    public void setInputFieldType(final InputFieldType inputFieldType) {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        int inputType = 0;
        this.inputFieldType = inputFieldType;

        // Maps the type's ordinal to an Android input type; ordinals 0 to 8 are supported and any
        // other throws. Ordinal 1 adds multi-line, which brings the enter-action handling in
        // onCreateInputConnection into play.
        switch (inputFieldType.ordinal()) {
        case 0:
            inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 1:
            inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 2:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 3:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 4:
            inputType = InputType.TYPE_CLASS_NUMBER;
            break;
        case 5:
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            break;
        case 6:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 7:
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case 8:
            inputType = InputType.TYPE_CLASS_PHONE;
            break;
        default:
            throw new IllegalArgumentException("Unsupported input field type: " + inputFieldType);
        }
        setInputType(inputType);

        // The PASSWORD constant, compared by identity, gets the default weight applied after
        // setInputType.
        if (inputFieldType == InputFieldType.PASSWORD) {
            this.setNavTypeface(TextWeight.DEFAULT);
        }

    }

    @Override
    public void setMaxLength(final int maxLength) {
        // A positive limit installs a LengthFilter, zero or negative removes it; the range filter
        // survives because applyFilters recombines both. Example: with 10, an eleventh character
        // is dropped. maxLength stores the raw argument, even when negative.
        if (maxLength > 0) {
            lengthFilter = new InputFilter.LengthFilter(maxLength);
        } else {
            lengthFilter = null;
        }

        applyFilters();
        this.maxLength = maxLength;
    }

    @Override
    public void setModel(final ModelReader<NavInputField.InputFieldProperty> model) {
        // Bindings are disposed before the field switches models, so an earlier model stops
        // updating it; passing null only unbinds.
        modelBinder.disposables.execute();

        this.model = model;

        if (null == model) {
            return;
        }

        // The filter scope binds one updater per property, each given this field, covering text,
        // hint, cursor position, select-all, input action, validation mode, focus mode and next
        // focus.
        ModelBindings<NavInputField.InputFieldProperty>.FilterScope modelFilter = modelBinder.createFilterScope(model);
        modelFilter.bindListener(NavInputField.InputFieldProperty.TEXT, new InputFieldTextUpdater(this));
        modelFilter.bindListener(NavInputField.InputFieldProperty.HINT, new InputFieldHintBinder(this));
        modelFilter.bindListener(NavInputField.InputFieldProperty.CURSOR_POSITION, new InputFieldCursorUpdater(this));
        modelFilter.bindListener(NavInputField.InputFieldProperty.INPUT_TEXT_SELECTED, new InputFieldSelectAllBinder(this));
        modelFilter.bindListener(NavInputField.InputFieldProperty.INPUT_ACTION, new InputFieldActionUpdater(this));

        modelFilter.bindListener(NavInputField.InputFieldProperty.INPUT_MODE, new InputFieldModeUpdater(this));

        modelFilter.bindListener(NavInputField.InputFieldProperty.FOCUS_MODE, new InputFieldModeBinding(this));

        modelFilter.bindListener(NavInputField.InputFieldProperty.NEXT_FOCUS, new InputFieldNextFocusUpdater(this));

    }

    @Override
    public void setNavTypeface(final TextWeight inFamily) {
        // The script is detected from the text, or from hintText when the text is empty, and the
        // factory builds a typeface for that weight and script.
        final CharSequence txt = getText();
        final CharSequence text = TextUtils.isEmpty(txt) ? hintText : txt;
        ScriptLocale script = ScriptLocale.detectScript(text);
        Typeface t = ((StockViewFactory) controlContext).createTypeface(getContext(), inFamily, script);
        navTypeface = inFamily;
        super.setTypeface(t);
    }

    @Override
    public void setShowSoftInputOnFocusGain(final boolean flag) {
        showSoftInputOnFocusGain = flag;
    }

    @Override
    public void clearText() {
        StockViewFactory svf = (StockViewFactory) controlContext;
        ViewManipulator softInputController = svf.getSoftInputController();
        // With a resizing controller this calls detachView with this field; otherwise it only
        // requests focus.
        if (softInputController.canResize()){
           softInputController.detachView(this);
        } else {
            requestFocus();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        // Returns whether ControlUtils reports a right-to-left layout for this view.
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * Registered in the constructor; forwards all three TextWatcher phases to every TEXT_WATCHER
     * model callback, each of which must be a TextWatcher2.
     */
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable inEditable) {
            // When timing is enabled, each completed edit records a timestamp before listeners
            // run.
            if (NavUtils.timingEnabled) {
                NavUtils.timeStamp("StockInputField",
                        "KPI:releasedLetterKey");
            }
            if (null != model) {
                for (Iterator iterator = model.getModelCallbacks(
                        NavInputField.InputFieldProperty.TEXT_WATCHER).iterator(); iterator.hasNext();) {
                    final TextWatcher2 l = (TextWatcher2) iterator.next();
                    l.afterTextChanged(inEditable);
                }
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence inS, final int inStart, final int inCount,
                final int inAfter) {
            if (null != model) {
                for (Iterator iterator = model.getModelCallbacks(
                        NavInputField.InputFieldProperty.TEXT_WATCHER).iterator(); iterator.hasNext();) {
                    final TextWatcher2 l = (TextWatcher2) iterator.next();
                    l.beforeTextChanged(inS, inStart, inCount, inAfter);
                }
            }
        }

        @Override
        public void onTextChanged(final CharSequence inS, final int inStart, final int inBefore, final int inCount) {
            if (null != model) {
                for (Iterator iterator = model.getModelCallbacks(
                        NavInputField.InputFieldProperty.TEXT_WATCHER).iterator(); iterator.hasNext();) {
                    final TextWatcher2 l = (TextWatcher2) iterator.next();
                    l.onTextChanged(inS, inStart, inBefore, inCount);
                }
            }
        }
    };

    /**
     * Always reports the action as handled. An action with no key event, as from a soft keyboard,
     * or with any non-down key event dispatches the action; a key-down event does nothing, so a
     * key press dispatches once, on release.
     */
    public final OnEditorActionListener editorActionListener = new OnEditorActionListener() {

        @Override
        public boolean onEditorAction(final TextView inV, final int inActionId, final KeyEvent inEvent) {
            if (DebugFlags.DEBUG_LOGGING) {
            }

            boolean handled = true;

            if (inEvent != null && inEvent.getAction() == KeyEvent.ACTION_DOWN) {
            } else {
                dispatchAction();
            }
            return handled;
        }
    };

    /**
     * Returns the current input field mode.
     */
    private ValidationState getInputFieldMode() {
        ValidationState inputMode = null;
        if (null != model) {
            inputMode = (ValidationState) model.getEnum(InputFieldProperty.INPUT_MODE);
        }
        // Falls back to NORMAL without a model or when INPUT_MODE is unset, the same default
        // onFocusChanged uses.
        if (null == inputMode) {
            inputMode = ValidationState.NORMAL;
        }
        return inputMode;
    }

    /**
     * Guards a span of the text: returning the replaced text for an edit leaves the content as it
     * was.
     */
    public final class RangeInputFilter implements InputFilter {

        public final int rangeEnd;

        public final int rangeStart;

        /**
         * Creates a new ranging input filter.
         *
         * @param start
         *            The start of the range to change.
         * @param end
         *            The end of the range to change.
         */
        public RangeInputFilter(final int start, final int end) {
            rangeStart = start;
            rangeEnd = end;
        }

        @Override
        public CharSequence filter(final CharSequence source, final int start,
                final int end, final Spanned dest, final int dstart, final int dend) {

            // An edit is accepted (null) only when it lies wholly after rangeEnd or wholly before
            // rangeStart; otherwise the current text of the replaced span is returned. Example
            // with range 2 to 5: replacing 6 to 7 is accepted, while inserting at 5 or replacing 0
            // to 2 is refused, since the bounds count as inside.
            if (dstart > rangeEnd || dend < rangeStart) {
                return null;
            } else {
                return StockInputField.this.getText().subSequence(dstart, dend);
            }
        }
    }

}
