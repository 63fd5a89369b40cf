/*
 * Static, stateless helpers shared by the view bindings. One sends the keyboard an explicit
 * broadcast about Enter key state. A matching pair restores and saves model attributes through a
 * Bundle, choosing for each attribute the first BundleValueType whose type accepts the attribute's
 * value type. The remaining helpers read styled attributes into animated button parameters, return
 * durations that respect the system animation scale, draw a horizontal line, and apply edits to a
 * ConstraintLayout's constraints.
 */
package app.navui.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.ui.animbutton.AnimatedButtonParameters;
import app.ui.nip.AttachListenerBinder;
import app.ui.nip.BundleValueType;
import app.data.ValueConsumer;
import app.model.ModelReader;
import app.navview.ListMode;
import app.screen.NavUtils;
import app.util.DebugFlags;

public final class ViewHelpers {

    /**
     * Sends a broadcast announcing the change of the "Enter" key state for a given field.
     *
     * @param view The field for which the "Enter" key state is changed.
     * @param enabled If {@code true} is passed then the "Enter" key becomes enabled, {@code false} - disabled.
     */
    public static final void sendEnterKeyState(final View view, final boolean enabled) {
        final Context context = view.getContext();
        final int fieldId = view.getId();
        // Setting the component makes the intent explicit, so only that receiver in the keyboard
        // package gets it. The fieldId extra is the view's id, which is View.NO_ID (-1) for a view
        // without an id.
        final Intent intent = new Intent("com.obsatro.pndkeyboard.action.ENTER_KEY_STATE_CHANGE");
        intent.putExtra("fieldId", fieldId);
        intent.putExtra("enabled", enabled);
        intent.setComponent(new ComponentName("com.obsatro.pnd.nav4keyboard",
                "com.obsatro.pnd.nav4keyboard.receiver.EnterKeyStateReceiver"));
        context.sendBroadcast(intent);
    }

    /**
     * Restores the given attributes from the bundle into the model, using the first matching value type.
     */
    public static <K extends Enum<K> & Model.Attribute> void dispatchAttributes(final Model<K> model,
                                                                  final Bundle savedInstanceState,
                                                                  final K[] attributes) {
        // Only BaseModel instances are restored; for any other model, nothing in it is touched.
        if (model instanceof BaseModel) {
            // One transaction spans all attributes. Try-with-resources closes it once after the
            // loop, and also when a restore throws partway through.
            try (ModelTransaction<K> transaction = model.startTransaction()) {
                for (K key : attributes) {
                    boolean found = false;
                    // Value types are tried in the enum's declaration order, and the first whose
                    // class equals or is a supertype of the attribute's type handles it. So the
                    // order of the BundleValueType constants decides which one is used when
                    // several would match.
                    for (BundleValueType type : BundleValueType.values()) {
                        final Model.Attribute attribute = NavUtils.castOrNull(key, Model.Attribute.class);
                        if (attribute != null && type.type.isAssignableFrom(attribute.getType())) {
                            type.restore(key, model, transaction, savedInstanceState);
                            found = true;
                            break;
                        }
                    }
                    if (!found && DebugFlags.PROGRAMMING_ERRORS) {
                        key.name();
                        if (!DebugFlags.PROGRAMMING_ERRORS) {
                            DebugFlags.tryLog("Trying to log when PROGRAMMING ERROR is disabled");
                        }
                    }
                }
            }
        } else if (DebugFlags.LOGGING_ENABLED) {
            attributes[0].getClass().getName();
        }
    }

    /**
     * Saves the given attributes of the model into the bundle, using the first matching value type.
     */
    public static <K extends Enum<K> & Model.Attribute> void dispatchAttributesQuiet(final Model<K> model,
                                                               final Bundle savedInstanceState,
                                                               final K[] attributes) {
        // Unlike the restore path, no transaction is opened here.
        if (model instanceof BaseModel) {
            for (K key : attributes) {
                boolean found = false;
                // This uses the same first-match rule as dispatchAttributes, so a key is saved and
                // restored by the same value type and its bundle entry stays readable on restore.
                for (BundleValueType type : BundleValueType.values()) {
                    final Model.Attribute attribute = NavUtils.castOrNull(key, Model.Attribute.class);
                    if (attribute != null && type.type.isAssignableFrom(attribute.getType())) {
                        type.save(key, model, savedInstanceState);
                        found = true;
                        break;
                    }
                }
                if (!found && DebugFlags.PROGRAMMING_ERRORS) { //This will catch missing value types.
                    key.name();
                    if (!DebugFlags.PROGRAMMING_ERRORS) {
                        DebugFlags.tryLog("Trying to log when PROGRAMMING ERROR is disabled");
                    }
                }
            }
        } else if (DebugFlags.LOGGING_ENABLED) {
            attributes[0].getClass().getName();
        }
    }

