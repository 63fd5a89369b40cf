/*
 * Shows a mute button with a label that slides out beside it, in a relative layout. The
 * constructor inflates the layout and builds an AnimatedButton from the animation style. setModel
 * detaches the old model's listeners, gives the button a filter model over the text descriptor and
 * click listener, ties the label's press state to the button's touches, and listens for visibility
 * and mute-state changes. On each mute-state change the state becomes a drawable level, the label
 * animation runs when the button already has a level and a text, and the new level is written to
 * the button's model.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.MuteVolumeVisibilityListener;
import app.navui.binding.PressStateTouchListener;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.Visibility2;
import app.ui.animbutton.AnimatedButton;

import java.util.Set;

/**
 * The SigMuteVolumeView implementation of NavMuteVolumeView.
 *
 */
public class SigMuteVolumeView extends ModelBackedComponent<NavMuteVolumeView.MuteVolumeViewKey> implements NavMuteVolumeView {

    /**
     * Passed as the explicit style by the three-argument constructor, so that path falls back to
     * the navui_muteVolumeViewStyle theme attribute.
     */
    public static final int defaultValue = 0;

    public final NavButton muteVolumeButton;
    public final NavLabel muteVolumeText;

    public final AnimatedButton muteVolumeAnimator;

    public SigMuteVolumeView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, defaultValue);
    }

    public SigMuteVolumeView(final ViewHost viewHost, final Context context,
                             final AttributeSet attrs, final int defaultStyle) {
        super(viewHost, context, NavMuteVolumeView.MuteVolumeViewKey.class);
        inflateView(SigRelativeLayout.class, attrs, defaultStyle, R.attr.navui_muteVolumeViewStyle, R.layout.navui_sigmutevolumeview);
        muteVolumeButton = findViewTyped(R.id.navui_muteVolumeButton);
        muteVolumeText = findViewTyped(R.id.navui_muteVolumeText);

        // The array is recycled straight after, so AnimatedButton has to read what it needs while
        // it is being built.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.navui_MUTE_VOLUME_VIEW_ANIMATION, R.attr.navui_muteVolumeViewAnimationStyle, 0);
        muteVolumeAnimator = new AnimatedButton(muteVolumeButton, muteVolumeText, array, context);
        array.recycle();

    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Only the button is offered to focus navigation; the label is never focusable on its own.
        FocusableViewSet viewSet = new FocusableViewSet();
        viewSet.addView(muteVolumeButton.getView());
        return viewSet;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setModel(final Model<NavMuteVolumeView.MuteVolumeViewKey> newModel) {
        // Listeners are removed from the outgoing model first, so it no longer calls into this
        // view after the switch.
        if (model != null) {
            model.removeModelChangedListeners();
        }
        model = newModel;
        if (model == null) {
            // With no model only the button is cleared; the touch listener set for an earlier
            // model stays in place.
            muteVolumeButton.setModel(null);
            return;
        }
        muteVolumeButton.setModel(new FilterModel<>(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavMuteVolumeView.MuteVolumeViewKey.TEXT_DESCRIPTOR)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavMuteVolumeView.MuteVolumeViewKey.CLICK_LISTENER));

        final View buttonView = muteVolumeButton.getView();
        final View labelView = muteVolumeText.getView();
        // Setting the listener on each call replaces the one from the previous model rather than
        // stacking them.
        buttonView.setOnTouchListener(new PressStateTouchListener(labelView, buttonView));

        model.addModelChangedListener(NavMuteVolumeView.MuteVolumeViewKey.VISIBILITY, new MuteVolumeVisibilityListener(this));
        model.addModelChangedListener(NavMuteVolumeView.MuteVolumeViewKey.DRAWABLE_LEVEL, drawableLevelListener);
    }

    /**
     * Reads the model field when the event fires, so it always acts on the current model; it is
     * registered only for DRAWABLE_LEVEL.
     */
    public final Model.Listener drawableLevelListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Maps the enum ordinal one to one onto drawable levels 0 to 2; adding a fourth
            // MuteState value without a case here throws on the first change to it.
            NavMuteVolumeView.MuteState state = (NavMuteVolumeView.MuteState) model.getEnum(NavMuteVolumeView.MuteVolumeViewKey.DRAWABLE_LEVEL);
            final int newLevel;
            switch (state.ordinal()) {
                case 0:
                    newLevel = 0;
                    break;
                case 1:
                    newLevel = 1;
                    break;
                case 2:
                    newLevel = 2;
                    break;
                default:
                    throw new RuntimeException("Unsupported mute button drawable level: " + state);
            }

            // The level check below runs before this method writes the new level at its end, so it
            // tests the previous level.
            final Model<NavButton.ButtonProperty> buttonModel = muteVolumeButton.getModel();
            final String descriptor = buttonModel.getString(NavButton.ButtonProperty.TEXT_DESCRIPTOR, context);
            // The label only slides out when the button already has a level and a text to show.
            if (buttonModel.getInt(NavButton.ButtonProperty.DRAWABLE_LEVEL) != null && descriptor != null && !descriptor.isEmpty()) {
                final AnimatedButton animator = muteVolumeAnimator;
                // A running animation is ended first so new start and end values are not applied
                // halfway through; end jumps it to its final values.
                if (animator.animatorSet.isStarted()) {
                    animator.animatorSet.end();
                }
                final Model<NavLabel.Attribute> labelModel = animator.label.getModel();
                // The label is made visible and given the button's descriptor text before the
                // animation starts.
                labelModel.putObject(NavLabel.Attribute.VISIBILITY, Visibility2.VISIBLE);
                labelModel.putString(NavLabel.Attribute.TEXT, animator.button.getModel().getString(NavButton.ButtonProperty.TEXT_DESCRIPTOR, animator.context));

                final int expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                animator.buttonView.measure(expandSpec, 0);
                // The width grows from collapsedWidth to the button's measured width, and
                // shrinkWidthAnimator plays the same range in reverse.
                animator.widthAnimator.setIntValues(animator.collapsedWidth, animator.buttonView.getMeasuredWidth());

                final int collapseSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                animator.buttonView.measure(collapseSpec, 0);
                animator.shrinkWidthAnimator.setIntValues(animator.buttonView.getMeasuredWidth(), animator.collapsedWidth);

                final int startOffset;
                final int travel;
                // With getX 100, a margin of 8 and expandedWidth 120, the label moves from 108 to
                // 228 in left-to-right layouts and from 108 to -12 in right-to-left ones;
                // shrinkXAnimator brings it back.
                if (animator.buttonView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    startOffset = animator.marginStart;
                    travel = animator.expandedWidth;
                } else {
                    startOffset = animator.marginEnd;
                    travel = -animator.expandedWidth;
                }
                final float startX = animator.buttonView.getX() + startOffset;
                final float endX = travel + startX;
                animator.xAnimator.setFloatValues(startX, endX);
                animator.shrinkXAnimator.setFloatValues(endX, startX);
                animator.animatorSet.start();
            }
            // Written whether or not the animation ran, so the next change sees this level in its
            // check.
            muteVolumeButton.getModel().putInt(NavButton.ButtonProperty.DRAWABLE_LEVEL, newLevel);
        }
    };

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

}
