/*
 * Plans content installation. resolveInstallOrder expands the requested content with its
 * dependencies and removes duplicates. It drops content whose locally entitled copy has the same
 * path, wraps the rest as ContentInstallItems and sorts them. checkAvailableSpace then walks that
 * order against free storage. Each item's previous size comes from looking up its entitlement in
 * the EntitlementStore and measuring it in the CompositeStorage store for its type. That previous
 * size decides whether the item counts as an update or a fresh install, and it feeds the space
 * check.
 */
package app.content.request;

import d.a.a.g1.p.session.Repository;
import app.voice.audio.ContentHandlerRegistry;
import app.content.repo.EntitlementStore;
import app.content.external.ExternalContentSource;
import app.cache.storage.CompositeStorage;
import app.sort.PriorityComparator;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.voice.sort.ContentSorter;
import app.util.Preconditions;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public final class ContentInstallChecker {

    public final ExternalContentSource externalContentAdapter;

    public final EntitlementStore localRepository;

    public final ContentHandlerRegistry contentInternalHandlerManager;

    public final CompositeStorage contentLocationManager;

    public final Repository lcmsConnector;

    public ContentInstallChecker(CompositeStorage contentLocationManager,
                                 EntitlementStore localRepository,
                                 Repository lcmsConnector,
                                 ContentHandlerRegistry contentInternalHandlerManager,
                                 ExternalContentSource externalContentAdapter) {
        // Every collaborator is checked at construction, so a null fails at once with a
        // NullPointerException naming the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentLocationManager, "contentLocationManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localRepository, "localRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lcmsConnector, "lcmsConnector");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentInternalHandlerManager, "contentInternalHandlerManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(externalContentAdapter, "externalContentAdapter");
        this.contentLocationManager = contentLocationManager;
        this.localRepository = localRepository;
        this.lcmsConnector = lcmsConnector;
        this.contentInternalHandlerManager = contentInternalHandlerManager;
        this.externalContentAdapter = externalContentAdapter;
    }

    /**
     * Takes a 5 MiB reserve off the free space, then goes through the items in the given order. An
     * item whose full size does not fit but whose delta does can proceed only after a data wipe.
     * An item whose delta does not fit stops the walk with NOT_ENOUGH_SPACE. Example: 100 MiB free
     * leaves 95 MiB; an update of 120 MiB over 100 MiB has delta 20, so 95 <= 120 but 95 > 20,
     * which sets the wipe flag and leaves 75 MiB. An empty order returns FREE_SPACE_AVAILABLE.
     */
    public final VoiceService.StorageStatus checkAvailableSpace(Iterable<? extends ContentInstallItem> installOrder) {
        VoiceService.StorageStatus status;
        boolean wipeRequired = false;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(installOrder, "installOrder");
        // 5 MiB are kept in reserve
        long availableSpace = this.contentLocationManager.getAvailableSpace() - 5242880;
        for (ContentInstallItem item : installOrder) {
            // The comparison uses <=, so space exactly equal to the size still counts as too
            // little.
            if (availableSpace <= item.getSize()) {
                if (availableSpace <= item.getSizeDelta()) {
                    return VoiceService.StorageStatus.NOT_ENOUGH_SPACE;
                }
                wipeRequired = true;
            }
            // The delta is deducted even when the item fit in full. A negative delta, from an
            // update smaller than the installed copy, adds space back for later items.
            availableSpace -= item.getSizeDelta();
        }
        if (wipeRequired) {
            status = VoiceService.StorageStatus.UPDATE_REQUIRES_DATA_WIPE;
        } else {
            status = VoiceService.StorageStatus.FREE_SPACE_AVAILABLE;
        }
        return status;
    }

    /**
     * Read the chain from the inside out. Each content is flattened to its children followed by
     * itself, and duplicates are removed by equals, keeping the first. Each content is paired with
     * its entitlement, pairs that need installing are kept and wrapped as items, and the result is
     * sorted with the shared comparator. The sequences are lazy, so no lookup or size query runs
     * until toList. sortedWith is stable, so items that compare equal keep their order after
     * distinct.
     */
    public final List<ContentInstallItem> resolveInstallOrder(List<? extends Content> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "contentToInstall");
        kotlin.sequences.Sequence contents = kotlin.collections.CollectionsKt.asSequence(list);
        kotlin.sequences.Sequence withDependencies = kotlin.sequences.SequencesKt.flatMap(contents, UnwindDependenciesFunction.INSTANCE);
        return kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.sortedWith(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.distinct(withDependencies),
                new ContentLookupFunction()), NeedsInstallFilter.INSTANCE), new InstallItemFunction()), comparator));
    }

    /**
     * Orders updates before fresh installs, because UPDATE is declared first in the enum and
     * compareTo uses declaration order. Updates are ordered by ascending size delta. After that, a
     * higher content type code comes first, and PriorityComparator breaks any remaining tie.
     */
    public static final class ContentOrderComparator implements Comparator, Serializable {
        public static final ContentSorter<Content> contentComparator;

        static {
            contentComparator = new PriorityComparator();
        }

        @Override
        public int compare(Object o, Object o1) {
            ContentInstallItem lhs = (ContentInstallItem) o;
            ContentInstallItem rhs = (ContentInstallItem) o1;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lhs, "lhs");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rhs, "rhs");
            int result = lhs.installType.compareTo(rhs.installType);
            if (result != 0) {
                return result;
            }

            // Only updates are compared by delta. Two installs both have previous size 0, so they
            // go straight to the type comparison.
            if (lhs.installType == ContentInstallItem.InstallType.UPDATE) {
                result = Long.compare(lhs.getSizeDelta(), rhs.getSizeDelta());
                if (result != 0) {
                    return result;
                }
            }

            // The subtraction is reversed so the larger code sorts first. Example: lhs code 3 and
            // rhs code 1 give 1 - 3 = -2, so lhs comes first.
            result = rhs.content.getType().code - lhs.content.getType().code;
            if (result != 0) {
                return result;
            }

            return ((PriorityComparator) contentComparator).compare(lhs.content, rhs.content);
        }
    }

    /**
     * A single shared instance is used by resolveInstallOrder.
     */
    public static final ContentOrderComparator comparator = new ContentOrderComparator();

    /**
     * Pairs each content with the entitlement stored under its id. Later steps treat a null second
     * element as nothing installed.
     */
    private final class ContentLookupFunction extends kotlin.jvm.internal.Lambda<kotlin.Pair<? extends Content, ? extends Content>>
            implements kotlin.jvm.functions.Function1<Content, kotlin.Pair<? extends Content, ? extends Content>> {

        @Override
        public kotlin.Pair<Content, Content> invoke(Content content) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "it");
            return new kotlin.Pair<>(content, localRepository.getEntitlement(content.getId()));
        }

        public ContentLookupFunction() {
            super(1);
        }


    }

    /**
     * Takes the previous size from the storage for the installed copy's type, or 0 when nothing is
     * installed. A size of 0 makes the resulting item an INSTALL.
     */
    private final class InstallItemFunction extends kotlin.jvm.internal.Lambda<ContentInstallItem>
            implements kotlin.jvm.functions.Function1<kotlin.Pair<? extends Content, ? extends Content>, ContentInstallItem> {

        @Override
        public ContentInstallItem invoke(kotlin.Pair<? extends Content, ? extends Content> gVar) {
            long previousSize ;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gVar, "it");
            Content installed = (Content) gVar.getSecond();
            if ( installed != null ) {
                Preconditions.requireNonNull(installed);
                previousSize = contentLocationManager.storeFor(installed.getType()).getSize(installed);
            } else {
                previousSize = 0L;
            }
            return new ContentInstallItem((Content) gVar.getFirst(), previousSize);
        }

        public InstallItemFunction() {
            super(1);
        }
    }

}
