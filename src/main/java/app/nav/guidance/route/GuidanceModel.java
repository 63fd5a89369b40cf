/*
 * Builds the next instruction and its distance for turn-by-turn guidance and publishes both as
 * properties of a model container. Four route task listeners update the current instruction,
 * remaining distance, navigating flag and lane guidance. Each change goes through a transaction
 * that putNextInstruction and putNextInstructionDistance fill with a value or null. Position data
 * comes from a PositionTracker and the unit type from a DistanceFormatter, whose changes also
 * refresh the distance. execute releases the tasks and helpers and removes model listeners.
 */
package app.nav.guidance.route;

import android.content.Context;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.core.value.RouteInstruction;
import app.data.LazySupplier;
import app.navview.PaymentOptions;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.model.ModelReader;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.nav.guidance.position.DistanceFormatter;
import app.nav.guidance.position.PositionTracker;
import app.navigation.instruction.model.Instruction2;
import app.navigation.instruction.model.InstructionDistance;
import app.navigation.instruction.model.InstructionModel;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import route.overview.RouteGuidanceBuilder;
import app.navigation.guidance.InstructionResourceMap;
import app.navigation.guidance.InstructionResources;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.Distance;
import app.util.DistanceFormatter.DistanceType;
import app.util.DistanceUnitFormatter;

import java.util.List;

import kotlin.Unit;

/** Instruction model that follows the current route and the remaining distance to the next instruction. */
public final class GuidanceModel implements InstructionModel, Action {

    /**
     * Null when no route instruction is known or after a null route result; both properties then
     * publish null.
     */
    public RouteInstruction currentInstruction;

    /**
     * Set by both progress callbacks and reset to 0 when the route result is null.
     */
    public int remainingDistance;

    /**
     * Null means lane guidance still has to be built for the current instruction;
     * updateNextInstructionDistance fills it only while it is null.
     */
    public List<? extends PaymentOptions.PaymentGroup> laneGuidanceList;

    public final BaseModel<InstructionModel.InstructionProperty> modelContainer;

    public final AppContextHolder contextHolder;

    public final CompositeReleasable taskGroup;

    public final CurrentRouteTask routeTask;

    /**
     * Seeded from the task's isActive and updated by the toggle listener. While it is false, both
     * properties are published as null.
     */
    public boolean navigating;

    public final DistanceUnitFormatter routeFormatter;

    public final PositionTracker positionTracker;

    public final DistanceFormatter distanceFormatter;

    public final RouteGuidanceBuilder laneGuidanceBuilder;

    public final CurrentRouteTask.RouteProgressListener routeProgressListener;

    public final CurrentRouteTask.RouteResultListener routeStateListener;

    public final CurrentRouteTask.RouteAvailabilityListener laneGuidanceListener;

    public final CurrentRouteTask.ToggleListener navigatingListener;

