/*
 * Lays out a phone number search screen as a vertical stack of header, results panel and button
 * bar. The constructor inflates these children and binds a global layout listener to the view's
 * attach state; that listener resizes the view to the window's visible display frame.
 * setModelReader hands each child a filtered model and registers two SearchStateListener callbacks
 * that route input method and item screen mode changes back to this view. When the layout bounds
 * change and the soft input controller cannot pan, the results panel's inset window rectangle is
 * reported to the model's viewable area listeners. Focus queries gather focusable views from the
 * children.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.navui.binding.GlobalLayoutAdapter;
import app.navui.binding.PhoneNumberButtonBarVisibility;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.SearchModelFilters;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.model.ViewManipulator;
import app.util.Margins2;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ListMode;
import app.navview.ModelViewAccessors;
import app.navview.RangeSelectionListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * A view class for the search UI view.
 */
@SuppressLint("ViewConstructor")
public final class SigPhoneNumberSearchView extends LinearLayout implements NavPhoneNumberSearchView {

    public static final int DEFAULT_INDEX = 0;
    public final ViewHost viewContext;
    /**
     * Reused buffer that is filled with the window's visible frame on each global layout.
     */
    public final Rect displayFrame;
    /**
     * Reused buffer returned by getWindowSafeRect, so every call hands out this same instance.
     */
    public final Rect safeAreaRect;
    /**
     * The same medium margin on all four sides; first and second serve as the horizontal and
     * vertical insets, and the whole object is also passed to the range listeners.
     */
    public final Margins2<Integer> safeAreaMargin;
    public final NavSearchHeaderView headerView;
    public final NavSearchResultsPanelView resultsPanel;
    public final NavButtonBarView buttonBar;
    public final Drawable headerBackground;

    public ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader;

