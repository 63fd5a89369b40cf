/*
 * Abstract ConstraintLayout that draws a next-instruction panel from style attributes and a model
 * that subclasses read. The three-argument constructor loads radii, stroke, day and night colors,
 * and a junction image style. refresh() picks day or night colors and rebuilds a two-layer rounded
 * background. It then sets the text color and calls the subclass hooks updateTexts and
 * updateLayout. updateNextInstructionImage chooses an image pair from the instruction type, then
 * from the junction type and drive side. It also sets mirroring and tints the image with the
 * current text color.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;

import app.navui.binding.StyleAttrIds;
import app.ui.nip.morph.ContainerStyleAttrs;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.screen.NavUtils;

/**
 * A basic Next Instruction View, that will be used as base and extended by new views.
 */
public abstract class BaseNextInstructionView<T extends Enum<T> & Model.Attribute> extends ConstraintLayout {

    /**
     * Model containing all attributes/values of this view.
     */
    public Model<T> model;

    /**
     * The layered drawable that contains both layers for the background.
     */
    public Drawable backgroundDrawable;

    /**
     * Fill color of the inner layer; updateBackgroundColor replaces it whenever the model supplies
     * a value.
     */
    public int backgroundColor;

    /**
     * Stroke color in use now; refresh copies the day or night value into it.
     */
    public int strokeColor;

    /**
     * Width in whole pixels. It is also the inset of the inner layer on every side.
     */
    public int strokeWidth;

    /**
     * Radius for the outer layer; the inner layer gets half of it.
     */
    public float topStartRadius;

    public float topEndRadius;

    public float bottomEndRadius;

    public float bottomStartRadius;

    /**
     * Day stroke color. It is the starting value of strokeColor until refresh runs in night mode.
     */
    public int dayStrokeColor;

    public int nightStrokeColor;

    /**
     * Text color in use now. It is also the tint that applyTextTint applies to the instruction
     * image.
     */
    public int textColor;

    public int dayTextColor;

    public int nightTextColor;

    /**
     * Image resource ids of the junction style. They are read by the ordinal switches in
     * updateNextInstructionImage.
     */
    public ContainerStyleAttrs junctionStyle;

    /**
     * This constructor only calls the superclass, so it loads none of the style fields; only the
     * three-argument constructor reads them.
     */
    public BaseNextInstructionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Apply corner radii to given drawable
     *
     * @param background The drawable to apply radii to.
     * @param topStartRadius The top-start radius.
     * @param topEndRadius The top-end radius.
     * @param bottomEndRadius The bottom-end radius.
     * @param bottomStartRadius The bottom-start radius.
     */
    public void applyCornerRadii(final GradientDrawable background, final float topStartRadius, final float topEndRadius,
                                 final float bottomEndRadius, final float bottomStartRadius) {
        // The array holds x/y pairs in the physical order top-left, top-right, bottom-right,
        // bottom-left. Each corner gets equal x and y, so the corners are circular, and the start
        // radius always lands on the left whatever the layout direction.
        background.setCornerRadii(new float[] {
                topStartRadius, topStartRadius,
                topEndRadius, topEndRadius,
                bottomEndRadius, bottomEndRadius,
                bottomStartRadius, bottomStartRadius
        });
    }

    /**
     * set the background using the backgroundColor, strokeColor, strokeWidth and corner radii.
     */
    public void applyBackground() {
        // The code calls mutate() so that changing insets and colors does not affect other users
        // of the same theme drawable. The casts require a LayerDrawable whose layers 0 and 1 are
        // GradientDrawables; any other drawable throws ClassCastException.
        final LayerDrawable layerDrawable = (LayerDrawable) backgroundDrawable.mutate();

        // because we use the stroke around the shape, use the layer-list to avoid clipping the stroke.
        layerDrawable.setLayerInset(0, strokeWidth, strokeWidth, strokeWidth, strokeWidth);

        // set backgroundColor and corner radii to the inner layer.
        final GradientDrawable innerLayer = (GradientDrawable) layerDrawable.getDrawable(0);
        // For example, with strokeWidth 4 the inner fill sits 4 px inside the outer stroke on each
        // side.
        innerLayer.setColor(this.backgroundColor);
        // The inner layer gets half radii, for example 16 becomes 8. The bottom values go in
        // bottomEnd then bottomStart order, matching the parameter names.
        applyCornerRadii(innerLayer, this.topStartRadius / 2.0f, this.topEndRadius / 2.0f, this.bottomEndRadius / 2.0f, this.bottomStartRadius / 2.0f);

        // set only corner radii and stroke to the outer layer.
        final GradientDrawable outerLayer = (GradientDrawable) layerDrawable.getDrawable(1);
        // The outer layer keeps the full radii and has no fill color set here; it carries the
        // stroke.
        applyCornerRadii(outerLayer, this.topStartRadius, this.topEndRadius, this.bottomEndRadius, this.bottomStartRadius);
        // The stroke width comes from the same field as the inset above, so the two stay aligned.
        outerLayer.setStroke(this.strokeWidth, this.strokeColor);

        //set the background.
        this.setBackground(layerDrawable);
    }