    public static final void drawHorizontalLine(final Canvas canvas, final Paint paint, final int left, final int top, final int width) {
        // The line is horizontal at y = top; for example, left 10 and width 50 draw from x 10 to x
        // 60.
        canvas.drawLine(left, top, left + width, top, paint);
    }

    public static final boolean isItemsAsList(final ModelReader<NavBaseSearchView.BaseSearchProperty> mModelReader) {
        // The comparison is on enum identity, so an unset mode returns false.
        return ((ListMode) mModelReader.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE)) == ListMode.ITEMS_AS_LIST;
    }

    public static void addLayoutListenerOnAttach(final View root, final ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        // Registration is handed to an AttachListenerBinder built from the root and the layout
        // listener; nothing is added to the view tree observer in this method.
        root.addOnAttachStateChangeListener(new AttachListenerBinder(root, layoutListener));
    }

    public static void logEnumValue(final String intriguingName, final Enum<?> enumVal, final Object anotherEnumVal) {
        if (DebugFlags.LOGGING_ENABLED) {
            final StringBuilder logLine = new StringBuilder()
                    .append(intriguingName).append(" ")
                    .append(enumVal.getDeclaringClass().getDeclaringClass().getSimpleName())
                    .append(".").append(enumVal.name())
                    .append(" with value:").append(anotherEnumVal);
            logLine.toString();
        }
    }

    public static final AnimatedButtonParameters readAttributesStyle(final TypedArray attributes,
                                                               final int initialWidthAttribute,
                                                               final int expandDurationAttr,
                                                               final int stayDurationAttr,
                                                               final int shrinkDurationAttr,
                                                               final int startDelayAttr,
                                                               final Integer messageTextTopMarginAttr,
                                                               final Integer messageTextDayColorAttr,
                                                               final Integer messageTextNightColorAttr) {
        // Each dimension and duration defaults to 0 when the style lacks the attribute.
        // getInteger's int results are widened to long durations.
        final int initialWidth = attributes.getDimensionPixelSize(initialWidthAttribute, 0);
        final long toExpanded = attributes.getInteger(expandDurationAttr, 0);
        final long toNormalDuration = attributes.getInteger(stayDurationAttr, 0);
        final long toInitialDuration = attributes.getInteger(shrinkDurationAttr, 0);
        final long toDormantDuration = attributes.getInteger(startDelayAttr, 0);
        // Null optional ids skip the lookup entirely and use 0, black and white. Non-null ids fall
        // back to the same values when the style lacks the attribute.
        final int messageTextTopMargin = messageTextTopMarginAttr != null ? attributes.getDimensionPixelSize(messageTextTopMarginAttr, 0) : 0;
        final int messageTextDayColor = messageTextDayColorAttr != null ? attributes.getColor(messageTextDayColorAttr, Color.BLACK) : Color.BLACK;
        final int messageTextNightColor = messageTextNightColorAttr != null ? attributes.getColor(messageTextNightColorAttr, Color.WHITE) : Color.WHITE;
        // The constructor takes its arguments by position, so this order has to match the
        // parameters of AnimatedButtonParameters.
        return new AnimatedButtonParameters(
                initialWidth,
                toExpanded,
                toNormalDuration,
                toInitialDuration,
                toDormantDuration,
                messageTextTopMargin,
                messageTextDayColor,
                messageTextNightColor
        );
    }

    /**
     * Returns the duration read from the given attribute, or 0 if android animations are turned off.
     */
    public static Long getAnimationDuration(Context context, int fallBackDuration) {
        // ANIMATOR_DURATION_SCALE is the system animator duration scale; it is read as 1.0 when
        // the setting is absent.
        float durationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F);
        // Only a scale of exactly 0 returns 0. A nonzero scale such as 0.5 still returns the value
        // unscaled. fallBackDuration goes to NavUtils.getAttrDataOrDefault with 0 as its default.
        return durationScale == 0 ? 0L : (long) NavUtils.getAttrDataOrDefault(context, fallBackDuration, 0);
    }

    public static void applyConstraints(ConstraintLayout constraintLayout, ValueConsumer<ConstraintSet> setUp) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints of the layout's current children, so the callback edits
        // the present layout rather than an empty set.
        constraintSet.clone(constraintLayout);
        setUp.accept(constraintSet);
        // applyTo writes the edited constraints back onto the children, which must happen after
        // the callback has finished its changes.
        constraintSet.applyTo(constraintLayout);
        // This clears any constraint set kept on the layout itself, leaving the constraints just
        // written to the children as the ones in effect.
        constraintLayout.setConstraintSet(null);
    }
}
