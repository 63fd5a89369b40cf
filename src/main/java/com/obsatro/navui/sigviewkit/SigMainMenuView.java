/*
 * Builds the main menu screen. The constructor picks one of three layouts from style flags and
 * screen orientation, finds the action menu, status bar, bottom bar, title and editing-done
 * button, and reads a margin, text sizes and colours from several styles. setModel() binds each
 * child to a filtered view of the menu model and registers six listeners, each on one MainMenuKey.
 * After that, model changes drive the bottom-bar margin, the custom panel, the paging margin, edit
 * mode and title visibility. Optional children are held in Maybe and used through peek. setModel
 * must run before isEditMode, updateBottomMargin or any listener, since they all read model
 * directly.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

import app.data.Maybe;
import app.focus.Focusable;
import app.model.ModelReaders;
import app.navui.binding.BottomBarVisibilitySetter;
import app.navui.binding.ButtonVisibilityCallback;
import app.navui.binding.CustomPanelSupplier;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.MainMenuBottomBarBinder;
import app.navui.binding.MainMenuMeasureCallback;
import app.navui.binding.MainMenuPanelConsumer;
import app.navui.binding.MainMenuPanelReadyListener;
import app.navui.binding.MainMenuRefresher;
import app.navui.binding.FocusableViewCollector;
import app.navui.binding.StatusBarMenuBinder;
import app.navui.binding.StatusBarVisibilityAction;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.LazyValue;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of the main menu.
 */
public class SigMainMenuView extends ModelBackedComponent<NavMainMenuView.MainMenuKey> implements NavMainMenuView {

    /**
     * When the caller passes this as defStyleAttr, the main-menu style attribute is used as the
     * default style.
     */
    public static final int DEFAULT_VALUE = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NavActionMenuView actionMenu;
    /**
     * The status bar, bottom bar and editing-done button are held as Maybe and used only through
     * peek or isPresent.
     */
    public final Maybe<NavStatusBarView> statusBar;
    public final Maybe<NavMainMenuBottomBarView> bottomBar;
    /**
     * Bottom margin in pixels from the main-menu style. It is applied to the action menu only
     * while the bottom bar is shown.
     */
    public final int bottomMarginPx;
    public final NavLabel titleLabel;
    public final Maybe<NavButton> editingDoneButton;
    /**
     * The value is filled in by CustomPanelSupplier on the first getValue() call. The case-2
     * branch of customPanelListener calls getValue(), while the other listeners read the value
     * field directly and skip the panel while that field is still null.
     */
    public final LazyValue<Maybe<NavCustomPanelView>> customPanelHolder;
    public int menuState;
    public boolean pagingEnabled;
    /**
     * Mirrors CUSTOM_PANEL_MODE and is updated only by customPanelModeListener; a null model value
     * leaves it unchanged.
     */
    public boolean customPanelMode;
    /**
     * The four custom-panel values come from the small and the regular custom-panel styles, and
     * each falls back to 0 when absent.
     */
    public final int customPanelSmallColor;
    public final int customPanelColor;
    public final int customPanelTextSize;
    public final int customPanelSmallTextSize;

    public SigMainMenuView(final ViewHost viewHost, Context context, AttributeSet attributes) {
        this(viewHost, context, attributes, 0);
    }

