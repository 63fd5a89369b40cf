/*
 * Shows a microphone status icon: the constructor builds one NavImage inside a FrameLayout, gives
 * it a three-level LevelListDrawable taken from a styled resource array, and can add a
 * state-selector background tinted with the configured icon color. setModel registers this view as
 * a SPEECH_STATUS listener. onChanged runs run() directly on the main looper, or posts it through
 * handler from other threads. run() maps the status ordinal to a drawable level and tints the
 * level-1 drawable when an icon color is set. run() relies on the constructor having installed the
 * level list and added the image as the first child.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAsrMicStateView;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;
import app.util.StateDrawables;
import app.util.TintedStateDrawable;

import java.util.Set;

/**
 * Component that visualizes the voice microphone status.
 */
public class SigAsrMicStateView extends ModelBackedComponent<NavAsrMicStateView.AsrMicStateProperty> implements NavAsrMicStateView, Model.Listener, Runnable {
    /**
     * Tag passed to NavUtils.timeStamp for the status-change timing stamps in run().
     */
    private static final String TAG = "SigAsrMicStateView";
    public final NavImage micImage;
    /**
     * -1 marks "no icon color", so run() skips tinting; as an ARGB int, -1 is 0xFFFFFFFF (opaque
     * white), so a configured opaque white is treated the same way.
     */
    public int iconColor = -1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view;
     * onChanged posts to it to reach the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the same drawable instance that the level list shows at level 1.
     */
    public LayerDrawable listeningLayer;
    /**
     * Stays null unless the style supplies a state selector at index 3.
     */
    public TintedStateDrawable background = null;

    public SigAsrMicStateView(ViewHost root, Context context, AttributeSet set) {
        this(root, context, set, 0);
    }

    public SigAsrMicStateView(ViewHost root, Context context, AttributeSet set, int defStyle) {
        super(root, context, NavAsrMicStateView.AsrMicStateProperty.class);

        // Inflates a FrameLayout root, with navui_imageSpeechMic as the default style attribute.
        inflateView(FrameLayout.class, set, defStyle, R.attr.navui_imageSpeechMic, 0);
        Resources res = this.context.getResources();
        ControlTag controlContext = viewContext.getControlContext();
        // Created with a null attribute set, so the image takes no XML attributes; its drawable
        // and background are set below.
        micImage = ((StockViewFactory) controlContext).createView(NavImage.class, this.context, null);

        // Must be recycled once the last index is read, which happens before rootView.addView.
        final TypedArray ta = this.context.obtainStyledAttributes(set, StyleAttrIds.navui_sigasrmicstateview, this.viewFlags, 0);
        final int iconColorDefault = -1;

        // Falls back to -1 when index 0 is absent, which leaves tinting off.
        iconColor = ta.getColor(0, iconColorDefault);

        // Index 4 names a typed array of three drawables; with 0 the image gets no level list, and
        // run() then cannot cast its drawable.
        final int levelListResourceId = ta.getResourceId(4, 0);
        if (levelListResourceId != 0) {
            TypedArray levelList = res.obtainTypedArray(levelListResourceId);
            LevelListDrawable img = new LevelListDrawable();
            // Each entry has its own level: an ordinal-0 status makes run() call setLevel(2) and
            // show the third entry.
            img.addLevel(0, 0, levelList.getDrawable(0));
            // Entry 1 must be a LayerDrawable, otherwise this cast throws ClassCastException.
            img.addLevel(1, 1, listeningLayer = (LayerDrawable) levelList.getDrawable(1));
            img.addLevel(2, 2, levelList.getDrawable(2));
            levelList.recycle();
            micImage.setImageDrawable(img);
        }

        //store padding, because it will be reset once we set the background with the state selector
        int paddingR = micImage.getView().getPaddingRight();
        int paddingL = micImage.getView().getPaddingLeft();
        int paddingT = micImage.getView().getPaddingTop();
        int paddingB = micImage.getView().getPaddingBottom();
        // the background state flags always include 0x10
        final int backgroundValue = ta.getInteger(2, 0);
        // The OR keeps that bit set even when attribute 2 is missing: 0 becomes 0x10 and 0x03
        // becomes 0x13.
        Set<Integer> backgroundSet = StateDrawables.stateFlagsToSet(backgroundValue | 0x10);
        final int stateSelectorResourceId = ta.getResourceId(3, 0);
        if (stateSelectorResourceId != 0) {
            Resources r = context.getResources();
            // Background and foreground tint both use iconColor, so both are -1 when no color is
            // configured.
            int backgroundColorDefault = iconColor;
            background = StateDrawables.createStateDrawableFromArray(context, r, stateSelectorResourceId, backgroundSet, backgroundColorDefault, iconColor);
            micImage.getView().setBackgroundDrawable(background);
            // Puts back the padding saved before setBackgroundDrawable.
            micImage.getView().setPadding(paddingL, paddingT, paddingR, paddingB);
        }

        ta.recycle();
        if (NavUtils.timingEnabled)
            micImage.reset();
        // run() finds the image as child 0, so it must remain the first child of rootView.
        rootView.addView(micImage.getView());
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onChanged() {
        // A null status triggers neither a redraw nor a post.
        MicState status = (MicState) model.getObject(AsrMicStateProperty.SPEECH_STATUS);
        if (status != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run();
            } else {
                // View related actions must be executed on main thread
                handler.post(this);
            }
            if (DebugFlags.enabled) {
                String message = "Message posted with status = " + status;
            }
        }
    }

