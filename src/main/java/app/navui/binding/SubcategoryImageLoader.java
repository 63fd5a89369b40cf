/*
 * Kotlin no-argument function object bound to one subcategory item view; invoking it calls that
 * view's updateImage and returns Unit.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchSubcategoryItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function that triggers a reloading of the image as side effect.
 */
public final class SubcategoryImageLoader extends FunctionReferenceImpl implements Function0 {
    public SubcategoryImageLoader(final SigHierarchicalPoiSearchSubcategoryItemView view) {
        // The view is stored as the reference's receiver, which invoke casts back. The name and
        // signature strings are metadata only.
        super(0, view, SigHierarchicalPoiSearchSubcategoryItemView.class, "updateImage", "updateImage()V", 0);
    }

    @Override
    public Unit invoke() {
        ((SigHierarchicalPoiSearchSubcategoryItemView) receiver).updateImage();
        return Unit.INSTANCE;
    }
}
