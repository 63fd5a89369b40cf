/*
 * A reusable list component that inflates a condensed or a normal layout. The layout holds a
 * title, a description, a no-item label, the list, a button bar with a contextual menu and a top
 * banner container. setModel calls modelBindings.execute, then opens a filter scope on the new
 * model that attaches listeners and filtered child models. The button bar gets its own filter
 * model, whose reset is tracked in the same bindings. Selection and focus calls go straight to the
 * inner list and the button bar.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

import app.ui.binding.StockViewFactory;
import app.model.ModelBindings;
import app.model.ModelReset;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ListAdapterBinder;
import app.navui.binding.ListDescriptionVisibilityBinder;
import app.navui.binding.ListFilterBinder;
import app.navui.binding.DirectiveListVisibility;
import app.navui.binding.ListDescriptionFilter;
import app.navui.binding.NoItemLabelFilter;
import app.navui.binding.TitleFilter;
import app.navui.binding.StyleAttrIds;
import app.focus.Focusable;
import app.navview.ButtonBarFilters;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A reusable list component.
 */
public class SigListView extends ModelBackedComponent<NavListView.ListAttribute> implements NavListView {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Holds every binding made for the current model; setModel calls execute on it before binding
     * the next model.
     */
    public final ModelBindings<ListAttribute> modelBindings = new ModelBindings<>();

    public final NavLabel titleLabel;

    public final NavLabel descriptionLabel;

    public final NavLabel noItemLabel;

    public final NavList listView;

    public final NavButtonBarView buttonBar;

    public final ListView topBannerContainer;

    /**
     * Set only by setModel with a non-null model; it keeps its old value when setModel gets null,
     * and setButtonBarFilterModel does not change it.
     */
    public Model<NavButtonBarView.ButtonBarProperty> buttonBarFilterModel;

    public SigListView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigListView(ViewHost viewContext, Context context, AttributeSet attrs,
                       int defStyle) {
        super(viewContext, context, NavListView.ListAttribute.class);
        // The control context must be a StockViewFactory or the cast throws ClassCastException;
        // condensed mode picks navui_listViewStyle, otherwise the scroll-buttons style.
        boolean isCondensedMode = ((StockViewFactory) viewContext.getControlContext()).isCondensedMode(context);
        // provide default style
        int defaultStyleAttr = isCondensedMode? R.attr.navui_listViewStyle : R.attr.navui_listViewScrollButtonsStyle;
        inflateView(SigRelativeLayout.class, attrs, defStyle, defaultStyleAttr, 0);

        // An id is set only when none came from XML or the style, so an id given there is kept.
        if (this.rootView.getId() == View.NO_ID) {
            this.rootView.setId(R.id.navui_siglistview);
        }

        // The layout is chosen from the styled attributes, with viewFlags passed as the default
        // style; inflating into rootView makes it the parent the lookups below search.
        View.inflate(context, getLayoutResId(this.context, attrs, this.viewFlags), this.rootView);

        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        this.descriptionLabel = (NavLabel) findViewTyped(R.id.navui_listViewDescriptionLabel);
        this.noItemLabel = (NavLabel) findViewTyped(R.id.navui_listViewNoItemLabel);
        this.listView = (NavList) findViewTyped(R.id.navui_listView);
        this.buttonBar = (NavButtonBarView) findViewTyped(R.id.navui_buttonBar);
        // The contextual menu comes from the same layout and is handed to the button bar before
        // any model exists.
        this.buttonBar.setContextualMenu((NavContextualMenu) findViewTyped(R.id.navui_contextualMenu));
        // Found with plain findViewById rather than the typed lookup used for the other children.
        this.topBannerContainer = (ListView) this.rootView.findViewById(R.id.navui_top_banner_container);
        // Renders the whole root through an off-screen hardware layer.
        this.rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback){
        ViewStateHelper.reset(this, callback);
    }