    public SigMainMenuView(final ViewHost viewHost, Context context, AttributeSet attributes, int defStyleAttr) {
        super(viewHost, context, NavMainMenuView.MainMenuKey.class);
        // Uses an explicit defStyleAttr when one is given, and otherwise navui_mainMenuStyle. For
        // example, the three-argument constructor passes 0, which selects navui_mainMenuStyle.
        TypedArray a = context.obtainStyledAttributes(attributes, StyleAttrIds.MAIN_MENU,
                defStyleAttr != DEFAULT_VALUE ? defStyleAttr : R.attr.navui_mainMenuStyle, 0);
        // Index 2 is read as the vertical-background flag and index 1 as the grid flag; both are
        // false when absent.
        boolean isVerticalBg = a.getBoolean(2, false);
        boolean isGrid = a.getBoolean(1, false);
        // The grid flag wins in any orientation. Without it, the vertical layout is used only in
        // landscape with the vertical flag set. Every other case gets the plain layout; for
        // example, portrait with the vertical flag set still uses the plain layout.
        if (isGrid) {
            inflateView(SigFrameLayout.class, attributes, defStyleAttr, R.attr.navui_mainMenuStyle, R.layout.navui_sigmainmenuview_grid);
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isVerticalBg) {
                final int defStyle = R.attr.navui_mainMenuStyle;
                final int resid = R.layout.navui_sigmainmenuview_vertical;
                inflateView(SigFrameLayout.class, attributes, defStyleAttr, defStyle, resid);
            } else {
                final int defStyle = R.attr.navui_mainMenuStyle;
                final int resid = R.layout.navui_sigmainmenuview;
                inflateView(SigFrameLayout.class, attributes, defStyleAttr, defStyle, resid);
            }
        }
        // A root without an id (View.NO_ID is -1) is given the menu's own id so it can be looked
        // up by id.
        if (rootView.getId() == -1) {
            rootView.setId(R.id.navui_sigmainmenuview);
        }
        actionMenu = (NavActionMenuView) findViewTyped(R.id.navui_mainMenuActionMenu);
        actionMenu.reset();
        statusBar = Maybe.of(findViewTyped(R.id.navui_statusBar));
        bottomBar = Maybe.of(findViewTyped(R.id.navui_mainMenuBottomBarView));

        // This must be read before the main-menu TypedArray is recycled below, because the
        // variable a is reused for the next styles.
        bottomMarginPx = a.getDimensionPixelSize(0, 0);

        titleLabel = (NavLabel) findViewTyped(R.id.navui_mainMenuTitle);
        editingDoneButton = Maybe.of(findViewTyped(R.id.navui_mainMenuEditingDoneButton));
        a.recycle();

        // For the custom-panel attribute array, index 1 is read as the text size and index 0 as
        // the colour. The small style is read here and the regular style next.
        a = context.obtainStyledAttributes(null, StyleAttrIds.CUSTOM_PANEL,
                R.attr.navui_mainMenuCustomPanelViewSmallStyle, 0);
        customPanelSmallTextSize = a.getDimensionPixelSize(1, 0);
        customPanelSmallColor = a.getColor(0, 0);
        a.recycle();

        a = context.obtainStyledAttributes(null, StyleAttrIds.CUSTOM_PANEL,
                R.attr.navui_mainMenuCustomPanelViewStyle, 0);

        customPanelTextSize = a.getDimensionPixelSize(1, 0);
        customPanelColor = a.getColor(0, 0);
        a.recycle();

        a = context
                .obtainStyledAttributes(null, StyleAttrIds.ACTION_MENU, R.attr.navui_mainMenuActionMenuPortraitStyle, 0);
        a.recycle();

        // If the layout's custom panel starts out visible, it is made invisible and the bottom
        // bar's styled margins are restored. The menu therefore starts with the panel hidden.
        NavCustomPanelView customPanelView = (NavCustomPanelView) findViewTyped(R.id.navui_customPanelView);
        if (customPanelView != null && customPanelView.getView().getVisibility() == View.VISIBLE) {
            customPanelView.getView().setVisibility(View.INVISIBLE);
            bottomBar.peek(NavMainMenuBottomBarView::reset);
        }

