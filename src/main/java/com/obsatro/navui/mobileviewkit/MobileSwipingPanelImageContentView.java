package com.obsatro.navui.mobileviewkit;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSwipingPanelImageContentView;

import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.screen.NavUtils;

/**
 * Panel content that shows a single image. It has no selection or animation behaviour.
 */
public class MobileSwipingPanelImageContentView extends BasePanelTopViewContentView
        implements NavSwipingPanelImageContentView {

    public Model<NavSwipingPanelImageContentView.SwipingPanelImageProperty> model;
    public NavImage imageView;

    /**
     * Creates a panel content showing an image.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     */
    public MobileSwipingPanelImageContentView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * Creates a panel content showing an image.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     * @param defStyle    The default style.
     */
    public MobileSwipingPanelImageContentView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, attrs, defStyle);

    }

    /**
     * Only a non-null IMAGE replaces the drawable. Clearing the value leaves the previous image
     * shown. Each call adds another listener to the model.
     */
    @Override
    public void setModel(Model<SwipingPanelImageProperty> model) {
        this.model = model;
        if (this.model == null) {
            return;
        }
        this.model.addModelChangedListener(SwipingPanelImageProperty.IMAGE, new Model.Listener() {
            @Override
            public void onChanged() {
                Drawable drawable = (Drawable) MobileSwipingPanelImageContentView.this.model
                        .getObject(SwipingPanelImageProperty.IMAGE);
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }

    @Override
    public void onPanelSelected() {
        //Nothing to do.
    }

    @Override
    public void onPanelDeselected() {
        //Nothing to do.
    }

    /**
     * Called from the base constructor, which must run before imageView is usable in the listener.
     */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        View imageContentView;
        imageContentView = FrameLayout.inflate(context, R.layout.mobile_swipingpanelimagecontent, this);
        imageView = (NavImage) NavUtils.findInterface(imageContentView, R.id.mobile_SwipingPanelImage);
    }

    @Override
    public void setupAnimators(AnimatorSet set) {
        //Nothing to do.
    }

    @Override
    public void resetView() {
        //Nothing to do.
    }

    /**
     * Creates an empty model lazily so that callers always get a non-null one.
     */
    @Override
    public Model<SwipingPanelImageProperty> getModel() {
        if (this.model == null) {
            setModel(new BaseModel<SwipingPanelImageProperty>(SwipingPanelImageProperty.class));
        }

        return this.model;
    }


    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    @Override
    public View getView() {
        return this;
    }
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
