/*
 * Keeps two model-driven labels and their containers in step with a model of keys K. Each
 * LabelSlot ties one model key to one NavLabel: its update reads the string and sets label and
 * container visibilities, and refresh restyles the label through applyStyle, which ends in
 * relayoutChildren. Subclasses supply texts, styles, labels, slots and spacing through the
 * abstract getters. The isInitialState flag changes how both slots decide visibility until
 * resetInitialState is called.
 */
package app.navui.binding;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import app.navview.ViewHost;
import app.telrirex.PrilaRiaStyle;
import app.screen.NavUtils;
import app.text.ScriptLocale;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

/**
 * Base for panels that show a primary and a secondary label next to each other in the root
 * view. The visible children are spaced so that the labels only take as much space as they need.
 */
public abstract class TextLabelsPresenter<K extends Enum<K> & Model.Attribute>
        extends ModelBackedComponent<K>  {

    /**
     * Used to update the label text once the model value changes.
     */
    public abstract class LabelSlot {

        /**
         * The label this slot shows, hides and restyles.
         */
        public final NavLabel label;

        /**
         * Model key whose string value update reads.
         */
        public final Enum key;

        /**
         * Pixel size used by applyStyle unless the Chinese-text override applies.
         */
        public final float defaultTextSize;

        /* length of current text */
        public int textLength;

        public LabelSlot(Enum key, NavLabel label, float defaultTextSize) {
            super();
            this.label = label;
            this.key = key;
            this.defaultTextSize = defaultTextSize;
        }

        /**
         * textLength starts at 0 and changes only in update.
         */
        public boolean hasText() {
            return textLength > 0;
        }

        /**
         * Applies text size, colour, background and padding of the given style to the label.
         */
        public void applyStyle(PrilaRiaStyle prilaRiaStyle, String text) {
            // Text size is set only when both style and text exist; with null text the label keeps
            // its previous size.
            if (prilaRiaStyle != null && text != null) {
                float textSize = defaultTextSize;
                PrilaRiaStyle.TextAttributes attributes =
                        prilaRiaStyle.provider.getTextAttributes(context);
                int chineseTextSize = attributes.chineseTextSize;
                // -1 marks no Chinese size; e.g. default 24 and chineseTextSize 30 give 30 px for
                // text detected as Chinese and 24 px otherwise.
                if (chineseTextSize != -1
                        && ScriptLocale.detectScript(text) == ScriptLocale.CHINESE) {
                    textSize = chineseTextSize;
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }
            // Colour, background and padding follow the style even when the text is null.
            if (prilaRiaStyle != null) {
                PrilaRiaStyle.TextAttributes attributes =
                        prilaRiaStyle.provider.getTextAttributes(context);
                label.setTextColor(attributes.textColor);
                label.getView().setBackground(
                        prilaRiaStyle.textSource.createDrawable(context));
                label.getView().setPaddingRelative(
                        attributes.paddingStart, attributes.paddingTop,
                        attributes.paddingEnd, attributes.paddingBottom);
            }
            // Relayout runs on every call, even with a null style.
            relayoutChildren();
        }
    }

    public TextLabelsPresenter(ViewHost viewHost, Context context, Class<K> modelKeys) {
        super(viewHost, context, modelKeys);
    }

    /**
     * Slot for the primary text, shown in the secondary container.
     */
    public class PrimaryLabelSlot extends LabelSlot {

        public PrimaryLabelSlot(K key, float defaultTextSize) {
            super(key, getSecondaryContainer(), defaultTextSize);
        }

        public void update() {
            // A null string counts as length 0.
            final String text = ((Model) model).getString(key);
            textLength = (text != null) ? text.length() : 0;
            if (textLength > 0) {
                // In the initial state the labels stay as they are; afterwards non-empty primary
                // text hides both.
                if (!isInitialState) {
                    hideSecondaryLabels();
                }
                // The container is shown only with a non-empty hint; otherwise its visibility is
                // left alone.
                if (isNotEmpty(getPrimaryHint())) {
                    NavUtils.setVisibilityIfChanged(
                            getContainer().getView(), View.VISIBLE);
                }
            } else {
                // Empty text hands label visibility back to updateLabelVisibility.
                updateLabelVisibility();
            }
            final int labelVisibility = (textLength > 0) ? View.VISIBLE : View.GONE;
            // Relayout here only when setVisibilityIfChanged returns true; refresh relayouts again
            // through applyStyle.
            if (NavUtils.setVisibilityIfChanged(label.getView(), labelVisibility)) {
                relayoutChildren();
            }
            refresh();
        }

        public void refresh() {
            // Styles with the primary style and getPrimaryText, not with the string read from the
            // model.
            applyStyle(getPrimaryStyle(), getPrimaryText());
        }
    }

    /**
     * Slot for the secondary text, shown in the primary label.
     */
    public class SecondaryLabelSlot extends LabelSlot {

        public SecondaryLabelSlot(K key, float defaultTextSize) {
            super(key, getPrimaryLabel(), defaultTextSize);
        }

        public void update() {
            final String text = ((Model) model).getString(key);
            textLength = (text != null) ? text.length() : 0;
            int visibility = View.VISIBLE;
            // Shown only with non-empty text while the secondary container is hidden or the
            // initial state holds; e.g. text "A" with the container visible after the initial
            // state gives GONE.
            if (textLength > 0 && (
                    !NavUtils.isVisible(getSecondaryContainer().getView()) || isInitialState)) {
                // Also shows the secondary label when there is secondary text.
                if (isNotEmpty(getSecondaryText())) {
                    NavUtils.setVisibilityIfChanged(getSecondaryLabel().getView(),
                            View.VISIBLE);
                }
            } else {
                visibility = View.GONE;
            }
            if (NavUtils.setVisibilityIfChanged(label.getView(), visibility)) {
                relayoutChildren();
            }
            refresh();
        }

        public void refresh() {
            // Styled with the secondary style but the primary value as text.
            applyStyle(getSecondaryStyle(), getPrimaryValue());
        }
    }

    /**
     * True until resetInitialState; while true, primary updates never hide labels and secondary
     * updates ignore the secondary container's visibility.
     */
    public boolean isInitialState = true;

    /**
     * Leaves the initial state and hides both labels when primary text and primary value are
     * present.
     */
    public void resetInitialState() {
        isInitialState = false;
        if (isNotEmpty(getPrimaryText()) && isNotEmpty(getPrimaryValue())) {
            hideSecondaryLabels();
        }
    }

    public boolean hasVisibleText() {
        // Based on the text lengths seen at each slot's last update, not on current visibility.
        return getPrimarySlot().hasText() || getSecondarySlot().hasText();
    }

    /**
     * Applies the given road shield style.
     */
    public void applyStyle(Context context, int prilaRiaStyle) {
        // The int is passed on unchanged as the right drawable of the container and the secondary
        // label.
        getContainer().setRightDrawable(context, prilaRiaStyle);
        getSecondaryLabel().setRightDrawable(context, prilaRiaStyle);
    }

    public final void updateLabelVisibility() {
        // Without a primary value both labels are GONE; with one, the primary label shows and the
        // secondary label shows only if there is secondary text.
        final boolean hasPrimaryValue = isNotEmpty(getPrimaryValue());
        int primaryVisibility = View.VISIBLE;
        int secondaryVisibility = View.GONE;
        if (hasPrimaryValue) {
            if (isNotEmpty(getSecondaryText())) {
                secondaryVisibility = View.VISIBLE;
            }
        } else {
            primaryVisibility = View.GONE;
        }
        NavUtils.setVisibilityIfChanged(getPrimaryLabel().getView(), primaryVisibility);
        NavUtils.setVisibilityIfChanged(getSecondaryLabel().getView(), secondaryVisibility);
        relayoutChildren();
    }

    /**
     * Hides both labels but does not relayout by itself.
     */
    public final void hideSecondaryLabels() {
        NavUtils.setVisibilityIfChanged(getPrimaryLabel().getView(), View.GONE);
        NavUtils.setVisibilityIfChanged(getSecondaryLabel().getView(), View.GONE);
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty.
     */
    public final boolean isNotEmpty(String primaryText) {
        return !TextUtils.isEmpty(primaryText);
    }

    public void relayoutChildren() {
        // The first visible child gets no start margin and each later visible one gets getSpacing;
        // e.g. children gone, visible, visible with spacing 8 get untouched, 0 and 8.
        boolean isFirstTextElementFound = false;
        for (int i = 0, l = rootView.getChildCount(); i < l; i++) {
            View childView = rootView.getChildAt(i);
            if (NavUtils.isVisible(childView)) {
                if (!isFirstTextElementFound) {
                    NavUtils.setHorizontalMargins(childView, 0, 0);
                    isFirstTextElementFound = true;
                } else {
                    NavUtils.setHorizontalMargins(childView, getSpacing(), 0);
                }
            }
        }

        // A non-zero secondary margin is applied after the loop, so it overrides the spacing on
        // the secondary slot's label.
        if (getSecondaryMargin() != 0) {
            NavUtils.setHorizontalMargins(getSecondarySlot().label.getView(),
                    getSecondaryMargin(), -2147483647);
        }
    }

    /**
     * Subclass hooks: the texts and styles the slots show, spacing values, and the labels and
     * slots themselves.
     */
    public abstract String getPrimaryText();

    public abstract String getSecondaryText();

    public abstract PrilaRiaStyle getPrimaryStyle();

    public abstract PrilaRiaStyle getSecondaryStyle();

    public abstract String getPrimaryHint();

    public abstract String getPrimaryValue();

    public abstract int getSpacing();

    public abstract int getSecondaryMargin();

    public abstract NavLabel getContainer();

    public abstract NavLabel getSecondaryContainer();

    public abstract NavLabel getPrimaryLabel();

    public abstract NavLabel getSecondaryLabel();

    public abstract PrimaryLabelSlot getPrimarySlot();

    public abstract SecondaryLabelSlot getSecondarySlot();

}
