/*
 * Zero-argument Kotlin function reference bound to a subcategory item view; invoking it shows the
 * model's image drawable, or, lacking one, has the view update its image itself.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchSubcategoryItemView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchSubcategoryItemView;

import kotlin.Unit;

public final class PoiSubcategoryImageUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public PoiSubcategoryImageUpdater(SigHierarchicalPoiSearchSubcategoryItemView view) {
        // Arity 0, the view as bound receiver, and the owner class, name and JVM signature of the
        // referenced method.
        super(0, view, SigHierarchicalPoiSearchSubcategoryItemView.class,
                "setImageFromDrawable", "setImageFromDrawable()V", 0);
    }

    @Override
    public Unit invoke() {
        // The bound receiver is the view given to the constructor.
        SigHierarchicalPoiSearchSubcategoryItemView view =
                (SigHierarchicalPoiSearchSubcategoryItemView) getBoundReceiver();
        // IMAGE_DRAWABLE is read as an object and cast, so it must be a Drawable or null.
        Drawable drawable = (Drawable) view.getModel()
                .getObject(NavHierarchicalPoiSearchSubcategoryItemView.SubcategoryProperty.IMAGE_DRAWABLE);
        // A missing IMAGE_DRAWABLE falls back to the image from IMAGE_URI instead of leaving the
        // previous image shown.
        if (drawable != null) {
            view.subcategoryImage.setImageDrawable(drawable);
        } else {
            view.updateImage();
        }
        // Function0 must return a value, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
