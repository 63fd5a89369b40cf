/*
 * Holds a list of fragment tags and a lazy source of a FragmentManager. When run, it fetches the
 * manager and hands itself to SubFragmentRemover, and it reports a failed fetch to
 * SubFragmentRemoveErrorLogger.
 */
package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.suggestion.SuggestionState;
import app.util.SafeRunnable;

import java.util.Collections;
import java.util.List;

public class FragmentChainTask extends SafeRunnable {
    public final List<String> tags;
    public final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> source;

    public FragmentChainTask(final List<SuggestionState> items,
                             final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> source) {
        // Each item's title becomes a tag, in the items' order. The other constructor holds a
        // single name.
        this.tags = Lists.map(items, SuggestionState::getTitle);
        this.source = source;
    }

    public FragmentChainTask(final String name,
                             final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> source) {
        this.tags = Collections.singletonList(name);
        this.source = source;
    }

    @Override
    public void execute() {
        // The manager is fetched only when the task executes, not when it is constructed. Nothing
        // happens until subscribe() is called at the end of the chain.
        source.get()
                .onError(new SubFragmentRemoveErrorLogger(this))
                .ifPresent(new SubFragmentRemover(this))
                .subscribe();
    }
}
