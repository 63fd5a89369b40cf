/*
 * Displays a road exit as a number label, a text label or a left/right exit icon, all driven by a
 * model of RoadExitProperty values. setModel registers two listeners. The drawable-type listener
 * decides from the ExitType which children are visible and which icon drawable to show, then
 * re-applies margins. The number listener only refreshes the number label. The two paths share
 * exitVisible: the type listener sets it before calling updateExitNumber. As a result, the number
 * label shows only once a non-NONE exit type has been seen and the number is non-empty. The
 * constructor reads style values for spacing, both icon drawables, the number text size and a
 * trailing drawable for both labels.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavRoadExitView;

import app.guidance.instruction2.ExitType;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;

/**
 * Container view which displays the exit information in the form of an exit number or road
 * sign drawable.
 */
public class SigRoadExitView extends ModelBackedComponent<NavRoadExitView.RoadExitProperty> implements NavRoadExitView
{

    public final int spacing;
    public final NavLabel exitNumberLabel;
    public final NavLabel exitTextLabel;
    public final NavImage exitIcon;
    /**
     * Drawable shown for EXIT_LEFT. It comes from style index 1 or
     * setIconResourceId, and 0 clears the icon.
     */
    public int exitDrawableId1;
    /**
     * Drawable shown for EXIT_RIGHT. It comes from style index 2 or setTextResourceId.
     */
    public int exitDrawableId2;
    /**
     * Starts false. It is set true by the type listener for EXIT_LEFT, EXIT_RIGHT and EXIT_TEXT,
     * and false for EXIT_NONE or a missing type. updateExitNumber reads it to decide whether the
     * number label may be shown at all.
     */
    public boolean exitVisible;

    /**
     * Register a listener for observing the exit drawable.
     */
    public final Model.Listener exitDrawableListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            ExitType rdType = (ExitType)SigRoadExitView.this.model
                    .getEnum(RoadExitProperty.EXIT_DRAWABLE_TYPE);
            if (rdType == null)
            {
                // A missing exit drawable type is treated as no exit
                rdType = ExitType.EXIT_NONE;
            }

