/*
 * Shows a model-driven bar of buttons and routes the overflow items into a separate contextual
 * menu. Whenever the model's FILTERED_DIRECTIVE_LIST changes, each directive with a non-negative
 * order becomes a button in the container, and each negative-order directive becomes an item in a
 * pop-up menu opened by an extra overflow button. On a change it first tries to rebind the
 * existing views in place and rebuilds everything only when they no longer line up. Button and
 * menu clicks come back as directive ids to the CLICK_LISTENER callbacks on the bar's model. A
 * touch listener, registered between onStart and onStop, closes the menu when a touch lands
 * elsewhere.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavButtonBarView.ButtonBarProperty;

import support.text.StringBuilders;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.CombinedButtonListener;
import app.text.ContextualMenuListener;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.navui.binding.ButtonBarCheckListener;
import app.navui.binding.ButtonBarClickDelegate;
import app.navui.binding.ButtonBarClickListener;
import app.navui.binding.ButtonBarClickListener2;
import app.navui.binding.ButtonBarOverflowClickListener;
import app.navui.binding.ContextualMenuItemBinder;
import app.navui.binding.ItemAdapter;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.ui.layout.LayoutListener;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.context.ListItemHolder;
import d.a.a.route.menu.MenuItem;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.List;
import java.util.Set;

public class SigButtonBarView extends ModelBackedComponent<ButtonBarProperty> implements NavButtonBarView {
    /**
     * Insertion index for every addView call, so each new view goes in front: buttons end up in
     * reverse directive order, and the overflow button, added last, sits at index 0.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null whenever the last rebuild produced no overflow items; recreated on each rebuild.
     */
    public NavButton overflowButton;
    /**
     * Supplied from outside through setContextualMenu and may be null, in which case overflow
     * items have nowhere to be shown.
     */
    public NavContextualMenu contextualMenu;
    public final ViewGroup buttonContainer;
    public final LayoutInflater inflater;
    /**
     * Registered with viewContext only between onStart and onStop.
     */
    public final ViewHost.TouchListener outsideTouchListener;

    public SigButtonBarView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public SigButtonBarView(final ViewHost viewHost, final Context appContext, final AttributeSet attrs, final int viewFlags) {
        super(viewHost, appContext, ButtonBarProperty.class);

        // Hides the overflow menu when a touch lands outside both the menu and the overflow button
        this.outsideTouchListener = new ViewHost.TouchListener() {
            @Override
            public void onTouchEvent(final MotionEvent motionEvent) {

                // A touch on the overflow button itself is ignored here and left to that button's
                // own listeners; nothing happens while either view is absent.
                if (SigButtonBarView.this.overflowButton != null && SigButtonBarView.this.contextualMenu != null
                        && !NavUtils.isTouchInside(motionEvent, SigButtonBarView.this.contextualMenu.getView()) && !NavUtils.isTouchInside(motionEvent, SigButtonBarView.this.overflowButton.getView())) {
                    hideOverflowMenu();
                }
            }
        };


        // Runs before the container lookup below, which reads rootView.
        this.inflateView(SigLinearLayout.class, attrs, viewFlags, R.attr.navui_buttonBarStyle, R.layout.navui_sigbuttonbar);

        this.inflater = LayoutInflater.from(this.context);
        this.buttonContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_bottomBarContainer);
        appContext.obtainStyledAttributes(attrs, StyleAttrIds.attrIds012, this.viewFlags, this.viewFlags).recycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop so the listener is never left registered after the bar
        // stops.
        viewContext.addTouchListener(outsideTouchListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewContext.removeTouchListener(outsideTouchListener);
    }

    @Override
    public void measureView(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Starts from the offered width, then subtracts container padding and each child's margins
        // and natural width; a negative remainder means the buttons do not fit.
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        availableWidth -= this.buttonContainer.getPaddingStart() + this.buttonContainer.getPaddingEnd();
        for (int i = 0; i < this.buttonContainer.getChildCount(); ++i) {
            final View child = this.buttonContainer.getChildAt(i);
            final ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            availableWidth -= childLayoutParams.getMarginStart() + childLayoutParams.getMarginEnd();
            // Each child is measured UNSPECIFIED so it reports its natural size rather than one
            // squeezed to fit.
            child.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.UNSPECIFIED));
            availableWidth -= View.MeasureSpec.getSize(child.getMeasuredWidth());
        }
        // Example: width 720, padding 16+16 gives 688; two children with margins 8+8 and width 300
        // each leave 688-16-300-16-300 = 56, so they fit; a third such child would make it
        // negative.
        final boolean fits = availableWidth >= 0;
        if (!fits) {
            // Fires on every measure pass that does not fit, so these callbacks may run many
            // times.
            for (final DirectiveOverflowListener callback : getModel().<DirectiveOverflowListener>getModelCallbacks(ButtonBarProperty.DIRECTIVE_OVERFLOW_LISTENER)) {
                callback.onDirectiveOverflow();
            }
        }
        ((LayoutListener) this.rootView).onResize(widthMeasureSpec, heightMeasureSpec);
    }

    public final void hideOverflowMenu() {
        // isOverflowMenuVisible already returns false when contextualMenu is null, so the menu
        // view is only read when it exists.
        if (this.overflowButton != null && isOverflowMenuVisible()) {
            // Clears the pressed look, which the overflow button's consuming touch listener leaves
            // to other code.
            this.overflowButton.getView().setPressed(false);
            this.contextualMenu.getView().setVisibility(View.GONE);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.BUTTON_BAR_OVERFLOW_HIDDEN);
            }
        }
    }

    public final boolean isOverflowMenuVisible() {
        if (this.contextualMenu == null) {
            return false;
        }
        // Only VISIBLE counts; both GONE and INVISIBLE report false.
        return this.contextualMenu.getView().getVisibility() == View.VISIBLE;
    }

    public final void notifyButtonClicked(final MenuItem directive) {
        // Passes the directive's id, not the directive, to every click callback on the bar's
        // model.
        for (final IntValueListener intValueListener : getModel().<IntValueListener>getModelCallbacks(ButtonBarProperty.CLICK_LISTENER)) {
            intValueListener.onIntValue(directive.getId());
        }
    }

    /**
     * Picks the kind of view: a checkable directive with any non-zero shortcut becomes a combined
     * button; otherwise a non-empty summary gives a text button and a non-zero icon gives an icon
     * button. A non-null view is reused and rebound; null inflates a new view that is not
     * attached, so the caller must add it. If no branch yields a view, it throws.
     */
    public final View createButtonForDirective(final MenuItem directive, final View view) {
        View ret = null;
        if (directive.isCheckable()) {
            final int[] shortcuts = directive.getShortcuts();
            // Shortcuts must be null or exactly four entries; a length of 2, for example, throws
            // here.
            if ((shortcuts != null) && (shortcuts.length != 4)) {
                throw new IllegalStateException(StringBuilders.newBuilder("Directive should have 4 compound drawables if any. Directive:").append(directive.toString()).toString());
            }

            boolean _2drawables = false;
            if (shortcuts != null) {
                // Any single non-zero entry of the four selects the combined button; all zeros
                // leave ret null and end in the exception below.
                _2drawables = ((shortcuts[0] != 0) || (shortcuts[1] != 0)) || ((shortcuts[2] != 0) || (shortcuts[3] != 0));
            }
            _2drawables = ((shortcuts != null) && _2drawables);
            if (_2drawables) {
                NavCombinedButton combinedButton;
                if (view == null) {
                    final LayoutInflater inflater = this.inflater;
                    final int layoutResId = R.layout.navui_sigbuttonbar_combined_button;
                    final ViewGroup root = this.buttonContainer;
                    final boolean attachToRoot = false;
                    combinedButton = (NavCombinedButton) NavUtils.getInterface(inflater.inflate(layoutResId, root, attachToRoot));
                } else {
                    combinedButton = (NavCombinedButton) NavUtils.getInterface(view);
                }

                // Uses only entries 0 and 2 of the four shortcuts.
                combinedButton.setDimensions(directive.getShortcuts()[0], directive.getShortcuts()[2]);
                // Removing the listener before writing SELECTED and adding it back afterwards
                // keeps this programmatic change from reaching combinedStateListener, and keeps a
                // reused button from holding it twice.
                combinedButton.getModel().removeModelCallback(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER, this.combinedStateListener);

                final NavCombinedButton.Position2 state;
                // Checked maps to RIGHT and unchecked to LEFT.
                if (directive.isChecked()) {
                    state = NavCombinedButton.Position2.RIGHT;
                } else {
                    state = NavCombinedButton.Position2.LEFT;
                }
                combinedButton.getModel().putEnum(NavCombinedButton.CombinedButtonProperty.SELECTED, state);

                combinedButton.getModel().addModelCallback(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER, this.combinedStateListener);

                // An unset FOCUS_MODE reads as null, which Boolean.TRUE.equals turns into false;
                // the button gets focus mode only if the bar has it and the directive's visible
                // flag is set.
                final boolean focusMode = Boolean.TRUE.equals(getModel().getBoolean(ButtonBarProperty.FOCUS_MODE));
                combinedButton.getModel().putBoolean(NavCombinedButton.CombinedButtonProperty.FOCUS_MODE, focusMode && directive.isVisibleFlag());
                combinedButton.getView().setTag(directive);
                ret = combinedButton.getView();
            }
        } else {
            if (!TextUtils.isEmpty(directive.getSummary())) {
                NavButton button;
                if (view == null) {
                    int layoutId = 0;
                    // Ordinal 1 picks the primary layout, ordinal 2 the negative one, and every
                    // other ordinal the secondary one.
                    switch (directive.getRole().ordinal()) {
                        default:
                            layoutId = R.layout.navui_sigbuttonbar_secondary_button;
                            break;
                        case 1:
                            layoutId = R.layout.navui_sigbuttonbar_primary_button;
                            break;
                        case 2:
                            layoutId = R.layout.navui_sigbuttonbar_negative_button;
                            break;
                    }

                    button = (NavButton) NavUtils.getInterface(this.inflater.inflate(layoutId, this.buttonContainer, false));
                    // Listeners are attached only to freshly inflated buttons; views passed back
                    // in for rebinding were created here and already carry them.
                    button.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, this.buttonClickListener);
                    button.getModel().addModelCallback(NavButton.ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER, this.disabledClickListener);
                } else {
                    button = (NavButton) NavUtils.getInterface(view);
                }

                button.getModel().putCharSequence(NavButton.ButtonProperty.TEXT, directive.getSummary());

                button.getView().setTag(directive);
                button.getView().setEnabled(directive.isEnabled());
                boolean focusMode = Boolean.TRUE.equals(getModel().getBoolean(ButtonBarProperty.FOCUS_MODE));
                focusMode = (focusMode && directive.isVisibleFlag());
                button.getModel().putBoolean(NavButton.ButtonProperty.FOCUS_MODE, focusMode);
                ret = button.getView();
            } else {
                // With an empty summary and an icon of 0, no view is built and the exception below
                // is thrown.
                if (directive.getIconRes() != 0) {
                    NavButton button;
                    if (view == null) {
                        int layoutId = 0;
                        // Ordinal 1 picks the special primary layout, and any other ordinal the
                        // plain special one.
                        switch (directive.getRole().ordinal()) {
                            default:
                                layoutId = R.layout.navui_sigbuttonbar_special_button;
                                break;
                            case 1:
                                layoutId = R.layout.navui_sigbuttonbar_special_primary_button;
                                break;
                        }

                        button = (NavButton) NavUtils.getInterface(inflater.inflate(layoutId, buttonContainer, false));

                        button.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, buttonClickListener);
                        button.getModel().addModelCallback(NavButton.ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER, disabledClickListener);
                    } else {
                        button = (NavButton) NavUtils.getInterface(view);
                    }

                    final boolean focusMode = Boolean.TRUE.equals(getModel().getBoolean(ButtonBarProperty.FOCUS_MODE));
                    button.getModel().putBoolean(NavButton.ButtonProperty.FOCUS_MODE, (focusMode) && directive.isVisibleFlag());
                    final View buttonView = button.getView();
                    buttonView.setTag(directive);
                    final int iconResId = directive.getIconRes();
                    // The icon's resource type decides how it is applied: a drawable is set
                    // directly, a style is read for a drawable and optional size, and any other
                    // type, such as mipmap, throws.
                    final String resourceType = this.rootView.getResources().getResourceTypeName(iconResId);
                    if (resourceType.equals(android.R.drawable.class.getSimpleName())) {
                        button.setImage(iconResId);
                    } else if (resourceType.equals(android.R.style.class.getSimpleName())) {
                        // A style resource supplies the image plus optional width and height
                        final TypedArray ta = this.context.obtainStyledAttributes(iconResId, StyleAttrIds.attrIds002);
                        // Index 2 holds the drawable and indexes 0 and 1 the width and height;
                        // Integer.MIN_VALUE marks a missing size so the layout's own value is
                        // kept.
                        final int drawableId = ta.getResourceId(2, 0);
                        final int width = ta.getDimensionPixelSize(0, Integer.MIN_VALUE);
                        final int height = ta.getDimensionPixelSize(1, Integer.MIN_VALUE);
                        ta.recycle();
                        button.setImage(drawableId);
                        final ViewGroup.LayoutParams lp = buttonView.getLayoutParams();
                        if (width != Integer.MIN_VALUE) {
                            lp.width = width;
                        }
                        if (height != Integer.MIN_VALUE) {
                            lp.height = height;
                        }
                        buttonView.setLayoutParams(lp);
                    } else {
                        throw new RuntimeException("Invalid resource type for Directive");
                    }
                    button.getView().setEnabled(directive.isEnabled());
                    ret = button.getView();
                }
            }
        }
        if (ret == null) {
            throw new IllegalStateException("Not supported directive:" + directive);
        }
        if (DebugFlags.verboseLogging) {
            directive.toString();
        }
        return ret;
    }

    /**
     * Copies the summary, the resolved icon and the enabled state into the binder's model and tags
     * it with the directive, which the menu click handler and the rebind loop read back.
     */
    public final ContextualMenuItemBinder bindMenuItem(final MenuItem directive, final ContextualMenuItemBinder binder) {
        binder.getModel().putCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT, directive.getSummary());
        binder.getModel().putInt(NavContextualMenuItem.MenuItemProperty.ICON_ID, NavUtils.resolveAttrResourceId(this.context, directive.getIconRes()));
        binder.getModel().putBoolean(NavContextualMenuItem.MenuItemProperty.ENABLED, directive.isEnabled());
        // A delegate is added only when the binder has none yet, so rebinding the same binder
        // keeps a single delegate.
        if (!binder.getModel().getModelCallbacks(NavContextualMenuItem.MenuItemProperty.DISABLED_CLICK_LISTENER).iterator().hasNext()) {
            binder.getModel().addModelCallback(NavContextualMenuItem.MenuItemProperty.DISABLED_CLICK_LISTENER, new ButtonBarClickDelegate(binder));
        }
        // Read back when a menu item is clicked and when the rebind loop compares ids.
        binder.tag = directive;
        return binder;
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Collects every button in the container, including the overflow button, plus whatever the
        // contextual menu reports as focusable.
        final FocusableViewSet focusableViewSet = new FocusableViewSet();
        if (this.buttonContainer != null) {
            for (int i = 0; i < this.buttonContainer.getChildCount(); ++i) {
                focusableViewSet.addView(this.buttonContainer.getChildAt(i));
            }
        }
        if (this.contextualMenu != null) {
            focusableViewSet.addAll(this.contextualMenu.getFocusableViews());
        }
        return focusableViewSet;
    }

    @Override
    public void setModel(final Model<ButtonBarProperty> model) {
        final Model<ButtonBarProperty> previousModel = this.model;
        if (previousModel != null) {
            // Drops every change listener on the previous model, not only the one added here.
            previousModel.removeModelChangedListeners();
        }
        this.model = model;
        if (model != null) {
            // Does not build any buttons itself; the bar fills in on the next change to this
            // property.
            model.addModelChangedListener(ButtonBarProperty.FILTERED_DIRECTIVE_LIST, filteredListListener);
        }
    }

    @Override
    public void setContextualMenu(final NavContextualMenu contextualMenu) {
        // Only stores the menu; it receives the overflow adapter at the next rebuild, so a menu
        // set after a rebuild stays empty until then.
        this.contextualMenu = contextualMenu;
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        // Focus entry and exit are handed to ViewStateHelper together with the completion
        // callback.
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

    /**
     * Consumes every touch event and clicks only on ACTION_UP; because it returns true, the view's
     * own touch handling and pressed state never run.
     */
    public static class ReleaseTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        }
    }

    /**
     * Each listener is a single shared instance, so the teardown in filteredListListener can
     * remove exactly the object that was added to each button.
     */
    public final CombinedButtonListener combinedStateListener = new ButtonBarCheckListener(this);
    public final ClickListener buttonClickListener = new ButtonBarClickListener2(this);
    public final View.OnTouchListener overflowTouchListener = new ReleaseTouchListener();
    public final ClickListener disabledClickListener = new ButtonBarClickListener(this);
    public final View.OnClickListener overflowClickListener = new ButtonBarOverflowClickListener(this);
    public final ContextualMenuListener menuListener = new ContextualMenuListener() {
        @Override
        public void onItemClicked(final View view, final Object item, final int position) {
            // Closes the menu first, then reports the directive stored in the clicked item's tag.
            hideOverflowMenu();
            notifyButtonClicked((MenuItem) ((ListItemHolder) item).getTag());
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final ScrollListener.ListScrollState scrollState) {
            ListViewBinder.bind(this, view, scrollState);
        }

        @Override
        public void onContextualMenu(final NavContextualMenu contextualMenu) {
        }
    };
    public final Model.Listener filteredListListener = new Model.Listener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onChanged() {
            // A null list is treated as empty through orEmpty, which clears the bar on a full
            // rebuild.
            final List<MenuItem> directives = (List) SigButtonBarView.this.model.getObject(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST);
            // Rebind existing buttons and overflow items in place while they still line up with the directives
            boolean rebound = true;
            int i = 0;
            int menuIndex = 0;
            for (final MenuItem directive : NavUtils.orEmpty(directives)) {
                // Non-negative order means a button on the bar; negative order means an overflow
                // menu item.
                if (directive.getOrder() >= 0) {
                    ++i;
                    // Buttons were inserted at index 0, so the n-th bar directive sits n places
                    // from the end. Example: A and B plus an overflow item give children
                    // [overflow, B, A]; A (i=1) is checked at index 2 and B (i=2) at index 1.
                    final int boundIndex = buttonContainer.getChildCount() - i;
                    if (boundIndex >= 0) {
                        final View child = buttonContainer.getChildAt(boundIndex);
                        // Ids were set from directive ids at creation, so a match means the same
                        // directive in the same slot, and the view is updated in place.
                        if (child.getId() == directive.getId()) {
                            createButtonForDirective(directive, child);
                            continue;
                        }
                    }
                    // The first mismatch stops the scan and forces a full rebuild.
                    rebound = false;
                    break;
                } else {
                    // With no contextual menu, any overflow directive fails this check, so every
                    // change triggers a full rebuild.
                    final NavContextualMenu localMenu = contextualMenu;
                    final ItemAdapter bound = localMenu != null ? (ItemAdapter) localMenu.getModel().getObject(NavContextualMenu.MenuProperty.LIST_ADAPTER) : null;
                    if (bound != null && menuIndex < bound.getCount()) {
                        final ContextualMenuItemBinder boundMenuItem = (ContextualMenuItemBinder) bound.getItem(menuIndex);
                        if (boundMenuItem != null && ((MenuItem) boundMenuItem.tag).getId() == directive.getId()) {
                            bindMenuItem(directive, boundMenuItem);
                            // Refreshes the list and closes the open menu after each item is
                            // rebound.
                            bound.notifyDataSetChanged();
                            SigButtonBarView.this.contextualMenu.dismiss();
                            ++menuIndex;
                            continue;
                        }
                    }
                    rebound = false;
                    break;
                }
            }

            // Every button except the overflow button must have been matched, and every adapter
            // item too. With [overflow, B, A], i must be 2 (3 minus 1); a removed or added
            // directive changes a count and forces a rebuild.
            boolean match = rebound && i == buttonContainer.getChildCount() - (overflowButton != null ? 1 : 0);
            if (match) {
                final ListAdapter list = SigButtonBarView.this.contextualMenu != null
                        ? (ListAdapter) contextualMenu.getModel().getObject(NavContextualMenu.MenuProperty.LIST_ADAPTER) : null;
                match = menuIndex == (list != null ? list.getCount() : 0);
            }

            if (match) {
                return;
            }

            // Detaches the shared listeners from the old children so discarded views stop calling
            // into this bar; every child, including the overflow button's view, must implement one
            // of the two interfaces, or this throws.
            for (int childIndex = 0; childIndex < buttonContainer.getChildCount(); ++childIndex) {
                final View child = buttonContainer.getChildAt(childIndex);
                if (child instanceof NavCombinedButton) {
                    ((NavCombinedButton) child).getModel().removeModelCallback(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER, combinedStateListener);
                } else if ((child instanceof NavButton)) {
                    final Model<NavButton.ButtonProperty> model = ((NavButton) child).getModel();
                    model.removeModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, buttonClickListener);
                    model.removeModelCallback(NavButton.ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER, disabledClickListener);
                } else {
                    throw new IllegalStateException(StringBuilders.newBuilder("Not supported button type: ").append(child.getClass().getName()).toString());
                }
            }
            buttonContainer.removeAllViews();
            overflowButton = null;
            // A fresh adapter collects the overflow items in directive order.
            final ArrayAdapter<ListItemHolder> overflowList = new ItemAdapter(context);
            for (final MenuItem directive : NavUtils.orEmpty(directives)) {
                if (directive.getOrder() >= 0) {
                    final View button = createButtonForDirective(directive, null);
                    // The id lets the next change match this view to its directive.
                    button.setId(directive.getId());
                    buttonContainer.addView(button, DEFAULT_INDEX);
                } else {
                    // Each overflow directive gets a new binder; only the rebind path reuses
                    // binders.
                    final ContextualMenuItemBinder binder = bindMenuItem(directive, new ContextualMenuItemBinder(viewContext.getControlContext()));
                    overflowList.add(binder);
                }
            }
            // The overflow button exists only when at least one overflow item exists; being added
            // last at index 0, it becomes the first child.
            if (!overflowList.isEmpty()) {
                overflowButton = (NavButton) NavUtils.getInterface(SigButtonBarView.this.inflater
                        .inflate(R.layout.navui_sigbuttonbar_overflow_button, SigButtonBarView.this.buttonContainer, false));
                final View overflowView = overflowButton.getView();
                overflowView.setOnTouchListener(overflowTouchListener);
                overflowView.setOnClickListener(overflowClickListener);
                buttonContainer.addView(overflowView, DEFAULT_INDEX);
                if (contextualMenu != null) {
                    final Model<NavContextualMenu.MenuProperty> model = contextualMenu.getModel();
                    model.putObject(NavContextualMenu.MenuProperty.LIST_ADAPTER, overflowList);
                    model.addModelCallback(NavContextualMenu.MenuProperty.LIST_CALLBACK, menuListener);
                    model.putBoolean(NavContextualMenu.MenuProperty.POINTER, true);
                }
            }
        }
    };
}
