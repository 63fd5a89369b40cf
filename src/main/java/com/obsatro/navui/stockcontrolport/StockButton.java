/*
 * A text button whose label, icon, background, visibility and enabled state follow a model keyed
 * by ButtonProperty, and which can open a popup row of icon choices. The constructor reads styled
 * attributes into fields and builds the state backgrounds and the optional selection popup.
 * setModel then binds listeners, so model changes flow into text, image, background and
 * visibility. Clicks, long clicks, focus changes and taps while disabled are passed to callbacks
 * stored in the model, but when a popup exists a click toggles the popup instead. Padding is
 * recorded so an icon-only button can be centered during measure and restored later, and the
 * screen position is cached until layout or focus marks it stale.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavButton.ButtonProperty;
import com.obsatro.navui.core.Model;

import app.ui.binding.ButtonHolder;
import app.ui.binding.ButtonDrawableUpdater;
import app.ui.binding.ButtonEnabledBinder;
import app.ui.binding.ButtonLocaliseUpdater;
import app.ui.binding.ButtonNextFocusBinder;
import app.ui.binding.ButtonRefreshBinder;
import app.ui.binding.CrossfadeDrawable;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.FocusChangeListener2;
import app.text.HitAreaProvider;
import app.text.ImageControl;
import app.text.IndexChangeListener;
import app.text.LongClickListener;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DrawPositionTracker;
import app.util.NumberLocalizer;
import app.util.OutlineProvider;
import app.util.Preconditions;
import app.util.StateDrawables;
import app.util.TintedStateDrawable;
import app.util.TouchDrawableHelper;
import app.util.DebugFlags;
import app.navview.Visibility2;
import app.navui.binding.StyleAttrIds;
import app.ui.search.AppUtilsKt;

import java.util.Collection;
import java.util.Set;

/**
 * The button registers itself as its own click, long-click and focus listener, as a model listener
 * for text and focus mode, and as the popup's dismiss listener, so all of these paths end in
 * methods of this class.
 */