    public SigPhoneNumberSearchView(ViewHost viewContext, final Context context,
            final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigPhoneNumberSearchView(ViewHost viewContext, final Context context,
            final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);

        this.viewContext = viewContext;
        displayFrame = new Rect();
        safeAreaRect = new Rect();

        // 0 is passed as the fallback when the theme does not define the medium margin.
        final int margin = NavUtils.getDimensionAttr(context,
            R.attr.navui_marginMedium, 0);
        safeAreaMargin = new Margins2<>(margin, margin, margin, margin);

        inflate(context, R.layout.navui_sigphonenumbersearchview, this);

        setOrientation(LinearLayout.VERTICAL);
        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this,
            R.id.navui_searchHeaderView);
        resultsPanel = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this,
            R.id.navui_listView);
        buttonBar = (NavButtonBarView) NavUtils.requireInterfaceById(this,
                R.id.navui_searchview_buttonbar);

        // Applied to the header only when the results are not shown as a list.
        headerBackground = NavUtils.getThemeDrawable(getContext(),
            R.attr.navui_mapTitleBackground);

        // Recomputes the view height on every global layout pass while the view is attached
        // through the binder below.
        final GlobalLayoutAdapter layoutListener = new GlobalLayoutAdapter(() -> {
            updateAvailableScreenHeight();
            return Unit.INSTANCE;
        });
        final OnAttachStateChangeListener attachListener = new AttachListenerBinder(this,
            layoutListener);

        addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Matches the view height to the window's visible frame; for example, if the frame shrinks
     * from 1920 to 1100 px, the height becomes 1100. setLayoutParams, which requests a new layout,
     * is only called when the height differs. Nothing happens before the view has layout params.
     */
    private void updateAvailableScreenHeight() {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            getWindowVisibleDisplayFrame(displayFrame);
            if (displayFrame.height() != layoutParams.height) {
                layoutParams.height = displayFrame.height();
                setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Default focus comes only from the header; the results panel and button bar contribute
        // only to getFocusableViews.
        List<app.focus.Focusable> defaultViews = new FocusableViewList();

        defaultViews.addAll(headerView.getDefaultViews());

        return defaultViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        Set<app.focus.Focusable> focusableViews = new FocusableViewSet();

        focusableViews.addAll(headerView.getFocusableViews());
        focusableViews.addAll(resultsPanel.getFocusableViews());
        focusableViews.addAll(buttonBar.getFocusableViews());
        return focusableViews;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void resetSearch() {
        // Only hides the keyboard; the model reader and the results are left as they are.
        headerView.hideKeyboard();
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Listeners are only notified when this view's bounds actually changed.
        if (changed) {
            final ControlTag controlContext = viewContext.getControlContext();
            final ViewManipulator softInputController = ((StockViewFactory) controlContext)
                    .getSoftInputController();

            final boolean inputManagerResizesWindow = softInputController.canPan();
            // Viewable area listeners are notified only when canPan returns false.
            if (!inputManagerResizesWindow) {
                final Rect safeRect = getWindowSafeRect();
                if (modelReader != null) {
                    @SuppressWarnings("unchecked")
                    Iterable<RangeSelectionListener> rangeListeners = (Iterable<RangeSelectionListener>)
                            modelReader.<RangeSelectionListener>getModelCallbacks(
                                    NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
                    if (rangeListeners != null) {
                        // Arguments are passed as left, bottom, right, top, which is not Rect's
                        // own left, top, right, bottom order.
                        for (RangeSelectionListener listener : rangeListeners) {
                            listener.onRangeChanged(
                                    safeRect.left, safeRect.bottom, safeRect.right, safeRect.top,
                                    safeAreaMargin);
                        }
                    }
                }
            }
        }
    }

    private Rect getWindowSafeRect() {
        // Fills the buffer with the panel's global visible rect and then shrinks it by the margin
        // on each side; for example, (0,200,1080,1700) with a margin of 16 becomes
        // (16,216,1064,1684).
        NavUtils.getWindowGlobalVisibleRect(resultsPanel.getView(), safeAreaRect);
        safeAreaRect.inset(((Number) safeAreaMargin.first).intValue(),
                ((Number) safeAreaMargin.second).intValue());
        return safeAreaRect;
    }

    private void setFilterModels(ModelReader<NavBaseSearchView.BaseSearchProperty> viewModel) {
        headerView.setModelReader(SearchModelFilters.searchHeaderModel(viewModel));
        buttonBar.setModel(SearchModelFilters.buttonBarModel(viewModel).getModel());
        resultsPanel.setModelReader(SearchModelFilters.searchResultsPanelModel(viewModel));
        // Code 0 routes input method changes to updateButtonBarStateAndScrollVisibility; code 1
        // routes item screen mode changes to onItemScreenModeChanged.
        viewModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE,
                new SearchStateListener(0, this, viewModel));
        viewModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE,
                new SearchStateListener(1, this, viewModel));
    }

    void updateButtonBarStateAndScrollVisibility(
            ModelReader<NavBaseSearchView.BaseSearchProperty> viewModel) {
        // A missing input method flag is treated as false.
        final boolean inputMethodActive = viewModel.getBoolean(
                NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
        // Only list mode touches the button bar, and the update is posted to the button bar's
        // message queue so it runs after the current callback returns.
        if ((ListMode) viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE)
                == ListMode.ITEMS_AS_LIST) {
            buttonBar.getView().post(new PhoneNumberButtonBarVisibility(this, inputMethodActive));
        }
    }

    void onItemScreenModeChanged(ModelReader<NavBaseSearchView.BaseSearchProperty> viewModel) {
        final boolean itemsAsList = (ListMode) viewModel.getEnum(
                NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_AS_LIST;
        // Other modes use INVISIBLE rather than GONE, so the panel keeps its space; they also give
        // the header the map title background, while list mode clears it to null.
        resultsPanel.getView().setVisibility(itemsAsList ? View.VISIBLE : View.INVISIBLE);
        headerView.getView().setBackground(itemsAsList ? null : headerBackground);
    }

    @Override
    public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> viewModel) {
        // A null reader clears the field, so onLayout stops notifying listeners, but the children
        // keep the filter models they were given before.
        this.modelReader = viewModel;
        if (viewModel != null) {
            setFilterModels(viewModel);
        }
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

}
