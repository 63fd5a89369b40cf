package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLearnMoreContentListItem;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.mobile.viewbinding.LearnMoreItemBinder;
import app.mobile.viewbinding.ModelClickDispatcher;

/**
 * List item with a header and a content label, filled from one model; a click on the item is
 * passed to that model.
 */
public class MobileLearnMoreContentListItem extends RelativeLayout implements NavLearnMoreContentListItem {
    /** Model for the set / get methods */
    public Model<Attribute> model;

    /** Label for header*/
    public final NavLabel headerLabel;

    /** Label for content*/
    public final NavLabel contentLabel;

    /**
     * Not used anywhere in this class.
     */
    public static final int defaultFlags = 0;

    /**
     * The view context for this item.
     */
    public final ViewHost viewContext;
    /**
     * Creates a new instance of a <code>MobileLearnMoreContentListItem</code> in the default state.
     * @param context The client context, never <code>null</code>.
     * @param attrs The set of XML attributes or <code>null</code>.
     */
    public MobileLearnMoreContentListItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs) {
        this(viewcontext, context, attrs, 0);
    }

    /**
     * Creates a new instance of a <code>MobileLearnMoreContentListItem</code> in the default state.
     * @param context The client context, never <code>null</code>
     * @param attrs The set of XML attributes or <code>null</code>.
     * @param def The default style to apply to this view. If 0, no style will be applied.
     */
    public MobileLearnMoreContentListItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs, final int def) {
        // Inflates before the final label fields are assigned; the layout must contain both ids.
        super(context, attrs, def);

        RelativeLayout.inflate(context, R.layout.mobile_learnmorecontentlistitem, this);

        headerLabel = NavUtils.getInterface(findViewById(R.id.mobile_listItemLearnMoreContentHeader));
        contentLabel = NavUtils.getInterface(findViewById(R.id.mobile_listItemLearnMoreContent));

        viewContext = viewcontext;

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
    public Model<Attribute> getModel() {
        if (model == null) {
            // Lazily creates an empty model so getModel never returns null after this call.
            setModel(new BaseModel<Attribute>(Attribute.class));
        }
        return model;
    }

    @Override
    public void setModel(Model<Attribute> newModel) {
        this.model = newModel;
        // A null model is kept and nothing is bound; earlier listeners and filters stay attached.
        if (newModel == null) return;
        /**
         * The binder updates this item when the header changes.
         */
        model.addModelChangedListener(Attribute.ITEM_HEADER, new LearnMoreItemBinder(this));
        /**
         * Put the attribute CONTENT into the attribute TEXT
         */
        FilterModel<NavLabel.Attribute, Attribute> filterModelLabel =
                new FilterModel<NavLabel.Attribute, Attribute>(this.model, NavLabel.Attribute.class);
        filterModelLabel.addFilter(NavLabel.Attribute.TEXT, Attribute.ITEM_CONTENT);

        contentLabel.setModel(filterModelLabel);

        // Replaces any earlier click listener, so clicks always go to the latest non-null model.
        getView().setOnClickListener(new ModelClickDispatcher(newModel));

    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