            // First pass sets visibility. Left and right exits show the icon and hide the text
            // label, and EXIT_TEXT does the reverse. The number label is left to updateExitNumber
            // so it follows both exitVisible and the number text. That call passes false because
            // layoutChildren runs once at the end anyway.
            switch (rdType)
            {
                case EXIT_LEFT:
                case EXIT_RIGHT:
                    exitVisible = true;
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitTextLabel.getView(),
                            View.GONE);
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitIcon.getView(),
                            View.VISIBLE);
                    updateExitNumber(false);
                    break;
                case EXIT_TEXT:
                    exitVisible = true;
                    NavUtils.setVisibilityIfChanged((SigRoadExitView.this.exitTextLabel.getView()),
                            View.VISIBLE);
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitIcon.getView(),
                            View.GONE);
                    updateExitNumber(false);
                    break;
                // No exit hides all three children directly; updateExitNumber is not needed
                // because exitVisible is false here.
                case EXIT_NONE:
                default:
                    exitVisible = false;
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitTextLabel.getView(),
                            View.GONE);
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitIcon.getView(), 
                            View.GONE);
                    NavUtils.setVisibilityIfChanged(SigRoadExitView.this.exitNumberLabel.getView(),
                            View.GONE);
                    break;
            }

            // Second pass picks the icon image: exitDrawableId1 for left, exitDrawableId2 for
            // right, and 0 for text or none. Any constant not named here reaches default and
            // throws, after the first switch has already hidden every child for it.
            switch (rdType)
            {
                case EXIT_LEFT:
                    SigRoadExitView.this.exitIcon
                        .setImageResource(SigRoadExitView.this.exitDrawableId1);
                    break;
                case EXIT_RIGHT:
                    SigRoadExitView.this.exitIcon
                        .setImageResource(SigRoadExitView.this.exitDrawableId2);
                    break;
                case EXIT_TEXT:
                case EXIT_NONE:
                    SigRoadExitView.this.exitIcon.setImageResource(0);
                    break;
                default:
                    throw new IllegalStateException("Exit drawable type invalid");
            }
            // Visibility may have changed above, so margins are recomputed to keep the first
            // visible child free of leading spacing.
            layoutChildren();
        }
    };

    /**
     * Register a listener for the change of the exit number property. Updates the exit number
     * label.
     */
    public final Model.Listener exitNumberListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // Passing true relayouts only when the number label's visibility actually flipped; a
            // new number with unchanged visibility needs no margin update.
            updateExitNumber(true);
        }

    };

    /**
     * Copies EXIT_NUMBER into the label's model even when the label stays hidden, so the text is
     * ready when it appears. Example: exitVisible true and "12A" gives VISIBLE, while null or ""
     * gives GONE because TextUtils.isEmpty treats both as empty. With relayoutIfChanged false, the
     * caller is responsible for calling layoutChildren.
     */
    private void updateExitNumber(boolean relayoutIfChanged)
    {
        String exitNum = model.getString(RoadExitProperty.EXIT_NUMBER);
        exitNumberLabel.getModel().putString(NavLabel.Attribute.TEXT, exitNum);
        boolean isVisible = exitVisible && !TextUtils.isEmpty(exitNum);
        // The returned flag marks an actual visibility change, so an unchanged state skips the
        // relayout below.
        boolean changed = NavUtils.setVisibilityIfChanged(exitNumberLabel.getView(),
                (isVisible) ? View.VISIBLE : View.GONE);
        if (changed && relayoutIfChanged)
        {
            layoutChildren();
        }
    }

    /**
     * Constructs {@code SigRoadExitView} using {@code Context} an {@code AttributeSet}.
     * @param context The {@code Context} for the view (to inflate the layout).
     * @param attribs The {@code AttributeSet} which is used to get the attributes from the style.
     */
    public SigRoadExitView(
            ViewHost viewHost, Context context, AttributeSet attribs)
    {
        // Supplies the road exit style attribute as the default style for the four-argument
        // constructor.
        this(viewHost, context, attribs, R.attr.navui_roadExitViewStyle);
    }

    /**
     * Constructs {@code SigRoadExitView} using  {@code Context} an {@code AttributeSet} and a
     * default style.
     * @param context The {@code Context} for the view (to inflate the layout).
     * @param attribs The {@code AttributeSet} which is used to get the attributes from the style.
     * @param defStyleAttr The default style that should be applied to this view.
     */
    public SigRoadExitView(
            ViewHost viewHost, Context context, AttributeSet attribs, int defStyleAttr)
    {
        super(viewHost, context, RoadExitProperty.class);
        // This attribute id is used as the default style both for inflation and for reading the
        // style values below.
        int defStyleRes = R.attr.navui_roadExitViewStyle;

        // inflateView sets rootView, so it must come before the cast and the findViewTyped
        // lookups.
        inflateView(SigLinearLayout.class, attribs, defStyleAttr, defStyleRes,
                R.layout.navui_sigroadexitview);

        final LinearLayout container = (LinearLayout) rootView;
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBaselineAligned(false);

        exitNumberLabel = (NavLabel) findViewTyped(R.id.navui_roadExitNumber);
        exitTextLabel = (NavLabel) findViewTyped(R.id.navui_roadExitText);
        exitIcon = (NavImage) findViewTyped(R.id.navui_roadExitIcon);

        // Style indexes as read here: 0 is spacing, 1 is the left icon, 2 is the right icon, 3 is
        // the number text size in pixels, and 4 is a trailing drawable. A value of 0 means unset.
        // The array is recycled at the end and must not be read after that.
        TypedArray styleAttributes = context.obtainStyledAttributes(attribs, 
                StyleAttrIds.roadExitViewAttrs, defStyleRes, 0);
        this.spacing = styleAttributes.getDimensionPixelSize(0, 0);
        this.exitDrawableId2 = styleAttributes.getResourceId(2, 0);
        this.exitDrawableId1 = styleAttributes.getResourceId(1, 0);
        // Zero keeps the label's own text size instead of forcing a size of 0.
        final float exitNumberSize = styleAttributes.getDimensionPixelSize(3, 0);
        if (exitNumberSize != 0)
        {
            exitNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, exitNumberSize);
        }
        int exitDrawable = styleAttributes.getResourceId(4, 0);
        if (exitDrawable != 0)
        {
            // Uses the inflated root's context rather than the constructor's to load the drawable.
            setExitDrawable(rootView.getContext(), exitDrawable);
        }
        styleAttributes.recycle();
    }

    @Override
    public void setIconResourceId(int resourceId)
    {
        // Only stored here. The icon changes the next time the type listener sees EXIT_LEFT; an
        // icon already on screen keeps its old image.
        this.exitDrawableId1 = resourceId;
    }

    @Override
    public void setTextResourceId(int resourceId)
    {
        this.exitDrawableId2 = resourceId;
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Walks the root's children in order and skips hidden ones. The first visible child gets a
     * start margin of 0 and every later visible child gets spacing. Example: if the first child is
     * GONE and the next two are visible, the second child gets 0 and the third gets spacing.
     */
    public final void layoutChildren()
    {
        boolean first = true;
        final int count = rootView.getChildCount();
        for (int looper = 0; looper < count; looper++)
        {
            final View child = rootView.getChildAt(looper);
            if (NavUtils.isVisible(child))
            {
                if (first)
                {
                    NavUtils.setHorizontalAndVerticalMargins(child, 0,
                            -2147483647, 0,
                            -2147483647);
                    first = false; // no leading margin for the first visible child
                }
                else
                {
                    NavUtils.setHorizontalAndVerticalMargins(child, spacing,
                            -2147483647, 0,
                            -2147483647);
                }
            }
        }
    }

    @Override
    public void setExitDrawable(Context context, int drawableId)
    {
        // Gives both labels the same trailing drawable, then zeroes only the number label's top
        // and bottom padding while keeping its start and end padding.
        exitNumberLabel.setRightDrawable(context, drawableId);
        exitTextLabel.setRightDrawable(context, drawableId);

        View v = exitNumberLabel.getView();
        v.setPaddingRelative(v.getPaddingStart(), 0, v.getPaddingEnd(), 0);
    }

    @Override
    public void setTextScale(float scale)
    {
        // The value is applied as a pixel size; 0 leaves the current size unchanged.
        if (scale != 0)
        {
            exitNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
        }
    }

    @Override
    public void setModel(Model<NavRoadExitView.RoadExitProperty> viewModel)
    {
        // A null model is stored and nothing is registered.
        model = viewModel;
        if (model == null)
        {
            return;
        }

        model.addModelChangedListener(RoadExitProperty.EXIT_NUMBER, exitNumberListener);
        model.addModelChangedListener(RoadExitProperty.EXIT_DRAWABLE_TYPE, exitDrawableListener);

        // The text label is bound through a reader that maps its TEXT attribute to EXIT_TEXT. Its
        // text therefore follows the model directly, while the listeners above only control its
        // visibility.
        exitTextLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, RoadExitProperty.EXIT_TEXT));
    }
}