    /**
     * update the backgroundColor using night mode state from the model.
     */
    public void updateBackgroundColor() {
        // With no model, backgroundColor keeps its constructor value.
        if (this.model != null) {
            final Integer color;

            // The night getter is used only while the model reports night mode.
            if (getNightModeStateFromModel()) {
                color = getNightModeBackgroundColorFromModel();
            } else {
                color = getBackgroundColorFromModel();
            }

            // Set the backgroundColor if model value is available (otherwise the current color is kept).
            if (color != null) {
                // Unboxing happens only after the null check, so a missing model value cannot
                // throw here.
                this.backgroundColor = color;
            }
        }
    }

    /**
     * Update the image of the next instruction.
     *
     * @param imageView image to set the drawable to.
     */
    public void updateNextInstructionImage(final NavImage imageView) {
        // we require a model and an image holder.
        if (model != null && imageView != null) {

            // get the next instruction from the model
            final Instruction2 nextInstruction = getNextInstructionFromModel();
            // Resource 0 clears the image; this branch also skips the tint.
            if (nextInstruction == null) {
                // set an empty image if no next-instruction is available.
                imageView.setImageResource(0);
            } else {
                // get drive side.
                DriveSide driveSide = getDrivingSideFromModel();
                // A missing drive side is treated as LEFT, so the left table in junction case 3
                // serves it.
                if (driveSide == null) {
                    driveSide = DriveSide.LEFT;
                }
                final JunctionType junctionType = nextInstruction.junctionType;
                final InstructionType instructionType = nextInstruction.instructionType;

                // set a drawable for the junction. resIdAttrN holds the Nth junction style attribute;
                // the attributes are in name order: fork, instruction, left virtual, real junction,
                // right virtual.
                final ContainerStyleAttrs styleAttrs = junctionStyle;
                // Only junction ordinal 3 sets mirror, depending on drive side; the other cases
                // set mirroring directly.
                boolean mirror = false;
                // This tracks whether any table matched; if it is still false at the end, the
                // method throws.
                boolean processed = true;
                // these instruction types have their own images, whatever the junction type.
                switch (instructionType.ordinal()) {
                    case 9:
                        imageView.setImageResources(styleAttrs.resIdAttr28, styleAttrs.resIdAttr29);
                        break;
                    case 10:
                        imageView.setImageResources(styleAttrs.resIdAttr13, styleAttrs.resIdAttr14);
                        break;
                    case 11:
                        imageView.setImageResources(styleAttrs.resIdAttr13, styleAttrs.resIdAttr15);
                        break;
                    case 12:
                    case 15:
                        imageView.setImageResources(styleAttrs.resIdAttr16, styleAttrs.resIdAttr17);
                        break;
                    case 13:
                        imageView.setImageResources(styleAttrs.resIdAttr18, styleAttrs.resIdAttr19);
                        break;
                    case 14:
                        imageView.setImageResources(styleAttrs.resIdAttr18, styleAttrs.resIdAttr20);
                        break;
                    case 16:
                        imageView.setImageResources(styleAttrs.resIdAttr21, styleAttrs.resIdAttr22);
                        break;
                    case 17:
                        imageView.setImageResources(styleAttrs.resIdAttr23, styleAttrs.resIdAttr24);
                        break;
                    case 18:
                        imageView.setImageResources(styleAttrs.resIdAttr25, styleAttrs.resIdAttr26);
                        break;
                    case 23:
                        // A first resource of 0 leaves that layer empty, so only the second image
                        // shows.
                        imageView.setImageResources(0, styleAttrs.resIdAttr27);
                        break;
                    default:
                        processed = false;
                        break;
                }

                if (processed) {
                    // The fixed instruction images are never mirrored.
                    imageView.setMirrored(false);
                }

                // if the instruction was not processed, process the junction.
                if (!processed) {
                    // This is reset so that each junction table below can report its own miss.
                    processed = true;
                    // Junction ordinals 0 to 3 are handled; any other ordinal reaches the default
                    // and throws.
                    switch (junctionType.ordinal()) {
                        case 0:
                            switch (instructionType.ordinal()) {
                                case 0:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr31);
                                    break;
                                case 1:
                                case 2:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr34);
                                    break;
                                case 3:
                                case 4:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr37);
                                    break;
                                case 5:
                                case 6:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr38);
                                    break;
                                case 7:
                                case 8:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr39);
                                    break;
                                case 19:
                                case 21:
                                    imageView.setImageResources(styleAttrs.resIdAttr32,
                                            styleAttrs.resIdAttr33);
                                    break;
                                case 20:
                                case 22:
                                    imageView.setImageResources(styleAttrs.resIdAttr35,
                                            styleAttrs.resIdAttr36);
                                    break;
                                default:
                                    processed = false;
                                    break;
                            }
                            if (processed) {
                                // The image is mirrored when the style reports the instruction
                                // type as unsupported. For example, isSupportedType returning
                                // false gives setMirrored(true).
                                imageView.setMirrored(!styleAttrs.isSupportedType(instructionType));
                            }
                            break;
                        // Junction ordinal 1 accepts only instruction ordinals 3 and 4; any other
                        // instruction throws below.
                        case 1:
                            switch (instructionType.ordinal()) {
                                case 3:
                                case 4:
                                    imageView.setImageResources(0, styleAttrs.resIdAttr30);
                                    break;
                                default:
                                    processed = false;
                                    break;
                            }
                            if (processed) {
                                imageView.setMirrored(!styleAttrs.isSupportedType(instructionType));
                            }
                            break;
                        // Junction ordinal 2 also accepts only instruction ordinals 3 and 4, but
                        // it uses a two-layer image.
                        case 2:
                            switch (instructionType.ordinal()) {
                                case 3:
                                case 4:
                                    imageView.setImageResources(styleAttrs.resIdAttr40, styleAttrs.resIdAttr41);
                                    break;
                                default:
                                    processed = false;
                                    break;
                            }
                            if (processed) {
                                imageView.setMirrored(!styleAttrs.isSupportedType(instructionType));
                            }
                            break;
                        // The left and right tables reuse the same resource pairs with swapped
                        // roles. For instruction ordinal 1, left side uses pair 4/5 unmirrored
                        // while right side uses 2/3 unmirrored. For ordinal 2, left uses 2/3
                        // mirrored while right uses 4/5 mirrored.
                        case 3:
                            if (driveSide == DriveSide.LEFT) {
                                switch (instructionType.ordinal()) {
                                    case 0:
                                        imageView.setImageResources(styleAttrs.resIdAttr0, styleAttrs.resIdAttr1);
                                        break;
                                    case 1:
                                        imageView.setImageResources(styleAttrs.resIdAttr4,
                                                styleAttrs.resIdAttr5);
                                        break;
                                    case 2:
                                        imageView.setImageResources(styleAttrs.resIdAttr2,
                                                styleAttrs.resIdAttr3);
                                        mirror = true;
                                        break;
                                    case 3:
                                        imageView.setImageResources(styleAttrs.resIdAttr7,
                                                styleAttrs.resIdAttr8);
                                        break;
                                    case 4:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr6);
                                        mirror = true;
                                        break;
                                    case 5:
                                        imageView.setImageResources(styleAttrs.resIdAttr10,
                                                styleAttrs.resIdAttr11);
                                        break;
                                    case 6:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr9);
                                        mirror = true;
                                        break;
                                    case 7:
                                    case 8:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr12);
                                        mirror = true;
                                        break;
                                    default:
                                        processed = false;
                                        break;
                                }
                                if (processed) {
                                    imageView.setMirrored(mirror);
                                }
                                // This break leaves the outer switch; without it, control would
                                // fall into the default and throw even after a match.
                                break;
                            } else {
                                switch (instructionType.ordinal()) {
                                    case 0:
                                        imageView.setImageResources(styleAttrs.resIdAttr0, styleAttrs.resIdAttr1);
                                        mirror = true;
                                        break;
                                    case 1:
                                        imageView.setImageResources(styleAttrs.resIdAttr2,
                                                styleAttrs.resIdAttr3);
                                        break;
                                    case 2:
                                        imageView.setImageResources(styleAttrs.resIdAttr4,
                                                styleAttrs.resIdAttr5);
                                        mirror = true;
                                        break;
                                    case 3:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr6);
                                        break;
                                    case 4:
                                        // A worked case: junction 3, right side, instruction
                                        // ordinal 4 gives images 7/8 shown mirrored.
                                        imageView.setImageResources(styleAttrs.resIdAttr7,
                                                styleAttrs.resIdAttr8);
                                        mirror = true;
                                        break;
                                    case 5:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr9);
                                        break;
                                    case 6:
                                        imageView.setImageResources(styleAttrs.resIdAttr10,
                                                styleAttrs.resIdAttr11);
                                        mirror = true;
                                        break;
                                    case 7:
                                    case 8:
                                        imageView.setImageResources(0, styleAttrs.resIdAttr12);
                                        break;
                                    default:
                                        processed = false;
                                        break;
                                }
                                if (processed) {
                                    imageView.setMirrored(mirror);
                                }
                                // This break also stops the fall-through into the default branch.
                                break;
                            }
                        default:
                            // Here only a junction ordinal above 3 can reach this branch.
                            throw new RuntimeException("Unhandled JunctionType: " + junctionType);
                    }
                }

                if (!processed) {
                    // An example is junction ordinal 1 with instruction ordinal 0: the table
                    // misses and leaves processed false.
                    throw new RuntimeException("Invalid Junction/Instruction combination: " + junctionType + ", " + instructionType);
                }

                // Apply the current tintColor of the text.
                applyTextTint(imageView);
            }
        }
    }

    /**
     * Apply the text tint to the imageView.
     *
     * @param image target image to apply the tint to.
     */
    public void applyTextTint(final NavImage image) {
        // MULTIPLY multiplies every image pixel by textColor, so white areas take the text color
        // and transparent areas stay transparent.
        image.setImageTint(this.textColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The order matters. The background color and stroke are settled before applyBackground uses
     * them. The text color is set before updateTexts and updateLayout, so the subclass hooks see
     * the new value.
     */
    public void refresh() {
        updateBackgroundColor();

        if (this.model != null) {
            // Get state if night mode is enabled.
            final boolean nightMode = getNightModeStateFromModel();
            // Night mode selects the night stroke color, and otherwise the day stroke color is
            // used.
            this.strokeColor = nightMode ? this.nightStrokeColor : this.dayStrokeColor;
        }
        // This runs even with no model, using the colors from the constructor.
        applyBackground();

        if (this.model != null) {
            // Get state if night mode is enabled.
            final boolean nightMode = getNightModeStateFromModel();
            this.textColor = nightMode ? this.nightTextColor : this.dayTextColor;
        }

        updateTexts();
        updateLayout();
    }

    /**
     * Return null when the model has no value; the current backgroundColor is then kept.
     */
    public abstract Integer getBackgroundColorFromModel();

    public abstract Integer getNightModeBackgroundColorFromModel();

    public abstract boolean getNightModeStateFromModel();

    /**
     * Returning null makes the image code use LEFT.
     */
    public abstract DriveSide getDrivingSideFromModel();

    /**
     * Returning null gives a blank image.
     */
    public abstract Instruction2 getNextInstructionFromModel();

    public abstract void updateLayout();

    public abstract void updateTexts();

    public BaseNextInstructionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        //Get the styleable attributes
        this.backgroundDrawable = NavUtils.getThemeDrawable(context, R.attr.navui_nextInstructionBackgroundDrawable);

        // The indices below refer to positions in StyleAttrIds.nextInstructionViewAttrs, so
        // reordering that array changes which value each field gets. A missing attribute yields 0.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.nextInstructionViewAttrs, defStyle, 0);

        try {
            int junctionStyle;
            // This is the junction style resource id, or 0 when the attribute is absent.
            junctionStyle = typedArray.getResourceId(7, 0);

            this.topStartRadius = typedArray.getDimension(2, 0);
            this.topEndRadius = typedArray.getDimension(3, 0);
            this.bottomEndRadius = typedArray.getDimension(0, 0);
            this.bottomStartRadius = typedArray.getDimension(1, 0);

            this.backgroundColor = typedArray.getColor(10, 0);
            this.dayStrokeColor = typedArray.getColor(4, 0);
            this.nightStrokeColor = typedArray.getColor(5, 0);
            this.dayTextColor = typedArray.getColor(8, 0);
            this.nightTextColor = typedArray.getColor(9, 0);

            // getDimension returns float pixels, and the cast truncates them; 2.75 becomes 2.
            this.strokeWidth = (int) typedArray.getDimension(6, 0f);

            TypedArray styleArray;
            // The array is recycled right after ContainerStyleAttrs is built from it, so that
            // constructor must read everything it needs immediately.
            styleArray = context.getTheme().obtainStyledAttributes(junctionStyle, StyleAttrIds.junctionStyleAttrs);
            this.junctionStyle = new ContainerStyleAttrs(styleArray);
            styleArray.recycle();
        } finally {
            // The finally block recycles the outer array even if a read above throws.
            typedArray.recycle();
        }

        // Day colors are in use until refresh sees night mode.
        this.strokeColor = this.dayStrokeColor;
        this.textColor = this.dayTextColor;
    }
}
