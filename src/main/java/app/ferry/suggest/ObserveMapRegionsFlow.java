package app.ferry.suggest;

import android.util.Pair;

import app.content.ContentContextExtensions;
import app.core.model.VoiceService;
import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.mapregions.RegionSnapshot;
import d.a.a.task.state.TaskAction;
import unnamed.VoiceRequestErrorHandler;

public final class ObserveMapRegionsFlow extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0<io.reactivex.Maybe<TaskAction>> {
	public ObserveMapRegionsFlow(MapManagementHookRx hook) {
		super(0, hook, MapManagementHookRx.class, "observeMapRegionsAndVoiceInstallFlow", 
			"observeMapRegionsAndVoiceInstallFlow()Lio/reactivex/Maybe;", 
			0);
	}

	/**
	 * The voice lookup and the map lookup both run before the download flow.
	 */
	@Override
	public io.reactivex.Maybe<TaskAction> invoke() {
		MapManagementHookRx hook = (MapManagementHookRx) this.t_2;
		VoiceService contentContext = (VoiceService) hook.mAppContext.getTheme().getComponent(
			VoiceService.class);

		// Voice lookup errors go through the error handler, and an empty result leaves the voice
		// content unset.
		io.reactivex.Maybe suggestedVoice = ContentContextExtensions.getSuggestedVoiceContent(contentContext)
			.g(new VoiceRequestErrorHandler<>(1, hook));
		io.reactivex.Maybe voiceContentMaybe = new io.reactivex.internal.operators.maybe.MaybeJust<>(suggestedVoice).v()
			.i(new VoiceContentSetter<>(hook));

		io.reactivex.Maybe currentPosition = MapAvailabilityKt.maybeCurrentPositionApproximate(
			hook.mTaskContext, hook.systemContext);
		// Steps: approximate position, then suggested maps for it, then duplicate filtering, then
		// ferry suggestions, then logging. No position means no regions.
		m0.a.h0.e.c.n suggestedMaps = new m0.a.h0.e.c.n<>(currentPosition,
			new FunctionAdapter(new SuggestedMapsForLocation(hook.mTaskContext)));
		m0.a.h0.e.c.n filteredMaps = new m0.a.h0.e.c.n<>(suggestedMaps,
			new FunctionAdapter(DuplicateFerryFilterRef.INSTANCE));
		m0.a.h0.e.c.m mapsWithFerries = new m0.a.h0.e.c.m<>(filteredMaps,
			new FunctionAdapter(new FerrySuggestionRef(hook)));
		m0.a.h0.e.c.g mapRegionsMaybe = new m0.a.h0.e.c.g<>(mapsWithFerries,
			new ConsumerAdapter(new RegionLoggingRef(hook)));

		// Waits for both the voice content and the map regions before the download flow starts
		io.reactivex.internal.functions.Functions.a_2 zipper = new io.reactivex.internal.functions.Functions.a_2<>(PairCombiner.INSTANCE);
		io.reactivex.MaybeSource[] sources = {voiceContentMaybe, mapRegionsMaybe};
		// If the zip ends without a value, an empty snapshot with no voice is used, so the
		// download flow always starts.
		io.reactivex.Single zipped = new m0.a.h0.e.c.e0<>(sources, zipper)
			.i(new MigrationResultConsumer<>(hook))
			.f(new MigrationCompleteRunnable(hook))
			.g(new VoiceRequestErrorHandler<>(0, hook))
			.t()
			.r(new Pair<>(new RegionSnapshot(), null));

		return new m0.a.h0.e.f.i<>(zipped, new HookZipCombiner<>(hook));
	}
}
