/*
 * Shows a suggested trip for confirmation. The constructor inflates the layout and collects its
 * labels, image and three buttons, and setModelReader binds each of them to the suggestion model
 * through a filter or mapper. On confirming, either a linear 0 to 100 countdown runs on the drive
 * button, with an AnimatorEndRunner listener that dispatches the confirm click, or the button is
 * set straight to full progress when no countdown applies. cancel() and modify() share the one
 * countdownAnimator and strip its AnimatorListeners before cancelling it, because
 * ValueAnimator.cancel() also reports an end to those listeners.
 */
package com.obsatro.navui.sigviewkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressButton;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.ConfirmationButtonFilter;
import app.navui.binding.ConfirmationProgressListener;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.SuggestionAddressFilter;
import app.navui.binding.SuggestionConfirmClickDispatcher;
import app.navui.binding.SuggestionConfirmationUpdater;
import app.navui.binding.SuggestionIconMapper;
import app.navui.binding.SuggestionOffsetFilter;
import app.navui.binding.SuggestionProgressListener;
import app.navui.binding.SuggestionSeparatorMapper;
import app.navui.binding.SuggestionStartTimeFilter;
import app.navui.binding.SuggestionTextFilter;
import app.navui.binding.SuggestionTitleFilter;
import app.navui.binding.SuggestionVisibilityListener;
import app.navui.binding.CancelButtonFilter;
import app.navui.binding.SuggestionButtonMapper;
import app.navui.binding.ViewHelpers;
import app.ui.nip.AnimatorEndRunner;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Set;

/**
 * Implementation of {@link NavSuggestionConfirmationView}.
 */
