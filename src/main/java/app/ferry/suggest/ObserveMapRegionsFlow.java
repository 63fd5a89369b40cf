/*
 * Builds the startup Maybe for MapManagementHookRx. It combines the suggested voice with region
 * suggestions for the approximate current position, hands the pair to the hook's consumers, and
 * then waits on createMapDownloadFlow for the region update to finish.
 */
package app.ferry.suggest;

import android.util.Pair;

import app.screen.util.ScreenUtilKt;
import app.core.model.VoiceService;
import d.a.a.b.ya.i.p1.mapregions.MapAvailabilityKt;
import app.mapregions.RegionSnapshot;
import d.a.a.task.state.TaskAction;
import unnamed.VoiceRequestErrorHandler;

public final class ObserveMapRegionsFlow extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
	/**
	 * Binds the hook as receiver for invoke.
	 */
	public ObserveMapRegionsFlow(MapManagementHookRx hook) {
		super(0, hook, MapManagementHookRx.class, "observeMapRegionsAndVoiceInstallFlow", 
			"observeMapRegionsAndVoiceInstallFlow()Lio/reactivex/Maybe;", 
			0);
	}

	@Override
	public io.reactivex.Maybe<TaskAction> invoke() {
		MapManagementHookRx hook = (MapManagementHookRx) this.receiver;
		VoiceService contentContext = hook.mAppContext.getTheme().getKit(
			VoiceService.class);

		// Voice errors go to the handler with code 1 and are then materialized, so a failed or
		// empty voice lookup becomes a notification value and cannot fail the zip or end it empty.
		io.reactivex.Maybe suggestedVoice = ScreenUtilKt.getSuggestedVoice(contentContext)
			.doOnError(new VoiceRequestErrorHandler<>(1, hook));
		io.reactivex.Maybe voiceContentMaybe = suggestedVoice.materialize().toMaybe()
			.doOnSuccess(new VoiceContentSetter<>(hook));

		// An empty position leaves mapRegionsMaybe empty, which ends the zip without a value.
		io.reactivex.Maybe currentPosition = MapAvailabilityKt.maybeCurrentPositionApproximate(
			hook.mTaskContext, hook.systemContext);
		io.reactivex.Maybe suggestedMaps = currentPosition.flatMap(
			new FunctionAdapter(new SuggestedMapsForLocation(hook.mTaskContext)));
		io.reactivex.Maybe filteredMaps = suggestedMaps.flatMap(
			new FunctionAdapter(DuplicateFerryFilterRef.INSTANCE));
		io.reactivex.Maybe mapsWithFerries = filteredMaps.flatMapSingleElement(
			new FunctionAdapter(new FerrySuggestionRef(hook)));
		io.reactivex.Maybe mapRegionsMaybe = mapsWithFerries.doOnEvent(
			new FinalBiConsumerAdapter(new RegionLoggingRef(hook)));

		// Waits for both the voice content and the map regions before the download flow starts
		// If the zip ends without a value, an empty snapshot with no voice is used, so the
		// download flow always starts.
		io.reactivex.Single zipped = io.reactivex.Maybe.zip(voiceContentMaybe, mapRegionsMaybe, SuggestionVoicePairer.INSTANCE)
			.doOnSuccess(new MigrationResultConsumer<>(hook))
			.doOnComplete(new MigrationCompleteRunnable(hook))
			.doOnError(new VoiceRequestErrorHandler<>(0, hook))
			.toSingle()
			.onErrorReturnItem(new Pair<>(new RegionSnapshot(), null));

		// The zipped value itself is ignored, because HookZipCombiner switches to the hook's
		// download flow. Handler code 0 sits before toSingle, so it sees zip errors but not the
		// failure toSingle raises for an empty zip.
		return zipped.flatMapMaybe(new HookZipCombiner<>(hook));
	}
}
