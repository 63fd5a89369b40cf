/*
 * Binds a point-of-interest subcategory model to a row that holds a text label and an image. The
 * constructor inflates the row layout and looks up both child controls. setModel then points the
 * label at the model's TEXT value and registers listeners for IMAGE_URI and IMAGE_DRAWABLE
 * changes. updateImage reads the brand flag and image URI from the model and requests the drawable
 * from the view host's marker styles. It keeps the pending request handle in imageRequest until
 * the callback delivers the drawable and clears the handle.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchSubcategoryItemView;

import app.icon.cache.IconResolver;
import app.model.ModelReaders;
import app.navui.binding.LambdaModelListener;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.PoiSubcategoryImageUpdater;
import app.navui.binding.SubcategoryImageLoader;
import app.navview.LayoutDirectionHelper;
import app.navview.MarkerStyles;
import app.navview.ViewHost;
import app.util.Releasable;

import java.net.URI;

@SuppressLint("ViewConstructor")
public final class SigHierarchicalPoiSearchSubcategoryItemView extends ModelBackedComponent<NavHierarchicalPoiSearchSubcategoryItemView.SubcategoryProperty> implements NavHierarchicalPoiSearchSubcategoryItemView {
    /**
     * Set to zero in the static initializer, the same value the three-argument constructor passes
     * as its literal default.
     */
    public static final int DEFAULT_DEF_STYLE_ATTR;
    /**
     * Handle of the outstanding drawable request, or null when none is pending; updateImage and
     * the callback both release it and reset it to null.
     */
    public Releasable imageRequest;
    public final NavImage subcategoryImage;
    public final NavLabel subcategoryText;

    static {
        DEFAULT_DEF_STYLE_ATTR = 0;
    }

    public SigHierarchicalPoiSearchSubcategoryItemView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigHierarchicalPoiSearchSubcategoryItemView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        // The model is keyed by SubcategoryProperty, which is why every property lookup below uses
        // that enum.
        super(viewContext, context, SubcategoryProperty.class);
        // Inflation must come before the two lookups below, since the child ids exist only once
        // the layout is attached.
        inflateView(LinearLayout.class, attrs, defStyleAttr, R.attr.navui_hierarchicalPoiSearchSubcategoryItemStyle, R.layout.navui_sighierarchicalpoisearchsubcategoryitemview);
        Object textInterface = findViewTyped(R.id.navui_subcategory_text);
        // The cast assumes the layout's view at this id implements NavLabel; any other type throws
        // ClassCastException here.
        this.subcategoryText = (NavLabel) textInterface;
        Object imageInterface = findViewTyped(R.id.navui_subcategory_image);
        this.subcategoryImage = (NavImage) imageInterface;
    }

    public final void updateImage() {
        MarkerStyles.ColorTint tint;
        // An unset flag reads as false, so a non-brand subcategory gets LIGHT_COLOR while a brand
        // icon keeps its own colours.
        if (getModel().getBoolean(SubcategoryProperty.IS_BRAND, false)) {
            tint = MarkerStyles.ColorTint.UNCHANGED;
        } else {
            tint = MarkerStyles.ColorTint.LIGHT_COLOR;
        }
        String uri = getModel().getString(SubcategoryProperty.IMAGE_URI);
        // With no URI in the model, nothing is requested and the image currently shown is left as
        // it is.
        if (uri != null) {
            MarkerStyles markerStyles = this.viewContext.getMarkerStyles();
            Context context = this.context;
            // URI.create throws IllegalArgumentException for a malformed string, so a bad
            // IMAGE_URI value aborts the update.
            URI imageUri = URI.create(uri);
            MarkerStyles.IconSize iconSize = MarkerStyles.IconSize.NATIVE_SIZE;
            // The returned handle is kept so the callback can release it once the drawable
            // arrives; a request already pending is released first, so its callback never fires.
            if (this.imageRequest != null) {
                this.imageRequest.release();
                this.imageRequest = null;
            }
            // The cast assumes the host's marker styles also implement IconResolver; until the
            // drawable arrives, a transparent placeholder is used.
            this.imageRequest = ((IconResolver) markerStyles).resolveDrawableUri2(context, imageUri, tint, iconSize, MarkerStyles.RenderTarget.UI, MarkerStyles.PlaceholderType.TRANSPARENT_DRAWABLE, new MarkerStyles.DrawableCallback() {
                @Override
                public final void onDrawableReady(Drawable drawable) {
                    SigHierarchicalPoiSearchSubcategoryItemView.this.subcategoryImage.setImageDrawable(drawable);
                    Releasable request = SigHierarchicalPoiSearchSubcategoryItemView.this.imageRequest;
                    if (request != null) {
                        request.release();
                    }
                    // Clearing the field lets the next updateImage call start without releasing a
                    // request that has already finished.
                    SigHierarchicalPoiSearchSubcategoryItemView.this.imageRequest = null;
                }
            });
        }
    }

    @Override
    public void setModel(Model<SubcategoryProperty> model) {
        // A null model is ignored, so the previous model stays bound and keeps its listeners.
        if (model != null) {
            Model<SubcategoryProperty> previousModel = this.model;
            if (previousModel != null) {
                // Dropping the old model's listeners stops it from driving this view after the
                // swap.
                previousModel.removeModelChangedListeners();
            }
            this.model = model;
            this.subcategoryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SubcategoryProperty.TEXT));
            // Each listener fires only for its own property, so a URI change and a drawable change
            // take separate update paths.
            model.addModelChangedListener(SubcategoryProperty.IMAGE_URI, new LambdaModelListener(new SubcategoryImageLoader(this)));
            model.addModelChangedListener(SubcategoryProperty.IMAGE_DRAWABLE, new LambdaModelListener(new PoiSubcategoryImageUpdater(this)));
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
