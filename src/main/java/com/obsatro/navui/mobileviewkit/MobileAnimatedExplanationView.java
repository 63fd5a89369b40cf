/*
 * Cycles through a list of explanation animations inside one inflated layout. It advances one step
 * each time the model's ANIMATION_RUNNING_STATE becomes true and cancels the current step when it
 * becomes false. Eight BaseExplanation instances are created once in the constructor and looked up
 * by ExplanationOption, so the same object is reused each time its option comes round. The model
 * supplies the ordered option list under ANIMATION_LIST; currentIndex points into that list, and
 * the current animation is derived from the pair rather than stored. Each explanation gets this
 * view as its host and has its views bound before it is started or cancelled.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;

import app.ui.messages.BaseExplanation;
import app.ui.messages.ExplanationAnimator;
import app.ui.messages.ImproveAppExplanation;
import app.ui.messages.ImproveMapExplanation;
import app.ui.messages.LocationPermissionMessages;
import app.ui.messages.MyDriveExplanation;
import app.ui.messages.PermissionContactsExplanation;
import app.ui.messages.SpeedCamInfoShareMessages;
import app.ui.messages.StoragePermissionMessages;
import app.ui.messages.TrafficInfoShareMessages;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobileAnimatedExplanationView extends LinearLayout implements NavAnimatedExplanationView, ExplanationAnimator.ExplanationHost {

    /**
     * One instance per option; showNextAnimation compares these instances by identity to decide
     * whether rebinding is needed.
     */
    public Map<ExplanationOption, BaseExplanation> animationsByType;
    public List <ExplanationOption> animationList;
    /**
     * -1 means nothing has been shown yet; otherwise it is an index into animationList that only
     * has meaning for the list it was reached in.
     */
    public int currentIndex;
    public ViewHost viewContext;
    public Model<ExplanationField> model;

    public MobileAnimatedExplanationView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public MobileAnimatedExplanationView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;

        this.animationsByType = new ConcurrentHashMap<>();
        this.animationList = new ArrayList<>();
        this.currentIndex = -1;
        inflate(context, R.layout.mobile_animated_explanation_view, this);

        this.animationsByType.put(ExplanationOption.INFO_SHARING_TRAFFIC, new TrafficInfoShareMessages());
        this.animationsByType.put(ExplanationOption.INFO_SHARING_MY_DRIVE, new MyDriveExplanation());
        this.animationsByType.put(ExplanationOption.INFO_SHARING_SPEED_CAM, new SpeedCamInfoShareMessages());
        this.animationsByType.put(ExplanationOption.INFO_SHARING_IMPROVE_MAP, new ImproveMapExplanation());
        this.animationsByType.put(ExplanationOption.INFO_SHARING_IMPROVE_APP, new ImproveAppExplanation());
        this.animationsByType.put(ExplanationOption.PERMISSION_LOCATION, new LocationPermissionMessages());
        this.animationsByType.put(ExplanationOption.PERMISSION_STORAGE, new StoragePermissionMessages());
        this.animationsByType.put(ExplanationOption.PERMISSION_CONTACTS, new PermissionContactsExplanation());

        // Both info areas are measured once here and their heights fixed, so later content changes
        // do not resize them through this method.
        wrapContentHeight(findViewById(R.id.mobile_explanation_display_info_top));
        wrapContentHeight(findViewById(R.id.mobile_explanation_display_info_bottom));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<ExplanationField> getModel() {
        if (model == null) {
            setModel(new BaseModel<ExplanationField>(ExplanationField.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Measures the view with no size limits and writes the measured height into its layout params
     * as a fixed pixel height. The view must already have layout params, as children of an
     * inflated layout do.
     */
    public final void wrapContentHeight(View view) {
        // An UNSPECIFIED width with an UNSPECIFIED height lets the view report its unconstrained
        // content height.
        final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        int viewHeight = view.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = viewHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setModel(Model<ExplanationField> model) {
        this.model = model;
        this.model.addModelChangedListener(ExplanationField.ANIMATION_RUNNING_STATE, new Model.Listener() {
            @Override
            public void onChanged() {
                if(MobileAnimatedExplanationView.this.model.getBoolean(ExplanationField.ANIMATION_RUNNING_STATE)) {
                    // When animations are disabled on the host, a true state is ignored and
                    // currentIndex is left as it was.
                    if (viewContext.isAnimationEnabled()) {
                        @SuppressWarnings("unchecked")
                        List<ExplanationOption> explanationOptions = (List<ExplanationOption>) getModel().getObject(ExplanationField.ANIMATION_LIST);
                        if(explanationOptions != null) {
                            // The list is replaced and currentIndex is kept only while it is still
                            // a valid position in the new list.
                            if (currentIndex >= explanationOptions.size()) {
                                currentIndex = -1;
                            }
                            animationList = explanationOptions;
                            showNextAnimation();
                        }
                    }
                } else {
                    // Looks up the current animation through the list and index, so after a list
                    // replacement this is the entry at the kept index in the new list.
                    BaseExplanation currentAnimation = currentAnimationOf(MobileAnimatedExplanationView.this);
                    if(currentAnimation != null) {
                        // Views are bound and the host is set again before cancel, so cancelling
                        // also covers an explanation that was never bound in this view.
                        currentAnimation.bindViews(getContext(), (ViewGroup) MobileAnimatedExplanationView.this.getView());
                        currentAnimation.host = MobileAnimatedExplanationView.this;
                        currentAnimation.cancel();
                    }
                }
            }
        });
    }

    /**
     * Advances one step with wraparound: index -1 gives 0, and index 2 in a 3-entry list gives 0
     * again. animationList must hold at least one entry, because the modulo divides by its size.
     */
    public final void showNextAnimation() {
        final int nextIndex = (currentIndex + 1) % animationList.size();
        ExplanationOption nextAnimationType = animationList.get(nextIndex);
        BaseExplanation nextAnimation = this.animationsByType.get(nextAnimationType);
        // Identity check: rebinding is skipped when the same explanation runs again, for example
        // in a one-entry list where the next index equals the current one.
        if(currentAnimationOf(this) != nextAnimation) {
            nextAnimation.bindViews(getContext(), (ViewGroup) getView());
            nextAnimation.host = this;
        }
        nextAnimation.start();
        // Updated after start, so while start runs the current animation still resolves to the
        // previous step.
        currentIndex = nextIndex;
    }

    /**
     * Returns null only before the first step; otherwise it resolves the option at currentIndex
     * and then that option's explanation instance.
     */
    private BaseExplanation getCurrentAnimation() {
        if(this.currentIndex < 0) {
            return null;
        }

        final ExplanationOption currentAnimationType = this.animationList.get(this.currentIndex);
        return this.animationsByType.get(currentAnimationType);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Static entry point to the private lookup, used both by the model listener's anonymous class
     * and by showNextAnimation.
     */
    public static BaseExplanation currentAnimationOf(final MobileAnimatedExplanationView view) {
        return view.getCurrentAnimation();
    }

}
