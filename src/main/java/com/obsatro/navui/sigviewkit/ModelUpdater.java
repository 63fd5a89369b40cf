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
/**
 * One Model.Listener class for four different attributes. kind picks the branch, owner is the
 * SigPassengerRoutePlanningView and source is the ModelReader it reads from. Any other kind
 * throws.
 */
public final class ModelUpdater implements Model.Listener {
    // Selects which model attribute this listener reacts to
    public final int kind;

    public final Object owner;

    public final Object source;

    public ModelUpdater(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.source = obj2;
    }

    @Override
    public final void onChanged() {
        Animation animation;
        int i = this.kind;
        if (i != 0) {
            boolean z = false;
            if (i == 1) {
                Visibility2 visibility2 = (Visibility2) ((ModelReader) this.source).getEnum(RouteOptionsModelKey.REORDER_WAYPOINT_BUTTON_VISIBILITY);
                // A missing visibility value leaves the button as it is.
                if (visibility2 != null) {
                    NavButton navButton = ((SigPassengerRoutePlanningView) this.owner).reorderWaypointButton;
                    if (navButton != null) {
                        visibility2.applyTo(navButton);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("reorderWaypointButton");
                        throw null;
                    }
                }
            } else if (i == 2) {
                SigPassengerRoutePlanningView sigPassengerRoutePlanningView = (SigPassengerRoutePlanningView) this.owner;
                Boolean bool = ((ModelReader) this.source).getBoolean(RouteOptionsModelKey.USE_ATOB_VIEW);
                // A missing USE_ATOB_VIEW counts as false and shows the regular buttons container.
                if (bool != null) {
                    z = bool.booleanValue();
                }
                // Exactly one of the two button containers is visible; the other is GONE (8) and
                // takes no space.
                if (z) {
                    ConstraintLayout access$getAToBButtonsContainer$p = sigPassengerRoutePlanningView.aToBButtonsContainer;
                    if (access$getAToBButtonsContainer$p != null) {
                        access$getAToBButtonsContainer$p.setVisibility(View.VISIBLE);
                        ConstraintLayout access$getButtonsContainer$p = sigPassengerRoutePlanningView.buttonsContainer;
                        if (access$getButtonsContainer$p != null) {
                            access$getButtonsContainer$p.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("buttonsContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aToBButtonsContainer");
                        throw null;
                    }
                } else {
                    ConstraintLayout access$getAToBButtonsContainer$p2 = sigPassengerRoutePlanningView.aToBButtonsContainer;
                    if (access$getAToBButtonsContainer$p2 != null) {
                        access$getAToBButtonsContainer$p2.setVisibility(View.GONE);
                        ConstraintLayout access$getButtonsContainer$p2 = sigPassengerRoutePlanningView.buttonsContainer;
                        if (access$getButtonsContainer$p2 != null) {
                            access$getButtonsContainer$p2.setVisibility(View.VISIBLE);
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
                SigPassengerRoutePlanningView sigPassengerRoutePlanningView2 = (SigPassengerRoutePlanningView) this.owner;
                ModelReader modelReader = (ModelReader) this.source;
                // SHOW_OPTIONS defaults to false, and animations default to on when their
                // attribute is missing.
                boolean z2 = modelReader.getBoolean(RouteOptionsModelKey.SHOW_OPTIONS, false);
                boolean z3 = modelReader.getBoolean(RouteOptionsModelKey.OPTIONS_ANIMATIONS_ENABLED, true);
                if (z2) {
                    if (z3) {
                        // Showing options slides the planning panel out to the left while the
                        // options slide in from the right. Hiding options does the mirror of this.
                        Animation loadAnimation = AnimationUtils.loadAnimation(sigPassengerRoutePlanningView2.context, R.anim.navui_slide_out_to_left);
                        ConstraintLayout access$getPlanningContainer$p = sigPassengerRoutePlanningView2.planningContainer;
                        if (access$getPlanningContainer$p != null) {
                            access$getPlanningContainer$p.startAnimation(loadAnimation);
                            animation = AnimationUtils.loadAnimation(sigPassengerRoutePlanningView2.context, R.anim.navui_slide_in_from_right);
                            ConstraintLayout access$getOptionsContainer$p = sigPassengerRoutePlanningView2.optionsContainer;
                            if (access$getOptionsContainer$p != null) {
                                access$getOptionsContainer$p.startAnimation(animation);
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
                    // INVISIBLE (4), not GONE, so it keeps its layout space.
                    ConstraintLayout access$getPlanningContainer$p2 = sigPassengerRoutePlanningView2.planningContainer;
                    if (access$getPlanningContainer$p2 != null) {
                        access$getPlanningContainer$p2.setVisibility(View.INVISIBLE);
                        ConstraintLayout access$getOptionsContainer$p2 = sigPassengerRoutePlanningView2.optionsContainer;
                        if (access$getOptionsContainer$p2 != null) {
                            access$getOptionsContainer$p2.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                        throw null;
                    }
                } else {
                    if (z3) {
                        animation = AnimationUtils.loadAnimation(sigPassengerRoutePlanningView2.context, R.anim.navui_slide_out_to_right);
                        ConstraintLayout access$getOptionsContainer$p3 = sigPassengerRoutePlanningView2.optionsContainer;
                        if (access$getOptionsContainer$p3 != null) {
                            access$getOptionsContainer$p3.startAnimation(animation);
                            animation = AnimationUtils.loadAnimation(sigPassengerRoutePlanningView2.context, R.anim.navui_slide_in_from_left);
                            ConstraintLayout access$getPlanningContainer$p3 = sigPassengerRoutePlanningView2.planningContainer;
                            if (access$getPlanningContainer$p3 != null) {
                                access$getPlanningContainer$p3.startAnimation(animation);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("planningContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("optionsContainer");
                            throw null;
                        }
                    }
                    ConstraintLayout access$getOptionsContainer$p4 = sigPassengerRoutePlanningView2.optionsContainer;
                    if (access$getOptionsContainer$p4 != null) {
                        access$getOptionsContainer$p4.setVisibility(View.INVISIBLE);
                        ConstraintLayout access$getPlanningContainer$p4 = sigPassengerRoutePlanningView2.planningContainer;
                        if (access$getPlanningContainer$p4 != null) {
                            access$getPlanningContainer$p4.setVisibility(View.VISIBLE);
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
                throw null;
            }
        } else {
            // A null list is replaced by the empty list, so the adapter never sees null.
            List<AddressItem> list = (List) ((ModelReader) this.source).getObject(RouteOptionsModelKey.LOCATION_ADDRESS_LIST);
            SigPassengerRoutePlanningView sigPassengerRoutePlanningView3 = (SigPassengerRoutePlanningView) this.owner;
            if (list == null) {
                list = kotlin.collections.EmptyList.INSTANCE;
            }
            sigPassengerRoutePlanningView3.addresses = list;
            sigPassengerRoutePlanningView3.addressAdapter.notifyDataSetChanged();
        }
    }
}
