package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchSubcategoryItemView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchSubcategoryItemView;

import kotlin.Unit;

/**
 * When run, shows the model image drawable on the subcategory item, or the default image when
 * there is none.
 */
public final class PoiSubcategoryImageUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0<Unit> {
    public PoiSubcategoryImageUpdater(SigHierarchicalPoiSearchSubcategoryItemView view) {
        super(0, view, SigHierarchicalPoiSearchSubcategoryItemView.class,
                "setImageFromDrawable", "setImageFromDrawable()V", 0);
    }

    @Override
    public Unit invoke() {
        SigHierarchicalPoiSearchSubcategoryItemView view =
                (SigHierarchicalPoiSearchSubcategoryItemView) this.t_2;
        Drawable drawable = (Drawable) view.getModel()
                .getObject(NavHierarchicalPoiSearchSubcategoryItemView.SubcategoryProperty.IMAGE_DRAWABLE);
        // A missing IMAGE_DRAWABLE falls back to setDefaultImage instead of leaving the previous
        // image shown.
        if (drawable != null) {
            view.imageView.setImageDrawable(drawable);
        } else {
            view.setDefaultImage();
        }
        return Unit.INSTANCE;
    }
}
