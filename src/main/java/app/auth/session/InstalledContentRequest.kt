/*
 * Pairs each installed entitlement of the requested content types with either the matching store
 * content or a NoSuchElementException failure. Installed items come from the owner's local
 * repository. Store items are fetched through the owner's lcmsConnector only when
 * fetchEntitlements is set, and are indexed by id. The result goes out once through deliverValue,
 * as an empty list when nothing is installed.
 */
package app.auth.session

import android.util.Pair
import app.content.request.ContentManagerModule
import app.content.request.Session
import d.a.a.g1.p.session.AssetRepository
import app.core.model.Content
import app.entitlement.model.RevisionedEntitlement
import app.data.Result2
import app.request.error.StorageError
import java.util.EnumSet
import java.util.NoSuchElementException
import androidx.collection.LongSparseArray

internal class InstalledContentRequest(
    private val requestedTypes: EnumSet<Content.ContentType>,
    private val fetchEntitlements: Boolean
) : Session<List<Pair<Content, Result2<Content>>>, StorageError, ContentManagerModule>() {

    override fun execute() {
        val installedContent = owner.localRepository.getEntitlements(requestedTypes)
        if (installedContent.isNotEmpty()) {
            // Stays null when fetchEntitlements is false, so every installed item is then paired
            // with a failure.
            var storeContent: LongSparseArray<Content>? = null

            if (fetchEntitlements) {
                // Entitlement map goes from item id to content
                val entitlements = (owner.lcmsConnector as AssetRepository)
                    .getEntitlements(this@InstalledContentRequest)
                storeContent = if (entitlements.isOk) {
                        val items = entitlements.result
                        // Keyed by item id. APP_RESOURCE entries and non-Content items are left
                        // out, so they never count as store matches.
                        LongSparseArray<Content>(items.size + 1).apply {
                            items.forEach { item ->
                                if (item is Content && item.type != Content.ContentType.APP_RESOURCE) put(item.id, item)
                            }
                        }
                    } else {
                        // A failed fetch yields an empty map, which also turns every installed
                        // item into a failure.
                        LongSparseArray<Content>(1)
                    }

                owner.externalContentAdapter.getFirstContent().withCallback(ContentStoreConsumer<Content>(storeContent) as app.data.ValueConsumer<Content>)
            }

            // Every installed entitlement must be a RevisionedEntitlement, or this cast throws.
            val mobileContent = installedContent.map { it as RevisionedEntitlement }
            val transform = mobileContent.map { installedItem ->
                val contentItem = storeContent?.get(installedItem.id)
                // An update exists only when the store holds a different revision than the installed one
                if (contentItem != null && contentItem.path != installedItem.skippedRevision) {
                    // For example, installed id 7 with skippedRevision r1 and store item 7 with
                    // path r2 gives a success, while store path r1 gives a failure.
                    Pair<Content, Result2<Content>>(installedItem, Result2.success(contentItem))
                } else {
                    Pair<Content, Result2<Content>>(installedItem, Result2.failure(NoSuchElementException()))
                }
            }

            deliverValue(transform)
        } else {
            deliverValue(emptyList())
        }
    }
}
