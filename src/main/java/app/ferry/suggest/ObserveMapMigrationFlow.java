/*
 * Builds the map migration Maybe for MapManagementHookRx. It gathers region suggestions for the
 * approximate current position, adds and logs ferry suggestions, and treats the previously
 * installed regions the same way. Both snapshots then pass through the navigator and selection
 * mappers to produce a TaskAction.
 */
package app.ferry.suggest;

import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.mapregions.RegionSnapshot;
import d.a.a.task.state.TaskAction;

public final class ObserveMapMigrationFlow extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
	@Override
	public io.reactivex.Maybe<TaskAction> invoke() {
		// The hook is the receiver bound in the constructor.
		MapManagementHookRx hook = (MapManagementHookRx) this.receiver;

		io.reactivex.Maybe currentPosition = MapAvailabilityKt.maybeCurrentPositionApproximate(
			hook.mTaskContext, hook.systemContext);
		io.reactivex.Maybe suggestedMaps = currentPosition.flatMap(
			new FunctionAdapter(new MaybeSuggestionsForLocationRef(hook.mTaskContext)));
		io.reactivex.Maybe filteredMaps = suggestedMaps.flatMap(new FunctionAdapter(DuplicateFerryFilterRefAlt.INSTANCE));
		io.reactivex.Maybe mapsWithFerries = filteredMaps.flatMapSingleElement(new FunctionAdapter(new FerrySuggestionRefAlt(hook)));
		io.reactivex.Maybe mapRegionSuggestions = mapsWithFerries.doOnEvent(new FinalBiConsumerAdapter(new RegionLoggingRefAlt(hook)));

		// This Maybe is cold: the callable runs only on subscription, and it is handed only to
		// SuggestionSourceMapper below.
		io.reactivex.Maybe previousRegions = new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(new GeopoliticalViewCallable(hook));
		io.reactivex.Maybe previousMaps = previousRegions.flatMap(new FunctionAdapter(new PreviousRegionsFunction(hook)));
		io.reactivex.Maybe previousMapsWithFerries = previousMaps.flatMapSingleElement(
			new FunctionAdapter(new SuggestedFerryConnectionsFunction(hook)));
		io.reactivex.Maybe previousMapRegions = previousMapsWithFerries.doOnEvent(
			new FinalBiConsumerAdapter(new LogRetrievedMapRegionsFunction(hook)));

		// Errors in the suggestion chain become EmptyResultOnError's value and an empty result
		// becomes an empty RegionSnapshot, so a failed position or lookup still reaches the later
		// steps.
		return mapRegionSuggestions.onErrorReturn(EmptyResultOnError.INSTANCE)
			.defaultIfEmpty(new RegionSnapshot())
			.flatMap(new SuggestionSourceMapper<>(previousMapRegions))
			.doOnSuccess(new PreviousMapsNavigator<>(hook))
			.flatMap(new RegionSelectionMapper<>(hook));
	}

	/**
	 * Binds the hook as receiver so invoke can call back into it.
	 */
	public ObserveMapMigrationFlow(MapManagementHookRx hook) {
		super(0, hook, MapManagementHookRx.class, "observeMapMigrationFlow", 
			"observeMapMigrationFlow()Lio/reactivex/Maybe;", 
			0);
	}
}