    /**
     * Gets the condensed or the normal layout ID depending on the styled attributes.
     *
     * @param context
     *            The context.
     * @param attrs
     *            The attribute set.
     * @param defStyle
     *            The default style.
     * @return This method returns the appropriate layout resource ID.
     */
    public int getLayoutResId(Context context, AttributeSet attrs, int defStyle) {
        // Reads listViewAttrs from attrs, falling back to the style resource given by defStyle
        // with no default resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
             StyleAttrIds.listViewAttrs, defStyle,0);
        // Index 1 holds the flags; any nonzero value such as 2 selects the condensed layout, while
        // 0 or an absent attribute selects the normal one.
        int flags = a.getInt(1, 0);
        // Recycled before return; the array must not be read after this.
        a.recycle();
        boolean condensed = (flags != 0);
        return condensed ? R.layout.navui_siglistview_condensed : R.layout.navui_siglistview;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<ListAttribute> model) {
        this.model = model;
        // Runs on every call, including a null model, so earlier bindings are handled even when
        // nothing new is bound.
        modelBindings.execute();

        Model<ListAttribute> currentModel = this.model;
        if (currentModel != null) {
            // Everything bound through this scope is recorded in modelBindings along with the
            // current model.
            ModelBindings<ListAttribute>.FilterScope scope = modelBindings.createFilterScope(currentModel);
            scope.bindListener(ListAttribute.FILTERED_DIRECTIVE_LIST, new DirectiveListVisibility(this));
            scope.bindListener(ListAttribute.LIST_BANNER, new ListAdapterBinder(this));
            scope.bindFilteredControl(this.titleLabel, NavLabel.Attribute.class, TitleFilter.INSTANCE);
            scope.bindFilteredControl(this.descriptionLabel, NavLabel.Attribute.class, ListDescriptionFilter.INSTANCE);
            scope.bindListener(ListAttribute.LIST_DESCRIPTION_VISIBILITY, new ListDescriptionVisibilityBinder(this));
            scope.bindFilteredControl(this.noItemLabel, NavLabel.Attribute.class, NoItemLabelFilter.INSTANCE);
            scope.bindFilteredControl(this.listView, NavList.Attribute.class, ListFilterBinder.instance);
            // The button bar reads a filtered view of the same list model; it is kept so
            // getButtonBarFilterModel can return it.
            FilterModel<NavButtonBarView.ButtonBarProperty, NavListView.ListAttribute> filterModel = ButtonBarFilters.createFilterModel(this.model);
            this.buttonBarFilterModel = filterModel;

            ViewWrapper navView = this.buttonBar;
            navView.setModel(filterModel);
            // The button bar's reset is tracked with the other bindings, so the next execute
            // covers it too.
            modelBindings.disposables.track(new ModelReset(navView));
        }
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel() {
        return this.buttonBarFilterModel;
    }

    @Override
    public void setButtonBarFilterModel(Model<NavButtonBarView.ButtonBarProperty> filterModel) {
        // Only the button bar changes; the stored buttonBarFilterModel still holds the model from
        // setModel.
        this.buttonBar.setModel(filterModel);
    }

    @Override
    public void clearSelection() {
        this.listView.clearSelection();
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // A new set each time; focusables shared by the bar and the list appear once, by equals.
        Set<Focusable> views = new HashSet<Focusable>();
        views.addAll(this.buttonBar.getFocusableViews());
        views.addAll(this.listView.getFocusableViews());

        return views;
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Default focus comes from the list alone, never from the button bar.
        return this.listView.getDefaultViews();
    }

    @Override
    public SparseBooleanArray getSelectedItemPositions() {
        return this.listView.getSelectedItemPositions();
    }

    @Override
    public boolean isItemSelected(int position) {
        // Selection here is the list's checked state, the same state setItemSelected writes.
        return this.listView.isItemChecked(position);
    }

    @Override
    public void setItemSelected(int position, boolean isSelected) {
        this.listView.setItemChecked(position, isSelected);
    }

    @Override
    public void setSelection(int position) {
        // Moves the list to a position; unlike setItemSelected it does not change the checked
        // state.
        this.listView.setSelection(position);
    }

    @Override
    public void setSelectionMode(NavList.SelectionMode mode) {
        this.listView.setSelectionMode(mode);
    }
}
