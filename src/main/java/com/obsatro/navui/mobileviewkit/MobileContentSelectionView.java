/*
 * Builds a content selection screen from one layout, with a header title, a list, a button bar, a
 * loading area, an error message and a retry button, all driven by one model keyed by
 * ContentSelectionAttribute. setModel gives each child a FilterModel that renames the parent keys
 * that child needs into the child's own attribute enum. It also registers change listeners on the
 * parent for state the children don't hold: selection mode, selected index, loading, background
 * transparency and error visibility. The button bar's filter is kept in a field so
 * getBottomBarFilterModel can return it. The constructor runs init, which resolves all child
 * interfaces before any setModel call.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavContentSelectionView;
import com.obsatro.navui.viewkit.NavListView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import d.a.a.r1.image.SampledDrawableLoader;
import app.screen.NavUtils;

/**
 * Mobile implementation of the {@link NavContentSelectionView} interface.
 */
public class MobileContentSelectionView extends RelativeLayout implements NavContentSelectionView {

    public Model<ContentSelectionAttribute> model;

    public NavLabel headerTitleLabel;

    public NavListView contentList;

    public NavButtonBarView buttonBar;

    /**
     * Replaced on each non-null setModel and left unchanged when setModel gets null; it is null
     * until a first non-null model is set.
     */
    public FilterModel<NavButtonBarView.ButtonBarProperty, ContentSelectionAttribute> bottomBarFilterModel;

    public ViewGroup loadingContainer;

    public NavLabel contentLoadLabel;

    public NavLabel errorMessageLabel;

    public NavButton tryAgainButton;

    public ViewHost viewContext;

    public MobileContentSelectionView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileContentSelectionView(ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // initialise view with context and attributes from xml
        init(viewHost, context);
    }

    public void init(ViewHost viewHost, Context context) {

        this.viewContext = viewHost;

        // With this as root, the layout's views are attached under this view, so the findViewById
        // calls below search them.
        RelativeLayout.inflate(context, R.layout.mobile_contentselection, this);

        View titleView = findViewById(R.id.mobile_contentHeaderTitle);
        // Each child is looked up as a plain View and then converted by NavUtils.getInterface to
        // the nav interface used for model wiring.
        headerTitleLabel = (NavLabel) NavUtils.getInterface(titleView);

        View contentListView = findViewById(R.id.mobile_contentListView);
        contentList = (NavListView) NavUtils.getInterface(contentListView);

        View buttonBarView = findViewById(R.id.mobile_content_selection_buttonbar);
        buttonBar = (NavButtonBarView) NavUtils.getInterface(buttonBarView);

        // The loading container is kept as a plain ViewGroup because only its visibility is
        // changed, by the LOADING listener.
        loadingContainer = (ViewGroup) findViewById(R.id.mobile_content_loadingContent);

        View contentloadInfoView = findViewById(R.id.mobile_contentLoadInfo);
        contentLoadLabel = (NavLabel) NavUtils.getInterface(contentloadInfoView);

        View errorMessageLabelView = findViewById(R.id.mobile_contentselection_error_message);
        errorMessageLabel = (NavLabel) NavUtils.getInterface(errorMessageLabelView);

        View tryAgainButtonView = findViewById(R.id.mobile_contentselection_error_button);
        tryAgainButton = (NavButton) NavUtils.getInterface(tryAgainButtonView);
    }

