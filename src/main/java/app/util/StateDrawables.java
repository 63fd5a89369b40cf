/*
 * Builds and tints Android state-list drawables from theme attributes and resource arrays.
 * createStateDrawableFromArray reads a typed array into a TintedStateDrawable, whose trigger
 * states and colours later drive tintDrawable and clearTint as its state changes. The other
 * builders return plain StateListDrawables for pressed and focused list items. A colour of -1
 * stands for the theme accent, which getAccentColor resolves once and keeps in the static
 * cachedAccentColor that every caller shares.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.StateSet;

import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class StateDrawables {
    /**
     * Stays -1 until an accent colour resolves, then keeps the first context's accent for all
     * later calls.
     */
    public static int cachedAccentColor = -1;

    /**
     * Multiplies the drawable's pixels by the colour, so white areas take on the full colour; a
     * baseColor of -1 is replaced by the accent colour.
     */
    public static void tintDrawable(Context context, Drawable drawable, int baseColor) {
        Preconditions.requireNonNullWithMessage(context, "context");
        Preconditions.requireNonNullWithMessage(drawable, "image");
        if (baseColor == -1) {
            baseColor = getAccentColor(context);
        }
        drawable.setColorFilter(baseColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Tints just one layer of the LayerDrawable, leaving the other layers as they are.
     */
    public static void tintLayer(Context context, LayerDrawable layerDrawable, int index, int baseColor) {
        Drawable drawable = layerDrawable.getDrawable(index);
        if (drawable != null) {
            tintDrawable(context, drawable, baseColor);
        }
    }

    /**
     * Passes -1 for both colours, so matching states are tinted with the accent colour.
     */
    public static TintedStateDrawable createStateDrawable(Context context, Resources resources, int itemListId, Set<Integer> triggerStates) {
        return createStateDrawableFromArray(context, resources, itemListId, triggerStates, -1, -1);
    }

    public static TintedStateDrawable createStateDrawableFromArray(Context context, Resources resources, int resId, Set<Integer> triggerState, int normalColor, int focusColor) {
        Context context2 = context;
        Resources resources2 = resources;
        int i = resId;
        Set<Integer> set = triggerState;
        TintedStateDrawable tintedStateDrawable = new TintedStateDrawable();
        tintedStateDrawable.context = context2;
        tintedStateDrawable.triggerStates = set;
        tintedStateDrawable.applyTheme(context.getTheme());
        tintedStateDrawable.normalColor = normalColor;
        tintedStateDrawable.focusColor = focusColor;
        // First pass: caches each distinct drawable by resource id and notes whether any item is
        // not a drawable, which selects the state-list format below.
        TypedArray items = resources2.obtainTypedArray(i);
        int arrayLength = items.length();
        SparseArray<Drawable> states = new SparseArray<>();
        boolean stateListFormat = false;
        for (int index = 0; index < arrayLength; index++) {
            int resIdx = items.getResourceId(index, -1);
            String resourceType = resources2.getResourceTypeName(resIdx);
            if (resourceType.equals("drawable")) {
                if (states.get(resIdx, (Drawable) null) == null) {
                    states.put(resIdx, items.getDrawable(index));
                }
            } else {
                stateListFormat = true;
            }
        }
        // Either state values followed by their drawable, or exactly 16 drawables
        // covering every focused/checked/pressed/enabled combination.
        if (stateListFormat || arrayLength != 16) {
            // State-list format: non-drawable items are read as indexToState indices and gathered
            // until the next drawable, which receives them as its state set. For [0, 4, a, b] this
            // adds a for focused and pressed, then b with an empty set that matches any state, so
            // a catch-all entry belongs last.
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int index = 0; index < arrayLength; index++) {
                int itemId = items.getResourceId(index, -1);
                if (resources2.getResourceTypeName(itemId).equals("drawable")) {
                    Drawable drawable = states.get(itemId, (Drawable) null);
                    int[] stateArray = new int[arrayList.size()];
                    int stateIdx = 0;
                    for (Integer stateInt : arrayList) {
                        stateArray[stateIdx] = stateInt.intValue();
                        stateIdx++;
                    }
                    tintedStateDrawable.addState(stateArray, drawable);
                    arrayList.clear();
                } else {
                    int stateIndex = items.getInt(index, -1);
                    int stateId = indexToState(stateIndex);
                    // Unknown indices, which give state 0, and repeated states are dropped from
                    // the set.
                    if (stateId != 0 && !arrayList.contains(Integer.valueOf(stateId))) {
                        arrayList.add(Integer.valueOf(stateId));
                    }
                }
            }
            // The array is recycled only after both passes have read it.
            items.recycle();
        } else {
            // Grid format: each bit of the index chooses one state, and a clear bit means that
            // state must be absent. Index 9 (binary 1001) is focused, not checked, not pressed and
            // enabled. Because every entry fixes all four states, each state combination matches
            // exactly one drawable.
            for (int index = 0; index < 16; index++) {
                Drawable drawable = states.get(items.getResourceId(index, -1), (Drawable) null);
                int[] stateArray = new int[4];
                stateArray[0] = (index & 8) == 0 ? -android.R.attr.state_focused : android.R.attr.state_focused;
                stateArray[1] = (index & 4) == 0 ? -android.R.attr.state_checked : android.R.attr.state_checked;
                stateArray[2] = (index & 2) == 0 ? -android.R.attr.state_pressed : android.R.attr.state_pressed;
                stateArray[3] = (index & 1) == 0 ? -android.R.attr.state_enabled : android.R.attr.state_enabled;
                tintedStateDrawable.addState(stateArray, drawable);
            }
            items.recycle();
        }
        return tintedStateDrawable;
    }

    /**
     * Entries are checked in order and the first match wins, so pressed outranks focused, and the
     * transparent WILD_CARD entry, which matches anything, must come last. The theme's list focus
     * drawable must be a GradientDrawable or the cast throws; its stroke width defaults to 1.
     */
    public static StateListDrawable createListItemDrawable(Context context, int focusColor, int listItemStrokeColor) {
        StateListDrawable listItemDrawable = new StateListDrawable();
        listItemDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(focusColor));
        GradientDrawable listFocusDrawable = (GradientDrawable) NavUtils.getThemeDrawable(context, R.attr.navui_listFocusDrawable);
        listFocusDrawable.setStroke(NavUtils.getDimensionAttr(context, R.attr.navui_listFocusDrawableStrokeWidth, 1), listItemStrokeColor);
        listItemDrawable.addState(new int[]{android.R.attr.state_focused}, listFocusDrawable);
        listItemDrawable.addState(StateSet.WILD_CARD, createTransparentDrawable(context));
        return listItemDrawable;
    }

    /**
     * Gives the image its own entry for each of the eight single states in indexToState whose
     * colour differs from the default; the disabled state takes the list's colour at the given
     * alpha. Every other state falls through to the WILD_CARD entry tinted with the default
     * colour.
     */
    public static StateListDrawable createColorStateDrawable(Context context, Drawable image, ColorStateList drawableColor, int alpha) {
        Context context2 = context;
        Drawable drawable = image;
        TintStateDrawable tintFilterSelector = new TintStateDrawable(context2);
        int defaultColor = drawableColor.getDefaultColor();
        ColorStateList translatedColor = drawableColor.withAlpha(alpha);
        for (int stateOffset = 0; stateOffset < 8; stateOffset++) {
            int[] key = {indexToState(stateOffset)};
            // Only the disabled key reads the alpha-adjusted list; for example, alpha 128 makes a
            // disabled colour about half opaque.
            int tintColor = key[0] == -android.R.attr.state_enabled ? translatedColor.getColorForState(key, defaultColor) : drawableColor.getColorForState(key, defaultColor);
            if (tintColor != defaultColor) {
                tintFilterSelector.addState(key, drawable);
                tintFilterSelector.tintByState.put(key, new TintStateDrawable.TintEntry(tintColor, 255));
            }
        }
        tintFilterSelector.addTintedState(StateSet.WILD_CARD, drawable, defaultColor);
        return tintFilterSelector;
    }

    /**
     * The focused state shows the themed stroke drawable in the resolved colour and any other
     * state is transparent; an unresolved attribute passes -1 as the colour.
     */
    public static StateListDrawable createFocusDrawable(Context context, int focusedColorAttr) {
        int focusedColor = resolveColor(context, focusedColorAttr);
        StateListDrawable result = new StateListDrawable();
        GradientDrawable listFocusDrawable = (GradientDrawable) NavUtils.getThemeDrawable(context, R.attr.navui_listFocusDrawable);
        listFocusDrawable.setStroke(NavUtils.getDimensionAttr(context, R.attr.navui_listFocusDrawableStrokeWidth, 1), focusedColor);
        result.addState(new int[]{android.R.attr.state_focused}, listFocusDrawable);
        result.addState(StateSet.WILD_CARD, createTransparentDrawable(context));
        return result;
    }

    /**
     * Works like createFocusDrawable, but with a flat colour fill for the pressed state.
     */
    public static StateListDrawable createPressedDrawable(Context context, int pressedColorAttr) {
        int pressedColor = resolveColor(context, pressedColorAttr);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        result.addState(StateSet.WILD_CARD, createTransparentDrawable(context));
        return result;
    }

    public static StateListDrawable createListItemDrawableFromAttrs(Context context, int focusColorAttr, int listItemStrokeColorAttr) {
        return createListItemDrawable(context, resolveColor(context, focusColorAttr), resolveColor(context, listItemStrokeColorAttr));
    }

    /**
     * Decodes bit flags into a trigger set for TintedStateDrawable: 1 is checked, 2 pressed, 4
     * enabled, 8 not enabled (stored negated) and 16 focused. Flags 18 give {pressed, focused}.
     */
    public static Set<Integer> stateFlagsToSet(int flags) {
        HashSet<Integer> states = new HashSet<>();
        if ((flags & 1) != 0) {
            states.add(Integer.valueOf(android.R.attr.state_checked));
        }
        if ((flags & 2) != 0) {
            states.add(Integer.valueOf(android.R.attr.state_pressed));
        }
        if ((flags & 4) != 0) {
            states.add(Integer.valueOf(android.R.attr.state_enabled));
        }
        if ((flags & 8) != 0) {
            states.add(Integer.valueOf(-android.R.attr.state_enabled));
        }
        if ((flags & 16) != 0) {
            states.add(Integer.valueOf(android.R.attr.state_focused));
        }
        return states;
    }

    public static int getAccentColor(Context context) {
        int accentColorResourceId;
        // An unresolved attribute leaves the cache at -1, so the lookup is tried again on the next
        // call.
        if (cachedAccentColor == -1 && (accentColorResourceId = NavUtils.resolveAttrResourceId(context, R.attr.navui_colorAccent)) != -1) {
            cachedAccentColor = context.getResources().getColor(accentColorResourceId);
        }
        return cachedAccentColor;
    }

    /**
     * Returns the colour behind a theme attribute, or -1 if the attribute resolves to no resource.
     */
    public static int resolveColor(Context context, int colorAttr) {
        int colorResId = NavUtils.resolveAttrResourceId(context, colorAttr);
        if (colorResId != -1) {
            return context.getResources().getColor(colorResId);
        }
        return -1;
    }

    public static Drawable createTransparentDrawable(Context context) {
        return new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Even indices 0 to 6 give a state and the next odd index its negation, meaning that state
     * must be absent.
     */
    public static int indexToState(int index) {
        switch (index) {
            case 0:
                return android.R.attr.state_focused;
            case 1:
                return -android.R.attr.state_focused;
            case 2:
                return android.R.attr.state_checked;
            case 3:
                return -android.R.attr.state_checked;
            case 4:
                return android.R.attr.state_pressed;
            case 5:
                return -android.R.attr.state_pressed;
            case 6:
                return android.R.attr.state_enabled;
            case 7:
                return -android.R.attr.state_enabled;
            default: {
                // Unknown indices map to no state.
                boolean logEnabled = DebugFlags.enabled;
                return 0;
            }
        }
    }

    /**
     * Undoes tintDrawable by removing any colour filter.
     */
    public static void clearTint(Context context, Drawable image) {
        Preconditions.requireNonNullWithMessage(context, "context");
        Preconditions.requireNonNullWithMessage(image, "image");
        image.clearColorFilter();
    }
}
