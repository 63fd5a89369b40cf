/*
 * A function object that expands one content into a lazy sequence of its direct children followed
 * by the content itself. resolveInstallOrder flatMaps requested content through it, so
 * dependencies come before the content that needs them. Only one level is expanded; the children's
 * own children are not added.
 */
package app.content.request;

import app.core.model.Content;

import java.util.List;

public final class UnwindDependenciesFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {

    public final static UnwindDependenciesFunction INSTANCE  = new UnwindDependenciesFunction();

    public UnwindDependenciesFunction() {
        // These arguments only describe the function reference; invoke does the work itself.
        super(1, ContentUtils.class, "unwindContentDependencies",
                "unwindContentDependencies(Lcom/obsatro/navui/contentkit/Content;)Lkotlin/sequences/Sequence;", 1);
    }

    @Override
    public kotlin.sequences.Sequence<? extends Content> invoke(Object p1) {
        Content content = (Content) p1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "p1");
        // A content with no children yields a sequence holding just itself.
        List<Content> dependencies = content.getChildren();

        // the dependencies come first, followed by the content itself
        kotlin.sequences.Sequence sequences = kotlin.sequences.SequencesKt.sequenceOf(new kotlin.sequences.Sequence[]{kotlin.collections.CollectionsKt.asSequence(dependencies), kotlin.sequences.SequencesKt.sequenceOf(new Object[]{content})});
        kotlin.sequences.Sequence flattened = kotlin.sequences.SequencesKt.flatten(sequences);
        return flattened;
    }
}