public class StockButton extends AppCompatButton implements
        NavButton, HitAreaProvider, Model.Listener,
        View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener,
        PopupWindow.OnDismissListener {
    public static final int DEFAULT_INDEX = 0x00000000;

    public final Boolean enterKeyHandled = false;
    /**
     * Extra touch margin per side beyond the view bounds, kept in left, top, right, bottom order.
     * It is filled from attributes in the constructor, changed by setExtendedHitArea and handed
     * out only as a copy.
     */
    public final Rect extendedHitArea = new Rect();
    public ImageControl.Gravity imageGravity = ImageControl.Gravity.END;
    /**
     * Created in the constructor with the view id. onLayout shows it when focused, onFocusChange
     * updates its visibility, and setId keeps its target id in step.
     */
    public TouchDrawableHelper focusHelper;
    public TextWeight navTypeface;
    public int bottomPadding;
    /**
     * Built from the same state background resource as normalDrawable, but with pressedColor as
     * its final color instead of focusedColor.
     */
    public TintedStateDrawable highlightDrawable = null;
    /**
     * When true, updateBackgroundAlpha leaves the background alpha alone, but the image alpha is
     * still updated.
     */
    public boolean alphaLocked = false;
    public DrawPositionTracker windowAttachment;
    /**
     * The four padding fields hold the padding last set from outside. setPaddingRelative records
     * it, and updateImagePadding restores it once the button has text again.
     */
    public int startPadding;
    public float disabledAlpha;

    public boolean mirrored = false;
    public int imageResId;
    public int topPadding;
    public int endPadding;
    /**
     * Read from attributes and used by updateBackgroundState as the crossfade duration in
     * milliseconds.
     */
    public int highlightLevel;

    /**
     * Stays null until setModel or getModel runs. Code that uses the field directly rather than
     * getModel checks it for null first.
     */
    public ModelReader<ButtonProperty> model;
    public ControlTag controlContext;
    /**
     * The popup child currently shown as pressed; setSelected moves the pressed state from the old
     * child to the new one.
     */
    public View selectedView;
    public TintedStateDrawable normalDrawable = null;
    /**
     * Built lazily the first time the background state ordinal is 2, then reused for every later
     * crossfade.
     */
    public CrossfadeDrawable stateDrawable = null;
    public ViewGroup selectionContainer;
    public PopupWindow selectionPopup;
    /**
     * Dismisses the popup and writes the tapped child's position in the container to
     * SELECTED_INDEX. The ButtonRefreshBinder that setModel binds to that property reacts to the
     * write.
     */
    public final View.OnClickListener selectionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectionPopup.dismiss();
            getModel().putInt(ButtonProperty.SELECTED_INDEX, selectionContainer.indexOfChild(
                    v));
        }
    };
    public final CrossfadeDrawable.Listener crossfadeListener = new ButtonHolder(this);
    /**
     * Extra vertical gap in pixels between the button's bottom edge and the popup, added in
     * getPopupScreenY.
     */
    public int popupOffsetY;
    /**
     * Non-null only after a stateful color list was set. While it is non-null, setEnabled leaves
     * the text color to the list.
     */
    public ColorStateList textColorStateList;
    public int textColor;
    /**
     * Derived from textColor in setTextColor(int) by masking its alpha byte, and applied while the
     * button is disabled.
     */
    public int disabledTextColor;
    public float enabledAlpha;
    public boolean updateText = true;
    public ColorStateList iconTintList;
    public boolean tintIcon;
    /**
     * These start at -1 but the constructor always overwrites them from attributes, with white as
     * the default.
     */
    public int iconTint = -1;
    public int focusedColor = -1;
    public int pressedColor = -1;
    public boolean localiseNumbers;
    /**
     * Set by setPaddingRelative when a recorded side changes, and cleared at the start of
     * onMeasure so a second measure pass runs only when padding changed in between.
     */
    public boolean needsRemeasure = false;
    /**
     * True only inside updateImagePadding's centering branch. It stops setPaddingRelative from
     * recording computed padding as the button's own.
     */
    public boolean inPaddingUpdate = false;
    /**
     * The screen position in locationOnScreen is refreshed only when this flag is set. onLayout
     * and onFocusChange set it.
     */
    public boolean locationStale;
    public final int[] locationOnScreen = new int[2];
    /**
     * Created on the first mirrored draw and reused afterwards.
     */
    public Matrix mirrorMatrix;
    /**
     * Holds the listener bindings for the current model. setModel calls execute() on it before
     * binding to a new model.
     */
    public final ModelBindings<ButtonProperty> modelBinder =
            new ModelBindings<ButtonProperty>();

    /**
     * controlContext is cast to StockViewFactory here and in setNavTypeface, so the tag passed in
     * must be one or construction fails with a ClassCastException.
     */
    public StockButton(ControlTag tag, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controlContext = tag;
        setOnClickListener(this);
        setOnLongClickListener(this);
        setOnFocusChangeListener(this);
        // Anti-aliasing and subpixel text come from the control context rather than from
        // attributes.
        getPaint().setAntiAlias(controlContext.antiAlias());
        getPaint().setSubpixelText(controlContext.subPixelText());

        // The numeric indexes refer to positions in StyleAttrIds.STOCK_BUTTON and must stay in
        // step with that array.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_BUTTON, defStyleAttr, 0);
        alphaLocked = a.getBoolean(22, alphaLocked); // default false
        enabledAlpha = a.getFloat(5, 1.0f);
        // disabledAlpha falls back to enabledAlpha. With neither attribute set, both are 1.0, so a
        // disabled image keeps alpha 255.
        disabledAlpha = a.getFloat(6, enabledAlpha);

        updateText = a.getBoolean(41, true);
        // The integer attribute, default 2, is mapped to a gravity through the BY_VALUE lookup.
        imageGravity = ImageControl.Gravity.BY_VALUE.get(a.getInteger(20, 2));
        if (a.hasValue(39)) {
            int textColorResId = a.getResourceId(39, -1);
            ColorStateList textColorList = AppCompatResources.getColorStateList(getContext(),
                    textColorResId);
            Preconditions.requireNonNullWithMessage(textColorList,
                    "text color was defined but could not be resolved");
            // A stateful list is kept as a list. A plain color goes through setTextColor(int) so
            // that its disabled variant is computed.
            if (textColorList.isStateful()) {
                setTextColor(textColorList);
            } else {
                setTextColor(textColorList.getDefaultColor());
            }
        } else {
            setTextColor(Color.WHITE);
        }
        float textSize = a.getDimension(40, 0.0f);
        // The size is read as a raw pixel dimension, so it is applied in pixels and is not scaled
        // again. It defaults to 0.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The padding between the compound image and the text defaults to 0 when the attribute is
        // absent.
        int imageTextPadding = a.getDimensionPixelSize(19, 0); // default 0
        setCompoundDrawablePadding(imageTextPadding);
        if (a.hasValue(21)) {
            iconTintList = AppCompatResources.getColorStateList(context,
                    a.getResourceId(21, -1));
        }
        // tintIcon, iconTint and iconTintList are read before setImage runs below, because
        // applyImageDrawable uses them while it builds the icon.
        tintIcon = a.getBoolean(2, tintIcon); // default false
        iconTint = a.getColor(1, Color.WHITE);
        int imageId = a.getResourceId(18, 0); // default to 0
        if (imageId != 0) {
            setImage(imageId);
        }
        focusedColor = a.getColor(9, Color.WHITE);
        pressedColor = a.getColor(10, Color.WHITE);
        // Remember the padding so it can be restored after the background is set
        int endPadding = getPaddingEnd(), startPadding = getPaddingStart(),
                topPadding = getPaddingTop(), bottomPadding = getPaddingBottom();
        // An integer of bit flags is turned into the set of states the background drawables
        // respond to.
        Set<Integer> stateFlags = StateDrawables.stateFlagsToSet(a.getInteger(3, 0));
        int stateBackground = a.getResourceId(4, 0);
        if (stateBackground != 0) {
            // Both drawables come from the same resource and differ only in the color passed last:
            // focusedColor for the normal one, pressedColor for the highlight one.
            normalDrawable = StateDrawables.createStateDrawableFromArray(context, getResources(),
                    stateBackground, stateFlags, iconTint, focusedColor);
            highlightDrawable = StateDrawables.createStateDrawableFromArray(context, getResources(),
                    stateBackground, stateFlags, iconTint, pressedColor);
            // The exit fade duration comes from a theme attribute and defaults to 0, which means
            // no fade.
            highlightDrawable.setExitFadeDuration(NavUtils.getAttrDataOrDefault(
                    context, R.attr.navui_buttonDrawableStateExitFadeDuration, 0));
            // This calls setPadding (see below) so reset padding needs to after this
            setBackgroundDrawable(normalDrawable);
            // The padding captured above is passed through the overridden setPaddingRelative,
            // which also records it into the padding fields because inPaddingUpdate is false here.
            setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
        } else {
            // No background is replaced on this path, so the current padding is copied straight
            // into the fields, and any background from XML still gets the enabled or disabled
            // alpha.
            this.endPadding = getPaddingEnd();
            this.startPadding = getPaddingStart();
            this.topPadding = getPaddingTop();
            this.bottomPadding = getPaddingBottom();
            updateBackgroundAlpha(isEnabled());
        }
        // A typed array of drawable ids; each entry becomes one child button inside the popup.
        int selectionIcons = a.getResourceId(31, 0);
        if (selectionIcons != 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, so the PopupWindow below becomes its only
            // host.
            selectionContainer = (ViewGroup) inflater.inflate(
                    R.layout.stockselectionbuttoncontainer, null);
            // The margins are read in left, top, right, bottom order from attributes 33, 35, 34
            // and 32, and the same margins go on every child.
            int marginLeft = a.getDimensionPixelSize(33, 0),
                    marginTop = a.getDimensionPixelSize(35, 0),
                    marginRight = a.getDimensionPixelSize(34, 0),
                    marginBottom = a.getDimensionPixelSize(32, 0);
            popupOffsetY = a.getDimensionPixelSize(36, 0);
            TypedArray images = getResources().obtainTypedArray(selectionIcons);
            int imagesCount = images.length();
            for (int index = 0; index < imagesCount; index++) {
                // The inflated layout must be a NavButton, because it is cast before its image and
                // click listener are set.
                NavButton button = (NavButton) inflater.inflate(R.layout.stockselectionbutton,
                        null);
                button.setImage(images.getResourceId(index, 0));
                button.getView().setOnClickListener(selectionClickListener);
                selectionContainer.addView(button.getView());
                // The layout params exist only after addView, and they must be margin params for
                // the cast to succeed.
                final ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) button.getView().getLayoutParams();
                lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            }
            images.recycle();
            selectionPopup = new PopupWindow(
                    selectionContainer,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Focusable lets the popup take key input and window focus. Outside touches together
            // with a non-null background, here transparent, let a tap outside dismiss it.
            selectionPopup.setFocusable(true);
            selectionPopup.setTouchable(true);
            selectionPopup.setOutsideTouchable(true);
            selectionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectionPopup.setOnDismissListener(this);
        }
        // The integer is used directly as an index into TextWeight.values(), so a value outside
        // that range throws.
        navTypeface = TextWeight.values()[a.getInteger(42, 0)];
        // The typeface depends on the script of the current text. onChanged applies it again after
        // the model text arrives.
        setNavTypeface(navTypeface);
        String label = a.getString(38);
        if (label != null) {
            setText(label);
        }
        // Attributes 15, 17, 16 and 14 fill left, top, right and bottom of the hit area; each side
        // defaults to 0.
        extendedHitArea.set(
                a.getDimensionPixelOffset(15, 0),
                a.getDimensionPixelOffset(17, 0),
                a.getDimensionPixelOffset(16, 0),
                a.getDimensionPixelOffset(14, 0));
        mirrored = a.getBoolean(30, mirrored); // default is false
        localiseNumbers = a.getBoolean(37, localiseNumbers);
        highlightLevel = a.getInteger(13, highlightLevel);
        // The font source is taken from the control context cast to StockViewFactory, and the
        // helper then loads its own values from the same typed array before the array is recycled.
        focusHelper = new TouchDrawableHelper(getId(),
                ((StockViewFactory) getControlContext()).fontSource);
        focusHelper.loadAttributes(a, AppUtilsKt.getPrefTextOrder());
        // Only the platform's default background outline provider is replaced; a provider already
        // set to anything else is kept.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            setOutlineProvider(new OutlineProvider());
        }
        a.recycle();
        NavUtils.setSoftwareLayerIfNeeded(getView());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // The old enabled state is compared before super.setEnabled runs, so background, image
        // alpha and plain text color change only on a real transition.
        if (enabled != isEnabled()) {
            updateBackgroundAlpha(enabled);
            if (textColorStateList == null) {
                super.setTextColor(enabled ? textColor : disabledTextColor);
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * The result is truncated toward zero, so an enabledAlpha of 0.5 gives 127. It serves as the
     * disabled background alpha, the alpha mask for the disabled text color and the alpha passed
     * when wrapping the icon with iconTintList.
     */
    private int getDisabledOpacity() {
        return (int) (255 * enabledAlpha);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImage(final int id) {
        // The same id is ignored so the drawable is not loaded and tinted again. An id of 0 clears
        // the image.
        if (imageResId != id) {
            imageResId = id;
            applyImageDrawable(id == 0 ? null : this.getContext().getResources().getDrawable(id));
        }
    }

    @Override
    public int getImage() {
        return imageResId;
    }

    @Override
    public Model<ButtonProperty> getModel() {
        // On first use a default model for ButtonProperty is created and passed through setModel,
        // so the listeners are bound before the underlying model is returned.
        if (model == null) {
            setModel(Model.getModel(ButtonProperty.class));
        }
        return model.getModel();
    }

    @Override
    public void setModel(@Nullable final ModelReader<ButtonProperty> model) {
        // A null model leaves the button with no bindings. Code that reads the model field checks
        // for null, and getModel creates a default model.
        modelBinder.execute();
        this.model = model;
        if (model != null) {
            ModelBindings<ButtonProperty>.FilterScope b = modelBinder.createFilterScope(model);
            b.addListener(ButtonProperty.TEXT, this, false);
            b.addListener(ButtonProperty.TEXT_DESCRIPTOR, this, false);
            b.bindListener(ButtonProperty.DRAWABLE, new ButtonDrawableUpdater(this));
            b.addListener(ButtonProperty.FOCUS_MODE, this, false);
            b.bindListener(ButtonProperty.NEXT_FOCUS, new ButtonNextFocusBinder(this));
            b.bindListener(ButtonProperty.SELECTED_INDEX, new ButtonRefreshBinder(this));
            // Background state changes go straight to updateBackgroundState, which assumes
            // normalDrawable was built from a state background attribute.
            b.bindListener(ButtonProperty.BACKGROUND_STATE, this::updateBackgroundState);
            b.bindListener(ButtonProperty.VISIBILITY, new VisibilityListener(this));
            b.bindListener(ButtonProperty.ENABLED, new ButtonEnabledBinder(this));
            // The lambda reads the level from the field at call time, so it always uses the model
            // that is currently bound.
            b.bindListener(ButtonProperty.DRAWABLE_LEVEL, () -> setDrawableLevel(
                            StockButton.this.model.getInt(ButtonProperty.DRAWABLE_LEVEL)));
            b.bindListener(ButtonProperty.SHOULD_LOCALISE_NUMBERS_IN_STRINGS, new ButtonLocaliseUpdater(this));
            // Runs once right away so text and typeface reflect the new model without waiting for
            // a change.
            onChanged();
        }
    }

    private void setBackgroundDrawableAndPadding(Drawable drawable) {
        // Setting a background can replace padding with the drawable's own padding, so the current
        // padding is captured first and put back afterwards.
        int endPadding = getPaddingEnd(), startPadding = getPaddingStart(),
                topPadding = getPaddingTop(), bottomPadding = getPaddingBottom();
        setBackgroundDrawable(drawable);
        setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
    }

    public void setNavTypeface(TextWeight weight) {
        // Script detection runs on the current text, so a font that covers that text is chosen.
        // Call it again after the text changes.
        ScriptLocale script = ScriptLocale.detectScript(getText());
        Typeface typeface = ((StockViewFactory) controlContext).createTypeface(getContext(), weight, script);
        navTypeface = weight;
        super.setTypeface(typeface);
    }

    @Nullable
    @Override
    public Drawable getImageDrawable() {
        if (imageGravity == null) {
            return null;
        }
        // The relative compound drawables come back as start, top, end, bottom, and the gravity's
        // value picks the slot, so it must be between 0 and 3.
        return getCompoundDrawablesRelative()[imageGravity.value];
    }

    private void setBackgroundHighlight(boolean highlighted) {
        Drawable background;
        if (highlighted) {
            // Select state pressed
            normalDrawable.setState(new int[]{android.R.attr.state_pressed});
            background = normalDrawable.getCurrent().getConstantState().newDrawable().mutate();
            StateDrawables.tintDrawable(getContext(), background, Color.WHITE);
        } else {
            // State selected
            normalDrawable.setState(new int[]{android.R.attr.state_selected});
            background = normalDrawable;
        }
        setBackgroundDrawableAndPadding(background);
    }

    public void updateBackgroundState() {
        // Ordinal 1 shows the white pressed look, 2 starts the crossfade, and any other ordinal
        // shows the selected state.
        int state = ((NavButton.ButtonState) model.getEnum(ButtonProperty.BACKGROUND_STATE)).ordinal();
        if (state == 1) {
            setBackgroundHighlight(true);
        } else if (state == 2) {
            if (stateDrawable == null) {
                // Cross-fade from the selected look to an accent-tinted pressed look
                normalDrawable.setState(new int[]{android.R.attr.state_pressed});
                // The pressed frame is copied first, then the state is switched back to selected
                // to copy that frame. Layer 0 is the unfiltered selected look, and layer 1 is the
                // pressed look multiplied by the accent color.
                Drawable pressed = normalDrawable.getCurrent().getConstantState().newDrawable().mutate();
                normalDrawable.setState(new int[]{android.R.attr.state_selected});
                Drawable[] layers = {normalDrawable.getCurrent().getConstantState().newDrawable().mutate(), pressed};
                int accentColor = NavUtils.getColorOrDefault(getContext(), R.attr.navui_colorAccent, 0);
                ColorFilter[] filters = {null, new PorterDuffColorFilter(accentColor, PorterDuff.Mode.MULTIPLY)};
                stateDrawable = new CrossfadeDrawable(layers, filters);
                stateDrawable.listener = crossfadeListener;
            }
            setBackgroundDrawableAndPadding(stateDrawable);
            CrossfadeDrawable crossfade = stateDrawable;
            // Resetting these fields restarts the fade from alpha 0 to 255 over highlightLevel
            // milliseconds. For example, with a highlightLevel of 300, each state-2 update runs a
            // 300 ms fade.
            crossfade.animationRequested = true;
            int duration = highlightLevel;
            crossfade.fromAlpha = 0;
            crossfade.toAlpha = 255;
            crossfade.secondAlpha = 0;
            crossfade.durationMillis = duration;
            crossfade.totalDuration = duration;
            crossfade.reversed = false;
            crossfade.state = 0;
            crossfade.invalidateSelf();
        } else {
            setBackgroundHighlight(false);
        }
    }

    public ImageControl.Gravity getImageGravity() {
        return imageGravity;
    }

    @Override
    public void setImageGravity(final ImageControl.Gravity gravity) {
        if (gravity != imageGravity) {
            // The image must be read while the old gravity still picks its slot. It is then
            // cleared and placed in the slot for the new gravity. With no image, only the field
            // changes.
            Drawable imageDrawable = getImageDrawable();
            if (imageDrawable != null) {
                setCompoundDrawable(null);
                imageGravity = gravity;
                setCompoundDrawable(imageDrawable);
            } else {
                imageGravity = gravity;
            }
        }
    }

    @Override
    public TextWeight getNavTypeface() {
        // The weight is found from the typeface actually in use through the factory, not from the
        // navTypeface field.
        final Typeface currentTypeface = super.getTypeface();
        return ((StockViewFactory) controlContext).findFontKey(currentTypeface);
    }

    @Override
    public float getTextSize() {
        return super.getTextSize();
    }

    @Override
    public void setTextSize(int unit, final float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public int getTextColor() {
        // With a stateful list this is the list's default color, not the color for the current
        // state.
        return super.getTextColors().getDefaultColor();
    }

    @Override
    public void setMinimumWidth(int minpixels) {
        // View and TextView keep separate minimum widths, so both are set to the same pixel value.
        super.setMinimumWidth(minpixels);
        super.setMinWidth(minpixels);
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        // Typefaces are applied through setNavTypeface only
        if (typeface != null) {
            boolean debug = DebugFlags.enabled;
        }
    }

    private void setDrawableLevel(int level) {
        // With no image, a level change is ignored; applyImageDrawable applies the model's level
        // to the next image.
        if (getImageDrawable() != null) {
            getImageDrawable().setLevel(level);
        }
    }

    /**
     * Returns true if the layout direction is right-to-left.
     *
     * @return true if the layout is right-to-left.
     */
    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The flip happens only when mirrored is set and the layout is right-to-left. Otherwise
        // the view draws normally.
        if (!mirrored || !isEnabled2()) {
            super.draw(canvas);
        } else {
            if (mirrorMatrix == null) {
                mirrorMatrix = new Matrix();
                mirrorMatrix.preScale(-1, 1);
            }
            int saveState = canvas.save();
            // Translating by the width and then scaling x by -1 maps x to width - x. In a 100 px
            // wide button, content at x 10 is drawn at x 90. The save and restore keep the flip
            // from reaching later drawing on the canvas.
            canvas.translate(getWidth(), 0);
            canvas.concat(mirrorMatrix);
            super.draw(canvas);
            canvas.restoreToCount(saveState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is handled by super first and its result is returned unchanged; the background
        // swap is additional.
        boolean backgroundHandled = super.onKeyDown(keyCode, event);
        if (enterKeyHandled && keyCode == KeyEvent.KEYCODE_ENTER) {
            setBackgroundDrawableAndPadding(highlightDrawable);
        }
        return backgroundHandled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean backgroundHandled = super.onKeyUp(keyCode, event);
        if (enterKeyHandled && keyCode == KeyEvent.KEYCODE_ENTER) {
            setBackgroundDrawableAndPadding(normalDrawable);
        }
        return backgroundHandled;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout may have moved the button, so the cached screen position is marked stale
        // before the focus helper is placed again.
        locationStale = true;
        if (isFocused()) {
            focusHelper.showAt(getWidth(), getHeight(), getViewLocationOnScreen());
        }
    }

    @Override
    public void setTextColor(int color) {
        // Clearing the list lets setEnabled switch between textColor and disabledTextColor.
        textColorStateList = null; // reset stateful setting
        textColor = color;
        // This is a bitwise AND on the alpha byte, not a multiplication. An opaque white
        // 0xFFFFFFFF with opacity 127 (0x7F) becomes 0x7FFFFFFF, and the RGB bits stay unchanged.
        disabledTextColor = color & (getDisabledOpacity() << 24 | 0x00FFFFFF);
        super.setTextColor(isEnabled() ? textColor : disabledTextColor);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Storing the list makes setEnabled leave the text color to the list's own disabled state.
        textColorStateList = colors;
        super.setTextColor(colors);
    }

    /**
     * Records padding set from outside so it can be restored later.
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // The padding is applied first even for internal calls, and only the recording is skipped.
        // Any recorded side that changes sets needsRemeasure for onMeasure.
        super.setPaddingRelative(start, top, end, bottom);
        if (inPaddingUpdate) {   // don't record / react to internal setPaddingRelative calls
            return;
        }
        if (start != startPadding) {
            startPadding = start;
            needsRemeasure = true;
        }
        if (top != topPadding) {
            topPadding = top;
            needsRemeasure = true;
        }
        if (end != endPadding) {
            endPadding = end;
            needsRemeasure = true;
        }
        if (bottom != bottomPadding) {
            bottomPadding = bottom;
            needsRemeasure = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag is cleared before updateImagePadding. If any recorded padding side changes
        // after that, measure runs again so the size reflects the new padding, and the image
        // padding is recomputed from the new measured width.
        needsRemeasure = false;
        // always update padding
        final Drawable d = getImageDrawable();
        updateImagePadding(d, getText());
        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            updateImagePadding(d, getText());
        }
        if (DebugFlags.enabled) {
            NavUtils.describeResource(getContext(), getId());
            int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
            switch (specMode) {
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                case View.MeasureSpec.EXACTLY:
                    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                    int measuredWidth = getMeasuredWidth();
                    break;
                default:
                    throw new IllegalArgumentException("unknown MeasureSpec mode " + widthMeasureSpec);
            }
        }
    }

    /**
     * Centers the image horizontally when there is no text; otherwise restores the stored padding.
     *
     */
    public final void updateImagePadding(final Drawable d, CharSequence txt) {
        if (d != null && NavUtils.isNullOrEmptyText(txt)) {
            // The guard keeps the centering padding out of the recorded fields, so the padding
            // from outside can still be restored when text returns.
            inPaddingUpdate = true;
            // Half the free width goes on the image's side. For example, a measured width of 120
            // with a 40 px icon gives 40 px before a start icon, which places the icon in the
            // middle. Top and bottom gravity get no horizontal padding.
            int leftRightPadding = (getMeasuredWidth() - d.getIntrinsicWidth()) / 2;
            switch (imageGravity) {
                case START:
                    setPaddingRelative(leftRightPadding, topPadding, 0, bottomPadding);
                    break;
                case END:
                    setPaddingRelative(0, topPadding, leftRightPadding, bottomPadding);
                    break;
                default:
                    setPaddingRelative(0, topPadding, 0, bottomPadding);
            }
            inPaddingUpdate = false;
        } else {
            // restore the stored padding
            setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
        }
    }

    private void setCompoundDrawable(Drawable drawable) {
        // The drawable takes the slot for the current gravity at its intrinsic bounds, and the
        // other three slots are cleared. END and any other value use the end slot.
        switch (imageGravity) {
            case START:
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null,
                        null);
                break;
            case TOP:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null,
                        null);
                break;
            case BOTTOM:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
                        drawable);
                break;
            case END:
                // falls through
            default:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable,
                        null);
                break;
        }
    }

    public final void applyImageDrawable(final Drawable imageDrawable) {
        Drawable modifiedDrawable = imageDrawable;
        if (modifiedDrawable != null) {
            // Mutating first keeps the tint, level and alpha below from changing other drawables
            // loaded from the same resource.
            modifiedDrawable = modifiedDrawable.mutate();
            if (iconTintList != null) {
                modifiedDrawable = StateDrawables.createColorStateDrawable(
                        getContext(), modifiedDrawable, iconTintList, getDisabledOpacity());
            }
            // The level is read through the field rather than getModel, so applying an image never
            // creates a model, and an unset level leaves the drawable's level alone.
            if (model != null && model.getInt(ButtonProperty.DRAWABLE_LEVEL) != null) {
                modifiedDrawable.setLevel(model.getInt(ButtonProperty.DRAWABLE_LEVEL));
            }
            if (tintIcon) {
                // For a layer drawable only layer 0 is tinted, and the other layers keep their
                // colors.
                if (modifiedDrawable instanceof LayerDrawable) {
                    StateDrawables.tintLayer(getContext(), (LayerDrawable) modifiedDrawable, 0,
                            iconTint);
                } else {
                    StateDrawables.tintDrawable(getContext(), modifiedDrawable, iconTint);
                }
            }
        }

        setCompoundDrawable(modifiedDrawable);
        // The alpha is applied after the drawable is placed, because updateImageAlpha finds the
        // image through the gravity slot.
        updateImageAlpha(isEnabled());
    }


    @Override
    public void setBackgroundDrawable(Drawable bkg) {
        // Every new background gets the current enabled or disabled alpha, including those set by
        // setBackgroundDrawableAndPadding and by state changes.
        super.setBackgroundDrawable(bkg);
        updateBackgroundAlpha(isEnabled());
    }

    public final void updateBackgroundAlpha(boolean enabled) {
        if (!alphaLocked) {
            Drawable background = getBackground();
            int alpha = enabled ? 0xFF : getDisabledOpacity();
            if (background != null && alpha != background.getAlpha()) {
                // The background is mutated so the new alpha does not reach other users of the
                // same drawable state. Setting the alpha is skipped when it already matches.
                background.mutate().setAlpha(alpha);
            }
        }
        updateImageAlpha(enabled);
    }

    public final void updateImageAlpha(boolean enabled) {
        Drawable image = getImageDrawable();
        if (image != null) {
            // For example, a disabledAlpha of 0.4 gives alpha 102 while disabled; when enabled the
            // alpha is always 255.
            image.mutate().setAlpha(enabled ? 0xFF : (int) (255 * disabledAlpha));
        }
    }

    private void setSelected(NavButton source) {
        // The chosen child's icon is copied and mutated into this button's own compound slot.
        // Choosing the view that is already selected just presses it again and notifies no
        // listener.
        setCompoundDrawable(source.getImageDrawable().mutate());
        if (selectedView == source.getView()) {
            selectedView.setPressed(true);
            return;
        } else if (selectedView != null) {
            selectedView.setPressed(false);
        }
        selectedView = source.getView();
        selectedView.setPressed(true);
        // Listeners get the child's position in the popup container, the same index that
        // selectionClickListener writes to SELECTED_INDEX.
        int index = selectionContainer.indexOfChild(source.getView());
        for (IndexChangeListener listener : model.<IndexChangeListener>getModelCallbacks(
                ButtonProperty.SELECTION_CHANGED_LISTENER)) {
            listener.onIndexChanged(index);
        }
    }

    public final void restoreSelection() {
        // Reading through getModel creates a default model if none is bound. getChildAt returns
        // null for an index out of range, so such an index is ignored.
        Integer index = getModel().getInt(ButtonProperty.SELECTED_INDEX);
        if (index != null) {
            View child = selectionContainer.getChildAt(index);
            if (child != null && child instanceof NavButton) {
                setSelected((NavButton) child);
            }
        }
    }

    @Override
    public void onChanged() {
        // TEXT wins, and TEXT_DESCRIPTOR is resolved against the context only when TEXT is null.
        CharSequence text = model.getStringNoHyphenation(ButtonProperty.TEXT);
        if (text == null) {
            text = model.getStringNoHyphenation(ButtonProperty.TEXT_DESCRIPTOR,
                    getContext());
        }
        if (text != null) {
            // Digits are converted for the configured locale before the text is set, so the
            // localised form is what is displayed.
            if (localiseNumbers) {
                text = NumberLocalizer.localizeSequence(
                        getContext().getResources().getConfiguration().locale, text, true);
            }
            // With updateText false the shown text is left as is, but padding and typeface still
            // follow the model change.
            if (updateText) {
                setText(text);
            }
            updateImagePadding(getImageDrawable(), getText());
            // The typeface is applied after the text because script detection reads the current
            // text.
            setNavTypeface(navTypeface);
        } else if (model.getBoolean(ButtonProperty.FOCUS_MODE, false)) {
            // Lay out the icon in focus mode even without text
            updateImagePadding(getImageDrawable(), getText());
            setNavTypeface(navTypeface);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new tracker is attached on each attach and detached in onDetachedFromWindow.
        windowAttachment = new DrawPositionTracker(this, focusHelper);
        windowAttachment.attach();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining window focus, for example after the focusable popup closes, reapplies the
            // index stored in SELECTED_INDEX to the icon and the pressed child.
            restoreSelection();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here means no popup stays shown for a button that has left its window.
        if (selectionPopup != null && selectionPopup.isShowing()) {
            selectionPopup.dismiss();
        }
        windowAttachment.detach();
    }

    @Override
    public void onClick(View view) {
        // A popup button never forwards clicks to CLICK_LISTENER callbacks; each click toggles the
        // popup. The current choice is pressed before the popup opens.
        if (selectionPopup != null) {
            if (!selectionPopup.isShowing()) {
                if (selectedView != null) {
                    selectedView.setPressed(true);
                }
                selectionPopup.showAtLocation(this,
                        android.view.Gravity.NO_GRAVITY,
                        getPopupScreenX(),
                        getPopupScreenY()
                );
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.BUTTON_SELECTION_POPUP_SHOWN);
                }
            } else {
                selectionPopup.dismiss();
            }
        } else if (model != null) {
            for (ClickListener listener : model.<ClickListener>getModelCallbacks(
                    ButtonProperty.CLICK_LISTENER)) {
                listener.onClick(view);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        if (model != null) {
            Collection<LongClickListener> listeners = model.getModelCallbacks(
                    ButtonProperty.LONG_CLICK_LISTENER);
            // The click counts as handled when at least one listener is registered; the listeners'
            // own results are not used.
            handled = !listeners.isEmpty();
            for (LongClickListener l : listeners) {
                l.onLongClick(this);
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release while disabled is reported to its own callbacks, and the event still goes to
        // super afterwards.
        if (model != null && event.getAction() == MotionEvent.ACTION_UP && !isEnabled()) {
            for (ClickListener listener : model.<ClickListener>getModelCallbacks(
                    ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER)) {
                listener.onClick(getView());
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDismiss() {
        // Dismissal only records an analytics event when logging is on; the selection itself is
        // written by selectionClickListener.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.BUTTON_SELECTION_POPUP_DISMISSED);
        }
    }

    private int getPopupScreenX() {
        int popupWidth = selectionContainer.getMeasuredWidth();
        if (popupWidth == 0) {
            // A popup that has never been laid out reports width 0, so it is measured with
            // unspecified specs first.
            selectionContainer.measure(0, 0);
            popupWidth = selectionContainer.getMeasuredWidth();
        }
        int xLocation = getViewLocationOnScreen()[0];
        int xOffset = getMeasuredWidth() / 2;
        // Centers the popup under the button. For example, a button at x 200 with width 100 and a
        // popup 160 wide gives 200 + 50 - 80 = 170.
        return xLocation + xOffset - popupWidth / 2;
    }

    private int getPopupScreenY() {
        int yLocation = getViewLocationOnScreen()[1];
        // The popup's top sits below the button plus popupOffsetY. For example, y 300, height 80
        // and an offset of 8 give 388.
        return yLocation + getMeasuredHeight() + popupOffsetY;
    }

    private int[] getViewLocationOnScreen() {
        // locationStale starts false, so before any layout or focus change this returns zeros. The
        // same array is returned each time, so callers must not keep or change it.
        if (locationStale) {
            getLocationOnScreen(locationOnScreen);
            locationStale = false;
        }
        return locationOnScreen;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        // The position is marked stale first so the focus helper receives a fresh screen position,
        // and then the model's focus callbacks run.
        locationStale = true;
        focusHelper.updateVisibility(focused, getWidth(), getHeight(), getViewLocationOnScreen());
        if (model != null) {
            for (FocusChangeListener2 l : model.<FocusChangeListener2>getModelCallbacks(
                    ButtonProperty.FOCUS_CHANGE_LISTENER)) {
                l.onFocusChange(v, focused);
            }
        }
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // Keeps the focus helper aimed at the same id as the view.
        focusHelper.targetId = id;
    }

    @Override
    public void setExtendedHitArea(final Rect extensions) {
        // A negative side keeps its current value. For example, (-1, 10, -1, 0) changes only top
        // to 10 and bottom to 0.
        extendedHitArea.set(
                extensions.left < 0 ? extendedHitArea.left : extensions.left,
                extensions.top < 0 ? extendedHitArea.top : extensions.top,
                extensions.right < 0 ? extendedHitArea.right : extensions.right,
                extensions.bottom < 0 ? extendedHitArea.bottom : extensions.bottom
        );
    }

    @Override
    public Rect getExtendedHitArea() {
        // A copy is returned so callers cannot change the stored extents.
        return new Rect(extendedHitArea);
    }

    /**
     * Applies the model's VISIBILITY value to the button. A null value leaves visibility
     * unchanged, and the view is updated only when the value differs.
     */
    public static class VisibilityListener implements Model.Listener {
        public final StockButton button;

        public VisibilityListener(StockButton button) {
            this.button = button;
        }

        @Override
        public void onChanged() {
            Visibility2 visibility = (Visibility2) button.model.getEnum(ButtonProperty.VISIBILITY);
            if (visibility != null) {
                NavUtils.setVisibilityIfChanged(button, visibility.value);
            }
        }
    }
}
