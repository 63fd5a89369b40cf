/*
 * Switches the search screen between showing results as a list and on the map, driven by the
 * model's ITEM_SCREEN_MODE attribute. The constructor loads the theme's enter and exit animations
 * and registers a listener that compares each new mode with the last one it saw. It calls
 * switchToList or switchToMap only on a real swap between list and map. Both switch methods
 * animate the list container and, when a map control exists, its view, while
 * VisibilityAnimationListener ties a view's visibility to an animation's start and end.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchView;
import com.obsatro.navui.util.ThemeUtils;
import com.obsatro.navui.viewkit.ItemScreenMode;
import com.obsatro.navui.viewkit.NavSearchView;
import com.obsatro.navui.viewkit.ViewContext;

public class MobileSearchView extends SigSearchView {

    /**
     * These are theme attributes, not resources: the constructor resolves them through ThemeUtils
     * against the current context, so the theme picks the actual animations.
     */
    private static final int enterAnimationId = R.attr.mobile_search_screen_contents_enter_anim;
    private static final int exitAnimationId = R.attr.mobile_search_screen_contents_exit_anim;

    /**
     * Stays null until the first model change, so that first change is only recorded and starts no
     * animation.
     */
    private ItemScreenMode currentItemMode = null;
    private final ViewAnimator listContainer;
    private final Animation listEnterAnimation;
    private final Animation listExitAnimation;
    /**
     * Loaded from the same exit attribute as listExitAnimation but as its own instance, so it can
     * carry a listener for the map view without replacing the list container's listener.
     */
    private Animation mapExitAnimation;

    public MobileSearchView(ViewContext viewkit, Context context, AttributeSet attrs, int defStyle) {
        super(viewkit, context, attrs, defStyle);
        listContainer = (ViewAnimator) rootView.findViewById(R.id.navui_listContainer);
        listEnterAnimation = AnimationUtils.loadAnimation(this.context,
                ThemeUtils.resolveResourceId(this.context, enterAnimationId));
        listExitAnimation = AnimationUtils.loadAnimation(this.context,
                ThemeUtils.resolveResourceId(this.context, exitAnimationId));
        // A listener is attached only when the animation lasts longer than zero, so a zero-length
        // exit leaves the container's visibility as it is.
        if (listExitAnimation.getDuration() > 0) {
            listExitAnimation.setAnimationListener(new VisibilityAnimationListener(listContainer));
        }
        mapExitAnimation = AnimationUtils.loadAnimation(this.context,
                ThemeUtils.resolveResourceId(this.context, exitAnimationId));

        model.addModelChangedListener(NavSearchView.Attributes.ITEM_SCREEN_MODE, new Model.ModelChangedListener() {

            @Override
            public void onModelChanged() {
                ItemScreenMode newMode = (ItemScreenMode) model.getEnum(NavSearchView.Attributes.ITEM_SCREEN_MODE);
                // Example: the mode goes from null to ITEMS_AS_LIST, then to ITEMS_ON_MAP; the
                // first change only stores the mode and the second calls switchToMap. Setting the
                // same mode again matches neither branch.
                if (newMode == ItemScreenMode.ITEMS_AS_LIST && currentItemMode == ItemScreenMode.ITEMS_ON_MAP) {
                    switchToList();
                } else if (newMode == ItemScreenMode.ITEMS_ON_MAP && currentItemMode == ItemScreenMode.ITEMS_AS_LIST) {
                    switchToMap();
                }
                // Updated after every change, including changes that matched no branch.
                currentItemMode = newMode;
            }
        });

    }

    @Override
    public final void setupView(Class<? extends ViewGroup> adapterViewClass,
            AttributeSet attrs, int defStyle, int themeId, int adapterLayoutResId) {
        super.setupView(adapterViewClass, attrs, defStyle, themeId, adapterLayoutResId);
    }

    protected final void switchToList() {
        listContainer.startAnimation(listEnterAnimation);
        if (mapControl != null) {
            // The listener is set again on each switch and replaces the previous one, so it always
            // targets the current map control's view.
            if (mapExitAnimation.getDuration() > 0) {
                mapExitAnimation.setAnimationListener(new VisibilityAnimationListener(mapControl.getView()));
            }
            mapControl.getView().startAnimation(mapExitAnimation);
        }
    }

    protected final void switchToMap() {
        listContainer.startAnimation(listExitAnimation);
        if (mapControl != null) {
            mapControl.getView().startAnimation(listEnterAnimation);
        }
    }

    /**
     * Sets the view VISIBLE when the animation starts and GONE when it ends, so after the
     * animation the view no longer takes layout space.
     */
    static final class VisibilityAnimationListener implements Animation.AnimationListener {
        private final View view;

        VisibilityAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // do nothing
        }
    }

}
