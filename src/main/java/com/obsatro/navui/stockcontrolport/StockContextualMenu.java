/*
 * Implements a navigation contextual menu as a vertical LinearLayout whose list area is a
 * ViewSwitcher holding two ListViews that take turns as the current and the next view. Clicking an
 * item whose SUB_MENU adapter is non-empty pushes that adapter onto adapterStack and switches to
 * it with an animation. isOpen steps back one level by popping the stack, and any other click is
 * passed to the model's LIST_CALLBACK listeners. The list area's height follows the shown
 * adapter's item count, capped at maxItemCount, and its width comes from a cached measurement of
 * the widest item across all nested submenus.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;

import app.ui.binding.ContextualMenuPointerBinder;
import app.ui.binding.ContextualMenuButtonTextBinder;
import app.ui.binding.ContextualMenuAdapterBinder;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ContextualMenuListener;
import app.model.ModelBindings;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.StateDrawables;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.context.ListItemHolder;
import app.navview.CompletionCallback;
import app.navview.ViewStateHelper;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;

import java.util.List;
import java.util.Set;
import java.util.Stack;

@SuppressLint("ViewConstructor")
public class StockContextualMenu extends LinearLayout implements NavContextualMenu {
    public NavButton button;
    public View buttonContainer;
    public View pointer;
    public ModelReader<MenuProperty> model;
    public ViewSwitcher listSwitcher;
    public Animation pushInAnimation;
    public Animation pushOutAnimation;
    public Animation popInAnimation;
    public Animation popOutAnimation;
    public Animation rtlPushInAnimation;
    public Animation rtlPushOutAnimation;
    public Animation rtlPopInAnimation;
    public Animation rtlPopOutAnimation;
    public int maxItemCount;
    public int itemHeight;
    public ControlTag controlContext;
    public View baseStrip;
    /**
     * Holds the widest measured item width in pixels, or the sentinel Integer.MIN_VALUE + 1 when
     * it must be measured again; syncCheckedStates and dismiss reset it to the sentinel.
     */
    public int largestItemWidthCache;
    public final ModelBindings<MenuProperty> bindings = new ModelBindings<MenuProperty>();
    /**
     * The top of the stack is the adapter most recently passed to pushList, which is the list
     * being shown; entries below it are the parent menus that isOpen returns to.
     */
    public final Stack<ListAdapter> adapterStack = new Stack<ListAdapter>();
    /**
     * One decelerating interpolator, with factor 2, is shared by every animation loaded in the
     * constructor.
     */
    public final Interpolator interpolator = new DecelerateInterpolator(2);
    /**
     * Set on the in-animation only when moving to a list with no more items, so the list area
     * shrinks after the switch. By onAnimationEnd, showNext has already run, so the current view
     * holds the new list.
     */
    public final Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {}
        public void onAnimationRepeat(Animation animation) {}
        public void onAnimationEnd(Animation animation) {
            ListView listView = (ListView) StockContextualMenu.this.listSwitcher.getCurrentView();
            updateListHeight(listView.getAdapter());
        }
    };
    /**
     * Bound to the main looper so that runnables posted by pushList run on the UI thread after the
     * current pass of layout work.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @SuppressWarnings("synthetic-access")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This reads the menu view's own animation, not the switcher's; while that animation
            // is running, clicks are ignored.
            Animation animation = getAnimation();
            boolean isAnimationRunning = (animation != null && animation.hasStarted() && !animation
                    .hasEnded());
            if(!isAnimationRunning) {
                /* check if we need to go to a submenu */
                ListView listView = (ListView) parent;
                final Object item = listView.getAdapter().getItem(position);
                ListAdapter subMenu = null;
                if((item != null) && (item instanceof ListItemHolder)) {
                    Model<NavContextualMenuItem.MenuItemProperty> model =
                            (Model<NavContextualMenuItem.MenuItemProperty>) ((ListItemHolder) item).getModel();
                    subMenu = (ListAdapter) model.getObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU);
                    if (DebugFlags.debugEnabled) { String message = "ContextualMenuItemClick: position="+position+" SubMenu="+subMenu; }
                }
                // A null or empty submenu counts as a leaf, so its click goes to the listeners
                // instead of opening an empty list.
                if(subMenu != null && !subMenu.isEmpty()) {
                    pushList(subMenu, true);
                } else {
                    for(Object l : getModel().getModelCallbacks(MenuProperty.LIST_CALLBACK)) {
                        ((ContextualMenuListener) l).onItemClicked(view, item, position);
                    }
                }
            }
        }
    };

    /**
     * Throws IllegalStateException if the style gives no item height, max item count or base strip
     * height, because list sizing and the base strip layout depend on them.
     */
    public StockContextualMenu(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        
        this.controlContext = controlContext;
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        // Starts with the sentinel so that the first width query measures the adapters.
        this.largestItemWidthCache = Integer.MIN_VALUE + 1;
        
        inflate(context, R.layout.stockcontextualmenu, this);
        this.listSwitcher = (ViewSwitcher) findViewById(R.id.navui_contextualMenuListSwitcher);
        this.baseStrip = findViewById(R.id.navui_contextualMenuListBaseStrip);
        this.buttonContainer = findViewById(R.id.navui_contextualMenuButtonContainer);
        this.button = (NavButton) findViewById(R.id.navui_contextualMenuButton);
        this.pointer = findViewById(R.id.navui_contextualMenuPointer);
        if (this.pointer != null) {
            Drawable pointer = this.pointer.getBackground();
            // The pointer's background is tinted white whenever the layout provides a pointer
            // view.
            StateDrawables.tintDrawable(context, pointer, Color.WHITE);
        }
        
        // Attribute indexes follow StyleAttrIds.stockContextualMenu: 0 and 1 are the base strip,
        // 2 to 5 the push and pop animations, 6 the list background, 7 the max item count, 8 the
        // item height, and 9 to 12 the right-to-left animations. A missing animation stays null,
        // and the switch then happens without animation.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.stockContextualMenu, defStyle, defStyle);
        {
            int pushInAnimationId = typedArray.getResourceId(2, 0);
            if(pushInAnimationId != 0) {
                pushInAnimation = AnimationUtils.loadAnimation(context, pushInAnimationId);
                pushInAnimation.setInterpolator(interpolator);
            }
            int pushOutAnimationId = typedArray.getResourceId(3, 0);
            if(pushOutAnimationId != 0) {
                pushOutAnimation = AnimationUtils.loadAnimation(context, pushOutAnimationId);
                pushOutAnimation.setInterpolator(interpolator);
            }
            int popInAnimationId = typedArray.getResourceId(4, 0);
            if(popInAnimationId != 0) {
                popInAnimation = AnimationUtils.loadAnimation(context, popInAnimationId);
                popInAnimation.setInterpolator(interpolator);
            }
            int popOutAnimationId = typedArray.getResourceId(5, 0);
            if(popOutAnimationId != 0) {
                popOutAnimation = AnimationUtils.loadAnimation(context, popOutAnimationId);
                popOutAnimation.setInterpolator(interpolator);
            }
            int rtlPushInAnimationId = typedArray.getResourceId(9, 0);
            if (rtlPushInAnimationId != 0) {
                rtlPushInAnimation = AnimationUtils.loadAnimation(context, rtlPushInAnimationId);
                rtlPushInAnimation.setInterpolator(interpolator);
            }
            int rtlPushOutAnimationId = typedArray.getResourceId(10, 0);
            if (rtlPushOutAnimationId != 0) {
                rtlPushOutAnimation = AnimationUtils.loadAnimation(context, rtlPushOutAnimationId);
                rtlPushOutAnimation.setInterpolator(interpolator);
            }

            int rtlPopInAnimationId = typedArray.getResourceId(11, 0);
            if (rtlPopInAnimationId != 0) {
                rtlPopInAnimation = AnimationUtils.loadAnimation(context, rtlPopInAnimationId);
                rtlPopInAnimation.setInterpolator(interpolator);
            }
            int rtlPopOutAnimationId = typedArray.getResourceId(12, 0);
            if (rtlPopOutAnimationId != 0) {
                rtlPopOutAnimation = AnimationUtils.loadAnimation(context, rtlPopOutAnimationId);
                rtlPopOutAnimation.setInterpolator(interpolator);
            }
            this.itemHeight = typedArray.getDimensionPixelSize(8, -1);
            if(this.itemHeight < 0) {
                throw new IllegalStateException("Invalid popup menu item height ("+this.itemHeight+")");
            }
            Drawable errorIcon = typedArray.getDrawable(6);
            this.maxItemCount = typedArray.getInt(7, -1);
            if (this.maxItemCount < 0) {
                throw new IllegalStateException("Invalid menu max item count (" + this.maxItemCount +")");
            }
            
            // The base strip takes its background from attribute 0 and must already have layout
            // params from the inflated layout, since its height is written into them next.
            baseStrip.setBackgroundDrawable(typedArray.getDrawable(0));
            int height = typedArray.getDimensionPixelSize(1, -1);
            if (height < 0) {
                throw new IllegalStateException("Invalid base strip height value (" + height + ")");
            }

            baseStrip.getLayoutParams().height = height;

            StateListDrawable listItemDrawable = StateDrawables.createListItemDrawableFromAttrs(context,
                    R.attr.navui_colorAccentTertiary, R.attr.navui_colorAccent);

            // Every value is read from the array before it is recycled, so the array is not used
            // after this point.
            typedArray.recycle();
            // Both switcher children get the same setup, because either of them may become the
            // shown list after any switch.
            configureListView((ListView) listSwitcher.getCurrentView(), listItemDrawable,errorIcon);
            configureListView((ListView) listSwitcher.getNextView(), listItemDrawable,errorIcon);
        }
    }

    /**
     * Makes a ListView fit the menu: no dividers, scrollbars drawn inside, fading edges, the
     * shared click listener, the state-based selector, and the drawable from style attribute 6 as
     * the background.
     */
    public final void configureListView(ListView listView, Drawable listItemDrawable,Drawable errorIcon) {
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.setSmoothScrollbarEnabled(true);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelector(listItemDrawable);
        listView.setBackgroundDrawable(errorIcon);
    }
    
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Focus given to the menu is handed on to the list currently shown, in the same direction.
        if (gainFocus) {
            listSwitcher.getCurrentView().requestFocus(direction, previouslyFocusedRect);
        }
    }
    
    /**
     * Returns the widest unconstrained measured width among the adapter's item views, recursing
     * into every non-empty submenu so the menu never has to widen when a submenu opens. A null
     * adapter gives 0. For example, root items of 180 and 210 pixels with a submenu item of 240
     * give 240. A new view is built for each item, so the cost grows with the total number of
     * items at every depth.
     */
    public final int measureMaxWidth(ListAdapter adapter, ViewGroup parent) {
        final int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int largestItemWidth = 0;
        if(adapter != null) {
            final int itemCount = adapter.getCount();
            for(int i = 0; i < itemCount; ++i) {
                View v = adapter.getView(i, null, parent);
                v.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
                largestItemWidth = Math.max(largestItemWidth, v.getMeasuredWidth());
                
                /* check if we need to recurse into submenus */
                Object item = adapter.getItem(i);
                if ((item != null) && (item instanceof ListItemHolder)) {
                    Model<NavContextualMenuItem.MenuItemProperty> model =
                            (Model<NavContextualMenuItem.MenuItemProperty>) ((ListItemHolder) item).getModel();
                    ListAdapter subMenu = (ListAdapter) model.getObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU);
                    if((subMenu != null) && !subMenu.isEmpty()) {
                        largestItemWidth = Math.max(largestItemWidth, measureMaxWidth(subMenu, parent));
                    }
                }
            }
        }
        return largestItemWidth;
    }
    
    /**
     * Measures the root LIST_ADAPTER only when the cache holds the sentinel. After that, the
     * stored value is returned until something resets it.
     */
    private int getLargestItemWidth() {
        if(largestItemWidthCache == Integer.MIN_VALUE + 1) {
            largestItemWidthCache = measureMaxWidth((ListAdapter) getModel().getObject(MenuProperty.LIST_ADAPTER), (ListView) listSwitcher.getCurrentView());
        }
        return largestItemWidthCache;
    }

    /**
     * Gives the larger of the widest item and the button container's unconstrained width, with the
     * container counted only when it is visible. measure(0, 0) is an UNSPECIFIED spec of size 0.
     */
    @Override
    public int getPointerOffset() {
        int largestItemWidth = getLargestItemWidth();
        if (buttonContainer.getVisibility() == View.VISIBLE) {
            buttonContainer.measure(0, 0);
            largestItemWidth = Math.max(largestItemWidth, buttonContainer.getMeasuredWidth());
        }
        return largestItemWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an AT_MOST width is narrowed; EXACTLY and UNSPECIFIED keep the width from
        // super.onMeasure. For example, a 200 pixel widest item with 16 pixels of padding on each
        // side wants 232 pixels, so a 300 limit gives 232 and a 220 limit gives 220. The height
        // from super is kept.
        if (widthMode == MeasureSpec.AT_MOST) {
            int maxChildWidth = getLargestItemWidth();
            int preferredWidth = maxChildWidth + getPaddingLeft() + getPaddingRight();

            setMeasuredDimension(
                    Math.min(preferredWidth, MeasureSpec.getSize(widthMeasureSpec)),
                    getMeasuredHeight());
        }
    }

    /**
     * Centres the pointer on the offset: an offset of 100 with a pointer 24 pixels wide gives a
     * left margin of 88.
     */
    private void setPointerOffset(int offset) {
        LinearLayout.LayoutParams pointerParams = (LinearLayout.LayoutParams) pointer.getLayoutParams();
        pointerParams.leftMargin = offset - pointerParams.width / 2;
        pointer.setLayoutParams(pointerParams);
    }
    
    /**
     * Copies each row's checked state from the ListView into the item model's CHECK_STATE. If any
     * state changed, the width cache is reset so the next query measures again. Returns at once
     * when the ListView reports no checked positions, which it does in CHOICE_MODE_NONE.
     */
    public final void syncCheckedStates(ListView listView) {
        SparseBooleanArray state = listView.getCheckedItemPositions();
        if(state == null) {
            return;
        }
        boolean clearMeasureCache = false;
        int itemCount = listView.getCount();
        for(int i = 0; i < itemCount; ++i) {
            Object item = listView.getItemAtPosition(i);
            if ((item != null) && (item instanceof ListItemHolder)) {
                Model<NavContextualMenuItem.MenuItemProperty> itemModel = (Model<NavContextualMenuItem.MenuItemProperty>) ((ListItemHolder) item).getModel();
                final boolean isChecked = state.get(i);
                final NavContextualMenuItem.CheckState newCheckState = isChecked
                        ? NavContextualMenuItem.CheckState.CHECKED : NavContextualMenuItem.CheckState.UNCHECKED;
                final NavContextualMenuItem.CheckState oldCheckState =
                        (NavContextualMenuItem.CheckState) itemModel.getEnum(NavContextualMenuItem.MenuItemProperty.CHECK_STATE);
                itemModel.putEnum(NavContextualMenuItem.MenuItemProperty.CHECK_STATE, newCheckState);
                if(!newCheckState.equals(oldCheckState)) {
                    clearMeasureCache = true;
                }
            }
        }
        if(clearMeasureCache) {
            largestItemWidthCache = Integer.MIN_VALUE + 1;
        }
    }

    /**
     * isAdd selects the push animations, used when entering a submenu, or the pop animations, used
     * when going back. In a right-to-left layout, the rtl animation set is used instead.
     */
    public final void pushList(ListAdapter newList, boolean isAdd) {
        if (DebugFlags.debugEnabled) { newList.getCount(); }
        
        if (isEnabled2()) {
            listSwitcher.setInAnimation((isAdd) ? rtlPushInAnimation : rtlPopInAnimation);
            listSwitcher.setOutAnimation((isAdd) ? rtlPushOutAnimation : rtlPopOutAnimation);
        } else {
            listSwitcher.setInAnimation((isAdd) ? pushInAnimation : popInAnimation);
            listSwitcher.setOutAnimation((isAdd) ? pushOutAnimation : popOutAnimation);
        }
        Animation animation = listSwitcher.getInAnimation();
        // The adapter is pushed before the switch, so the stack top always matches the list being
        // shown.
        adapterStack.add(newList);
        /* push stuff in the next view */
        final ListView currentListView = (ListView) listSwitcher.getCurrentView();
        final ListView nextListView = (ListView) listSwitcher.getNextView();
        nextListView.setAdapter(newList);
        final int currentItemCount = (currentListView.getAdapter() != null) ? currentListView.getAdapter().getCount() : 0;
        final int nextItemCount = (nextListView.getAdapter() != null) ? nextListView.getAdapter().getCount() : 0;
        // When the new list has no more items, the height is reduced only after the in-animation
        // ends, so the old list is not cut off while it slides out. For example, going from 5
        // items to 3 with an animation keeps 5 rows of height until the animation ends.
        final boolean bigToSmall = currentItemCount >= nextItemCount; /* going to a smaller list */
        if (bigToSmall) {
            /* shrink once the animation has ended */
            if(animation != null) {
                animation.setAnimationListener(animationEndListener);
            } else {
                updateListHeight(newList);
            }
            // If there is no animation, the height has already been set, so the switch happens at
            // once.
            listSwitcher.showNext();
        } else {
            /* expand first, override animation */
            if(animation != null) {
                // Clears any shrink listener left from an earlier switch, so it cannot resize the
                // list again when this animation ends.
                animation.setAnimationListener(null);
            }
            // For a longer list, the height is raised before the switch. For example, going from 3
            // items to 8 with maxItemCount 6 sets 6 rows of height first.
            updateListHeight(newList);
            if(animation != null) {
                /* flip on a later pass of the main looper */
                handler.post(new Runnable() {
                    @SuppressWarnings("synthetic-access")
                    @Override
                    public void run() {
                        listSwitcher.showNext();
                    }
                });
            } else {
                listSwitcher.showNext();
            }
        }

        // Listeners are told after every list change, whether the menu moved into a submenu or
        // back to a parent.
        for (Object l : getModel().getModelCallbacks(MenuProperty.LIST_CALLBACK)) {
            ((ContextualMenuListener) l).onContextualMenu(this);
        }
        if(ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.CONTEXT_MENU_LIST_CHANGED);
        }
    }

    /**
     * Returns true only when it moved back one level. It returns false while the in-animation runs
     * or when at most one list is on the stack.
     */
    @Override
    public boolean isOpen() {
        if(DebugFlags.debugEnabled) {
            adapterStack.size();
        }
        Animation animation = listSwitcher.getInAnimation();
        boolean isAnimationRunning = (animation != null) && animation.hasStarted() && !animation.hasEnded();
        if(isAnimationRunning) {
            return false;
        }
        if(adapterStack.size() > 1) {
            // Both pops come before pushList, which pushes the parent again, so the stack ends one
            // entry shorter. For example, [root, sub] becomes [root].
            adapterStack.pop(); //the top item is the current list, which we don't want to restore
            pushList(adapterStack.pop(), false);
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Animation animation = listSwitcher.getInAnimation();
        boolean isAnimationRunning = (animation != null && animation.hasStarted() && !animation.hasEnded());
        // Touches are consumed and not passed to children while a list switch animates, so no item
        // can be clicked in the middle of a transition.
        if(isAnimationRunning) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void dismiss() {
        // Resets the width cache so the next showing measures its adapters again.
        largestItemWidthCache = Integer.MIN_VALUE + 1;
        invalidate();
    }

    @Override
    public boolean isPointerShown() {
        // The pointer is shown only on the root list or when no list has been pushed.
        return adapterStack.size() <= 1;
    }

    @Override
    public void setModel(ModelReader<MenuProperty> model) {
        // bindings.execute() runs before the new model is stored, and it runs even when the new
        // model is null, in which case no listeners are bound.
        bindings.execute();

        this.model = model;
        if (model == null) {
            return;
        }

        ModelBindings<MenuProperty>.FilterScope modelBinder = this.bindings.createFilterScope(model);
        modelBinder.bindListener(MenuProperty.LIST_ADAPTER, new ContextualMenuAdapterBinder(this));
        modelBinder.bindListener(MenuProperty.BUTTON_TEXT, new ContextualMenuButtonTextBinder(this));
        modelBinder.bindListener(MenuProperty.POINTER, new ContextualMenuPointerBinder(this));
        // Keeps the pointer position in step with the model's POINTER_OFFSET value.
        modelBinder.bindListener(MenuProperty.POINTER_OFFSET,
                () -> setPointerOffset(getModel().getInt(MenuProperty.POINTER_OFFSET)));
    }

    @Override
    public Model<MenuProperty> getModel() {
        // Without a model, a default MenuProperty model is created and bound through setModel, so
        // callers never receive null here.
        if(model == null) {
            setModel(Model.getModel(MenuProperty.class));
        }
        return model.getModel();
    }

    public void setSelectionMode(NavList.SelectionMode selectionMode) {
        int choiceMode = ListView.CHOICE_MODE_NONE;
        // Maps by ordinal: 1 gives single choice, 2 gives multiple choice, and every other value
        // gives no choice mode.
        switch(selectionMode.ordinal()) {
        case 1:
            choiceMode = ListView.CHOICE_MODE_SINGLE;
            break;
        case 2:
            choiceMode = ListView.CHOICE_MODE_MULTIPLE;
            break;
        default:
        }
        /* current */
        ListView currentView = (ListView) listSwitcher.getCurrentView();
        currentView.setChoiceMode(choiceMode);
        syncCheckedStates(currentView);
        
        /* next */
        ListView nextView = (ListView) listSwitcher.getNextView();
        nextView.setChoiceMode(choiceMode);
        syncCheckedStates(nextView);
    }

    /**
     * Sets the switcher height to itemHeight times the smaller of maxItemCount and the item count.
     * For example, 48 pixels with a cap of 5 and 8 items gives 240; a null adapter gives 0. The
     * layout params are only reassigned when the height changes, which avoids needless layout
     * requests.
     */
    public final void updateListHeight(ListAdapter listAdapter) {
        int count = (listAdapter == null) ? 0 : listAdapter.getCount();
        int count2 = Math.min(maxItemCount, count);
        int storedHeight = itemHeight * count2;
        ViewGroup.LayoutParams layoutParams = listSwitcher.getLayoutParams();
        if(layoutParams.height != storedHeight) {
            layoutParams.height = storedHeight;
            listSwitcher.setLayoutParams(layoutParams);
        }
    }

    public NavButton getButton() {
        return button;
    }

    /**
     * Both switcher children are listed because either may be showing at a given time.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList result = new FocusableViewList();
        if (listSwitcher != null) {
            result.addView(listSwitcher.getCurrentView());
            result.addView(listSwitcher.getNextView());
        }
        return result;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet result = new FocusableViewSet();

        if (listSwitcher != null) {
            result.addView(listSwitcher.getCurrentView());
            result.addView(listSwitcher.getNextView());
        }
        // The focusable set adds the button to the two lists, which the default list does not.
        result.addViewFromHolder(button);

        return result;
    }

    @Override
    public void onFocusLost(CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * This reflects only the list currently shown; it can be null when that ListView is in
     * CHOICE_MODE_NONE.
     */
    public SparseBooleanArray getSelectedItemPositions() {
        return ((ListView) listSwitcher.getCurrentView()).getCheckedItemPositions();
    }

    /**
     * Counts the row views currently laid out in the shown list, which can be fewer than
     * getItemCount when the list scrolls.
     */
    public int getVisibleItemCount() {
        return ((ListView) listSwitcher.getCurrentView()).getChildCount();
    }

    /**
     * Gives the shown adapter's total item count, or 0 when the shown list has no adapter.
     */
    public int getItemCount() {
        ListAdapter adapter = ((ListView) listSwitcher.getCurrentView()).getAdapter();
        if(adapter == null) {
            return 0;
        } else {
            return adapter.getCount();
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public boolean isEnabled2() {
        return (ControlUtils.isLayoutRtl(this));
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }
}