public class SigSuggestionConfirmationView
        extends ModelBackedComponent<NavSuggestionConfirmationView.SuggestionConfirmationProperty> implements
        NavSuggestionConfirmationView {
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_MARKER = 0;

    /**
     * Passed as defStyle by the three-argument constructor, so no default style attribute is
     * applied there.
     */
    public static final int DEFAULT_STYLE = 0;

    public final NavLabel titleLabel;
    public final NavLabel descriptionLabel;
    public final NavLabel timeSeparatorLabel;
    public final NavQuantity timestampQuantity;
    public final NavLabel startOffsetLabel;
    public final NavLabel addressLabel;
    public final NavProgressButton driveButton;
    public final NavImage iconImage;
    public final NavButton cancelButton;
    public final NavButton modifyButton;
    /**
     * Read from a theme attribute at construction; zero turns the countdown off, and confirm()
     * then fills the drive button at once.
     */
    public final long autocompleteDurationMillis;
    /**
     * Counts integers 0 to 100 with a linear interpolator. Each confirm() that starts it first
     * sets its duration from autocompleteDurationMillis. It carries one update listener and one
     * AnimatorListener.
     */
    public final ValueAnimator countdownAnimator;

    /**
     * Holds the bindings made by the last setModelReader call; executing its disposables drops
     * them before new ones are made.
     */
    public final ModelBindings<SuggestionConfirmationProperty> modelReader = new ModelBindings<>();

    /**
     * Construct a new SigSuggestionConfirmationView with the specified view context.
     * 
     * @param viewContext
     *            the {@link ViewHost} associated with this view.
     * @param context
     *            the {@link Context} for constructing this view.
     * @param attrs
     *            a set of attributes defined by the caller.
     */
    public SigSuggestionConfirmationView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, DEFAULT_STYLE);
    }

    public SigSuggestionConfirmationView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, SuggestionConfirmationProperty.class);
        // Must run before anything reads rootView or calls findViewTyped below, since both work on
        // the inflated layout.
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigsuggestionconfirmationview);

        /* Layout element. */
        LinearLayout root = (LinearLayout) rootView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClipToPadding(false);

        /* Screen elements. */
        titleLabel = (NavLabel) findViewTyped(R.id.navui_suggestionConfirmationTitle);
        timeSeparatorLabel = (NavLabel) findViewTyped(R.id.navui_suggestionConfirmationTimeSeparator);
        timestampQuantity = (NavQuantity) findViewTyped(R.id.navui_suggestionConfirmationTimestamp);
        startOffsetLabel = (NavLabel) findViewTyped(R.id.navui_suggestionConfirmationStartOffset);
        iconImage = (NavImage) findViewTyped(R.id.navui_suggestionConfirmationImage);
        descriptionLabel = (NavLabel) findViewTyped(R.id.navui_suggestionConfirmationDescription);
        addressLabel = (NavLabel) findViewTyped(R.id.navui_suggestionConfirmationAddress);
        driveButton = (NavProgressButton) findViewTyped(R.id.navui_suggestionConfirmationDrive);
        cancelButton = (NavButton) findViewTyped(R.id.navui_suggestionConfirmationCancel);
        modifyButton = (NavButton) findViewTyped(R.id.navui_suggestionConfirmationModify);

        autocompleteDurationMillis = ViewHelpers.getAnimationDuration(context,
                R.attr.navui_driveButtonAutocompleteDurationMilliseconds);

        // The range ends at the same 100 that confirm() and cancel() pass to setProgressLevel when
        // they fill the button without a countdown.
        countdownAnimator = ValueAnimator.ofInt(0, 100);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(new SuggestionProgressListener(this));
        // Attached once here and reattached by cancel(). removeAllListeners leaves the update
        // listener added above in place, so only this listener is ever stripped.
        countdownAnimator.addListener(new AnimatorEndRunner(new SuggestionConfirmClickDispatcher(this)));
    }

    @Override
    public void cancel() {
        // Setting progress to 100 fills the drive button at once, with no countdown animation.
        // A running countdown is stopped without dispatching the confirm click; the end listener
        // is attached again so that a later confirm() still dispatches it.
        countdownAnimator.removeAllListeners();
        countdownAnimator.cancel();
        countdownAnimator.addListener(new AnimatorEndRunner(new SuggestionConfirmClickDispatcher(this)));
        driveButton.setProgressLevel(100);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Offers only the three buttons to focus handling, in the order drive, modify, cancel; the
        // labels and the image are never included.
        FocusableViewSet viewSet = new FocusableViewSet();

        viewSet.addViewFromHolder(driveButton);
        viewSet.addViewFromHolder(modifyButton);
        viewSet.addViewFromHolder(cancelButton);

        return viewSet;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);

    }

    @Override
    public void setModelReader(ModelReader<SuggestionConfirmationProperty> modelReader) {
        // Disposing first means that a second call, or a call with null, leaves none of this
        // scope's bindings from the previous reader attached.
        this.modelReader.disposables.execute();
        if (modelReader != null) {
            // Each bindFilteredControl call below gives one child its own attribute view of the
            // suggestion model, produced by the named filter or mapper.
            ModelBindings<SuggestionConfirmationProperty>.FilterScope bindings = this.modelReader.createFilterScope(modelReader);
            bindings.bindFilteredControl(titleLabel, NavLabel.Attribute.class, SuggestionTitleFilter.instance);
            bindings.bindFilteredControl(iconImage, NavImage.ImageProperty.class, SuggestionIconMapper.INSTANCE);
            bindings.bindFilteredControl(descriptionLabel, NavLabel.Attribute.class, SuggestionTextFilter.instance);
            bindings.bindFilteredControl(timeSeparatorLabel, NavLabel.Attribute.class, SuggestionSeparatorMapper.INSTANCE);
            bindings.bindFilteredControl(timestampQuantity, NavQuantity.Attribute.class, SuggestionStartTimeFilter.instance);
            bindings.bindFilteredControl(startOffsetLabel, NavLabel.Attribute.class, SuggestionOffsetFilter.INSTANCE);
            bindings.bindFilteredControl(addressLabel, NavLabel.Attribute.class, SuggestionAddressFilter.INSTANCE);
            bindings.bindFilteredControl(driveButton, NavProgressButton.Attribute.class, ConfirmationButtonFilter.INSTANCE);
            bindings.bindFilteredControl(modifyButton, NavButton.ButtonProperty.class, SuggestionButtonMapper.instance);
            bindings.bindFilteredControl(cancelButton, NavButton.ButtonProperty.class, CancelButtonFilter.INSTANCE);

            // Start time changes also go to SuggestionConfirmationUpdater, which receives the raw
            // reader rather than the filter scope.
            bindings.bindListener(SuggestionConfirmationProperty.SUGGESTION_START_TIME, new SuggestionConfirmationUpdater(this, modelReader));

            // Registered directly on the address label's and drive button's models, after the
            // bindings above have been made for those children.
            addressLabel.getModel().addModelChangedListener(NavLabel.Attribute.TEXT_DESCRIPTOR, new SuggestionVisibilityListener(this));
            driveButton.getModel().addModelCallback(NavProgressButton.Attribute.VISIBILITY_CHANGED_LISTENER, new ConfirmationProgressListener(this));
        }
    }

    @Override
    public void confirm() {
        // Starts the countdown only when a duration is configured and no countdown is already
        // started. For example, with a duration of 0 ms, or on a second confirm() while a 3000 ms
        // countdown runs, the drive button is set to full progress at once instead.
        if (autocompleteDurationMillis != 0 && !countdownAnimator.isStarted()) {
            countdownAnimator.setDuration(autocompleteDurationMillis);
            countdownAnimator.start();
        } else {
            driveButton.setProgressLevel(100);
        }
    }

    @Override
    public void modify() {
        // removeAllListeners comes before cancel() so the confirm-click listener never sees the
        // end that cancel() reports. Unlike cancel(), this method does not attach it again, and
        // the progress update listener stays.
        countdownAnimator.removeAllListeners();
        countdownAnimator.cancel();
    }

}
