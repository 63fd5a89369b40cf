/*
 * Drives an animated status button for trail navigation whose drawable level and text colour
 * follow an auto-engage mode and a day/night flag from the model. The constructor inflates the
 * layout, reads animation colours from the theme into colors and builds an AnimatedButton2 around
 * the button and focusListener. setModelReader binds the button's label and click listener, keeps
 * the filtered model in buttonModel and registers ModeChangeListener instances that write mode and
 * nightMode. updateDrawableLevel turns the mode and the focused flag into a level written to
 * buttonModel, and hide() applies the text colour before starting the animation.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;

import app.model.ModelReader;
import app.settings.SettingsConstants;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.TrailStatusTouchListener;
import app.navui.binding.ViewHelpers;
import app.ui.animbutton.AnimatedButton2;
import app.ui.animbutton.AnimatedButtonParameters;
import app.ui.animbutton.AnimationCallback;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class SigTrailNavigationStatusView extends ModelBackedView<NavTrailNavigationStatusView.TrailNavigationStatusProperty> implements NavTrailNavigationStatusView {
    public final NavButton navButton;
    public final AnimatedButton2 animationHelper;
    public final AnimatedButtonParameters colors;
    /**
     * Both callbacks set focused and then recompute the level only when mode is SUGGEST_TO_ENGAGE;
     * in other modes the level stays as it is.
     */
    public final AnimationCallback focusListener = new AnimationCallback() {
        @Override
        public void onStart() {
            focused = false;
            if (SettingsConstants.AutoEngageState.SUGGEST_TO_ENGAGE == mode) {
                updateDrawableLevel(SigTrailNavigationStatusView.this, SettingsConstants.AutoEngageState.SUGGEST_TO_ENGAGE);
            }
        }

        @Override
        public void onEnd() {
            focused = true;
            if (SettingsConstants.AutoEngageState.SUGGEST_TO_ENGAGE == mode) {
                updateDrawableLevel(SigTrailNavigationStatusView.this, SettingsConstants.AutoEngageState.SUGGEST_TO_ENGAGE);
            }
        }
    };
    /**
     * True while the button animation runs: the animation's start listener calls onEnd (sets it)
     * and its end listener calls onStart (clears it).
     */
    public boolean focused;
    /** Switches off the press colour feedback of the status label; feedback is on by default. */
    public boolean touchFeedbackDisabled;
    /**
     * Null until setModelReader receives a non-null reader; updateDrawableLevel skips its write
     * while it is null.
     */
    public FilterModel<NavButton.ButtonProperty, TrailNavigationStatusProperty> buttonModel;
    /**
     * Written by ModeChangeListener; null before the first MODE change.
     */
    public SettingsConstants.AutoEngageState mode;
    public boolean nightMode;

    public SigTrailNavigationStatusView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigTrailNavigationStatusView(ViewHost viewContext, Context context, AttributeSet attrs, int theme) {
        super(viewContext, context);
        // The Kotlin intrinsics throw if viewContext or context is null, though only after the
        // super call has already run.
        Intrinsics.checkNotNullParameter(viewContext, "viewContext");
        Intrinsics.checkNotNullParameter(context, "context");
        inflateView(SigRelativeLayout.class, attrs, theme, R.attr.navui_trailNavigationStatusViewStyle, R.layout.navui_sigtrailnavigationstatusview);
        Object statusButton = findViewTyped(R.id.navui_trailNavigationStatusButton);
        Intrinsics.checkNotNullExpressionValue(statusButton, "findViewTyped(R.id.n\u2026ilNavigationStatusButton)");
        this.navButton = (NavButton) statusButton;
        // Reads the animation attributes with navui_trailNavigationStatusButtonAnimationStyle as
        // the default style attribute and no default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.trailNavigationStatusAnimatedButton, R.attr.navui_trailNavigationStatusButtonAnimationStyle, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026,\n            0\n        )");
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        // The eight integers are indices handed to readAttributesStyle in the order it takes them;
        // the colours must be read out here because the typed array is recycled below and cannot
        // be used afterwards.
        this.colors = ViewHelpers.readAttributesStyle(typedArray, 7, 0, 3, 1, 2, 5, 4, 6);
        // navButton and colors are assigned above because AnimatedButton2 is built from both,
        // together with focusListener.
        this.animationHelper = new AnimatedButton2(this.navButton, this.colors, this.focusListener);
        typedArray.recycle();
    }

    /**
     * For example, ordinal 0 gives level 0 and ordinal 1 gives level 1 whatever focused is, while
     * ordinal 2 gives 0 when focused is true and 1 when it is false. mode must be non-null, since
     * ordinal() is called on it.
     */
    public static final void updateDrawableLevel(SigTrailNavigationStatusView view, SettingsConstants.AutoEngageState mode) {
        // The third mode shows the highlighted level only while the button is not focused
        int level;
        switch (mode.ordinal()) {
            case 0:
                level = 0;
                break;
            case 1:
                level = 1;
                break;
            case 2:
                if (view.focused) {
                    level = 0;
                    break;
                }
                level = 1;
                break;
            default:
                // Any ordinal above 2 throws here.
                throw new NoWhenBranchMatchedException();
        }
        FilterModel filterModel = view.buttonModel;
        if (filterModel != null) {
            filterModel.putInt(NavButton.ButtonProperty.DRAWABLE_LEVEL, level);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViewSet = new FocusableViewSet();
        // Only the status button takes focus.
        focusableViewSet.addView(this.navButton.getView());
        return focusableViewSet;
    }

    @Override
    public void setModelReader(ModelReader<TrailNavigationStatusProperty> modelReader) {
        // A null reader detaches the button's model and registers nothing; buttonModel keeps its
        // previous value.
        if (modelReader == null) {
            this.navButton.setModel(null);
            return;
        }
        // LABEL feeds the button's TEXT_DESCRIPTOR and CLICK_LISTENER passes through;
        // DRAWABLE_LEVEL is written separately by updateDrawableLevel.
        FilterModel bind = FilterModel.create(modelReader, NavButton.ButtonProperty.class);
        bind.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, TrailNavigationStatusProperty.LABEL);
        bind.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, TrailNavigationStatusProperty.CLICK_LISTENER);
        // Stored before the listeners are added, so a MODE change can already write a level into
        // this model.
        this.buttonModel = bind;
        this.navButton.setModel(bind);
        modelReader.addModelChangedListener(TrailNavigationStatusProperty.MODE, new SigTrailNavigationStatusView$ModeChangeListener(0, modelReader, this));
        modelReader.addModelChangedListener(TrailNavigationStatusProperty.NIGHT_MODE, new SigTrailNavigationStatusView$ModeChangeListener(1, modelReader, this));
        // Installed on the button's own view, which replaces any touch listener set on that view
        // before.
        this.navButton.getView().setOnTouchListener(new TrailStatusTouchListener(this));
    }

    /** The label's text colour for the current day/night mode, as hide() applies it. */
    public int normalTextColor() {
        return this.nightMode ? this.colors.textNightModeColor : this.colors.textDayModeColor;
    }

    /** The label's text colour while pressed: the normal colour at half opacity. */
    public int pressedTextColor() {
        // withAlpha replaces the alpha byte with 0x80 (128 of 255): a normal colour of 0xFF2060A0
        // becomes 0x802060A0.
        return ColorStateList.valueOf(normalTextColor()).withAlpha(0x80).getDefaultColor();
    }

    @Override
    public void hide() {
        // nightMode is false until a NIGHT_MODE change arrives, so the day colour is used by
        // default. A night-mode change only shows after the next hide().
        this.navButton.setTextColor(ColorStateList.valueOf(this.nightMode ? this.colors.textNightModeColor : this.colors.textDayModeColor));
        // The colour is set before the animation starts, so the animation runs with the current
        // day or night text colour.
        this.animationHelper.start();
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        // Focus gain, the focus query and focus loss are all delegated to ViewStateHelper with
        // this view and, where given, the caller's completion callback.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
