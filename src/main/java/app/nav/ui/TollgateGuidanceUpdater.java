/*
 * On each model change, rereads the next instruction and its lane guidance info from the
 * presenter's instruction model. It then writes the electronic toll collection flag and the lane
 * info into the given model within one transaction. If the tollgate feature setting is on and the
 * instruction is a TOLLGATE, the ETC view shows when any payment group accepts an ETC type.
 * Otherwise, lanes the presenter matches to the instruction keep their lane info with ETC hidden,
 * and in the remaining case both values are cleared.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.context.AppContext;
import app.navview.PaymentOptions;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.InstructionType;
import app.settings.PreferenceStore;

import java.util.Set;

/**
 * Updates the lane guidance and the electronic toll collection view when the model changes.
 */
public final class TollgateGuidanceUpdater implements Model.Listener {
    public final NextInstructionPresenter2 guidanceState;
    public final AppContext host;
    public final Model model;

    public TollgateGuidanceUpdater(NextInstructionPresenter2 guidanceState, AppContext host, Model model) {
        this.guidanceState = guidanceState;
        this.host = host;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        NextInstructionPresenter2 guidanceState = this.guidanceState;
        AppContext host = this.host;
        Model model = this.model;
        PaymentOptions laneGuidanceInfo = (PaymentOptions) guidanceState.instructionModel
                .getObject(NextInstructionPresenter.NextInstructionField.LANE_GUIDANCE_INFO);
        Instruction2 instruction = (Instruction2) guidanceState.instructionModel
                .getObject(NextInstructionPresenter.NextInstructionField.INSTRUCTION);
        PreferenceStore preferences = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        boolean hasElectronicToll = false;
        // A null instruction falls through to the non-tollgate branches; the feature preference
        // defaults to false when unset.
        boolean tollgateGuidance = preferences.getBoolean("com.obsatro.navui.setting.feature.tollgate_guidance", false)
                && instruction != null && instruction.instructionType == InstructionType.TOLLGATE;
        // try-with-resources closes the transaction on exit, even when a write throws, so each
        // branch's writes stay grouped.
        try (ModelTransaction transaction = model.startTransaction()) {
            if (tollgateGuidance) {
                if (laneGuidanceInfo != null) {
                    // One ETC-capable payment group is enough, and the loop stops at the first
                    // match. Example: groups {CASH} and {ETC_TRANSPONDER} give true on the second.
                    for (PaymentOptions.PaymentGroup lane : laneGuidanceInfo.getPaymentGroups()) {
                        Set<PaymentOptions.PaymentType> paymentOptions = lane.getPaymentTypes();
                        if (paymentOptions.contains(PaymentOptions.PaymentType.ETC)
                                || paymentOptions.contains(PaymentOptions.PaymentType.ETC_TRANSPONDER)
                                || paymentOptions.contains(PaymentOptions.PaymentType.ETC_VIDEO_CAMERA)) {
                            hasElectronicToll = true;
                            break;
                        }
                    }
                }
                if (hasElectronicToll) {
                    // The presenter's ETC data is written before the visibility flag, inside the
                    // same transaction.
                    guidanceState.putElectronicTollCollection(transaction);
                }
                transaction.putBoolean(NavNextInstructionContainerView.NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW,
                        hasElectronicToll);
                // Lane info is passed through unchanged, even when null, in the tollgate branch.
                transaction.putObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO, laneGuidanceInfo);
            } else if (guidanceState.hasMatchingLane(laneGuidanceInfo, instruction)) {
                transaction.putBoolean(NavNextInstructionContainerView.NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW,
                        false);
                transaction.putObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO, laneGuidanceInfo);
            } else {
                // The toll collection view is hidden in this branch.
                transaction.putBoolean(NavNextInstructionContainerView.NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW,
                        false);
                // Clearing the lane info here removes any lane guidance left by an earlier change.
                transaction.putObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO, null);
            }
        }
    }
}