    @Override
    public void run() {
        NavImage image = (NavImage) NavUtils.getInterface(rootView.getChildAt(0));
        image.clearDrawable();
        LevelListDrawable drawable = (LevelListDrawable) image.getImageDrawable();
        // Read again when run executes, so a posted run draws the latest status, not the one
        // onChanged saw.
        MicState status = (MicState) model.getObject(AsrMicStateProperty.SPEECH_STATUS);
        // statuses by ordinal: talking, listening, busy
        switch (status.ordinal()) {
            case 0:
                drawable.setLevel(2);
                if (NavUtils.timingEnabled)
                    NavUtils.timeStamp(TAG, "ASRKPI: UI_EVENT Microphone status changed to TALKING");
                break;
            case 1:
                drawable.setLevel(1);
                // tint the listening icon with the icon color
                if (iconColor != -1) {
                    // After setLevel(1), getCurrent returns the level-1 entry (listeningLayer when
                    // built by the constructor); for a LayerDrawable only layer 0 is tinted.
                    Drawable current = drawable.getCurrent();
                    if (current instanceof LayerDrawable) {
                        StateDrawables.tintLayer(context, (LayerDrawable) current, 0, iconColor);
                    } else {
                        StateDrawables.tintDrawable(context, current, iconColor);
                    }
                }
                if (NavUtils.timingEnabled)
                    NavUtils.timeStamp(TAG, "ASRKPI: UI_EVENT Microphone status changed to LISTENING");
                break;
            case 2:
                drawable.setLevel(0);
                if (NavUtils.timingEnabled)
                    NavUtils.timeStamp(TAG, "ASRKPI: UI_EVENT Microphone status changed to BUSY");
                break;
            // Any ordinal above 2 throws here.
            default:
                throw new IllegalArgumentException("Unknown Status: " + status);
        }
    }

    @Override
    public void setModel(Model<AsrMicStateProperty> model) {
        // Stored before the null check, so passing null clears the model without registering a
        // listener.
        this.model = model;
        if (model != null) {
            // No initial run() follows, so until the first change the level list stays at level 0
            // and shows entry 0.
            model.addModelChangedListener(NavAsrMicStateView.AsrMicStateProperty.SPEECH_STATUS, this);
            boolean debugEnabled = DebugFlags.enabled;
        }
    }
}