    public GuidanceModel(Context applicationContext, TaskContext taskContext, PreferenceStore systemSettings,
            LazySupplier<PaymentOptions> navLaneGuidanceFactory) {
        modelContainer = new BaseModel<>(InstructionModel.InstructionProperty.class);
        contextHolder = new AppContextHolder(applicationContext);
        taskGroup = new CompositeReleasable();
        MscContext task = taskContext.newTask(CurrentRouteTask.class);
        CurrentRouteTask currentRouteTask = (CurrentRouteTask) task;
        // Tracking the route task, tracker and formatter in taskGroup lets execute release all
        // three together.
        taskGroup.track(currentRouteTask);
        routeTask = currentRouteTask;
        navigating = routeTask.isActive();
        routeFormatter = new DistanceUnitFormatter();
        // The tracker opens its own position task, separate from the one the DistanceFormatter
        // opens below.
        PositionTracker tracker = new PositionTracker(systemSettings, taskContext);
        taskGroup.track(tracker);
        positionTracker = tracker;
        DistanceFormatter formatter = new DistanceFormatter(systemSettings, taskContext);
        taskGroup.track(formatter);
        distanceFormatter = formatter;
        laneGuidanceBuilder = new RouteGuidanceBuilder(navLaneGuidanceFactory);
        // Progress changes only the distance and keeps lane guidance, while a new route position
        // replaces the instruction and clears lane guidance.
        routeProgressListener = new CurrentRouteTask.RouteProgressListener() {
            @Override
            public void onProgress(int distance) {
                GuidanceModel model = GuidanceModel.this;
                model.remainingDistance = distance;
                updateNextInstructionDistance(model);
            }

            @Override
            public void onRoutePosition(RouteInstruction instruction, int distance) {
                GuidanceModel model = GuidanceModel.this;
                model.currentInstruction = instruction;
                model.remainingDistance = distance;
                // Clearing lane guidance also republishes both the instruction and the distance
                // for the new instruction.
                clearInstruction(model);
            }
        };
        routeStateListener = new CurrentRouteTask.RouteResultListener() {
            @Override
            public final void onResult(RouteTask route) {
                // Non-null results are ignored here; only a null route resets the instruction and
                // the distance.
                if (route == null) {
                    GuidanceModel model = GuidanceModel.this;
                    model.currentInstruction = null;
                    model.remainingDistance = 0;
                    clearInstruction(model);
                }
            }
        };
        laneGuidanceListener = new CurrentRouteTask.RouteAvailabilityListener() {
            @Override
            public final void onRouteAvailable(RouteInstruction instruction) {
                GuidanceModel model = GuidanceModel.this;
                List<PaymentOptions.PaymentGroup> list;
                if (instruction != null) {
                    RouteGuidanceBuilder laneGuidanceInfoBuilder = model.laneGuidanceBuilder;
                    // The builder is reused, so its routeSteps is overwritten with this
                    // instruction's road infos before each build.
                    laneGuidanceInfoBuilder.routeSteps = instruction.getRoadInfos();
                    PaymentOptions laneGuidance = laneGuidanceInfoBuilder.build();
                    list = laneGuidance.getPaymentGroups();
                } else {
                    list = null;
                }
                model.laneGuidanceList = list;
                GuidanceModel current = GuidanceModel.this;
                ModelTransaction<InstructionModel.InstructionProperty> transaction = current.modelContainer.startTransaction();
                // Only the instruction property is republished; the distance stays as last
                // published.
                current.putNextInstruction(transaction);
                transaction.commit();
            }
        };
        navigatingListener = new CurrentRouteTask.ToggleListener() {
            @Override
            public final void onToggle(boolean active) {
                GuidanceModel model = GuidanceModel.this;
                model.navigating = active;
                // Turning navigation on or off drops lane guidance and republishes both
                // properties, which are null while navigation is off.
                clearInstruction(model);
            }
        };

        // Changing the distance formatter type changes how the remaining distance is reported.
        distanceFormatter.listeners.add(new CallbackAdapter(() -> {
            // A new formatter type reformats the distance and also reruns the lane guidance check.
            updateNextInstructionDistance(this);
            return Unit.INSTANCE;
        }));

        // Listeners are added last, after every field they read has been assigned.
        routeTask.addRouteListener(routeStateListener);
        routeTask.addProgressListener(routeProgressListener);
        routeTask.addToggleListener(navigatingListener);
        routeTask.addAvailabilityListener(laneGuidanceListener);
    }

    /**
     * Publishes the new distance and, once the distance type qualifies, fills in the
     * lane guidance of the next instruction.
     */
    public static final void updateNextInstructionDistance(GuidanceModel model) {
        // The distance is committed in its own transaction before the lane guidance check, so it
        // is published even when the check returns early.
        ModelTransaction<InstructionModel.InstructionProperty> transaction = model.modelContainer.startTransaction();
        model.putNextInstructionDistance(transaction);
        transaction.commit();

        ModelTransaction<InstructionModel.InstructionProperty> update = model.modelContainer.startTransaction();
        PositionTracker tracker = model.positionTracker;
        int distance = model.remainingDistance;
        // The distance type comes from the tracker's sample, country and unit setting, not from
        // the DistanceFormatter's published type.
        DistanceType distanceType = app.util.DistanceFormatter.distanceTypeFor(
                tracker.lastSample, tracker.currentCountry, tracker.distanceSetting, distance);

        // Lane guidance that is already set is left alone; this path builds it only while it is
        // missing.
        if (model.laneGuidanceList == null) {
            RouteInstruction instruction = model.currentInstruction;
            // Roundabouts never get lane guidance here; other junctions get it only when the
            // distance type is one of the selected states.
            if ((instruction != null ? instruction.getJunctionType() : null) != RouteInstruction.JunctionType.ROUNDABOUT
                    && NavUtils.isInSelectedStates(distanceType)) {
                RouteInstruction current = model.currentInstruction;
                if (current != null) {
                    // Example: exit number 2 and remaining distance 400 give 2 < 400, so the
                    // instruction must still be on the route. If hasRoute is false, the update is
                    // committed empty and nothing is built. With a remaining distance of 1, the
                    // check is skipped.
                    if (current.getExitNumber() < model.remainingDistance) {
                        CurrentRouteTask task = model.routeTask;
                        if (!task.hasRoute(current)) {
                            // The second transaction is committed even though nothing was put into
                            // it.
                            update.commit();
                            return;
                        }
                    }
                    RouteGuidanceBuilder laneGuidanceInfoBuilder = model.laneGuidanceBuilder;
                    laneGuidanceInfoBuilder.routeSteps = current.getRoadInfos();
                    PaymentOptions laneGuidance = laneGuidanceInfoBuilder.build();
                    model.laneGuidanceList = laneGuidance.getPaymentGroups();
                    // Only the instruction is republished; the distance went out in the first
                    // transaction.
                    model.putNextInstruction(update);
                }
            }
        }
        update.commit();
    }

