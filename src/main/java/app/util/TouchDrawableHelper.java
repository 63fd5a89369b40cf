/*
 * Places an icon on the host layout around a touch point. loadAttributes reads the icon, insets,
 * tint and a hide flag from styled attributes, then applies the tint. showAt or updateVisibility
 * then registers the icon under targetId in the layout's drawables map with layout-relative
 * bounds, or removes it, and invalidates the layout. The host must be a TouchLayout, since every
 * use casts it; with a null host, every method except applyTint does nothing.
 */
package app.util;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.obsatro.navui.stocksystemport.TouchLayout;

public class TouchDrawableHelper {
    public final Rect bounds = new Rect();

    public Drawable icon;
    public final TouchHost host;

    public boolean hideWhenUnselected;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int tintColor;
    public int targetId;

    public TouchDrawableHelper(int tagId, TouchHost iView) {
        if (DebugFlags.DEBUG_VERBOSE) {
        }

        targetId = tagId;
        host = iView;
    }

    public void updateVisibility(boolean visible, int offsetX, int offsetY, int[] touchPos) {
        if (visible) {
            showAt(offsetX, offsetY, touchPos);
        } else if (host != null) {
            TouchLayout layout = (TouchLayout) host;
            layout.drawables.remove(Integer.valueOf(targetId));
            layout.invalidate();
        }
    }

    public void showAt(int offsetX, int offsetY, int[] touchPos) {
        if (host != null) {
            if (icon != null) {
                int j = targetId;

                // With touchPos (100, 200), offsets of 40 and insets of 10, the bounds are (90,
                // 190, 150, 250).
                bounds.set(
                        touchPos[0] - insetLeft,
                        touchPos[1] - insetTop,
                        touchPos[0] + offsetX + insetRight,
                        touchPos[1] + offsetY + insetBottom
                );

                Rect rect = bounds;
                TouchLayout layout = (TouchLayout) host;

                layout.drawables.put(j, icon);
                if (rect != null) {
                    // Subtracts the layout's on-screen position, treating touchPos as screen
                    // coordinates; a layout at (0, 80) turns the example into (90, 110, 150, 170).
                    layout.getLocationOnScreen(layout.windowLocation);
                    int ax = layout.windowLocation[0];
                    int ay = layout.windowLocation[1];
                    rect.offset(-ax, -ay);
                }

                icon.setBounds(rect);
                layout.invalidate();
            } else {
                int j = targetId;
                TouchLayout layout = (TouchLayout) host;
                layout.drawables.remove(Integer.valueOf(j));
                layout.invalidate();
            }
        }
    }

    /**
     * attrIndexes must hold seven attribute indexes, in the order drawable, top, left, bottom, right
     * insets, tint color, hide flag.
     */
    public void loadAttributes(TypedArray obtainStyledAttributes, int[] attrIndexes) {
        if (host != null) {
            // Missing attributes give a null drawable, zero insets, colour 0 and a false flag;
            // later changes to tintColor need another applyTint call.
            icon = obtainStyledAttributes.getDrawable(attrIndexes[0]);
            insetTop = obtainStyledAttributes.getDimensionPixelSize(attrIndexes[1], 0);
            insetLeft = obtainStyledAttributes.getDimensionPixelSize(attrIndexes[2], 0);
            insetBottom = obtainStyledAttributes.getDimensionPixelSize(attrIndexes[3], 0);
            insetRight = obtainStyledAttributes.getDimensionPixelSize(attrIndexes[4], 0);
            tintColor = obtainStyledAttributes.getColor(attrIndexes[5], 0);

            this.hideWhenUnselected = obtainStyledAttributes.getBoolean(attrIndexes[6], false);
            applyTint();
        }
    }

    /**
     * A LayerDrawable icon needs at least two layers: layer 1 is tinted, and layer 0 is made
     * transparent and invisible unless hideWhenUnselected is set. Any other drawable fails the
     * cast and is tinted whole. getCurrent tints whichever drawable a state-based drawable is
     * showing at the time.
     */
    public final void applyTint() {
        Drawable drawableTouched;
        if (icon != null) {
            try {
                LayerDrawable layerDrawable = (LayerDrawable) icon;
                if (!hideWhenUnselected) {
                    layerDrawable.getDrawable(0).setAlpha(0);
                    layerDrawable.getDrawable(0).setVisible(false, false);
                }
                drawableTouched = layerDrawable.getDrawable(1);
            } catch (ClassCastException e) {
                if (DebugFlags.DEBUG_UI) {
                }

                drawableTouched = icon;
            }

            drawableTouched.getCurrent().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        }
    }
}
