/*
 * Pushes changes in a route-options model into a SigPassengerRoutePlanningView. One class serves
 * four attributes: kind picks the branch, owner is the planning view and source is the ModelReader
 * it was bound with. Both are stored as Object and cast on every change.
 * SigPassengerRoutePlanningView.setModelReader creates one instance per kind: 0 for the address
 * list, 1 for the reorder-waypoint button visibility, 2 for the A-to-B button layout and 3 for the
 * options panel. Each onChanged call reads the current value from the reader instead of receiving
 * it, so it reflects the reader's state at the moment of the call.
 */
package com.obsatro.navui.sigviewkit;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;

import app.model.ModelReader;
import app.navview.AddressItem;
import app.navview.RouteOptionsModelKey;
import app.navview.Visibility2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
public final class ModelUpdater implements Model.Listener {
    // Selects which model attribute this listener reacts to
    public final int kind;

    /**
     * The view to update. Every branch casts it to SigPassengerRoutePlanningView, so any other
     * type fails with a ClassCastException on the first change.
     */
    public final Object owner;

    /**
     * The reader that values come from. Each branch casts it to ModelReader and reads it again on
     * every call.
     */
    public final Object source;

    /**
     * Only stores the three values; no listener work happens until onChanged.
     */
    public ModelUpdater(int kind, Object owner, Object source) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    /**
     * Dispatches on kind through an if chain. View fields are read at call time and each one is
     * null-checked, so a change that arrives before the view's inflateView has filled them throws
     * UninitializedPropertyAccessException naming that field.
     */
    @Override
    public final void onChanged() {
        Animation animation;
        int i = this.kind;
        if (i != 0) {
            boolean useAToBView = false;
            if (i == 1) {
                // A missing value (null) leaves the button as it is; otherwise the Visibility2
                // value applies itself to the button.
                Visibility2 visibility = (Visibility2) ((ModelReader) this.source).getEnum(RouteOptionsModelKey.REORDER_WAYPOINT_BUTTON_VISIBILITY);
                if (visibility != null) {
                    NavButton navButton = ((SigPassengerRoutePlanningView) this.owner).reorderWaypointButton;
                    if (navButton != null) {
                        visibility.applyTo(navButton);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("reorderWaypointButton");
                        throw null;
                    }
                }
            } else if (i == 2) {
                SigPassengerRoutePlanningView planningView = (SigPassengerRoutePlanningView) this.owner;
                // A missing flag counts as false, so the regular row is shown. For example, null
                // gives useAToBView false, which makes aToBButtonsContainer GONE and
                // buttonsContainer VISIBLE.
                Boolean bool = ((ModelReader) this.source).getBoolean(RouteOptionsModelKey.USE_ATOB_VIEW);
                if (bool != null) {
                    useAToBView = bool.booleanValue();
                }
                // Exactly one of the two button containers is visible; the other is GONE and
                // takes no space.
                if (useAToBView) {
                    ConstraintLayout aToBButtonsContainer = planningView.aToBButtonsContainer;
                    if (aToBButtonsContainer != null) {
                        aToBButtonsContainer.setVisibility(View.VISIBLE);
                        ConstraintLayout buttonsContainer = planningView.buttonsContainer;
                        if (buttonsContainer != null) {
                            buttonsContainer.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("buttonsContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aToBButtonsContainer");
                        throw null;
                    }
                } else {
                    ConstraintLayout aToBButtonsContainer = planningView.aToBButtonsContainer;
                    if (aToBButtonsContainer != null) {
                        aToBButtonsContainer.setVisibility(View.GONE);
                        ConstraintLayout buttonsContainer = planningView.buttonsContainer;
                        if (buttonsContainer != null) {
                            buttonsContainer.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("buttonsContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aToBButtonsContainer");
                        throw null;
                    }
                }
            } else if (i == 3) {
                SigPassengerRoutePlanningView planningView = (SigPassengerRoutePlanningView) this.owner;
                ModelReader modelReader = (ModelReader) this.source;
                // When the keys are unset, the options panel stays hidden and animations are on.
                // For example, SHOW_OPTIONS true with animations false skips the slides and only
                // makes the planning panel INVISIBLE and the options panel VISIBLE.
                boolean showOptions = modelReader.getBoolean(RouteOptionsModelKey.SHOW_OPTIONS, false);
                boolean animationsEnabled = modelReader.getBoolean(RouteOptionsModelKey.OPTIONS_ANIMATIONS_ENABLED, true);
                if (showOptions) {
                    if (animationsEnabled) {
                        // Opening the options slides the planning panel out to the left while the
                        // options panel slides in from the right. Both animations start before the
                        // visibility change below.
                        Animation loadAnimation = AnimationUtils.loadAnimation(planningView.context, R.anim.navui_slide_out_to_left);
                        ConstraintLayout planningContainer = planningView.planningContainer;
                        if (planningContainer != null) {
                            planningContainer.startAnimation(loadAnimation);
                            animation = AnimationUtils.loadAnimation(planningView.context, R.anim.navui_slide_in_from_right);
                            ConstraintLayout optionsContainer = planningView.optionsContainer;
                            if (optionsContainer != null) {
                                optionsContainer.startAnimation(animation);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                            throw null;
                        }
                    }
                    // Visibility is set whether or not animations ran. The hidden panel becomes
                    // INVISIBLE, not GONE, so it keeps its layout space.
                    ConstraintLayout planningContainer = planningView.planningContainer;
                    if (planningContainer != null) {
                        planningContainer.setVisibility(View.INVISIBLE);
                        ConstraintLayout optionsContainer = planningView.optionsContainer;
                        if (optionsContainer != null) {
                            optionsContainer.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                        throw null;
                    }
                } else {
                    if (animationsEnabled) {
                        // Closing mirrors the opening: the options panel slides out to the right
                        // and the planning panel slides in from the left.
                        animation = AnimationUtils.loadAnimation(planningView.context, R.anim.navui_slide_out_to_right);
                        ConstraintLayout optionsContainer = planningView.optionsContainer;
                        if (optionsContainer != null) {
                            optionsContainer.startAnimation(animation);
                            animation = AnimationUtils.loadAnimation(planningView.context, R.anim.navui_slide_in_from_left);
                            ConstraintLayout planningContainer = planningView.planningContainer;
                            if (planningContainer != null) {
                                planningContainer.startAnimation(animation);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                            throw null;
                        }
                    }
                    ConstraintLayout optionsContainer = planningView.optionsContainer;
                    if (optionsContainer != null) {
                        optionsContainer.setVisibility(View.INVISIBLE);
                        ConstraintLayout planningContainer = planningView.planningContainer;
                        if (planningContainer != null) {
                            planningContainer.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                        throw null;
                    }
                }
            } else {
                // Any kind outside 0 to 3 throws a NullPointerException here.
                throw null;
            }
        } else {
            // Kind 0: the stored object is cast unchecked to a list of AddressItem. A null value
            // becomes an empty list, so the adapter shows no rows instead of failing in
            // getItemCount.
            List<AddressItem> list = (List) ((ModelReader) this.source).getObject(RouteOptionsModelKey.LOCATION_ADDRESS_LIST);
            SigPassengerRoutePlanningView planningView = (SigPassengerRoutePlanningView) this.owner;
            if (list == null) {
                list = kotlin.collections.EmptyList.INSTANCE;
            }
            planningView.addresses = list;
            // The list is replaced whole, so the adapter is told that every row changed and
            // rebinds them all.
            planningView.addressAdapter.notifyDataSetChanged();
        }
    }
}
