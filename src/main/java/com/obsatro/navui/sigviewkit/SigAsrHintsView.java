/*
 * Lays out speech-recognition hint buttons as a flow of wrapping rows inside a custom ViewGroup.
 * When the model's HINTS entry changes, onChanged builds one HintHolder per hint, each with its
 * own inflated button, and adds each button as a child, so hintViews and the child list stay in
 * the same order. onMeasure walks hintViews and resets each button's text. When a hint starts a
 * new row under a bounded width, it breaks the text into lines using a Paint set to the button's
 * typeface and text size. onLayout then places the measured children left to right, wrapping rows
 * and hiding those that do not fit; the singleLine style attribute makes layout hide everything
 * after the first row and makes measuring stop at the first row break.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAsrHintsView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ScriptLocale;
import app.navui.binding.StyleAttrIds;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.Identifiable;
import app.navview.LayoutDirectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This is used to show hints in the asr screen regarding what can be done while talking.
 * Measuring places the hints in rows and wraps the text of hints that are too wide.
 */
public class SigAsrHintsView extends ViewGroup implements NavAsrHintsView, Model.Listener {
    /**
     * Platform line separator placed between the lines of a hint whose text onMeasure has wrapped.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public Model<AsrHintsProperty> model;
    public ViewHost viewContext;
    public Context context;
    /**
     * Read from the first entry of the asrHintsViewAttrs style array and false when absent; when
     * true, onLayout hides everything past the first row and onMeasure stops at the first row
     * break.
     */
    public boolean singleLine;
    /**
     * Last list read from the model's HINTS entry; onChanged replaces it on every change.
     */
    public ArrayList<Identifiable> hints;
    /**
     * One holder per child button, in child order; onMeasure reads it by index up to
     * getChildCount, so it must be rebuilt together with the children, as onChanged does.
     */
    public final List<HintHolder> hintViews = new ArrayList<HintHolder>();