    /**
     * Resets lane guidance so that the next qualifying distance update or availability callback
     * can rebuild it, and publishes the instruction and distance in one transaction.
     */
    public static final void clearInstruction(GuidanceModel model) {
        ModelTransaction<InstructionModel.InstructionProperty> transaction = model.modelContainer.startTransaction();
        model.laneGuidanceList = null;
        model.putNextInstruction(transaction);
        model.putNextInstructionDistance(transaction);
        transaction.commit();
    }

    @Override
    public void execute() {
        // Releases the route task, position tracker and distance formatter, then drops every
        // listener of the model container.
        taskGroup.execute();
        modelContainer.removeAllModelChangedListeners();
    }

    @Override
    public ModelReader<InstructionModel.InstructionProperty> getModel() {
        return modelContainer;
    }

    public final void putNextInstruction(ModelTransaction<InstructionModel.InstructionProperty> transaction) {

        RouteInstruction instruction = currentInstruction;

        // Without an instruction, or while not navigating, the property is set to null.
        if (instruction != null && navigating) {
            AppContextHolder holder = contextHolder;
            int distance = remainingDistance;
            List<? extends PaymentOptions.PaymentGroup> laneGuidance = laneGuidanceList;
            // The remaining distance is passed into the instruction type lookup, so each republish
            // uses the current distance.
            InstructionType instructionType = NavTextUtils.getInstructionType(instruction, false, distance, false, false);
            JunctionType junctionType = NavTextUtils.getJunctionType(instruction);
            DriveSide drivingSide = NavTextUtils.getDrivingSide(instruction);
            int routeOffset = instruction.getRouteOffset();
            // The road name text combines the street name with the instruction's lane guidance and
            // announcement.
            StringDescriptor description = NavTextUtils.getRoadNameText(
                    NavTextUtils.getStreetName("", instruction), instruction.getLaneGuidance(), instruction.getAnnouncement());
            Context context = holder.appContext;
            // Text, drawable and flip flag are resolved together from the drive side, junction
            // type, instruction type and side turn flag.
            InstructionResources resources = InstructionResourceMap.resolve(context, drivingSide, junctionType,
                    instructionType, NavTextUtils.isSideTurn(instruction));
            Instruction2 nextInstruction = new Instruction2(instruction.getSignpostCount(), resources.instructionText, instructionType,
                    junctionType, description, drivingSide, instruction.getExitNumber(), routeOffset,
                    resources.instructionDrawable, resources.flip, laneGuidance);

            // In both put methods, non-null values go through putValueObject and null goes through
            // putObject.
            transaction.putValueObject(InstructionModel.InstructionProperty.NEXT_INSTRUCTION, nextInstruction);

        } else {
            transaction.putObject(InstructionModel.InstructionProperty.NEXT_INSTRUCTION, null);
        }
    }

    public final void putNextInstructionDistance(ModelTransaction<InstructionModel.InstructionProperty> transaction) {
        if (currentInstruction != null && navigating) {
            // Both the formatted distance and the quantity descriptor use the DistanceFormatter's
            // current type, so a type change alters both.
            Distance formatted = app.util.DistanceFormatter.formatDistanceDefault(remainingDistance,
                    distanceFormatter.value);
            QuantityDescriptor quantityDescriptor = app.util.DistanceFormatter.describeDistanceNotSigned(
                    routeFormatter,
                    remainingDistance,
                    distanceFormatter.value,
                    false,
                    false,
                    false);

            transaction.putValueObject(
                    InstructionModel.InstructionProperty.NEXT_INSTRUCTION_DISTANCE,
                    new InstructionDistance(remainingDistance, formatted, quantityDescriptor));
        } else {
            transaction.putObject(InstructionModel.InstructionProperty.NEXT_INSTRUCTION_DISTANCE, null);
        }
    }
}
