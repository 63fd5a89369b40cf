package app.ferry.suggest;

import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.mapregions.RegionSnapshot;
import d.a.a.task.state.TaskAction;

public final class ObserveMapMigrationFlow extends o0.v.c.j implements o0.v.b.a<m0.a.j<TaskAction>> {
	@Override
	public Object m() {
		MapManagementHookRx hook = (MapManagementHookRx) this.t_2;

		m0.a.j currentPosition = MapAvailabilityKt.maybeCurrentPositionApproximate(
			hook.mTaskContext, hook.systemContext);
		// Suggestions are built from the current position, and the previously installed regions
		// are looked up separately. Both go through ferry suggestion and logging before they are
		// compared.
		m0.a.j suggestedMaps = currentPosition.k(
			new FunctionAdapter(new MaybeSuggestionsForLocationRef(hook.mTaskContext)));
		m0.a.j filteredMaps = suggestedMaps.k(new FunctionAdapter(DuplicateFerryFilterRefAlt.INSTANCE));
		m0.a.j mapsWithFerries = filteredMaps.l(new FunctionAdapter(new FerrySuggestionRefAlt(hook)));
		m0.a.j mapRegionSuggestions = mapsWithFerries.h(new ConsumerAdapter(new RegionLoggingRefAlt(hook)));

		m0.a.j previousRegions = new m0.a.h0.e.c.o<>(new PreviousMapRegionsSupplier<>(hook));
		m0.a.j previousMaps = previousRegions.k(new FunctionAdapter(new PreviousMapRegionsLookup(hook)));
		m0.a.j previousMapsWithFerries = previousMaps.l(
			new FunctionAdapter(new SuggestedFerryConnectionsFunction(hook)));
		m0.a.j previousMapRegions = previousMapsWithFerries.h(
			new ConsumerAdapter(new LogRetrievedMapRegionsFunction(hook)));

		// An empty suggestion result becomes an empty snapshot, so the migration screen still
		// opens with everything marked as previous maps.
		return new m0.a.h0.e.c.w<>(mapRegionSuggestions, RegionSnapshotMapper.INSTANCE)
			.e(new RegionSnapshot())
			.k(new SuggestionSourceMapper<>(previousMapRegions))
			.i(new PreviousMapsNavigator<>(hook))
			.k(new RegionSelectionMapper<>(hook));
	}

	public ObserveMapMigrationFlow(MapManagementHookRx hook) {
		super(0, hook, MapManagementHookRx.class, "observeMapMigrationFlow", 
			"observeMapMigrationFlow()Lio/reactivex/Maybe;", 
			0);
	}
}
