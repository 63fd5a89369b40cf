/*
 * Extends the next-instruction presenter with a container model and a chained-instruction model.
 * The constructor sets the chained "then" label, registers six listeners on the inherited
 * instruction model and seeds the night mode flag; later callbacks keep both models in step with
 * the instruction model and settings. onInstructionDetails decides whether lane guidance is shown
 * and writes the result into the instruction model, where the LANE_GUIDANCE_INFO listener reacts
 * to it. hasMatchingLane compares lane and turn directions after folding left and right variants,
 * and putElectronicTollCollection fills the toll-collection label and type by country.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavChainedInstructionView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.context.AppContext;
import app.core.value.RouteDetails;
import app.core.value.RouteInstruction;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.navview.PaymentOptions;
import app.navview.Visibility2;
import app.guidance.instruction2.Region;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.settings.PreferenceStore;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DistanceFormatter;

import java.util.List;

public class NextInstructionPresenter2 extends NextInstructionPresenter {
    /**
     * Holds the constructor's layoutModel argument; it carries the next instruction and the night
     * mode flag for the container view.
     */
    public final Model<NavNextInstructionContainerView.NextInstructionContainerViewKey> nextInstructionModel;
    /**
     * Holds the constructor's nextInstructionModel argument; onResetState clears its instruction.
     */
    public final Model<NavChainedInstructionView.ChainedInstructionAttribute> chainedInstructionModel;
    public PaymentOptions route;

    public NextInstructionPresenter2(Context context, AppContext appContext,
                                     RoutePlanningTask routeController,
                                     Model<NavNextInstructionContainerView.NextInstructionContainerViewKey> layoutModel,
                                     Model<NavNextInstructionView.NextInstructionViewKey> container,
                                     Model<NavChainedInstructionView.ChainedInstructionAttribute> nextInstructionModel,
                                     NavPrilaRiaLabel.SizeCalculator tagSize) {
        super(context, appContext, routeController, container, tagSize);
        this.nextInstructionModel = layoutModel;
        this.chainedInstructionModel = nextInstructionModel;
        // The parameter rather than the field is used: it is the chained model, and it receives
        // the "then" label text once, at construction.
        nextInstructionModel.putString(NavChainedInstructionView.ChainedInstructionAttribute.TEXT,
                                       context.getResources().getString(R.string
                                           .navui_mohawk_chain_instruction_then_label));

        // Each listener is given this presenter and is registered for one field of the inherited
        // instruction model.
        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField.DRIVING_SIDE,
            new DrivingSideListener(this));

        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField
            .INSTRUCTION_VISUAL_STATE, new InstructionVisualStateListener(this));

        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField
            .CHAINED_INSTRUCTION, new ChainedInstructionMirror(this));

        // The lane guidance updater is also handed the app context and the container model.
        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField.LANE_GUIDANCE_INFO,
            new TollgateGuidanceUpdater(this, appContext, layoutModel));

        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_LANE_GUIDANCE_INFO,
            new LaneGuidanceListener(this));

        instructionModel.addModelChangedListener(NextInstructionPresenter.NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY,
            new SonipGuidanceInfoUpdater(this));

        // Seeds night mode from the stored setting, defaulting to false; onSettingChanged keeps it
        // current afterwards.
        boolean defaultNightMode = settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
        layoutModel.putBoolean(NavNextInstructionContainerView.NextInstructionContainerViewKey.NIGHT_MODE,
            defaultNightMode);
    }


    @Override
    public void pushInstructionToView() {
        // Nothing is pushed while the container model field is null, which holds for a null
        // layoutModel argument and for any call made before the constructor assigns the field.
        if (nextInstructionModel !=
            null) {
            Instruction2 nextInstr =
                (Instruction2) instructionModel.getObject(NextInstructionPresenter.NextInstructionField
                    .INSTRUCTION);
            nextInstructionModel.putValueObject(NavNextInstructionContainerView
                .NextInstructionContainerViewKey.NEXT_INSTRUCTION, nextInstr);
        }
    }

    @Override
    public void onResetState() {
        // Clearing goes through getModel() on the chained model and stores null under INSTRUCTION.
        chainedInstructionModel.getModel().putObject(
            NavChainedInstructionView.ChainedInstructionAttribute.INSTRUCTION,
            null);
    }

    @Override
    public void onSettingChanged(final PreferenceStore preferences, final String key) {
        // The superclass handles every change first; only the night mode key is acted on here, and
        // a null key throws at equals.
        super.onSettingChanged(preferences, key);
        if (key.equals("com.obsatro.navui.setting.CurrentNightMode")) {
            // The value is read from the settings field with false as the default, then mirrored
            // into the container model.
            boolean nightMode = settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
            nextInstructionModel.putBoolean(NavNextInstructionContainerView.NextInstructionContainerViewKey.NIGHT_MODE, nightMode);
        }
    }


    @Override
    public void onInstructionDetails(final RouteInstruction instruction, final JunctionType type,
                                     final DistanceFormatter.DistanceType distanceType,
                                     final int remainingDistance) {

        List<RouteDetails> roadInfos = instruction.getRoadInfos();
        // adviceDistance takes the instruction's exit number and is the threshold
        // remainingDistance is compared with below.
        int adviceDistance = instruction.getExitNumber();

        Visibility2 distanceVisibility = (Visibility2) instructionModel.getEnum
            (NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY);
        boolean isVisible = Visibility2.VISIBLE.equals(distanceVisibility);
        // An INVISIBLE straight-on indicator is collapsed to GONE; isVisible was taken before
        // this, so it is false in both cases.
        if (!isVisible && Visibility2.INVISIBLE.equals(distanceVisibility)) {
            instructionModel.putEnum(NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY,
                Visibility2.GONE);
        }

        // Guidance needs all of: straight-on indicator not visible, road infos present, a
        // non-roundabout junction, a distance type in the selected states, and either
        // remainingDistance within adviceDistance or a complex junction. Example: adviceDistance
        // 500 with remainingDistance 300 passes; with 800 it passes only for a complex junction.
        boolean showGuidance =
            !isVisible && roadInfos != null
                && !JunctionType.ROUNDABOUT.equals(
                    type) && (
                NavUtils.isInSelectedStates(distanceType) &&
                (remainingDistance <= adviceDistance || RoutePlannerToNipTypes.isComplexJunction
                                                             (instruction)));

        // The analytics event is recorded only when guidance is shown and logging is enabled.
        if (showGuidance && ActionStats.loggingEnabled) ActionStats.recordEvent(AnalyticsEvent
                                                                        .LANE_GUIDANCE_DISTANCE);
        if (showGuidance) {
            List<RouteDetails> sortedRoadInfo = instruction.getRoadInfos();
            instructionModel.putValueObject(NextInstructionPresenter.NextInstructionField.LANE_GUIDANCE_INFO, buildLaneGuidanceInfo(sortedRoadInfo));
        } else {
            // Otherwise guidance info built from null is stored, replacing any earlier lane
            // guidance in the model.
            instructionModel.putValueObject(NextInstructionPresenter.NextInstructionField.LANE_GUIDANCE_INFO, buildLaneGuidanceInfo(null));
        }
    }

    /** Reduces left and right variants, identified by ordinal, to LEFT or RIGHT. */
    public final InstructionType mirrorDirection(InstructionType type) {
        // The match is by ordinal, so reordering InstructionType constants changes which types
        // fold; all other ordinals return the type unchanged, and a null type throws
        // NullPointerException.
        switch (type.ordinal()) {
            case 1:
            case 5:
            case 7:
                return InstructionType.LEFT;
            case 2:
            case 6:
            case 8:
                return InstructionType.RIGHT;
        }
        return type;
    }

    /** Whether a selectable lane matches the given instruction. */
    public final boolean hasMatchingLane(PaymentOptions paymentOptions, Instruction2
        nextInstruction) {
        // Either argument null means no match.
        if (paymentOptions == null || nextInstruction == null) {
            return false;
        }

        JunctionType type = nextInstruction.junctionType;

        // Bifurcations match any selectable lane
        if (type == JunctionType.BIFURCATION ||
            type == JunctionType.BIFURCATION_MULTI_CARRIAGEWAY) {
            // Returns on the first selectable item; no groups, or groups with no selectable item,
            // end in false.
            for (PaymentOptions.PaymentGroup strips : paymentOptions.getPaymentGroups()) {
                for (PaymentOptions.PaymentItem option : strips.getPaymentItems()) {
                    if (option.isSelectable()) {
                        return true;
                    }
                }
            }
        }
        // Otherwise a selectable lane must match the turn direction
        else {
            InstructionType checkType;
            // Only REGULAR junctions remap instruction ordinals 19 and 20 to LEFT and 21 and 22 to
            // RIGHT; other junction types compare the instruction type as it is.
            if (type == JunctionType.REGULAR) {
                switch (nextInstruction.instructionType.ordinal()) {
                    case 19:
                    case 20:
                        checkType = InstructionType.LEFT;
                        break;
                    case 21:
                    case 22:
                        checkType = InstructionType.RIGHT;
                        break;
                    default:
                        checkType = nextInstruction.instructionType;
                        break;
                }
            } else {
                checkType = nextInstruction.instructionType;
            }

            for (PaymentOptions.PaymentGroup strip : paymentOptions.getPaymentGroups()) {
                for (PaymentOptions.PaymentItem option : strip.getPaymentItems()) {
                    if (option.isSelectable()) {

                        final InstructionType instructionType = option.getPaymentType();
                        // Both sides are folded by mirrorDirection, so an instruction type at
                        // ordinal 5 matches a selectable item at ordinal 1 or 7, since all three
                        // fold to LEFT.
                        boolean directionMatching = mirrorDirection(checkType) == mirrorDirection
                            (instructionType);
                        if (directionMatching) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no selectable item matched, including when there are no groups.
        return false;
    }

    /**
     * Pushes the electronic toll collection label and type for the current country to the
     * transaction. Only Japan and Korea get a label.
     *
     * @param transaction Model transaction to push the ETC indicator to
     */
    public final void putElectronicTollCollection(
        ModelTransaction<NavNextInstructionContainerView.NextInstructionContainerViewKey> transaction) {
        Region region;
        // Ordinals of the Japanese and Korean country codes
        switch (this.currentCountry.getSourceKind().ordinal()) {
            case 115:
                region = Region.JAPAN;
                break;
            case 122:
                region = Region.KOREA;
                break;
            // Every other country is treated as GLOBAL, which leads to a null label below.
            default:
                region = Region.GLOBAL;
                break;
        }

        final NavNextInstructionContainerView.NextInstructionContainerViewKey containerViewKey
            = NavNextInstructionContainerView.NextInstructionContainerViewKey
            .ELECTRONIC_TOLL_COLLECTION_TEXT;
        final ResourceStringDescriptor stringDescriptor;
        // Maps the region back by ordinal: 2 and 1 pick the Korea and Japan labels, 0 gives a null
        // descriptor, and any further ordinal throws IllegalArgumentException before anything is
        // written to the transaction.
        switch (region.ordinal()) {
            case 2:
                stringDescriptor = new ResourceStringDescriptor(R.string
                    .navui_lane_guidance_electronic_toll_collection_localized_label_in_korea);
                break;
            case 1:
                stringDescriptor = new ResourceStringDescriptor(R.string
                    .navui_lane_guidance_electronic_toll_collection_localized_label_in_japan);
                break;
            case 0:
                stringDescriptor = null;
                break;
            default:
                throw new IllegalArgumentException("Electronic toll collection type should be handled");
        }
        transaction.putStringDescriptor(containerViewKey, stringDescriptor);

        // The region itself is stored as the type, so GLOBAL is written too, alongside its null
        // label.
        transaction.putEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey
            .ELECTRONIC_TOLL_COLLECTION_TYPE, region);
    }
}
