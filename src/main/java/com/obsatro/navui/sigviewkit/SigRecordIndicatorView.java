/*
 * Shows a recording indicator icon whose visibility follows the model's VISIBILITY property and
 * can blink. A model listener stops any pending blink and applies the visibility to the whole
 * view. For one visibility value it starts BlinkHandler, which switches the icon between visible
 * and invisible at a styled interval for a styled number of blinks, then leaves it visible. The
 * blink settings and the icon drawable come from style attributes read once in the constructor.
 * Losing window focus hides the view, and regaining it replays the listener so the state and
 * blinking restart.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRecordIndicatorView;

import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;

@SuppressLint({"ViewConstructor"})
public class SigRecordIndicatorView extends FrameLayout implements NavRecordIndicatorView {
    public BlinkHandler blinkHandler;
    public NavImage icon;
    public Model<NavRecordIndicatorView.RecordIndicatorProperty> model;
    public ViewHost viewContext;
    public final Model.Listener visibilityListener;

    @SuppressLint({"HandlerLeak"})
    public final class BlinkHandler extends Handler {
        public int blinkCount;
        public final long onDuration;
        // Two steps per blink, so a blinkCount of 3 gives 6 steps.
        public final int totalSteps;
        public final Visibility2 visibility;

        public BlinkHandler(long onDuration, int blinkCount, Visibility2 visibility) {
            this.onDuration = onDuration;
            this.totalSteps = blinkCount * 2;
            this.visibility = visibility;
        }

        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i == 1) {
                SigRecordIndicatorView.this.icon.getView().setVisibility(View.VISIBLE);
                // Each state schedules its opposite after onDuration milliseconds, so the cycle
                // keeps going until stopped.
                sendMessageDelayed(obtainMessage(2), this.onDuration);
                this.blinkCount++;
            } else if (i == 2) {
                // INVISIBLE keeps the icon's space, so the layout does not shift while blinking.
                SigRecordIndicatorView.this.icon.getView().setVisibility(View.INVISIBLE);
                sendMessageDelayed(obtainMessage(1), this.onDuration);
                this.blinkCount++;
            } else if (i == 3) {
                SigRecordIndicatorView.this.icon.getView().setVisibility(View.GONE);
                // Resets the step count and schedules nothing further.
                this.blinkCount = 0;
            } else {
                boolean debugErrors = DebugFlags.DEBUG_ERRORS;
            }
            // After the last step, pending messages are dropped and the icon stays visible; e.g.
            // with 6 steps starting from show, the icon goes show, hide, show, hide, show, hide,
            // then is shown again.
            if (this.blinkCount == this.totalSteps) {
                removeCallbacksAndMessages(null);
                SigRecordIndicatorView.this.icon.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    public SigRecordIndicatorView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, R.attr.navui_recordIndicatorStyle);
    }

    @Override
    public Model<NavRecordIndicatorView.RecordIndicatorProperty> getModel() {
        // Creates a default model on first access, going through setModel so the visibility
        // listener is attached.
        if (this.model == null) {
            setModel(Model.getModel(NavRecordIndicatorView.RecordIndicatorProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Claims action 0 (ACTION_DOWN) and 1 (ACTION_UP), so those touches do not reach views
        // behind the indicator; other actions go to FrameLayout.
        return (action == 0 || action == 1) || super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Posted at the front of the queue, so visibility and blinking are restored before
            // messages already waiting.
            this.blinkHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    SigRecordIndicatorView.this.visibilityListener.onChanged();
                }
            });
        } else {
            // Hides the whole view while the window has no focus.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setModel(Model<NavRecordIndicatorView.RecordIndicatorProperty> newModel) {
        this.model = newModel;
        // Adds the listener to the new model; a null model leaves the view unbound.
        if (this.model != null) {
            this.model.addModelChangedListener(NavRecordIndicatorView.RecordIndicatorProperty.VISIBILITY, this.visibilityListener);
        }
    }

    public SigRecordIndicatorView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        this.visibilityListener = new Model.Listener() {
            @Override
            public void onChanged() {
                Visibility2 visibility = (Visibility2) SigRecordIndicatorView.this.model.getEnum(NavRecordIndicatorView.RecordIndicatorProperty.VISIBILITY);
                if (DebugFlags.DEBUG_UI) {
                    String message = "VISIBILITY changed listener[" + visibility + "]";
                }
                // Stops any running blink before the new visibility applies, so two blink loops
                // never overlap.
                SigRecordIndicatorView.this.blinkHandler.removeCallbacksAndMessages(null);
                if (visibility != null) {
                    NavUtils.setVisibilityIfChanged(SigRecordIndicatorView.this, visibility.value);
                    int ordinal = visibility.ordinal();
                    // Ordinals 0 and 1 remove the icon with GONE, ordinal 2 blinks, and any other
                    // ordinal throws IllegalArgumentException.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal == 2) {
                            BlinkHandler blinkHandler = SigRecordIndicatorView.this.blinkHandler;
                            blinkHandler.blinkCount = 0;
                            if (SigRecordIndicatorView.this.viewContext.isAnimationEnabled()) {
                                // The first phase follows the styled start visibility: VISIBLE
                                // starts by showing the icon, anything else by hiding it.
                                blinkHandler.sendMessage(blinkHandler.obtainMessage(blinkHandler.visibility != Visibility2.VISIBLE ? 2 : 1));
                                return;
                            }
                            // With animations disabled the icon is shown steadily instead of
                            // blinking.
                            blinkHandler.removeCallbacksAndMessages(null);
                            SigRecordIndicatorView.this.icon.getView().setVisibility(View.VISIBLE);
                            return;
                        }
                        throw new IllegalArgumentException("Unknown Visibility: " + visibility);
                    }
                    Visibility2.GONE.applyTo(SigRecordIndicatorView.this.icon);
                }
            }
        };
        this.viewContext = viewHost;
        // Index 2 is the icon drawable, 1 the blink interval in milliseconds, 0 the blink count
        // and 3 whether the blink starts visible.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.recordIndicatorAttrs, i, 0);
        Drawable drawable = styledAttributes.getDrawable(2);
        long onDuration = (long) styledAttributes.getInt(1, 0);
        // A negative styled count is clamped to 0.
        int blinkCount = Math.max(0, styledAttributes.getInt(0, 0));
        Visibility2 visibility = styledAttributes.getBoolean(3, false) ? Visibility2.VISIBLE : Visibility2.INVISIBLE;
        // A TypedArray must be recycled once its values are read.
        styledAttributes.recycle();
        this.blinkHandler = new BlinkHandler(onDuration, blinkCount, visibility);
        // Inflates the icon layout into this FrameLayout; the icon has to exist before its
        // drawable is set.
        LayoutInflater.from(context).inflate(R.layout.navui_sigrecordindicatorview, this, true);
        this.icon = (NavImage) findViewById(R.id.navui_recordIndicatorIcon);
        this.icon.setBackgroundImageDrawable(drawable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
