/*
 * Shows vehicle restriction details as a row of dangerous-goods icons plus a violation message
 * label. setModelReader stores the reader and registers two change listeners, each wrapping a
 * Kotlin function-reference object in ActionInvokerUpdater2. When a listener fires, its observer
 * reads the current value from the stored modelReader field, not from a captured reader, and
 * updates the views. The dangerous-goods observer rebuilds the icon row. The violation observer
 * only toggles the label's visibility, because the label's text arrives separately through a
 * FilterModel. The icon size is read from styled attributes once, at construction.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavVehicleRestrictionInfoView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.model.ModelReader;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navui.binding.ActionInvokerUpdater2;
import app.navui.binding.StyleAttrIds;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Implementation of {@link NavVehicleRestrictionInfoView}.
 */
@SuppressLint("ViewConstructor")
public final class SigVehicleRestrictionInfoView extends FrameLayout
        implements NavVehicleRestrictionInfoView {
    public final ViewHost viewContext;
    public final ViewGroup dangerousGoodsContainer;
    public final NavLabel violationMessageLabel;

    /**
     * Pixel width and height of every dangerous-goods icon, fixed after construction.
     */
    public final int iconSize;
    /**
     * Read by both observers on every change; null means no reader is attached.
     */
    public ModelReader<RestrictionInfoAttributes> modelReader;

    // *********************************************************
    // Construction.
    // *********************************************************

    public SigVehicleRestrictionInfoView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigVehicleRestrictionInfoView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.viewContext = viewContext;

        // Inflates directly into this FrameLayout, which must happen before the two lookups below
        // can find their ids.
        inflate(context, R.layout.navui_sigvehiclerestrictioninfoview, this);

        dangerousGoodsContainer = (ViewGroup) NavUtils.requireViewById(this, R.id.navui_dangerousGoodsImagesContainer);
        violationMessageLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_vehicleRestrictionViolationMessage);

        // Index 0 of the returned array is the first id in vehicleRestrictionInfoViewAttrs.
        // getDimension returns pixels, and the int cast truncates, so 40.8 gives 40. When the
        // attribute is unset, the raw default of 32 pixels is used unscaled.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.vehicleRestrictionInfoViewAttrs, defStyle, 0);
        iconSize = (int) a.getDimension(0, 32F);
        a.recycle();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(final ModelReader<RestrictionInfoAttributes> modelReader) {
        this.modelReader = modelReader;

        // A non-null reader gets one listener per attribute, plus the label binding for the
        // message text.
        if (modelReader != null) {
            modelReader.addModelChangedListener(RestrictionInfoAttributes.DANGEROUS_GOODS,
                    new ActionInvokerUpdater2(new DangerousGoodsObserver(this)));
            modelReader.addModelChangedListener(RestrictionInfoAttributes.VIOLATION_MESSAGE,
                    new ActionInvokerUpdater2(new ViolationMessageObserver(this)));

            violationMessageLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, RestrictionInfoAttributes.VIOLATION_MESSAGE));
        } else {
            // Clearing the label model detaches its text, but the observers are not run here, so
            // the current visibility of the icons and label is left as it was.
            violationMessageLabel.setModel(null);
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
    public View getView() {
        // The component is itself the Android view.
        return this;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    // *********************************************************
    // Inner classes.
    // *********************************************************

    private static final class DangerousGoodsObserver extends FunctionReferenceImpl implements Function0 {

        /**
         * Arity 0, the receiver view, owner class, name and JVM signature make up the Kotlin
         * function-reference metadata; the actual behaviour is in invoke below.
         */
        public DangerousGoodsObserver(SigVehicleRestrictionInfoView receiver) {
            super(0, receiver, SigVehicleRestrictionInfoView.class, "onDangerousGoodsChanged",
                    "onDangerousGoodsChanged()V", 0);
        }

        @Override
        public Unit invoke() {
            SigVehicleRestrictionInfoView receiver = (SigVehicleRestrictionInfoView) this.receiver;

            ModelReader<RestrictionInfoAttributes> modelReader = receiver.modelReader;
            // A missing reader or a null list are both treated as an empty list, which hides the
            // container.
            List dangerousGoods = modelReader != null
                    ? (List) modelReader.getObject(RestrictionInfoAttributes.DANGEROUS_GOODS) : null;
            if (dangerousGoods == null) {
                dangerousGoods = Collections.emptyList();
            }

            receiver.dangerousGoodsContainer.setVisibility(dangerousGoods.isEmpty() ? View.GONE : View.VISIBLE);
            // Clearing first means repeated change events replace the icons instead of appending
            // to them.
            receiver.dangerousGoodsContainer.removeAllViews();

            Iterable goods = dangerousGoods;
            // collectionSizeOrDefault presizes the list to the collection's size, or to 10 for a
            // non-Collection iterable. All images are created first and only then added to the
            // container.
            List images = new ArrayList(CollectionsKt.collectionSizeOrDefault(goods, 10));
            Iterator iterator = goods.iterator();

            while (iterator.hasNext()) {
                DrawableDescriptor descriptor = (DrawableDescriptor) iterator.next();
                // The view host's control context is cast to StockViewFactory and used to create
                // each NavImage with no attributes.
                StockViewFactory factory = (StockViewFactory) receiver.viewContext.getControlContext();
                Context context = receiver.getContext();
                NavImage navImage = factory.createView(NavImage.class, context, null);
                // Each descriptor becomes the image's drawable through its model's
                // DRAWABLE_DESCRIPTOR property.
                navImage.getModel().putDrawableDescriptor(com.obsatro.navui.controlport.NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, descriptor);
                images.add(navImage);
            }

            goods = (Iterable) images;
            iterator = goods.iterator();

            while (iterator.hasNext()) {
                NavImage navImage = (NavImage) iterator.next();
                ViewGroup container = receiver.dangerousGoodsContainer;
                // Every icon is a fixed square; with iconSize 32, each one is laid out at 32 by 32
                // pixels, in list order.
                container.addView(navImage.getView(), new ViewGroup.LayoutParams(receiver.iconSize, receiver.iconSize));
            }

            return Unit.INSTANCE;
        }
    }

    private static final class ViolationMessageObserver extends FunctionReferenceImpl implements Function0 {

        public ViolationMessageObserver(SigVehicleRestrictionInfoView receiver) {
            super(0, receiver, SigVehicleRestrictionInfoView.class, "onViolationMessageChanged",
                    "onViolationMessageChanged()V", 0);
        }

        @Override
        public Unit invoke() {
            SigVehicleRestrictionInfoView receiver = (SigVehicleRestrictionInfoView) this.receiver;

            ModelReader<RestrictionInfoAttributes> modelReader = receiver.modelReader;
            // Any non-null message shows the label, and a null message or a null reader hides it;
            // the text itself comes from the FilterModel binding.
            boolean visible = (modelReader != null ? modelReader.getObject(RestrictionInfoAttributes.VIOLATION_MESSAGE) : null) != null;

            View view = receiver.violationMessageLabel.getView();
            // GONE rather than INVISIBLE, so a hidden label takes no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);

            return Unit.INSTANCE;
        }
    }
}
