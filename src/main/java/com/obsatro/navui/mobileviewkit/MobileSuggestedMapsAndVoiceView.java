/*
 * Shows a card that suggests a map and voice to download: a title, an icon, a description,
 * optional region and voice labels, an optional region list, and download and more-maps buttons.
 * All of it is fed by one ModelReader of SuggestedMapsAndVoiceProperty values. The constructor
 * picks one of two layouts from a styled mode attribute and looks up the controls, some of which
 * the chosen layout may lack. setModelReader wires each control through its own FilterModel and
 * adds listeners for icon visibility and for the list adapter; the list-adapter listener wraps
 * each new ListAdapterContract in a RegionAdapter. The deprecated Model accessors never return
 * normally.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSuggestedMapsAndVoiceView;

import app.mobile.viewbinding.SearchResultViewHolder;
import app.mobile.viewbinding.SuggestedMapsClickDispatcher;
import app.mobile.viewbinding.ViewAttrIds;
import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ListAdapterContract;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.text.Control;
import app.support.Log2;

public final class MobileSuggestedMapsAndVoiceView extends ConstraintLayout implements NavSuggestedMapsAndVoiceView {

    public final NavButton downloadButton;

    public final NavButton moreMapsButton;

    public final NavImage imageView;

    public final NavLabel titleLabel;
    public final NavLabel descriptionLabel;
    public ModelReader<SuggestedMapsAndVoiceProperty> modelReader;
    /**
     * Looked up with plain findViewById, so it is null when the layout has no mobile_regionList;
     * every use null-checks it.
     */
    public final RecyclerView regionList;
    public final NavLabel suggestedMapRegionLabel;
    public final NavLabel suggestedVoiceLabel;
    public final NavLabel suggestedVoiceLanguageLabel;
    public final ViewHost viewContext;

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        // throw null raises a NullPointerException, so this never returns a model.
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    public MobileSuggestedMapsAndVoiceView(ViewHost viewContext, Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);
        this.viewContext = viewContext;
        // Reads the card attributes from the XML attributes and the given default style attribute,
        // with no default style resource.
        TypedArray cardAttrs = context.obtainStyledAttributes(attrSet, ViewAttrIds.cardAttrs, defStyleAttr, 0);
        // Index 0 of cardAttrs is the mode, and -1 is returned when it is unset. Mode 0 inflates
        // the single-map layout and mode 1 the many-map layout; an unset attribute reaches the
        // else branch with -1 and throws.
        int mode = cardAttrs.getInt(0, -1);
        if (mode == 0) {
            inflate(context, R.layout.mobile_suggestedonemapvoiceview, this);
        } else if (mode == 1) {
            inflate(context, R.layout.mobile_suggestedmanymapvoiceview, this);
        } else {
            throw new UnsupportedOperationException(Log2.concat("Unsupported mode ordinal: ", mode));
        }
        // Recycled after inflation, once the mode has been read; the TypedArray is not used
        // afterwards.
        cardAttrs.recycle();
        // These four controls, plus descriptionLabel, are fetched with requireInterfaceById and
        // used without null checks in setModelReader.
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceById(getView(), R.id.mobile_title);
        this.imageView = (NavImage) NavUtils.requireInterfaceById(getView(), R.id.mobile_image);
        this.downloadButton = (NavButton) NavUtils.requireInterfaceById(getView(), R.id.mobile_downloadButton);
        this.moreMapsButton = (NavButton) NavUtils.requireInterfaceById(getView(), R.id.mobile_moreMapsButton);
        findViewById(R.id.mobile_buttonContainer);
        this.descriptionLabel = (NavLabel) NavUtils.requireInterfaceById(getView(), R.id.mobile_description);
        // These three labels, unlike the controls above, are used only after null checks in
        // setModelReader, so the layout may leave them out.
        this.suggestedMapRegionLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_suggestedMapRegion));
        this.suggestedVoiceLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_suggestedVoice));
        this.suggestedVoiceLanguageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_suggestedVoiceLanguage));
        this.regionList = (RecyclerView) findViewById(R.id.mobile_regionList);
    }

    @Override
    public MobileSuggestedMapsAndVoiceView getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        // Like the deprecated getters, this never completes normally.
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<SuggestedMapsAndVoiceProperty> modelReader) {
        this.modelReader = modelReader;
        // A null reader is stored, and nothing is wired or listened to.
        if (this.modelReader != null) {
            Control titleLabel = this.titleLabel;
            NavLabel.Attribute attribute = NavLabel.Attribute.TEXT_DESCRIPTOR;
            // The title label sees only TITLE, renamed to its TEXT_DESCRIPTOR attribute.
            titleLabel.setModel((Model<NavLabel.Attribute>) new FilterModel(this.modelReader, NavLabel.Attribute.class).addFilter(attribute, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.TITLE));
            NavImage navImage = this.imageView;
            FilterModel filterModel = new FilterModel(modelReader, NavImage.ImageProperty.class);
            // The image's drawable comes from ICON_DESCRIPTOR; its visibility is handled
            // separately by the listener below.
            filterModel.addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.ICON_DESCRIPTOR);
            navImage.setModel((Model<NavImage.ImageProperty>) filterModel);
            modelReader.addModelChangedListener(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.ICON_VISIBILITY, new Model.Listener() {
                @Override
                public final void onChanged() {
                    // Reads the current value each time ICON_VISIBILITY changes; a null value
                    // leaves the image's visibility as it was.
                    Visibility2 iconVisibility = (Visibility2) ((ModelReader) modelReader)
                            .getEnum(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.ICON_VISIBILITY);
                    if (iconVisibility != null) {
                        iconVisibility.applyTo(imageView);
                    }
                }
            });
            // Each optional label gets a model only when it exists; a missing one is skipped
            // without error.
            Control control = this.suggestedMapRegionLabel;
            if (control != null) {
                FilterModel filterModel2 = new FilterModel(modelReader, NavLabel.Attribute.class);
                filterModel2.addFilter(attribute, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_MAP_REGION);
                control.setModel((Model<NavLabel.Attribute>) filterModel2);
            }
            control = this.suggestedVoiceLabel;
            if (control != null) {
                FilterModel filterModel3 = new FilterModel(modelReader, NavLabel.Attribute.class);
                filterModel3.addFilter(attribute, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE);
                // The voice and voice-language labels take their visibility from the same
                // SUGGESTED_VOICE_VISIBILITY key.
                filterModel3.addFilter(NavLabel.Attribute.VISIBILITY, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_VISIBILITY);
                control.setModel((Model<NavLabel.Attribute>) filterModel3);
            }
            control = this.suggestedVoiceLanguageLabel;
            if (control != null) {
                FilterModel filterModel4 = new FilterModel(modelReader, NavLabel.Attribute.class);
                filterModel4.addFilter(attribute, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_LANGUAGE);
                filterModel4.addFilter(NavLabel.Attribute.VISIBILITY, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_VISIBILITY);
                control.setModel((Model<NavLabel.Attribute>) filterModel4);
            }
            this.descriptionLabel.setModel((Model<NavLabel.Attribute>) new FilterModel(modelReader, NavLabel.Attribute.class).addFilter(attribute, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SCREEN_DESCRIPTION_LABEL));
            NavButton navButton = this.moreMapsButton;
            FilterModel filterModel5 = new FilterModel(modelReader, NavButton.ButtonProperty.class);
            filterModel5.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.MORE_MAPS_BUTTON_LABEL);
            filterModel5.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.MORE_MAPS_BUTTON_LISTENER);
            navButton.setModel(filterModel5);
            navButton = this.downloadButton;
            FilterModel filterModel6 = new FilterModel(modelReader, NavButton.ButtonProperty.class);
            filterModel6.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_LABEL);
            // Unlike the more-maps button, the download button also maps ENABLED, so
            // DOWNLOAD_BUTTON_ENABLED in the model can disable it.
            filterModel6.addFilter(NavButton.ButtonProperty.ENABLED, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_ENABLED);
            filterModel6.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_LISTENER);
            navButton.setModel(filterModel6);
            this.modelReader.addModelChangedListener(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.LIST_ADAPTER,
                    new Model.Listener() {
                        @Override
                        public final void onChanged() {
                            // Each change builds a fresh RegionAdapter around the new contract and
                            // swaps it into the list; a null contract or a missing list leaves the
                            // current adapter in place.
                            ListAdapterContract listAdapterContract = (ListAdapterContract) ((ModelReader) modelReader)
                                    .getObject(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.LIST_ADAPTER);
                            if (listAdapterContract != null) {
                                RecyclerView recyclerView = regionList;
                                if (recyclerView != null) {
                                    recyclerView.setAdapter(new RegionAdapter(listAdapterContract));
                                }
                            }
                        }
                    });
            // A vertical LinearLayoutManager is attached on each non-null setModelReader call,
            // replacing any earlier one.
            RecyclerView recyclerView = this.regionList;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            RecyclerView recyclerView2 = this.regionList;
            if (recyclerView2 != null) {
                // Draws faded top and bottom edges while list content extends past them.
                recyclerView2.setVerticalFadingEdgeEnabled(true);
            }
        }
    }

    /**
     * Adapts a ListAdapterContract to RecyclerView: creation, binding, view types and counts all
     * delegate to the contract.
     */
    public final class RegionAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {
        public final ListAdapterContract adapter;
        /**
         * Captures the enclosing view explicitly, alongside the implicit outer reference every
         * inner class holds.
         */
        public final MobileSuggestedMapsAndVoiceView owner = MobileSuggestedMapsAndVoiceView.this;

        public RegionAdapter(ListAdapterContract recyclerViewAdapter) {
            this.adapter = recyclerViewAdapter;
            // Any data change in the contract triggers notifyDataSetChanged, a full rebind rather
            // than item-level updates.
            recyclerViewAdapter.addDataListener(new ListAdapterContract.AdapterDataListener() {
                @Override
                public final void onDataChanged() {
                    RegionAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View onCreateView = this.adapter.createView(viewGroup, i);
            // Rows wrap their content in both width and height.
            onCreateView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only rows whose view type equals SUGGESTED_MAP_REGION_VIEW_TYPE get a click
            // dispatcher; other rows get no listener here.
            if (i == R.id.SUGGESTED_MAP_REGION_VIEW_TYPE) {
                onCreateView.setOnClickListener(new SuggestedMapsClickDispatcher(this));
            }
            return new SearchResultViewHolder(onCreateView);
        }

        @Override
        public void onBindViewHolder(SearchResultViewHolder subscriptionViewHolder, int i) {
            this.adapter.bindView(subscriptionViewHolder.itemView, i);
        }

        @Override
        public int getItemViewType(int i) {
            return this.adapter.getItemViewType(i);
        }

        @Override
        public int getItemCount() {
            return this.adapter.getItemCount();
        }
    }
}