    @Override
    public void setModel(Model<ContentSelectionAttribute> model) {
        this.model = model;

        // Returning early here means no filters or listeners are set up, and bottomBarFilterModel
        // keeps whatever an earlier model left in it.
        if (model == null) {
            return;
        }

        // The header and loading labels both filter NavLabel TEXT, but from different parent keys,
        // so each label's text follows exactly one parent attribute.
        FilterModel<NavLabel.Attribute, ContentSelectionAttribute> modelFilter =
                new FilterModel<NavLabel.Attribute, ContentSelectionAttribute>(
                        model, NavLabel.Attribute.class);
        modelFilter.addFilter(NavLabel.Attribute.TEXT,
                ContentSelectionAttribute.HEADER_TITLE);
        headerTitleLabel.setModel(modelFilter);

        FilterModel<NavLabel.Attribute, ContentSelectionAttribute> labelModelFilter =
                new FilterModel<NavLabel.Attribute, ContentSelectionAttribute>(model,
                        NavLabel.Attribute.class);
        labelModelFilter.addFilter(NavLabel.Attribute.TEXT,
                ContentSelectionAttribute.CONTENT_LOADING_TEXT_PLACEHOLDER);
        contentLoadLabel.setModel(labelModelFilter);
        // The list gets its adapter, its empty-list label and its callback from the parent through
        // this one filter.
        FilterModel<NavListView.ListAttribute, ContentSelectionAttribute> listModelFilter =
                new FilterModel<NavListView.ListAttribute, ContentSelectionAttribute>(model,
                        NavListView.ListAttribute.class);
        listModelFilter.addFilter(NavListView.ListAttribute.LIST_ADAPTER,
                ContentSelectionAttribute.CONTENT_LIST_ADAPTER);
        listModelFilter.addFilter(NavListView.ListAttribute.NO_ITEM_LABEL,
                ContentSelectionAttribute.CONTENT_NO_ITEM_LABEL);
        listModelFilter.addFilter(NavListView.ListAttribute.LIST_CALLBACK,
                ContentSelectionAttribute.CONTENT_LIST_CALLBACK);
        contentList.setModel(listModelFilter);

        // Stored in a field rather than a local so getBottomBarFilterModel can hand out the same
        // filter the button bar uses.
        bottomBarFilterModel =
                new FilterModel<NavButtonBarView.ButtonBarProperty,
                        ContentSelectionAttribute>(model, NavButtonBarView.ButtonBarProperty.class);
        bottomBarFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST,
                ContentSelectionAttribute.FILTERED_DIRECTIVE_LIST);
        bottomBarFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER,
                ContentSelectionAttribute.DIRECTIVE_CLICK_LISTENER);

        buttonBar.setModel(bottomBarFilterModel);

        // The error label and retry button are fed from the parent model even while the error
        // layout is hidden, so their text is already in place when it is shown.
        FilterModel<NavLabel.Attribute, ContentSelectionAttribute> errorMessageModelFilter =
                new FilterModel<NavLabel.Attribute, ContentSelectionAttribute>(model,
                        NavLabel.Attribute.class);
        errorMessageModelFilter.addFilter(NavLabel.Attribute.TEXT,
                ContentSelectionAttribute.ERROR_MESSAGE);
        errorMessageLabel.setModel(errorMessageModelFilter);
        FilterModel<NavButton.ButtonProperty, ContentSelectionAttribute> tryAgainButtonModelFilter =
                new FilterModel<NavButton.ButtonProperty, ContentSelectionAttribute>(model,
                        NavButton.ButtonProperty.class);
        tryAgainButtonModelFilter.addFilter(NavButton.ButtonProperty.TEXT,
                ContentSelectionAttribute.TRY_AGAIN_BUTTON_TEXT);
        tryAgainButtonModelFilter.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                ContentSelectionAttribute.TRY_AGAIN_BUTTON_CALLBACK);
        tryAgainButton.setModel(tryAgainButtonModelFilter);

        // Translates the stored enum into a setSelectionMode call on the list; the cast assumes
        // the value under this key is a NavList.SelectionMode.
        this.model.addModelChangedListener(ContentSelectionAttribute.LIST_SELECTION_MODE, new Model.Listener() {

            @Override
            public void onChanged() {
                final NavList.SelectionMode selectionMode = (NavList.SelectionMode) MobileContentSelectionView.this.model
                        .getEnum(ContentSelectionAttribute.LIST_SELECTION_MODE);
                MobileContentSelectionView.this.contentList.setSelectionMode(selectionMode);
            }
        });

        // setItemSelected marks the row and setSelection scrolls the list to it; for example,
        // index 5 highlights and brings the sixth row into view.
        this.model.addModelChangedListener(ContentSelectionAttribute.SELECTED_LIST_ITEM_INDEX, new Model.Listener() {

            @Override
            public void onChanged() {
                final Integer selectedIndex = MobileContentSelectionView.this.model
                        .getInt(ContentSelectionAttribute.SELECTED_LIST_ITEM_INDEX);
                MobileContentSelectionView.this.contentList.setItemSelected(selectedIndex, true);
                MobileContentSelectionView.this.contentList.setSelection(selectedIndex);
            }
        });

        // Loading swaps the loading container and the list using INVISIBLE rather than GONE, so
        // each keeps its layout space and the surrounding views don't shift when loading toggles.
        this.model.addModelChangedListener(ContentSelectionAttribute.LOADING, new Model.Listener() {

            @Override
            public void onChanged() {

                boolean loading = MobileContentSelectionView.this.model.getBoolean(ContentSelectionAttribute.LOADING);
                if (loading) {
                    loadingContainer.setVisibility(View.VISIBLE);
                    contentList.getView().setVisibility(View.INVISIBLE);
                } else {
                    loadingContainer.setVisibility(View.INVISIBLE);
                    contentList.getView().setVisibility(View.VISIBLE);
                }
            }
        });

        // The layout is looked up on every change. True removes the background, and false loads
        // the themed background drawable again through SampledDrawableLoader.
        this.model.addModelChangedListener(ContentSelectionAttribute.TRANSPARENT_BACKGROUND,
                new Model.Listener() {

                    @Override
                    public void onChanged() {

                        final Boolean transparentBackground = MobileContentSelectionView.this.model
                                .getBoolean(ContentSelectionAttribute.TRANSPARENT_BACKGROUND);
                        final View mobContentSelectionLayout = findViewById(R.id.mobile_contentSelectionLayout);
                        if (transparentBackground) {
                            mobContentSelectionLayout.setBackgroundDrawable(null);
                        } else {
                            // The drawable resource is resolved from a theme attribute, so the
                            // background follows the current theme rather than a fixed resource.
                            final int mobileContentBackgroundDrawableResId = NavUtils
                                    .resolveAttrResourceId(getContext(), R.attr.mobile_contentBackgroundDrawable);

                            final View contentSelectionLayout = mobContentSelectionLayout;
                            final Resources resources = getResources();

                            final SampledDrawableLoader sampledDrawableLoader = new SampledDrawableLoader();
                            final Drawable backgroundDrawable = sampledDrawableLoader.loadSampledDrawable(resources,
                                    mobileContentBackgroundDrawableResId);
                            contentSelectionLayout.setBackgroundDrawable(backgroundDrawable);
                        }
                    }
                });

        // When the error notification is on, the error layout is shown and the content, header and
        // button bar are set to GONE, freeing their space, with the bar also disabled; when it is
        // off, all five changes are reversed.
        this.model.addModelChangedListener(ContentSelectionAttribute.ERROR_NOTIFICATION_VISIBILITY,
                new Model.Listener() {
                    @Override
                    public void onChanged() {
                        final Boolean errorNotificationVisibility = MobileContentSelectionView.this.model
                                .getBoolean(ContentSelectionAttribute.ERROR_NOTIFICATION_VISIBILITY);
                        final View errorLayout = findViewById(R.id.mobile_contentselection_error);
                        final View contentLayout = findViewById(R.id.mobile_contentselection_content);
                        final View buttonBarLayout = findViewById(R.id.mobile_content_selection_buttonbar);
                        final View headerTitleLayout = findViewById(R.id.mobile_contentHeaderTitle);
                        if (errorNotificationVisibility) {
                            errorLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            buttonBarLayout.setEnabled(false);
                            buttonBarLayout.setVisibility(View.GONE);
                            headerTitleLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            buttonBarLayout.setEnabled(true);
                            buttonBarLayout.setVisibility(View.VISIBLE);
                            headerTitleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public Model<ContentSelectionAttribute> getModel() {
        // The default model is created through setModel, so it gets the full set of filters and
        // listeners.
        if (model == null) {
            setModel(new BaseModel<ContentSelectionAttribute>(ContentSelectionAttribute.class));
        }
        return model;
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getBottomBarFilterModel() {
        return this.bottomBarFilterModel;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
