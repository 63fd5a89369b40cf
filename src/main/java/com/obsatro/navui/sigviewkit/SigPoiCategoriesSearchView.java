/*
 * Builds the POI categories search screen from one inflated layout holding a search header, a
 * results panel and a button bar, and feeds each child a filtered view of a single search model.
 * The constructor inflates the layout, looks up the three children and hands a global layout
 * listener to an attach-state listener; that layout listener stretches this view's height to the
 * window's visible frame. Nothing is bound until setModelReader gets a non-null reader. It then
 * derives one reader or model per child through SearchModelFilters and watches INPUT_METHOD_ACTIVE
 * so that a button bar visibility task is posted on each change.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavPoiCategoriesSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.screen.NavUtils;
import app.navui.binding.ButtonBarVisibilityTask2;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.SearchModelFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

/**
 * POI categories search view.
 */
@SuppressLint("ViewConstructor")
public final class SigPoiCategoriesSearchView
        extends LinearLayout
        implements NavPoiCategoriesSearchView
{
    public final static int              initialIndex = 0;
    /** The search header view. */
    public final NavSearchHeaderView     headerView;
    /** The button bar view. */
    public final NavButtonBarView        buttonBar;
    /** The results panel. */
    public final NavSearchResultsPanelView
                                         resultsPanel;
    /** The model reader of the view. */
    public ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader;
    /**
     * Reused on every layout pass, so getWindowVisibleDisplayFrame fills an existing Rect instead
     * of allocating a new one each time.
     */
    public final Rect visibleFrame = new Rect();
    public final ViewHost viewContext;

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    /**
     * Instantiates a new poi categories search view.
     * 
     * @param context The context is used to inflate xml
     * @param attr The attributes of the xml tag that is inflating the view.
     */
    public SigPoiCategoriesSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr) {
        this(viewContext, context, attr, 0);
    }

    public SigPoiCategoriesSearchView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.viewContext = viewContext;
        // Inflation must come before the lookups below, because the child ids exist only in this
        // layout; the inflated children are attached directly to this view.
        inflate(context, R.layout.navui_sigpoicategoriessearchview, this);
        setOrientation(VERTICAL);

        // The cast requires the view with this id to implement NavSearchHeaderView; any other view
        // type fails with ClassCastException while the screen is being constructed.
        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);

        resultsPanel = (NavSearchResultsPanelView) NavUtils.requireInterfaceById(this, R.id.navui_listView);

        buttonBar = (NavButtonBarView) NavUtils.requireInterfaceById(this, R.id.navui_searchview_buttonbar);

        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Null until this view has a parent that assigned layout params, in which case the
                // resize is skipped.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    SigPoiCategoriesSearchView.this.getWindowVisibleDisplayFrame(visibleFrame);
                    // Resizing only on a mismatch is what ends the cycle, since setLayoutParams
                    // requests another layout and that fires this listener again. Example: params
                    // height MATCH_PARENT (-1) and a visible frame 1200 px tall set the height to
                    // 1200; the next pass sees 1200 == 1200 and stops. If the frame later shrinks
                    // to 700 px, the height follows to 700.
                    if (visibleFrame.height() != layoutParams.height) {
                        layoutParams.height = visibleFrame.height();
                        SigPoiCategoriesSearchView.this.setLayoutParams(layoutParams);
                    }
                }
            }
        };
        // The layout listener is passed only to this attach-state listener; the constructor does
        // not add it to the ViewTreeObserver itself.
        addOnAttachStateChangeListener(new AttachListenerBinder(this, listener));
    }

    @Override
    public FocusableViewList getDefaultViews() {
        // Default focus comes only from the header; the results panel and button bar are reachable
        // but never defaults.
        FocusableViewList viewList = new FocusableViewList();
        viewList.addAll(headerView.getDefaultViews());
        return viewList;
    }

    @Override
    public FocusableViewSet getFocusableViews() {
        // Collects focusables from all three children, added in header, results panel, button bar
        // order.
        FocusableViewSet viewSet = new FocusableViewSet();
        viewSet.addAll(headerView.getFocusableViews());
        viewSet.addAll(resultsPanel.getFocusableViews());
        viewSet.addAll(buttonBar.getFocusableViews());
        return viewSet;
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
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
    public NavSearchHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public SigPoiCategoriesSearchView getView() {
        return this;
    }

    @Override
    public void resetSearch() {
        // Only hides the keyboard through the header; this method leaves query text and results as
        // they are.
        headerView.hideKeyboard();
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
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader) {
        // Stored even when null; a null reader then skips binding and the children keep whatever
        // models they had before.
        this.modelReader = modelReader;

        if (this.modelReader != null) {
            setFilterModels(this.modelReader);
        }
    }

    /**
     * Sets the filter models which are processed on the view.
     * 
     * @param baseRootModel The base root model which is filtered.
     */
    private void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> baseRootModel) {
        // All child models derive from the same root reader, so the header, results panel and
        // button bar follow one search model, each through its own property type.
        final ModelReader<NavSearchHeaderView.Attributes> headerModel = SearchModelFilters.searchHeaderModel(baseRootModel);
        headerView.setModelReader(headerModel);
        /* set models for inner views */
        final ModelReader<NavSearchResultsPanelView.ResultsPanelProperty> resultsModel =
                SearchModelFilters.searchResultsPanelModel(baseRootModel);

        resultsPanel.setModelReader(resultsModel);

        // The button bar takes a plain Model, so the filtered reader is unwrapped with getModel().
        buttonBar.setModel(SearchModelFilters.buttonBarModel(baseRootModel).getModel());

        // Each call registers one more listener on the given reader. The listener captures
        // baseRootModel rather than the modelReader field, so it keeps reading the reader it was
        // registered on.
        baseRootModel.addModelChangedListener(
            NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE,
            new Model.Listener() {
                @Override
                public void onChanged() {
                    // Falls back to false when the reader holds no value for the flag.
                    final boolean inputMethodActive = baseRootModel.getBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, false);

                    // Posted to the button bar's message queue, so the visibility task runs later
                    // on the UI thread instead of inside the model callback.
                    buttonBar.getView().post(new ButtonBarVisibilityTask2(SigPoiCategoriesSearchView.this, inputMethodActive));
                }
            });
    }

}