        customPanelHolder = new LazyValue<>(new CustomPanelSupplier(this));
    }

    /**
     * Binds the button's text and click listener to the menu model. It is reached only through
     * editingDoneButton.peek in setModel, after model has been set.
     */
    private void configureEditingDoneButton(NavButton button) {
        button.setModel(
                ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                        .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, MainMenuKey.EDITING_DONE_TEXT)
                        .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, MainMenuKey.EDITING_DONE_LISTENER));
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        actionMenu.onFocusChanged2(callback);
    }

    public final boolean isEditMode() {
        // A missing EDIT_MODE is treated as NONE, and that value's isEditing() then decides the
        // result.
        Object editModeObj = model.getEnum(MainMenuKey.EDIT_MODE);
        return ((NavActionMenuView.MenuEditMode) NavUtils.firstNonNull(editModeObj, NavActionMenuView.MenuEditMode.NONE)).isEditing();
    }

    public final void updateBottomMargin() {
        // The bar is shown only when BOTTOM_BAR_VISIBILITY equals VISIBLE and the menu is not in
        // edit mode. For example, VISIBLE during editing hides it, and a missing value compares
        // unequal, which also hides it.
        boolean showBottomBar = Visibility2.VISIBLE == model.getEnum(MainMenuKey.BOTTOM_BAR_VISIBILITY) && !isEditMode();
        bottomBar.peek(new BottomBarVisibilitySetter(showBottomBar));
        // The flag becomes 1 only when a bottom bar exists and is shown. The action menu's bottom
        // margin is then bottomMarginPx, and 0 otherwise.
        int margin = 0;
        if (bottomBar.isPresent() && showBottomBar) {
            margin = 1;
        }
        // The cast needs the action menu to sit in a FrameLayout parent.
        final FrameLayout.LayoutParams actionMenuLayoutParams = (FrameLayout.LayoutParams) actionMenu.getView().getLayoutParams();
        actionMenuLayoutParams.bottomMargin = margin != 0 ? bottomMarginPx : 0;
        actionMenu.getView().setLayoutParams(actionMenuLayoutParams);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // A HashSet is used, so a view reported by both the menu and the bottom bar appears only
        // once.
        Set<Focusable> views = new HashSet<>();
        if (actionMenu != null) {
            views.addAll(actionMenu.getFocusableViews());
        }
        // The bottom bar's focusable views are added only when the bar is present.
        bottomBar.peek(new FocusableViewCollector(views));
        return views;
    }

    /**
     * When the show animation starts, the panel is collapsed. When it ends, the shown event is
     * recorded if logging is enabled and the panel is expanded.
     */
    public static class ShowAnimationListener implements Animation.AnimationListener {

        public final NavCustomPanelView panel;

        public ShowAnimationListener(NavCustomPanelView panel) {
            this.panel = panel;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.CUSTOMPANEL_SHOWN);
            }
            this.panel.expandPanel();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // unused
        }

        @Override
        public void onAnimationStart(Animation animation) {
            this.panel.collapsePanel();
        }
    }

    /**
     * When the hide animation starts, showPanel is called. When it ends, the view is made
     * invisible and then the panel is hidden and reset.
     */
    public static class HideAnimationListener implements Animation.AnimationListener {

        public final NavCustomPanelView panel;

        public HideAnimationListener(NavCustomPanelView panel) {
            this.panel = panel;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.panel.getView().setVisibility(View.INVISIBLE);
            this.panel.hidePanel();
            this.panel.resetPanel();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // unused
        }

        @Override
        public void onAnimationStart(Animation animation) {
            this.panel.showPanel();
        }
    }

    @Override
    public boolean isFocused() {
        return actionMenu.isFocused();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public NavActionMenuView getActionMenu() {
        return actionMenu;
    }

    /**
     * Registered for BOTTOM_BAR_VISIBILITY in setModel.
     */
    public final Model.Listener bottomBarListener = new MainMenuRefresher(this);

    public final Model.Listener customPanelListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // A missing visibility value leaves the panel untouched.
            Visibility2 visibility = (Visibility2) model.getEnum(MainMenuKey.CUSTOM_PANEL_VISIBILITY);
            if (visibility == null) {
                return;
            }

            // The switch uses ordinal values of Visibility2, so reordering that enum changes
            // which branch runs.
            switch (visibility.ordinal()) {
            // Ordinal 2 creates the panel on first use through getValue() and then hands it to
            // MainMenuPanelReadyListener. Ordinal 1 acts only on a panel that already exists.
            // Other ordinals do nothing.
            case 2:
                customPanelHolder.getValue().peek(new MainMenuPanelReadyListener(SigMainMenuView.this));
                break;
            case 1:
                Maybe<NavCustomPanelView> maybe = customPanelHolder.value;
                if (maybe != null) {
                    maybe.peek(new MainMenuMeasureCallback(SigMainMenuView.this));
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Only stores the mode flag; nothing in this class reacts to it directly.
     */
    public final Model.Listener customPanelModeListener = new Model.Listener() {

        @Override
        public void onChanged() {
            Boolean mode = model.getBoolean(MainMenuKey.CUSTOM_PANEL_MODE);
            if (mode == null) {
                return;
            }
            SigMainMenuView.this.customPanelMode = mode;
        }
    };

    public final Model.Listener pagingListener = new Model.Listener() {

        @Override
        public void onChanged() {
            Boolean pageButtons = model.getBoolean(MainMenuKey.PAGING_BUTTONS);
            if (pageButtons == null) {
                return;
            }
            // Only true changes anything: it clears the action menu's right margin. False leaves
            // the margin as it is, so this listener never restores a cleared margin.
            if (pageButtons) {
                final ViewGroup.MarginLayoutParams actionMenuLayoutParams = (ViewGroup.MarginLayoutParams) actionMenu.getView().getLayoutParams();
                actionMenuLayoutParams.rightMargin = 0;
                actionMenu.getView().setLayoutParams(actionMenuLayoutParams);
            }
        }
    };

    public final Model.Listener editModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A null edit mode is ignored, so neither the bottom bar, the status bar nor the done
            // button is updated.
            NavActionMenuView.MenuEditMode editMode = (NavActionMenuView.MenuEditMode) model.getEnum(MainMenuKey.EDIT_MODE);
            if (editMode == null) {
                return;
            }
            boolean isEditing = editMode.isEditing();
            // Recomputes bottom-bar visibility and margin, then shows or hides the status bar and
            // done button according to isEditing. The edit state reaches the custom panel only if
            // the panel has already been created.
            updateBottomMargin();
            statusBar.peek(new StatusBarVisibilityAction(isEditing));
            editingDoneButton.peek(new ButtonVisibilityCallback(isEditing));
            Maybe<NavCustomPanelView> maybe = customPanelHolder.value;
            if (maybe != null) {
                maybe.peek(new MainMenuPanelConsumer(SigMainMenuView.this, isEditing));
            }
        }
    };

    public final Model.Listener titleVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean titleVisibility = model.getBoolean(MainMenuKey.TITLE_VISIBILITY);
            if (titleVisibility == null) {
                return;
            }
            // False maps to GONE rather than INVISIBLE, so a hidden title gives up its space.
            NavUtils.setVisibilityIfChanged(titleLabel.getView(), titleVisibility ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void setModel(Model<NavMainMenuView.MainMenuKey> model) {
        // With a null model, the children and listeners stay bound to whatever they were given
        // earlier.
        this.model = model;
        if (model == null) {
            return;
        }
        titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MainMenuKey.TITLE));

        // Bottom-bar binding is done only when the bar is present.
        bottomBar.peek(new MainMenuBottomBarBinder(this));
        actionMenu.setModel(FilterModel.create(this.model, NavActionMenuView.MenuField.class)
                .addFilter(NavActionMenuView.MenuField.MENU_LISTENER, MainMenuKey.MENU_LISTENER)
                .addFilter(NavActionMenuView.MenuField.PAGING_BUTTONS, MainMenuKey.PAGING_BUTTONS)
                .addFilter(NavActionMenuView.MenuField.FOCUS_MODE, MainMenuKey.FOCUS_MODE)
                .addFilter(NavActionMenuView.MenuField.PAGE_BUTTONS_TOP_OFFSET, MainMenuKey.PAGE_BUTTONS_TOP_OFFSET)
                .addFilter(NavActionMenuView.MenuField.EDIT_MODE, MainMenuKey.EDIT_MODE));
        statusBar.peek(new StatusBarMenuBinder(this));

        editingDoneButton.peek(SigMainMenuView.this::configureEditingDoneButton);

        // Each listener is a single final instance and fires only for its own key.
        this.model.addModelChangedListener(MainMenuKey.BOTTOM_BAR_VISIBILITY, bottomBarListener);
        this.model.addModelChangedListener(MainMenuKey.CUSTOM_PANEL_VISIBILITY, customPanelListener);
        this.model.addModelChangedListener(MainMenuKey.CUSTOM_PANEL_MODE, customPanelModeListener);
        this.model.addModelChangedListener(MainMenuKey.PAGING_BUTTONS, pagingListener);
        this.model.addModelChangedListener(MainMenuKey.EDIT_MODE, editModeListener);
        this.model.addModelChangedListener(MainMenuKey.TITLE_VISIBILITY, titleVisibilityListener);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        actionMenu.onFocusLost(callback);
    }
}
