/*
 * Shows a model-bound text label that trims overflowing text to the lines that fit and fades the
 * cut edge, and can draw an outline stroke and a drop shadow. setModel binds model attributes, and
 * onChanged reads the text, localises digits, picks a typeface and size for the detected script,
 * and calls setText. setText and requestLayout share settingTextFlag and cached values to choose
 * between a quick in-place remeasure, a full layout pass or nothing. onMeasure runs applyEllipsis
 * when the size or text changed; it rewrites hyphens and soft hyphens and then truncates the text.
 * onDraw paints the stroke, the text and a gradient over the cut edge. The model text lives in
 * text, the rewritten text in ellipsizedText and the text handed to TextView in displayText.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.ui.binding.StockViewFactory;
import app.ui.binding.LabelLocaliseUpdater;
import app.ui.binding.LabelVisibilityUpdater;
import app.ui.binding.LabelRightDrawableBinder;
import app.ui.binding.LabelLeftDrawableBinder;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.TextWeight;
import app.text.ScriptLocale;
import app.text.Gravity;
import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.util.StateDrawables;
import app.util.NumberLocalizer;
import app.util.SoftHyphens;
import app.util.GradientPaint;
import app.util.Preconditions;
import app.util.DebugFlags;
import app.navui.binding.StyleAttrIds;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;

import kotlin.text.StringsKt;

public class StockLabel extends AppCompatTextView implements NavLabel, Model.Listener, View.OnClickListener {

    /**
     * Used by drawStroke to erase the glyph fill from the stroke layer, so only the outline
     * outside the glyphs remains.
     */
    public static final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * The order matters: setLeftDrawable reads indices 0 to 3 as colour, dx, dy and radius.
     */
    public static final int[] shadowAttrs = new int[] { android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius };

    /**
     * Set by applyEllipsis when the rewritten or truncated text differs from text; it then
     * triggers setText and a re-measure.
     */
    public boolean textChanged;

    /**
     * Read from style index 2 with a default of 1. It multiplies enabledAlpha to get the text
     * alpha while disabled.
     */
    public float disabledOpacityFactor;

    public boolean localiseNumbers;

    public boolean lineBreakOnHyphen;

    /**
     * Measured size after the last applyEllipsis; onMeasure marks the text dirty when a new
     * measure differs from it.
     */
    public int lastWidth;

    public int lastHeight;

    /**
     * Chooses which end of the last visible line is cut. It is forced to true whenever more than
     * one line is allowed.
     */
    public boolean truncateAtEnd;

    /**
     * Built from the model text in onChanged. onDraw uses its direction to choose the fade side,
     * and uses the layout direction when it is null.
     */
    public Bidi bidi;

    /**
     * Text sizes in dip per script. The array position of each entry matches
     * ScriptLocale.values().
     */
    public EnumMap<ScriptLocale, Integer> textSizeByLanguage;

    public ControlTag controlContext;

    public ModelReader<NavLabel.Attribute> modelHandle;

    /**
     * Working copy inside applyEllipsis that holds the hyphen-broken text before soft hyphens are
     * processed.
     */
    public CharSequence pendingText;

    public TextWeight navTypeface;

    /**
     * The last measure specs; applyEllipsis reuses them for its extra super.onMeasure calls and
     * remeasure reuses them for measure.
     */
    public int lastWidthSpec;

    public int lastHeightSpec;

    /**
     * Holds the bindings made in setModel; its disposables run before each rebinding.
     */
    public final ModelBindings<NavLabel.Attribute> modelCallbacks = new ModelBindings<>();

    /**
     * When true, the next onMeasure reruns applyEllipsis even if the measured size is unchanged.
     */
    public boolean textDirty = false;

    /**
     * True while the displayed text is a truncated form of the rewritten text; it drives the fade
     * in onDraw and the result of isSelectable.
     */
    public boolean ellipsized = false;

    /**
     * Gradient paint used for the fade over the cut edge. onDraw sets its alpha field to the fade
     * width in pixels and uses its shader, matrix, opacity and paint.
     */
    public GradientPaint softHyphenHelper = null;

    /**
     * Reused on every draw for the bounds of the last visible line, shifted into view coordinates.
     */
    public final Rect textBounds = new Rect();

    /**
     * A single instance returned by getTextEffectPadding and overwritten on each call.
     */
    public final Rect textEffectPaddingRect = new Rect();

    /**
     * The text as set by the model. getText returns it, so callers never see the truncated
     * displayed text.
     */
    public CharSequence text = "";

    /**
     * Text after the hyphen and soft-hyphen rewriting, before truncation to the visible lines.
     */
    public CharSequence ellipsizedText = "";

    /**
     * The final text passed to TextView, which may be truncated.
     */
    public CharSequence displayText = "";

    /**
     * Copies of TextView settings so that createLayout builds layouts that match the real one.
     */
    public float lineSpacingMultiplier = 1.0f;

    public float lineSpacingExtra = 0.0f;

    public boolean includeFontPadding = true;

    /**
     * Copy of the line limit; Integer.MAX_VALUE means unlimited.
     */
    public int maxLines = Integer.MAX_VALUE;

    /**
     * Truncated shadow radius in pixels.
     */
    public int shadowPadding = 0;

    /**
     * Half of strokeWidth in pixels.
     */
    public int strokePadding = 0;

    /**
     * Extra padding currently added to all four sides: the largest effect padding requested so
     * far.
     */
    public int textEffectPadding = 0;

    public boolean hasStroke = false;

    /**
     * Twice the styled stroke dimension. The half that lies inside the glyphs is cleared again in
     * drawStroke.
     */
    public float strokeWidth = 0f;

    public int strokeColor = 0;

    public int maxWidth = Integer.MAX_VALUE;

    /**
     * The last AT_MOST width seen by onMeasure, so that a repeated limit does not restore the full
     * text.
     */
    public int lastWidthSize = 0;

    /**
     * True only during setText, so requestLayout can tell that a request came from a text change.
     */
    public boolean settingTextFlag = false;

    /**
     * While either flag is set, requestLayout returns at once; this stops setText calls made
     * during measure from starting a new layout pass.
     */
    public boolean inRemeasure = false;

    public boolean inMeasure = false;

    /**
     * Values that requestLayout compares between text changes; a request that is not a text change
     * resets them.
     */
    public CharSequence lastRequestText = null;

    public float lastTextWidth = -1f;

    /**
     * -2147483647 marks that no layout height was recorded.
     */
    public int lastLayoutHeight = -2147483647;

    /**
     * Set by clearDrawables; afterwards each setText arms pendingLogUi so that the next draw logs
     * one timing event.
     */
    public boolean needsLogUi = false;

    public boolean pendingLogUi = false;

    /**
     * Alpha of the text colour at construction. Zero turns off the alpha switch in setEnabled.
     */
    public int enabledAlpha = 0;

    /**
     * When true, every text change takes the remeasure path in requestLayout.
     */
    public boolean skipHyphenation = false;

    /**
     * Text size in pixels; -1 means no size was set.
     */
    public float defaultTextSize = -1f;

    /**
     * controlContext must be non-null and must be a StockViewFactory, since the typeface code
     * casts it.
     */
    public StockLabel(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(controlContext, context, attrs, defStyle);
    }

    /**
     * Example: factor 0.4 and enabledAlpha 255 give (int) 102.0 = 102.
     */
    private int getDisabledOpacity() {
        return (int) (disabledOpacityFactor * enabledAlpha);
    }

    /**
     * Applies the text shadow described by the given style resource, or removes the shadow when the resource is 0.
     */
    @Override
    public void setLeftDrawable(Context context, int resource) {
        if (resource != 0) {
            // The shadow is drawn on a software layer, and the layer type goes back to none when
            // the shadow is removed.
            if (getLayerType() != LAYER_TYPE_SOFTWARE) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }

            // Indices follow shadowAttrs: 0 colour, 1 dx, 2 dy, 3 radius.
            TypedArray a = context.obtainStyledAttributes(resource, shadowAttrs);
            float radius = a.getFloat(3, 0f);
            float dx = a.getFloat(1, 0);
            float dy = a.getFloat(2, 0);
            int shadowColor = a.getColor(0, Color.TRANSPARENT);
            setShadowLayer(radius, dx, dy, shadowColor);
            // The radius, truncated, becomes the padding around the text; for example a radius of
            // 4.7 gives 4 px.
            shadowPadding = (int) radius;
            a.recycle();

            setTextEffectPadding(shadowPadding);
        } else {
            if (getLayerType() != LAYER_TYPE_NONE) {
                setLayerType(LAYER_TYPE_NONE, null);
            }
            setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            // Padding is only taken back if the shadow had added some.
            if (shadowPadding != 0) {
                restoreTextEffectPadding(shadowPadding);
                shadowPadding = 0;
            }
        }
    }

    @Override
    public void clearDrawables() {
        // Only arms timing logging for later setText calls and draws.
        needsLogUi = true;
    }

    /**
     * Applies the text stroke described by the given style resource, or removes the stroke when the resource is 0.
     */
    @Override
    public void setRightDrawable(Context context, int resource) {
        if (resource != 0) {
            // Stroke style index 0 is the colour and index 1 is the width.
            TypedArray a = context.obtainStyledAttributes(resource, StyleAttrIds.navLabelStroke);
            strokeColor = a.getColor(0, Color.TRANSPARENT);
            // Example: a dimension of 3 px gives strokeWidth 6 and strokePadding 3, so 3 px of
            // outline remains outside the glyphs.
            strokeWidth = a.getDimension(1, 0f) * 2f;
            // A transparent colour or a zero width disables stroke drawing, but the padding is
            // still requested.
            hasStroke = strokeColor != Color.TRANSPARENT && strokeWidth != 0f;
            strokePadding = (int) strokeWidth / 2;
            a.recycle();
            setTextEffectPadding(strokePadding);
        } else {
            strokeColor = Color.TRANSPARENT;
            strokeWidth = 0f;
            hasStroke = false;
            if (strokePadding != 0) {
                restoreTextEffectPadding(strokePadding);
                strokePadding = 0;
            }
        }
        invalidate();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    /**
     * Multi-line labels always cut at the end. A single-line label requests a layout only when the
     * direction actually changes.
     */
    public void setTextTruncationDirection(boolean truncateAtEnd) {
        if (maxLines > 1) {
            this.truncateAtEnd = true;
        } else {
            if (this.truncateAtEnd != truncateAtEnd) {
                this.truncateAtEnd = truncateAtEnd;
                requestLayout();
            }
        }
    }

    /**
     * Padding only grows here. Example: current 2 and request 5 give delta 3 on every side for a
     * total of 5; a request of 2 or less changes nothing.
     */
    private void setTextEffectPadding(int effectPadding) {
        if (effectPadding > textEffectPadding) {
            int delta = effectPadding - textEffectPadding;
            textEffectPadding += delta;
            setPaddingRelative(getPaddingStart() + delta, getPaddingTop() + delta, getPaddingEnd() + delta, getPaddingBottom() + delta);
        }
    }

    /**
     * Acts only when the removed effect is the one that set the current padding. Callers zero
     * their own field after this call, so the min still includes the removed value. Example:
     * stroke 5 and shadow 3, removing the stroke gives min(5, 3) = 3 and delta -2.
     */
    public final void restoreTextEffectPadding(int removePadding) {
        if (textEffectPadding > 0 && removePadding == textEffectPadding) {
            int newPadding = Math.min(strokePadding, shadowPadding);
            int delta = newPadding - textEffectPadding;
            textEffectPadding = newPadding;
            setPaddingRelative(getPaddingStart() + delta, getPaddingTop() + delta, getPaddingEnd() + delta, getPaddingBottom() + delta);
        }
    }

    @Override
    public boolean isSelectable() {
        // Reports whether the displayed text is truncated.
        return ellipsized;
    }

    @Override
    public void onChanged() {
        // The TEXT sequence wins; the TEXT_DESCRIPTOR string, resolved with the context, is used
        // only when TEXT is null.
        text = modelHandle.getCharSequence(Attribute.TEXT);
        if (text == null) {
            text = modelHandle.getString(Attribute.TEXT_DESCRIPTOR, getContext());
        }
        if (localiseNumbers && text != null) {
            // Digits are localised for the configuration locale before script detection, so the
            // detected script sees the final characters.
            text = NumberLocalizer.localizeSequence(getContext().getResources().getConfiguration().locale, text, true);
        }
        if (text == null) {
            text = "";
        } else {
            // The script detected in the text chooses both the typeface from the factory and the
            // per-script size.
            ScriptLocale script = ScriptLocale.detectScript(text);
            super.setTypeface(((StockViewFactory) controlContext).createTypeface(getContext(), navTypeface, script));
            applyTextSizeForScript(script);

            // Arabic text is laid out without the extra font padding.
            if (script == ScriptLocale.ARABIC) {
                setIncludeFontPadding(false);
            }
        }
        // Forces applyEllipsis on the next measure and drops the old truncation state, because the
        // text was replaced.
        textDirty = true;
        ellipsized = false;
        setText(text, BufferType.SPANNABLE);
        // The label is clickable only while the model holds CLICK_LISTENER callbacks. super is
        // called because this class's setOnClickListener throws.
        if (NavUtils.isEmptyCollection(modelHandle.getModelCallbacks(Attribute.CLICK_LISTENER))) {
            super.setOnClickListener(null);
            setClickable(false);
        } else {
            super.setOnClickListener(this);
        }
        // Built from the final text, with left-to-right as the default when the text has no strong
        // direction.
        bidi = new Bidi(text.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        if (DebugFlags.LOCAL_LOGD) {
            new StringBuilder("onModelChanged: newText:").append((Object) text).toString();
        }
    }

    /**
     * Restores the full text when the width constraint changed, lets TextView measure, and then
     * truncates again if the size or text changed. inMeasure keeps requestLayout quiet during the
     * whole pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            inMeasure = true;
            int mode;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            lastWidthSpec = widthMeasureSpec;
            lastHeightSpec = heightMeasureSpec;
            // Reapply the full text whenever the available width may have changed
            mode = MeasureSpec.getMode(widthMeasureSpec);
            // reapplyText does work only while the text is truncated; it restores the full text so
            // the new width is measured against the untruncated text.
            switch (mode) {

                // Only when the width limit differs from the last one
                case MeasureSpec.AT_MOST:
                    if (lastWidthSize != width) {
                        lastWidthSize = width;
                        reapplyText();
                    }
                    break;
                // Only when the exact width differs from the current measured width
                case MeasureSpec.EXACTLY:
                    if (getMeasuredWidth() != width) {
                        reapplyText();
                    }
                    break;
                // UNSPECIFIED width: always restore the full text.
                default:
                    reapplyText();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A new measured size makes the previous truncation invalid.
            if (lastWidth != getMeasuredWidth() || lastHeight != getMeasuredHeight()) {
                textDirty = true;
            }
            if (textDirty && text != null) {
                applyEllipsis();
            }
        } finally {
            inMeasure = false;
        }

    }

    public final int getMaxVisibleLines(CharSequence textToWorkOn, Layout newLayout) {
        // If the view or text content doesn't exist then we don't care what the visible line count is,
        // as we do not plan to draw anything ever.
        if (getMeasuredHeight() == 0 || textToWorkOn.length() == 0) {
            return 0;
        }

        int top = getCompoundPaddingTop();
        int bottom = getCompoundPaddingBottom();


        int maxVisibleLines = 1;
        // This value is the available height in pixels, not a count of lines.
        int lineCount = getMeasuredHeight() - (top + bottom);
        maxVisibleLines = newLayout.getLineForVertical(lineCount - 1) + 1;

        if (newLayout.getLineBottom((maxVisibleLines - 1)) > lineCount) {
            maxVisibleLines -= 1;
        }
        if (maxVisibleLines > maxLines) {
            maxVisibleLines = maxLines;
        }

        // Even if no full line fits, one line is still treated as visible.
        if (maxVisibleLines == 0) {
            maxVisibleLines = 1;
        }

        return maxVisibleLines;
    }

    /**
     * Rewrites text in three stages: explicit line breaks after '-', soft hyphens turned into
     * invisible 1px spaces that become "-\n" where a visible line ends on them, and then
     * truncation of the last visible line. It updates ellipsizedText, displayText, ellipsized and
     * the recorded size.
     */
    @SuppressWarnings("CyclomaticComplexity")
    public final void applyEllipsis() {
        Layout newLayout;

        pendingText = text;

        // Break lines after a hyphen when a line would otherwise end inside a hyphenated word.
        if (needsHyphenBreak(pendingText)) {
            CharSequence workedText = text;
            if (lineBreakOnHyphen && (maxLines != 1) && workedText.length() != 0) {
                newLayout = createLayout(workedText);
                SpannableStringBuilder newTextBuilder = new SpannableStringBuilder(workedText);

                // Each visible line except the last is checked; the search starts one character
                // before the line's last character, so a '-' at the very end of a line is not
                // used.
                for (int i = 0; i < getMaxVisibleLines(workedText, newLayout) - 1; i++) {
                    int lastLine = newLayout.getLineEnd(i) - 1;
                    int firstLineCharacter = newLayout.getLineStart(i);
                    int hyphen = -1;
                    for (int l = lastLine - 1; l >= firstLineCharacter; l--) {
                        if (newTextBuilder.charAt(l) == '-') {
                            hyphen = l;
                            break;
                        }
                    }
                    // A line ending in a letter or digit breaks inside a word. Example: "a
                    // well-kn" followed by "own" becomes "a well-\nknown", and the layout is
                    // rebuilt for the next line.
                    if (hyphen != -1) {
                        if (Character.isLetterOrDigit(newTextBuilder.charAt(lastLine))) {
                            int breakPosition = hyphen + 1;
                            newTextBuilder.insert(breakPosition, "\n");
                            newLayout = createLayout(newTextBuilder);
                        }
                    }
                }
                workedText = newTextBuilder;
            }
            if (!TextUtils.equals(text, workedText)) {
                pendingText = workedText;
            }
        }

        CharSequence textSequence = pendingText;
        ellipsizedText = textSequence;

        /* Replace soft hyphens by spaces with a 1px text size, so that they still offer a line break
           position without being visible. */

        if (textSequence.length() != 0 && StringsKt.indexOfAny(textSequence, SoftHyphens.SOFT_HYPHEN_CHARS, 0, false) != -1) {
            ArrayList<Integer> softHyphenLocations = new ArrayList<>();
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(textSequence);
            for (int index = 0; index < textSequence.length(); index++) {
                char character = textSequence.charAt(index);
                boolean isSoftHyphen = false;
                for (char softHyphen : SoftHyphens.SOFT_HYPHEN_CHARS) {
                    if (character == softHyphen) {
                        isSoftHyphen = true;
                        break;
                    }
                }
                if (isSoftHyphen) {
                    softHyphenLocations.add(index);
                }
            }
            // Positions are collected first; the one-for-one replace keeps them valid while
            // replacing.
            for (Integer softHyphenLocation : softHyphenLocations) {
                int location = softHyphenLocation.intValue();
                textBuilder.replace(location, location + 1, " ");
                textBuilder.setSpan(new AbsoluteSizeSpan(1), location, location + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textSequence = textBuilder;
        }

        // This stage runs only if soft hyphens were replaced.
        if (!TextUtils.equals(pendingText, textSequence)) {
            if (maxLines != 1) {
                int end;
                newLayout = createLayout(textSequence);
                SpannableStringBuilder textBuilder = new SpannableStringBuilder(textSequence);
                // Each "-\n" replaces one character with two, so spacesAdded maps textBuilder
                // offsets back to pendingText offsets.
                int spacesAdded = 0;
                /* For every visible line that ends at a soft hyphen, replace the hyphen by "-\n". If the
                   line then no longer breaks at the inserted newline, try an earlier soft hyphen of the same
                   line, or else break at the last space of the line. */
                int line = 0;
                while (line < getMaxVisibleLines(textSequence, newLayout) - 1) {
                    int hyphenLocation = newLayout.getLineEnd(line) - 1;
                    // Only U+00AD at the end of a visible line becomes a visible hyphen; other
                    // soft-hyphen characters, if any, stay as 1px spaces.
                    if (pendingText.charAt(hyphenLocation - spacesAdded) != '\u00ad') {
                        line++;
                        continue;
                    }

                    // Snapshot used to undo a hyphen that did not produce a break.
                    SpannableStringBuilder oldTextBuilder = new SpannableStringBuilder(textBuilder);
                    boolean hyphenLocationFound = false;
                    while (!hyphenLocationFound) {
                        end = hyphenLocation + 1;
                        // The inserted newline forces the break, and removing the 1px span
                        // restores normal size for the visible hyphen.
                        textBuilder.replace(hyphenLocation, end, "-\n");
                        spacesAdded++;
                        AbsoluteSizeSpan[] spans = textBuilder.getSpans(hyphenLocation, end, AbsoluteSizeSpan.class);
                        if (spans.length > 0) {
                            // remove the 1px size span which was set earlier
                            textBuilder.removeSpan(spans[0]);
                        }
                        newLayout = createLayout(textBuilder);
                        int lineBegin = newLayout.getLineStart(line);
                        int lineEnd = newLayout.getLineEnd(line) - 1;
                        // Example: a hyphen at 10 gives the newline at 11. If the line's last
                        // index reaches 11, the line now breaks there.
                        if (lineEnd >= end) {
                            /* The line now breaks at the inserted hyphen, move on to the next line */
                            line++;
                            break;
                        }
                        /* Undo the insertion and look for another break position on this line */
                        textBuilder = new SpannableStringBuilder(oldTextBuilder);
                        spacesAdded--;
                        // Scans the line backwards in pendingText coordinates. An earlier soft
                        // hyphen is retried through the outer loop, a real space becomes a
                        // newline, and any other character is skipped. If the soft hyphen that
                        // just failed is reached, the line is left as it is and the loop moves to
                        // the next line.
                        while (lineEnd >= lineBegin) {
                            int position = lineEnd - spacesAdded;
                            if (pendingText.charAt(position) == '\u00ad') {
                                if (hyphenLocation != lineEnd) {
                                    /* Try hyphenating at this soft hyphen instead */
                                    hyphenLocation = lineEnd;
                                    break;
                                }
                            } else {
                                if (pendingText.charAt(position) != ' ') {
                                    lineEnd--;
                                    continue;
                                }
                                int spaceEnd = lineEnd + 1;
                                textBuilder.replace(lineEnd, spaceEnd, "\n");
                                AbsoluteSizeSpan[] spaceSpans = textBuilder.getSpans(lineEnd, spaceEnd, AbsoluteSizeSpan.class);
                                if (spaceSpans.length > 0) {
                                    textBuilder.removeSpan(spaceSpans[0]);
                                }
                                newLayout = createLayout(textBuilder);
                            }
                            hyphenLocationFound = true;
                            line++;
                            break;
                        }
                        // No break position was found on this line; the layout is rebuilt and the
                        // next line is processed.
                        if (lineEnd < lineBegin) {
                            /* No other break position found on this line */
                            newLayout = createLayout(textBuilder);
                            line++;
                            break;
                        }
                    }
                }
                // if the text does not match, then we have touched the textbuilder,
                // so let's remember this fact
                if (!TextUtils.equals(textBuilder, textSequence)) {
                    textChanged = true;
                }
                textSequence = textBuilder;
            }

            ellipsizedText = textSequence;
        }

        // This recomputes the flag against the original model text and overrides the value set in
        // the loop above.
        textChanged = !TextUtils.equals(text, ellipsizedText);
        if (textChanged) {
            // The rewritten text is applied and measured so that the truncation below works on the
            // real layout.
            setText(ellipsizedText, BufferType.SPANNABLE);
            super.onMeasure(lastWidthSpec, lastHeightSpec);
        }

        /* Truncate the text to the lines that fit into the view. The last visible line is cut to the
           layout width at its start or end, depending on the truncation direction; a fading gradient
           is drawn over the cut edge in onDraw. */

        int lines = 1;
        CharSequence tmp;
        CharSequence newText = ellipsizedText;
        if (newText == null) {
            throw new IllegalArgumentException("ellipsize text cannot be null");
        }

        CharSequence ellipsizedResult;

        newLayout = createLayout(newText);

        lines = getMaxVisibleLines(newText, newLayout);

        // Truncation is needed only when fewer lines fit than the layout has.
        if (newText.length() != 0 && lines != newLayout.getLineCount()) {
            if (lines > 0) {
                // Remove the 1px spaces that stand for soft hyphens before measuring the truncated text.
                boolean alreadyRemovedSpace = false;

                SpannableStringBuilder spannableNewText = new SpannableStringBuilder(newText);
                CharSequence trimmedText = spannableNewText;
                int pos = 0;
                int charLength = spannableNewText.length();
                // The 1px spaces are removed for measuring. pos does not advance after a deletion,
                // because the next character moves into that position.
                while (pos < charLength) {
                    if (!(spannableNewText.getSpans(pos, pos + 1, AbsoluteSizeSpan.class).length > 0)
                            || spannableNewText.charAt(pos) != ' ') {
                        ++pos;
                    } else if (spannableNewText.getSpans(pos, pos + 1, AbsoluteSizeSpan.class).length > 0) {
                        alreadyRemovedSpace = true;
                        spannableNewText.removeSpan(spannableNewText.getSpans(pos, pos + 1, AbsoluteSizeSpan.class)[0]);
                        spannableNewText.replace(pos, pos + 1, "");
                        --charLength;
                    }
                }

                // trimmedText refers to spannableNewText, so it already reflects the removals.
                if (alreadyRemovedSpace) {
                    newLayout = createLayout(trimmedText);
                } else {
                    trimmedText = newText;
                }

                if (lines != newLayout.getLineCount()) {
                    int trimAt = lines - 1;
                    // head keeps every fully visible line. tmp runs from the start of the last
                    // visible line to the end of the next line when cutting at the end, or to the
                    // end of the text when cutting at the start.
                    CharSequence head = trimmedText.subSequence(0, newLayout.getLineStart(trimAt));
                    int start = newLayout.getLineStart(trimAt);
                    int lineEnd = newLayout.getLineEnd(trimAt);

                    // Example: 2 lines visible out of 4. Cutting at the end takes up to the end of
                    // the third line; otherwise it takes up to the end of the fourth.
                    int end = newLayout.getLineCount() > lines
                            ? newLayout.getLineEnd(!truncateAtEnd ? newLayout.getLineCount() - 1 : lines)
                            : lineEnd;

                    tmp = trimmedText.subSequence(start, end);

                    // breakText counts forward from the start when cutting at the end and backward
                    // from the end otherwise. It returns how many characters fit the layout width.
                    int lastLineOffset = getPaint().breakText(tmp,
                            0,
                            tmp.length(),
                            truncateAtEnd,
                            newLayout.getWidth(),
                            null);


                    // Example: tmp has 40 characters and 25 fit. Cutting at the end keeps 0..25;
                    // otherwise it keeps 15..40.
                    ellipsizedResult = TextUtils.concat(head,
                            tmp.subSequence(truncateAtEnd ? 0 : tmp.length() - lastLineOffset,
                                    !truncateAtEnd ? tmp.length() : lastLineOffset));

                } else {
                    ellipsized = false;
                    ellipsizedResult = newText;
                }

            } else {
                // Text is non-empty here, so zero visible lines means the measured height is 0 and
                // the text is left unchanged.
                if (DebugFlags.LOGD_ASSERTIONS) {
                    int layoutHeight = Math.round(getPaint().getFontMetricsInt(null) * lineSpacingMultiplier + lineSpacingExtra);
                    layoutHeight += Math.abs(newLayout.getTopPadding());
                    layoutHeight += newLayout.getBottomPadding();

                    String msg = "The height of the view can't fit a single line of text (" + layoutHeight + "). text=(" + newText + ")";
                }
                ellipsizedResult = newText;
            }
        } else {
            ellipsized = false;
            ellipsizedResult = newText;
        }


        // The final value compares the result with the rewritten text, not with the model text.
        ellipsized = !TextUtils.equals(ellipsizedResult, newText);

        if (ellipsized) {
            textChanged = true;
            newText = ellipsizedResult;
        }
        displayText = newText;
        //Get the longer of the two string to confirm that we are not setting the same string
        //as the previous string
        boolean longerThanCurrent = newText != null && super.getText() != null && displayText.length() > super.getText().length();
        if (textChanged || (!TextUtils.equals(displayText, super.getText()) && longerThanCurrent)) {
            setText(displayText, BufferType.SPANNABLE);
            super.onMeasure(lastWidthSpec, lastHeightSpec);
        }

        // Records the size this truncation was made for, so onMeasure can detect the next change.
        lastWidth = getMeasuredWidth();
        lastHeight = getMeasuredHeight();
        textDirty = false;
    }

    /**
     * Measures and lays out again in place with the last specs and current bounds, without asking
     * the parent. inRemeasure suppresses the requestLayout calls made meanwhile.
     */
    public final void remeasure() {
        try {
            inRemeasure = true;
            forceLayout();
            measure(lastWidthSpec, lastHeightSpec);
            layout(getLeft(), getTop(), getRight(), getBottom());
        } finally {
            inRemeasure = false;
        }
    }

    /**
     * Draws the stroke under the text, then the text, then, if the text is truncated, a gradient
     * over the cut edge of the last visible line.
     */
    @SuppressWarnings("CyclomaticComplexity")
    @Override
    public void onDraw(Canvas canvas) {
        Layout finalLayout = getLayout();

        // Before the first draw there may be no layout. Drawing once into a 1x1 bitmap makes
        // TextView build the layout that the fade and the stroke read.
        if (finalLayout == null && (ellipsized || hasStroke)) {
            // Draw once off-screen so that a layout gets created.
            super.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            logUiEvent();
            finalLayout = getLayout();
        }

        if (ellipsized) {
            int saveCount = canvas.getSaveCount();

            // Bounds of the last visible line, where the fading gradient is drawn
            int lastLineIndex = finalLayout.getLineCount() - 1;
            float lineLeft = finalLayout.getLineLeft(lastLineIndex);
            float lineTop = finalLayout.getLineTop(lastLineIndex);
            float lineRight = finalLayout.getLineRight(lastLineIndex);
            float lineBottom = finalLayout.getLineBottom(lastLineIndex);
            textBounds.set((int) Math.ceil(lineLeft), (int) Math.ceil(lineTop), (int) Math.ceil(lineRight), (int) Math.ceil(lineBottom));

            // The fade is as wide as the last line is tall; for example a 24 px line gives a 24 px
            // fade.
            softHyphenHelper.alpha = textBounds.height();
            int topPadding = getCompoundPaddingTop();
            int leftPadding = getCompoundPaddingLeft();
            // The line bounds are shifted into view coordinates, and the right and bottom edges
            // also grow by the effect padding.
            textBounds.top += topPadding;
            textBounds.bottom += topPadding + textEffectPadding;
            textBounds.left += leftPadding;
            textBounds.right += leftPadding + textEffectPadding;
            int verticalOffset = getVerticalOffset(finalLayout);

            textBounds.top += verticalOffset;
            textBounds.bottom += verticalOffset;

            if (hasStroke) {
                canvas.saveLayer(0, 0, textBounds.right, textBounds.bottom, null, Canvas.ALL_SAVE_FLAG);
            }
            // Uses bidi direction when known; otherwise uses the layout direction.
            boolean rightToLeft = bidi == null ? isEnabled2() : bidi.isRightToLeft();
            // When true, the fade sits on the left edge. Example: left-to-right text cut at the
            // end gives false, so the fade is on the right.
            boolean flipHyphen = rightToLeft == truncateAtEnd;
            int hyphenRangeStart = flipHyphen ? textBounds.left : (textBounds.right - softHyphenHelper.alpha);
            int hyphenRangeEnd = flipHyphen ? textBounds.left + softHyphenHelper.alpha : (textBounds.right);
            int solidColor = getSolidColor();
            // With a solid colour from getSolidColor, the gradient paint takes that colour;
            // otherwise the drawing goes into a separate layer.
            if (solidColor == 0) {
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            } else {
                softHyphenHelper.setColor(solidColor);
            }

            if (hasStroke) {
                drawStroke(canvas, finalLayout);
            }

            super.onDraw(canvas);
            logUiEvent();

            // Scales the gradient to the fade width times its opacity and rotates it by 90 or -90
            // degrees so it runs horizontally. It then moves the gradient to the faded edge.
            Matrix matrix = softHyphenHelper.resetMatrix();
            matrix.setScale(1, softHyphenHelper.alpha * softHyphenHelper.opacity);

            matrix.postRotate(flipHyphen ? -90 : 90);
            matrix.postTranslate(flipHyphen ? textBounds.left : textBounds.right, textBounds.top);
            softHyphenHelper.shader.setLocalMatrix(matrix);
            canvas.drawRect(hyphenRangeStart, textBounds.top, hyphenRangeEnd, textBounds.bottom, softHyphenHelper.paint);
            // Pops every layer saved above in one call.
            canvas.restoreToCount(saveCount);
        } else {
            if (hasStroke) {
                drawStroke(canvas, finalLayout);
            }
            super.onDraw(canvas);
            logUiEvent();
        }
    }

    /**
     * Returns the vertical offset TextView uses for gravity. Example: a 100 px box and 40 px
     * layout give 60 for BOTTOM and 30 for centre; TOP or a taller layout gives 0.
     */
    public final int getVerticalOffset(Layout layout) {
        int verticalGravity = getGravity() & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity != android.view.Gravity.TOP) {
            int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();

            // This value holds the layout height in pixels.
            int lineCount = layout.getHeight();
            if (lineCount < boxHeight) {
                return verticalGravity == android.view.Gravity.BOTTOM ? (boxHeight - lineCount) : (boxHeight - lineCount) >> 1;
            }
        }
        return 0;
    }

    /**
     * Draws the stroked text in black into its own layer, tints it with strokeColor using SRC_IN,
     * then draws the fill with CLEAR to cut out the glyph interior. The layout paint is shared
     * with TextView, so every changed setting is put back before the text itself is drawn.
     */
    public final void drawStroke(Canvas canvas, Layout layout) {
        if (layout != null) {
            canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

            Paint paint = layout.getPaint();

            boolean oldDither = paint.isDither();
            paint.setDither(true);
            boolean oldAntiAlias = paint.isAntiAlias();
            paint.setAntiAlias(true);
            Paint.Cap oldCap = paint.getStrokeCap();
            paint.setStrokeCap(Paint.Cap.ROUND);
            Paint.Join oldJoin = paint.getStrokeJoin();
            paint.setStrokeJoin(Paint.Join.ROUND);
            Paint.Style oldStyle = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            float oldWidth = paint.getStrokeWidth();
            paint.setStrokeWidth(strokeWidth);
            int oldColor = paint.getColor();

            // Translate the canvas to allow for padding
            canvas.translate(getCompoundPaddingStart(), getExtendedPaddingTop() + getVerticalOffset(layout));
            // Draw black where the stroke should be and fully transparent elsewhere
            paint.setColor(Color.BLACK);
            layout.draw(canvas);
            // Composite a solid stroke colour
            canvas.drawColor(strokeColor, PorterDuff.Mode.SRC_IN);

            paint.setDither(oldDither);
            paint.setAntiAlias(oldAntiAlias);
            paint.setStrokeCap(oldCap);
            paint.setStrokeJoin(oldJoin);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldWidth);
            paint.setColor(oldColor);

            // Cut out the actual text from the stroking with a color-less Xfermode
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(clearXfermode);
            layout.draw(canvas);
            // The xfermode is restored after the CLEAR pass, so later text drawing is not erased.
            paint.setXfermode(xfermode);
            canvas.restore();
        }
    }

    /**
     * Reads the label style attributes by index into StyleAttrIds.navLabel and sets up paint,
     * colour, size, typeface, lines, effects, spacing, gravity and flags, and ends with empty
     * text.
     */
    public void initAttributes(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        this.controlContext = controlContext;
        TextPaint paint = getPaint();

        Objects.requireNonNull(this.controlContext);
        paint.setAntiAlias(true);
        getPaint().setSubpixelText(true);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.navLabel, defStyle, 0);
        disabledOpacityFactor = styledAttributes.getFloat(2, 1f);

        // A colour resource at index 11 becomes a state list, and a reference that cannot be
        // resolved fails the precondition. Without it the text is white.
        if (styledAttributes.hasValue(11)) {
            final int textColorId = styledAttributes.getResourceId(11, -1);
            final ColorStateList textColorStateList = AppCompatResources.getColorStateList(getContext(), textColorId);
            Preconditions.requireNonNullWithMessage(textColorStateList, "text color was defined but could not be resolved");
            setTextColor(textColorStateList);
        } else {
            setTextColor(Color.WHITE);
        }
        // The alpha of the resolved default colour becomes the enabled alpha used by setEnabled.
        enabledAlpha = Color.alpha(getTextColor());

        // Index 15 is a per-script integer array; without it, index 14 is a single size dimension.
        int textSizeResID = styledAttributes.getResourceId(15, 0);
        if (textSizeResID != 0) {
            EnumMap<ScriptLocale, Integer> map = new EnumMap<>(ScriptLocale.class);
            if (textSizeResID != 0) {
                int[] textSizes = context.getResources().getIntArray(textSizeResID);
                for (int i = 0; i < textSizes.length; i++) {
                    // Entry i maps to ScriptLocale.values()[i], so the array must follow the enum
                    // order and may not be longer than the enum.
                    map.put(ScriptLocale.values()[i], textSizes[i]);
                }
            }
            textSizeByLanguage = map;
        } else {
            defaultTextSize = styledAttributes.getDimension(14, -1);
        }
        // No model is attached yet, so only defaultTextSize can apply here.
        applyTextSizeForScript(ScriptLocale.DEFAULT);

        final int navTypeFaceIndex = styledAttributes.getInteger(16, 0);
        // Index 16 is a position in TextWeight.values().
        setNavTypeface(TextWeight.values()[navTypeFaceIndex]);

        // A negative line count means unlimited.
        int numberOfLines = styledAttributes.getInteger(6, Integer.MAX_VALUE);
        if (numberOfLines < 0) {
            numberOfLines = Integer.MAX_VALUE;
        }

        if (numberOfLines != Integer.MAX_VALUE) {
            setMaxLines(numberOfLines);
        }

        // Index 12 is the shadow style, applied through setLeftDrawable, and index 13 is the
        // stroke style, applied through setRightDrawable.
        int resID = styledAttributes.getResourceId(12, 0);
        if (resID != 0) {
            setLeftDrawable(context, resID);
        }
        resID = styledAttributes.getResourceId(13, 0);
        if (resID != 0) {
            setRightDrawable(context, resID);
        }

        int maxWidth = styledAttributes.getDimensionPixelSize(7, Integer.MAX_VALUE);
        if (maxWidth != Integer.MAX_VALUE) {
            setMaxWidth(maxWidth);
        }

        // Only the multiplier is styled; the extra spacing keeps its field value of 0.
        float lineSpacingMultiplier = styledAttributes.getFloat(5, this.lineSpacingMultiplier);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // Index 0 tints the current background white.
        if (styledAttributes.getBoolean(0, false)) {
            Drawable tempbg = getBackground();
            StateDrawables.tintDrawable(getContext(), tempbg, Color.WHITE);
            setBackgroundDrawable(tempbg);
        }

        EnumSet<Gravity> gravitySet = Gravity.fromFlags(styledAttributes.getInt(3, 0));
        if (!gravitySet.isEmpty()) {
            setGravity(Gravity.toFlags(gravitySet));
        }

        this.localiseNumbers = styledAttributes.getBoolean(9, false);

        this.lineBreakOnHyphen = styledAttributes.getBoolean(4, false);
        this.skipHyphenation = styledAttributes.getBoolean(10, false);

        // A multi-line label always truncates at the end, whatever index 8 says.
        this.truncateAtEnd = styledAttributes.getBoolean(8, true);
        if (numberOfLines > 1) {
            truncateAtEnd = true;
        }

        boolean forceLtr = styledAttributes.getBoolean(1, false);
        if (forceLtr) {
            this.setTextDirection(TEXT_DIRECTION_LTR);
        }

        styledAttributes.recycle();

        // Created here because onDraw uses it whenever the text is truncated.
        softHyphenHelper = new GradientPaint(0, 1.0f);
        // TextView's own ellipsizing is turned off, since applyEllipsis does the truncation.
        setEllipsize(null);

        this.setHorizontalFadingEdgeEnabled(false);

        setText("", BufferType.SPANNABLE);
    }

    /**
     * Checks the model text field for U+00AD or U+200B, not the text passed to requestLayout.
     */
    public final boolean containsSoftHyphen() {
        if (text == null) {
            return false;
        }
        int size = text.length();
        for (int i = 0; i < size; i++) {
            char c = text.charAt(i);
            if (c == '\u00ad' || c == '\u200b') {
                return true;
            }
        }
        return false;
    }

    /**
     * Text-triggered requests go to the remeasure path when hyphen handling applies or hyphenation
     * is skipped. When text or width is unchanged, they remeasure only if the model text has soft
     * hyphens. With no params or wrap_content width they request a full layout, a fixed height
     * needs nothing, and otherwise a full layout follows only if the layout height changed. Any
     * other request resets the caches and goes to TextView.
     */
    @Override
    public void requestLayout() {
        if (inRemeasure || inMeasure) {
            return;
        }
        CharSequence oldRequestText = lastRequestText;
        CharSequence requestText = super.getText();
        float oldTextWidth = lastTextWidth;

        if (settingTextFlag) {
            // Text changes usually only need a quick remeasure instead of a full layout pass
            boolean remeasure = false;
            boolean fullLayout = false;
            try {
                boolean containedSoftHyphen = false;
                lastRequestText = requestText;

                if (skipHyphenation) {
                    remeasure = true;
                    return;
                }

                if (SoftHyphens.containsSoftHyphen(requestText) || needsHyphenBreak(requestText)) {
                    remeasure = true;
                    return;
                }

                // Each return still runs the finally block, which carries out the chosen action.
                if (TextUtils.equals(oldRequestText, requestText)) {
                    containedSoftHyphen = containsSoftHyphen();
                    remeasure = containedSoftHyphen;
                    return;
                }
                TextPaint paint = getPaint();
                if (paint != null) {
                    lastTextWidth = paint.measureText(requestText.toString());
                    // Widths within 0.001 px count as unchanged.
                    if (Math.abs(oldTextWidth - lastTextWidth) < 0.001f) {
                        containedSoftHyphen = containsSoftHyphen();
                        remeasure = containedSoftHyphen;
                        return;
                    }
                }
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params == null || params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    fullLayout = true;
                    return;
                }
                // A fixed pixel height cannot change with the text, so no layout is needed.
                if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                        && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    return;
                }
                Layout layout = getLayout();
                if (layout == null) {
                    return;
                }
                fullLayout = lastLayoutHeight != layout.getHeight();
            } finally {
                // Without a layout, a remeasure is made even when no other case asked for one.
                if (fullLayout) {
                    super.requestLayout();
                } else if (remeasure || getLayout() == null) {
                    remeasure();
                }
            }
        } else {
            lastRequestText = null;
            lastTextWidth = -1f;
            lastLayoutHeight = -2147483647;
            super.requestLayout();
        }

    }

    /**
     * True only when line breaking on hyphens is enabled and the text contains '-'.
     */
    public final boolean needsHyphenBreak(CharSequence requestText) {
        if (lineBreakOnHyphen) {
            return StringsKt.indexOf(requestText, '-', 0, false) != -1;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the alpha of the current colour changes; for example factor 0.5 and alpha 255 give
        // 127 while disabled. Nothing changes when the enabled alpha is 0 or the state is the
        // same.
        if (enabled != isEnabled() && enabledAlpha != 0) {
            final int textColor = getTextColor();
            int displayedOpacity = enabled ? enabledAlpha : getDisabledOpacity();

            setTextColor(Color.argb(displayedOpacity, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            invalidate();
        }
        super.setEnabled(enabled);
    }

    // Implement NavLabel
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setGravity(int gravity) {
        // The full text is restored before gravity changes, so the next measure truncates again
        // with the new alignment.
        textDirty = true;
        reapplyText();
        super.setGravity(gravity);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        this.maxWidth = width;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.maxLines = maxlines;
        // A multi-line limit forces cutting at the end, matching setTextTruncationDirection.
        if (maxlines > 1) {
            truncateAtEnd = true;
        }
        reapplyText();
        super.setMaxLines(maxlines);
    }

    @Override
    @SuppressLint("Override")
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Every text change passes here. settingTextFlag lets requestLayout calls made inside
     * super.setText take the text-change path. lastLayoutHeight is recorded first for that
     * comparison. A remeasure is forced when there is no layout, hyphenation is skipped, or hyphen
     * or soft-hyphen handling applies.
     */
    @Override
    public void setText(CharSequence label, BufferType bufferType) {
        if (label == null) {
            label = "";
        }
        try {
            settingTextFlag = true;
            boolean remeasure = true;
            Layout layout = getLayout();

            if (layout != null && !skipHyphenation && !needsHyphenBreak(label) && !SoftHyphens.containsSoftHyphen(label)) {
                remeasure = false;
            }

            lastLayoutHeight = layout != null ? layout.getHeight() : -2147483647;
            if (needsLogUi) {
                pendingLogUi = true;
            }
            super.setText(label, bufferType);
            if (remeasure) {
                requestLayout();
            }
        } finally {
            settingTextFlag = false;
        }
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // Only a changed value is stored and forwarded.
        if (this.maxWidth != maxpixels) {
            this.maxWidth = maxpixels;
            super.setMaxWidth(maxpixels);
        }
    }

    public void setLineBreakOnHyphen(boolean lineBreakOnHyphen) {
        this.lineBreakOnHyphen = lineBreakOnHyphen;
        requestLayout();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
    }

    @Override
    public void setIncludeFontPadding(boolean includepad) {
        super.setIncludeFontPadding(includepad);
        this.includeFontPadding = includepad;
    }

    @Override
    public void setMaxEms(int maxems) {
        super.setMaxEms(maxems);
        this.maxWidth = maxems;
    }

    @Override
    @SuppressLint("Override")
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void onClick(View v) {
        // Every CLICK_LISTENER callback in the model receives the click, in the model's order.
        for (ClickListener click : modelHandle.<ClickListener>getModelCallbacks(Attribute.CLICK_LISTENER)) {
            click.onClick(v);
        }
    }

    @Override
    public Model<Attribute> getModel() {
        // A model is created and bound on first access.
        if (modelHandle == null) {
            setModel(Model.getModel(Attribute.class));
        }
        return modelHandle.getModel();
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public int getGravity() {
        return super.getGravity();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Typefaces are applied through setNavTypeface only.
        if (tf != null) {
            boolean debugTypeface = DebugFlags.DEBUG_TYPEFACE;
        }
    }

    @Override
    public void setModel(ModelReader<Attribute> modelHandle) {
        // Previous bindings are disposed first; a null handle leaves the label detached.
        modelCallbacks.disposables.execute();

        this.modelHandle = modelHandle;
        if (modelHandle == null) {
            return;
        }

        ModelBindings<Attribute>.FilterScope bindings = modelCallbacks.createFilterScope(modelHandle);
        bindings.addListener(Attribute.TEXT, this, false);
        bindings.addListener(Attribute.TEXT_DESCRIPTOR, this, false);
        bindings.bindListener(Attribute.LEFT_DRAWABLE, new LabelLeftDrawableBinder(this));
        bindings.bindListener(Attribute.RIGHT_DRAWABLE, new LabelRightDrawableBinder(this));
        bindings.bindListener(Attribute.VISIBILITY, new LabelVisibilityUpdater(this));
        bindings.addListener(Attribute.CLICK_LISTENER, this, false);
        bindings.bindListener(Attribute.SHOULD_LOCALISE_NUMBERS_IN_STRINGS, new LabelLocaliseUpdater(this));

        // Shows the current model values at once instead of waiting for a change.
        onChanged();
    }

    @Override
    public void setNavTypeface(TextWeight navTypeface) {
        // The typeface is chosen for the script of the current model text, and its size is
        // reapplied for that script.
        ScriptLocale language = ScriptLocale.detectScript(text);
        Typeface tf = ((StockViewFactory) controlContext).createTypeface(getContext(), navTypeface, language);
        this.navTypeface = navTypeface;
        textDirty = true;
        reapplyText();
        super.setTypeface(tf);
        applyTextSizeForScript(language);
    }

    @Override
    public TextWeight getNavTypeface() {
        Typeface typeface = super.getTypeface();
        // Looks up the weight key for the typeface TextView holds.
        return ((StockViewFactory) controlContext).findFontKey(typeface);
    }

    @Override
    public int getTextColor() {
        return super.getTextColors().getDefaultColor();

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks are routed only through the model's CLICK_LISTENER callbacks.
        throw new UnsupportedOperationException("Use Attributes.CLICK_LISTENER instead");
    }

    @Override
    public float getTextSize() {
        return super.getTextSize();
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);

    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public CharSequence getText() {
        // Returns the model text, not the displayed text; super.getText gives the displayed text.
        if (text == null) {
            text = "";
        }
        return text;
    }

    @Override
    public void setTextSize(int tsunit, float size) {
        // The size is stored in pixels as the new default. A per-script size set through here also
        // becomes defaultTextSize.
        defaultTextSize = TypedValue.applyDimension(tsunit, size, getResources().getDisplayMetrics());
        textDirty = true;
        reapplyText();
        super.setTextSize(tsunit, size);
    }

    @Override
    public Rect getTextEffectPadding() {
        // The same value applies on all four sides.
        textEffectPaddingRect.left = textEffectPadding;
        textEffectPaddingRect.top = textEffectPadding;
        textEffectPaddingRect.right = textEffectPadding;
        textEffectPaddingRect.bottom = textEffectPadding;
        return textEffectPaddingRect;
    }

    public final void applyTextSizeForScript(ScriptLocale script) {
        // The per-script map is used only once a model is attached. A script without an entry uses
        // the DEFAULT entry; otherwise a stored pixel size applies, if any.
        if (textSizeByLanguage != null && textSizeByLanguage.size() > 0 && modelHandle != null) {
            Integer size = textSizeByLanguage.get(script);
            if (size == null) {
                size = textSizeByLanguage.get(ScriptLocale.DEFAULT);
            }
            if (size != null) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.intValue());
                return;
            }
        }
        if (defaultTextSize != -1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
    }

    public final void reapplyText() {
        // Does nothing unless the text is truncated; otherwise it restores the model text and
        // marks it for truncation again.
        if (ellipsized) {
            ellipsized = false;
            textDirty = true;
            setText(text, BufferType.SPANNABLE);
        }
    }

    @Override
    public boolean isEnabled2() {
        // Reports whether the layout direction is right-to-left.
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public int getBaseline() {
        // Without a layout, an offscreen draw into a 1x1 bitmap builds one so the baseline can be
        // computed.
        if (getLayout() == null) {
            draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        return super.getBaseline();
    }

    @Override
    public int getLineCount() {
        Layout layout = getLayout();
        if (layout == null) {
            // Without a layout, a temporary layout of the displayed text is built.
            layout = createLayout(super.getText());
        }
        return layout.getLineCount();
    }

    /**
     * Builds a layout that matches the view. CENTER_HORIZONTAL maps to centre, RIGHT to opposite
     * and anything else to normal. The width is the measured width minus compound padding, floored
     * at 0, so it is valid only after a measure.
     */
    public final Layout createLayout(CharSequence workingText) {
        Layout layout;
        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
        switch (getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) {
            case android.view.Gravity.CENTER_HORIZONTAL:
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case android.view.Gravity.RIGHT:
                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
        }

        int effWidth = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());

        layout = new DynamicLayout(workingText, getPaint(), effWidth, textAlignment, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding);
        return layout;
    }

    public final void logUiEvent() {
        // Logs at most one timestamp for each armed setText, then disarms.
        if (NavUtils.timingEnabled && pendingLogUi) {
            NavUtils.timeStamp("StockLabel", "ASRKPI: UI_EVENT label onDraw");
            pendingLogUi = false;
        }
    }
}
