/*
 * Shows the current location modifier either on a pressable button or on a static label, which are
 * the two children of a view switcher. setModelReader adds change listeners that rerun
 * updateDisplayedModifier. That method picks child 0, the button, or child 1, the fixed label,
 * from the modifier's fixed flag and the display mode. It writes the area label into that child's
 * label and hides the label when the text resolves empty. A label override string, when present,
 * is written as plain text to both labels. Both ModifierState values are built lazily on first
 * use.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLocationModifierView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.ui.descriptor.string.StringDescriptor;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.util.VisibilityState;
import app.context.SearchOptions;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.model.FilterModel2;
import support.text.StringBuilders;
import kotlin.LazyKt;

import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * SigLocationModifierView is an implementation of NavLocationModifierView.
 * It shows the location modifier text either on a button or on a fixed label,
 * switching between the two children of the view switcher.
 */
public final class SigLocationModifierView extends ViewSwitcher implements NavLocationModifierView {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ViewHost viewContext;

    /**
     * Stored before the null check, so getModelReader returns whatever was passed last, null
     * included.
     */
    public ModelReader<LocationModifierAttribute> modelReader;

    public final NavSpecialButton locationModifierButton;

    /**
     * On the first getValue the factory looks up the button's label for child 0; later calls
     * return that same state.
     */
    public final Lazy buttonModifierStateHolder$delegate;

    /**
     * On the first getValue the factory looks up the static label for child 1; later calls return
     * that same state.
     */
    public final Lazy fixedModifierStateHolder$delegate;

    /**
     * Its first call runs the label lookup, so it must not happen before inflation in the
     * constructor.
     */
    private final ModifierState getButtonModifierState() {
        return (ModifierState) this.buttonModifierStateHolder$delegate.getValue();
    }

