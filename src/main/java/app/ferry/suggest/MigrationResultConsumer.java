/*
 * Consumes a pair of region snapshot and suggested voice, packs the snapshot's region lists and
 * the voice into a bundle, and attaches it to the owning hook's navigator as the suggested maps
 * and voice screen. The pair has the shape SuggestionVoicePairer builds, with the snapshot first
 * and the voice second.
 */
package app.ferry.suggest;

import android.os.Bundle;
import android.util.Pair;

import com.obsatro.navui.appkit.SuggestedMapsAndVoiceScreen;

import app.mapregions.RegionSnapshot;
import app.reporting.ScreenHost;
import d.a.a.route.visibility.HiddenVisibility;
import d.a.a.route.visibility.Visibility2;
import app.util.BundleHolder;
import app.util.DebugFlags;
import app.voice.item.Voice2;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MigrationResultConsumer<T> implements Consumer {
    public final MapManagementHookRx owner;

    public MigrationResultConsumer(MapManagementHookRx mapManagementHookRx) {
        this.owner = mapManagementHookRx;
    }

    @Override
    public void accept(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "pair");
        MapManagementHookRx mapManagementHookRx = this.owner;
        // The snapshot's regions list becomes the selected regions and its changedRegions list the
        // suggested ones; each is checked non-null before use.
        List selectedRegions = ((RegionSnapshot) pair.first).regions;
        Intrinsics.checkNotNullExpressionValue(selectedRegions, "pair.first.selectedRegions");
        List suggestedRegions = ((RegionSnapshot) pair.first).changedRegions;
        Intrinsics.checkNotNullExpressionValue(suggestedRegions, "pair.first.suggestedRegions");
        Voice2 suggestedVoice = (Voice2) pair.second;
        Objects.requireNonNull(mapManagementHookRx);
        if (DebugFlags.DEBUG_UI) {
            // Debug message is built but not emitted.
            String message = "selectedRegions=" + selectedRegions + " suggestedRegions=" + suggestedRegions + " suggestedVoice=" + suggestedVoice;
        }
        Bundle bundle = new Bundle();
        // Each list is copied into an ArrayList, which is Serializable, before it goes into the
        // bundle.
        bundle.putSerializable("mobile-mapregions-selected", new ArrayList(selectedRegions));
        bundle.putSerializable("mobile-mapregions-suggested", new ArrayList(suggestedRegions));
        bundle.putParcelable("mobile-voice-suggested", suggestedVoice);
        ScreenHost screenHost = mapManagementHookRx.screenNavigator;
        String simpleName = SuggestedMapsAndVoiceScreen.class.getSimpleName();
        int defaultFlags = Visibility2.VisibilityState.value;
        // The bundle travels in a BundleHolder keyed by the screen class's simple name, with
        // hidden visibility; reset is called only after the holder is attached.
        screenHost.attachNavigator(new BundleHolder(simpleName, bundle, null, HiddenVisibility.HIDDEN, null));
        screenHost.reset();
    }
}