    public SigAsrHintsView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(viewContext, context, attrs);
    }

    public SigAsrHintsView(final ViewHost viewContext, final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(viewContext, context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onChanged() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The HINTS object is cast straight to a list of Identifiable items, and every change
        // discards all old buttons and holders and builds new ones instead of patching the
        // existing children.
        hints = (ArrayList<Identifiable>) model.getObject(AsrHintsProperty.HINTS);
        removeAllViews();
        hintViews.clear();

        for (Identifiable item : hints) {
            // The holder constructor inflates the button, binds the hint text and measures it
            // before the view is added.
            HintHolder holder = new HintHolder(item);
            hintViews.add(holder);

            addView(holder.button.getView());
        }
    }

    @Override
    public boolean checkLayoutParams(final android.view.ViewGroup.LayoutParams p) {
        // Only margin params are accepted, since onLayout and onMeasure cast each child's params
        // to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(final android.view.ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        // Inflating a hint button with this view as parent goes through here, which is how each
        // button gets MarginLayoutParams; it uses the context field set in initAttributes.
        return new MarginLayoutParams(context, attrs);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public Model<AsrHintsProperty> getModel() {
        // Lazily obtains the model for AsrHintsProperty on first use and, through setModel,
        // registers this view as its HINTS listener.
        if (this.model == null) {
            setModel(Model.getModel(AsrHintsProperty.class));
        }
        return this.model;
    }

    @Override
    public void setModel(final Model<AsrHintsProperty> model) {
        this.model = model;
        if (model != null) {
            // Only HINTS changes trigger onChanged; a null model is stored without registering
            // anything.
            model.addModelChangedListener(AsrHintsProperty.HINTS, this);
        }
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    public void initAttributes(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this.viewContext = viewContext;
        this.context = context;

        // Index 0 of the returned array is the first attribute of asrHintsViewAttrs; the array is
        // recycled right after reading.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleAttrIds.asrHintsViewAttrs);
        this.singleLine = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    @Override
    public void onLayout(final boolean changed, final int leftExtent, final int topExtent, final int rightExtent,
            final int bottomExtent) {
        final int numOfViews = getChildCount();
        final int width = rightExtent - leftExtent;
        final int height = bottomExtent - topExtent;
        // Caps the visible rows at 8 when the view is taller than wide and at 4 otherwise; the
        // count rises only at row breaks, so the cap counts rows, not children.
        final int maxNumberOfViews = height > width ? 8 : 4;
        if (DebugFlags.DEBUG_LAYOUT) {
        }

        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        // The first row starts inside the padding, offset by the first child's left and top
        // margins.
        if (numOfViews > 0) {
            final View view = getChildAt(0);
            final MarginLayoutParams margins = (MarginLayoutParams) view.getLayoutParams();
            childLeft += margins.leftMargin;
            childTop += margins.topMargin;
        }
        int rowHeight = 0;
        int visibleRows = 1;

        for (int i = 0; i < numOfViews; i++) {
            final View child = this.getChildAt(i);

            // Every child uses the first child's margins, so all hints share one margin set for
            // spacing and row breaks.
            final MarginLayoutParams margins = (MarginLayoutParams) this.getChildAt(0).getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // Starts a new row when this child would cross the right padding. Example: width 400,
            // no padding, 8 px margins and three 150 px children put the first two at x 8 and 166;
            // the third needs 324 + 150 = 474 > 400, so it moves to x 8 on a row lower by the
            // previous row height plus 16.
            if (childLeft + childWidth + getPaddingRight() > width) {
                childLeft = margins.leftMargin + this.getPaddingLeft();
                childTop += rowHeight + margins.topMargin + margins.bottomMargin;

                // If the new row would cross the bottom padding and margin, or singleLine allows
                // only one row, this child and all later ones are laid out as an empty rectangle
                // at (-1,-1) so they do not show, and layout ends.
                if (childTop + childHeight + getPaddingBottom() + margins.bottomMargin > height || this.singleLine) {
                    if (DebugFlags.DEBUG_LAYOUT) {
                    }
                    // hide remaining children
                    for (int j = i; j < numOfViews; j++) {
                        getChildAt(j).layout(-1, -1, -1, -1);
                    }
                    return;
                }
                // The new row's height starts from the child that opened it.
                rowHeight = childHeight;
                visibleRows++;
            }
            // Once the row count passes the cap, layout returns without calling layout on this
            // child or any later one.
            if (visibleRows > maxNumberOfViews) {
                if (DebugFlags.DEBUG_LAYOUT) {
                }
                return;
            }
            rowHeight = Math.max(childHeight, rowHeight);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // The next child starts after this one plus the right margin; the left margin is added
            // only at the start of a row.
            childLeft += childWidth + margins.rightMargin;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxLeft = MeasureSpec.getSize(widthMeasureSpec);
        int maxTop = MeasureSpec.getSize(heightMeasureSpec);

        // Only when both dimensions are EXACTLY are the spec sizes kept as the final size;
        // otherwise the computed totals are used, raised to the suggested minimums.
        final boolean fullyConstrained = (widthSpecMode == MeasureSpec.EXACTLY)
                && (heightSpecMode == MeasureSpec.EXACTLY);

        final int numOfChildren = this.getChildCount();

        int totalLeft = 0 + this.getPaddingLeft() + this.getPaddingRight();
        int totalTop = 0 + this.getPaddingTop() + this.getPaddingBottom();

        int tempLeft;

        // With no children the view reports only its suggested minimum size.
        if (numOfChildren == 0) {
            this.setMeasuredDimension(this.getSuggestedMinimumWidth(), this.getSuggestedMinimumHeight());
            return;
        } else {
            // The first hint supplies the margins used for every row and, under an unspecified
            // width, the size used for each hint.
            final HintHolder child = this.hintViews.get(0);
            MarginLayoutParams margins = (MarginLayoutParams) child.button.getView().getLayoutParams();

            switch (widthSpecMode) {
                case MeasureSpec.UNSPECIFIED:
                    switch (heightSpecMode) {
                        case MeasureSpec.UNSPECIFIED:
                            // Both dimensions unbounded: the width is the first hint's outer width
                            // and no hint height is added, so the height is the padding alone
                            // unless the suggested minimum is larger.
                            totalLeft += child.outerWidth;
                            break;

                        case MeasureSpec.AT_MOST:
                        case MeasureSpec.EXACTLY:
                        default:
                            // hints are stacked in a single column
                            int widestChild = 0;
                            // With singleLine only the first hint's width counts; otherwise the
                            // widest hint sets the column width.
                            for (int i = 0; i < numOfChildren; i++) {
                                widestChild = Math.max(widestChild, this.hintViews.get(i).outerWidth);
                                if (this.singleLine) {
                                    break;
                                }
                            }
                            // This height is numOfChildren times the first hint's outer
                            // height, so for 3 hints it is three hint heights plus padding.
                            totalTop += numOfChildren * child.outerHeight;
                            totalLeft += widestChild;
                    }
                    break;

                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                default:
                    // the width is bounded, so the hints are placed in wrapping rows

                    tempLeft = 0 + this.getPaddingLeft() + this.getPaddingRight();
                    final int verticalMargins = margins.topMargin + margins.bottomMargin;
                    int rowHeight = 0;
                    int rowHeightWithMargins = 0;
                    int lastHeightWithMargins = 0;
                    int widestRow = tempLeft;
                    // Example: width spec 300, 10 px padding on each side and 100 px outer hint
                    // widths. tempLeft starts at 20 and the first two hints fit (120, then 220),
                    // growing the first row's height. The third needs 320 > 300, so it opens a new
                    // row with tempLeft reset to 20 and a text budget of 280 minus the margins.
                    for (int i = 0; i < numOfChildren; i++) {
                        final HintHolder hintHolder = this.hintViews.get(i);
                        // Resetting the button to the unwrapped hint text and remeasuring makes
                        // every pass start from the original string, so text wrapped in an earlier
                        // pass is wrapped again against the current width.
                        hintHolder.bindText();
                        int childHeight = hintHolder.measuredHeight;
                        int childHeightWithMargins = hintHolder.outerHeight;
                        final int rowWidthWithMargins = hintHolder.outerWidth;
                        // The first hint takes this branch only when it alone overflows the row;
                        // otherwise the same-row branch below handles it and also accounts for the
                        // first row's height.
                        if (maxLeft < (tempLeft + rowWidthWithMargins)) {
                            hintHolder.wrapped = false;
                            tempLeft = 0 + this.getPaddingLeft() + this.getPaddingRight();

                            // Text budget for the new row: the full width minus padding and the
                            // first hint's horizontal margins; the button's own padding is
                            // subtracted further down.
                            final int childSuggestedWidth =
                                    maxLeft - tempLeft - (margins.leftMargin + margins.rightMargin);

                            // This Paint copies the button's typeface, chosen for the script
                            // detected in the hint, and its text size, so measureText and
                            // breakText match what the button draws.
                            final Paint paint = new Paint();
                            final String hint = hintHolder.hint.getText().trim();

                            final ScriptLocale scriptLocale = ScriptLocale.detectScript(hint);
                            paint.setTypeface(((StockViewFactory) viewContext.getControlContext())
                                    .createTypeface(context, hintHolder.button.getNavTypeface(), scriptLocale));
                            paint.setTextSize(hintHolder.button.getTextSize());
                            paint.setSubpixelText(true);

                            float textWidth = childSuggestedWidth;

                            String textToMeasure = hint;
                            final ArrayList<String> lines = new ArrayList<String>();

                            final View buttonView = hintHolder.button.getView();
                            textWidth = textWidth - buttonView.getPaddingLeft() - buttonView.getPaddingRight();
                            // Each pass cuts off one line: breakText counts the characters that
                            // fit, and the cut moves back to the last space at or before that
                            // count, dropping the space; with no space the word is split at the
                            // count.
                            while (paint.measureText(textToMeasure) > textWidth) {
                                hintHolder.wrapped = true;
                                final int measuredCharCount = paint.breakText(textToMeasure, true, textWidth, null);
                                int space = android.text.TextUtils.lastIndexOf(textToMeasure, ' ', measuredCharCount);
                                if (space > -1) {
                                    // wrap on the word separator
                                    lines.add(textToMeasure.substring(0, space));
                                    textToMeasure = textToMeasure.substring(space + 1);
                                } else {
                                    // wrap in the middle of the word
                                    lines.add(textToMeasure.substring(0, measuredCharCount));
                                    textToMeasure = textToMeasure.substring(measuredCharCount);
                                }

                                // if we wrapped, but the rest of the text still fits
                                if (paint.measureText(textToMeasure) <= textWidth) {
                                    lines.add(textToMeasure);
                                    break;
                                }
                            }

                            // Lines are joined with LINE_SEPARATOR and written back as the
                            // button's text, then the button is measured again so the holder's
                            // sizes reflect the multi-line text.
                            if (hintHolder.wrapped) {
                                final StringBuilder wrapped = new StringBuilder();
                                boolean first = true;
                                for (final String line : lines) {
                                    if (!first) {
                                        wrapped.append(LINE_SEPARATOR);
                                    } else {
                                        first = false;
                                    }
                                    wrapped.append(line);
                                }
                                hintHolder.button.getModel().putCharSequence(NavButton.ButtonProperty.TEXT, wrapped);
                                hintHolder.measure();
                            }

                            // After wrapping, the new row's height is the remeasured one; without
                            // wrapping, lastHeightWithMargins still holds the previous row's
                            // height when the fit check below runs.
                            if (hintHolder.wrapped) {
                                childHeight = hintHolder.measuredHeight;
                                lastHeightWithMargins = hintHolder.outerHeight;
                                childHeightWithMargins = lastHeightWithMargins;
                            }
                            // could this row fit in the remaining space
                            if (((totalTop + lastHeightWithMargins) > maxTop) || this.singleLine) {
                                break;
                            }

                            // The opening hint's outer height becomes the new row's height and is
                            // added to the total.
                            totalTop += childHeightWithMargins;
                            rowHeight = childHeight;
                            rowHeightWithMargins = childHeightWithMargins;

                        } else {
                            // Same row: the row's stored height with margins is swapped out of the
                            // total for the taller of the row and this hint. Example: a 40 px row
                            // with 8 px vertical margins counts 48, and a 50 px hint on it raises
                            // the total by 58 - 48 = 10.
                            rowHeight = Math.max(childHeight, rowHeight);
                            final int newRowHeightWithMargins = rowHeight + verticalMargins;
                            totalTop = totalTop - rowHeightWithMargins + newRowHeightWithMargins;
                            rowHeightWithMargins = newRowHeightWithMargins;
                            lastHeightWithMargins = rowHeightWithMargins;
                        }

                        // Advances the row width and keeps the widest row, which becomes the
                        // content width.
                        tempLeft += rowWidthWithMargins;
                        widestRow = Math.max(widestRow, tempLeft);
                    }

                    totalLeft += widestRow;
                    break;
            }
        }

        if (!fullyConstrained) {
            maxTop = Math.max(totalTop, this.getSuggestedMinimumHeight());
            maxLeft = Math.max(totalLeft, this.getSuggestedMinimumWidth());
        }

        this.setMeasuredDimension(maxLeft, maxTop);
    }

    /**
     * Represents an asr hints button.
     *
     */
    public class HintHolder {
        /**
         * True when onMeasure split this hint's text into several lines in the current pass;
         * bindText clears it.
         */
        public boolean wrapped;
        public MarginLayoutParams layoutParams;
        public int measuredWidth;
        public int measuredHeight;
        /**
         * Measured size plus the button's margins; these outer sizes drive row breaks and height
         * totals in onMeasure.
         */
        public int outerWidth;
        public int outerHeight;
        public final Identifiable hint;
        public final NavButton button;

        public HintHolder(final Identifiable hint) {
            this.hint = hint;

            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with this view as parent but not attached, so the button gets
            // MarginLayoutParams from generateLayoutParams; onChanged adds it as a child
            // afterwards.
            this.button = (NavButton) NavUtils.getInterface(
                    inflater.inflate(R.layout.navui_sigspeech_hint, SigAsrHintsView.this, false));

            bindText();
        }

        public final void measure() {
            final View view = this.button.getView();
            // Zero parent specs mean UNSPECIFIED with size 0, so the button is measured at its
            // natural size whatever this view's bounds are.
            SigAsrHintsView.this.measureChildWithMargins(view, 0, 0, 0, 0);
            this.layoutParams = (MarginLayoutParams) view.getLayoutParams();
            this.measuredWidth = this.button.getView().getMeasuredWidth();
            this.measuredHeight = this.button.getView().getMeasuredHeight();

            this.outerWidth = this.measuredWidth + this.layoutParams.leftMargin + this.layoutParams.rightMargin;
            this.outerHeight = this.measuredHeight + this.layoutParams.topMargin + this.layoutParams.bottomMargin;
        }

        public HintHolder bindText() {
            // Puts the raw hint text into the button's model, clears wrapped and remeasures;
            // onMeasure relies on this to undo wrapping from an earlier pass.
            this.button.getModel().putCharSequence(NavButton.ButtonProperty.TEXT, this.hint.getText());
            this.wrapped = false;
            measure();
            return this;
        }
    }
}
