package app.content.request;

import app.core.model.Content;

import java.util.List;

public final class UnwindDependenciesFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {

    public final static UnwindDependenciesFunction INSTANCE  = new UnwindDependenciesFunction();

    public UnwindDependenciesFunction() {
        super(1, ContentUtils.class, "unwindContentDependencies",
                "unwindContentDependencies(Lcom/obsatro/navui/contentkit/Content;)Lkotlin/sequences/Sequence;", 1);
    }

    /**
     * Yields the children first and then the content itself, so dependencies are installed before
     * what needs them.
     */
    @Override
    public kotlin.sequences.Sequence<? extends Content> invoke(Object p1) {
        Content p0 = (Content) p1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p0, "p1");
        List<Content> dependencies = p0.getChildren();

        // the dependencies come first, followed by the content itself
        kotlin.sequences.Sequence sequences = kotlin.sequences.SequencesKt.sequenceOf(new kotlin.sequences.Sequence[]{kotlin.collections.CollectionsKt.asSequence(dependencies), kotlin.sequences.SequencesKt.sequenceOf(new Object[]{p0})});
        kotlin.sequences.Sequence flattened = kotlin.sequences.SequencesKt.flatten(sequences);
        return flattened;
    }
}