    private final ModifierState getFixedModifierState() {
        return (ModifierState) this.fixedModifierStateHolder$delegate.getValue();
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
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
    public void onFocusLost(CompletionCallback callback){
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet();
        // Only the button is offered for focus; neither label ever is.
        views.addView(locationModifierButton.getView());

        return views;
    }

    public SigLocationModifierView(final ViewHost viewContext, final Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public ModelReader<LocationModifierAttribute> getModelReader() {
        return this.modelReader;
    }

    public SigLocationModifierView(final ViewHost viewContext, final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.viewContext = viewContext;
        // The lazy holders may be created before inflation because neither runs its lookup until
        // first read.
        this.buttonModifierStateHolder$delegate = LazyKt.lazy(new ModifierStateFactory(0, this));
        this.fixedModifierStateHolder$delegate = LazyKt.lazy(new ModifierStateFactory(1, this));
        // With this off, GONE children are not measured, so the view's size follows the child on
        // display rather than the larger of the two.
        setMeasureAllChildren(false);
        inflate(context, R.layout.navui_siglocationmodifierview, this);
        this.locationModifierButton = (NavSpecialButton) NavUtils.requireInterfaceById(this, R.id.navui_locationModifier);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(ModelReader<LocationModifierAttribute> reader) {
        // Listeners on an earlier reader are not removed here; a null reader only clears the
        // field.
        this.modelReader = reader;
        if(reader != null) {
            // Changes to the modifiers, the current modifier, reduced mode or display mode all
            // rerun the same full update from the reader.
            reader.addModelChangedListener(LocationModifierAttribute.LOCATION_MODIFIERS, () -> updateDisplayedModifier(reader));
            reader.addModelChangedListener(LocationModifierAttribute.CURRENT_LOCATION_MODIFIER, () -> updateDisplayedModifier(reader));
            reader.addModelChangedListener(LocationModifierAttribute.REDUCED_MODE, () -> updateDisplayedModifier(reader));
            reader.addModelChangedListener(LocationModifierAttribute.DISPLAY_MODE, () -> updateDisplayedModifier(reader));
            reader.addModelChangedListener(LocationModifierAttribute.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING, () -> applyLabelOverride(this, reader));

            // The button sees only focus mode, click listener and background state; its text comes
            // through its label's state.
            this.locationModifierButton.setModel(FilterModel2.FilterModelFactory.instance.create(reader, NavSpecialButton.Attribute.class)
                    .addFilter(NavSpecialButton.Attribute.FOCUS_MODE, LocationModifierAttribute.FOCUS_MODE)
                    .addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, LocationModifierAttribute.CLICK_LISTENER)
                    .addFilter(NavSpecialButton.Attribute.BACKGROUND_STATE, LocationModifierAttribute.BACKGROUND_STATE));
        }
    }

    public final void updateDisplayedModifier(ModelReader<LocationModifierAttribute> reader) {
        SearchOptions locationModifiers = (SearchOptions)reader.getObject(LocationModifierAttribute.LOCATION_MODIFIERS);
        SearchOptions.SearchArea currentModifier = (SearchOptions.SearchArea)reader.getEnum(LocationModifierAttribute.CURRENT_LOCATION_MODIFIER);
        VisibilityState displayMode = (VisibilityState)reader.getEnum(LocationModifierAttribute.DISPLAY_MODE);
        // A missing display mode counts as NORMAL.
        if(displayMode == null) {
            displayMode = VisibilityState.NORMAL;
        }

        // If the modifiers or the current modifier are missing, or the mode is INVISIBLE, nothing
        // changes: the switcher keeps its child and its text.
        if(locationModifiers != null && currentModifier != null && displayMode != VisibilityState.INVISIBLE) {
            StringDescriptor text = locationModifiers.getAreaLabelView(currentModifier);
            // Example: fixed false with NORMAL gives false, so the button; fixed true gives the
            // static label; fixed false with DISABLED also gives the static label.
            boolean fixedModifier = !currentModifier.fixed && displayMode != VisibilityState.DISABLED?false:true;
            ModifierState state;
            if(fixedModifier) {
                state = this.getFixedModifierState();
            } else {
                state = this.getButtonModifierState();
            }

            // The state's index matches the child order in the layout: 0 for the button, 1 for the
            // static label.
            this.setDisplayedChild(state.viewSwitcherChildId);
            Model<NavLabel.Attribute> labelModel = state.textView.getModel();
            labelModel.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, text);
            View textView = state.textView.getView();
            Context context = this.getContext();
            // The descriptor is resolved against this view's context; text that resolves to empty
            // hides the label with GONE.
            textView.setVisibility(NavUtils.isNullOrEmptyText(text.resolve(context)) ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Defines the presentation of the control for the modifier.
     */
    public static final class ModifierState {
        /**
         * The index of this state's child in the view switcher.
         */
        public final int viewSwitcherChildId;

        public final NavLabel textView;

        public ModifierState(int viewSwitcherChildId, NavLabel textView) {
            this.viewSwitcherChildId = viewSwitcherChildId;
            this.textView = textView;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when it is the same instance, or when the child index matches and the labels
            // are equal; Intrinsics.areEqual also handles null labels.
            if (this != other) {
                    if (other instanceof ModifierState) {
                        ModifierState state = (ModifierState) other;
                        if (this.viewSwitcherChildId == state.viewSwitcherChildId
                            && Intrinsics.areEqual(this.textView, state.textView)
                        ) {
                            return true;
                        }
                    }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: child 1 with a null label gives 1 * 31 + 0 = 31.
            return this.viewSwitcherChildId * 31 + (this.textView != null ? this.textView.hashCode() : 0);
        }

        @Override
        public String toString() {
            return StringBuilders.newBuilder("State(viewSwitcherChildId=").append(this.viewSwitcherChildId).append(", textView=").append(this.textView).append(")")
                .toString();
        }
    }

    /**
     * Puts the label override on both labels. If there is no override, updates the displayed modifier.
     * @param viewSwitcher  view to use.
     * @param modelReader   to use.
     */
    public static final void applyLabelOverride(SigLocationModifierView viewSwitcher, ModelReader<LocationModifierAttribute> modelReader) {
        // Null when the model holds no override.
        String labelOverride = modelReader.getString(LocationModifierAttribute.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING);
        // Reaching both states here forces both label lookups, even for a child that is never
        // shown.
        Model<NavLabel.Attribute> labelModel = viewSwitcher.getFixedModifierState().textView.getModel();
        NavLabel.Attribute textAttribute = NavLabel.Attribute.TEXT;
        labelModel.putString(textAttribute, labelOverride);
        viewSwitcher.getButtonModifierState().textView.getModel().putString(textAttribute, labelOverride);
        // With no override, both labels have just been given null text, and the update then writes
        // the modifier's descriptor again; with an override the update is skipped.
        if (labelOverride == null) {
            viewSwitcher.updateDisplayedModifier(modelReader);
        }

    }
}
