/*
 * Picks the first APP_RESOURCE item from the external content service's list and rebuilds it as a
 * Content, wrapped in a Response. The service result is mapped to a nullable Content and then
 * folded into a Response.
 */
package app.content.external

import api.response.Response
import api.response.SimpleResponse
import app.core.model.Content
import app.core.model.Content.ContentType
import app.content.mapping.MappingRequest
import app.screen.util.ScreenUtilKt
import app.voice.external.ExternalContentService

class ExternalContentSource constructor(val externalContext: ExternalContentService) {
    fun getFirstContent(): Response<Content> {
        return ScreenUtilKt.foldResult(ScreenUtilKt.mapResult(externalContext
            .getExternalContents()) { availableContent ->
                availableContent.firstOrNull {
                    // Only the first match is used, and any later APP_RESOURCE items are ignored.
                    it.type == ContentType.APP_RESOURCE
                }?.run {
                    // The item's revision becomes the URL and its size becomes the sort order. The
                    // enabled flag, category, timestamp and owner are fixed values, not read from
                    // the item.
                    MappingRequest()
                        .withItemId(this.id)
                        .withTitle(this.name)
                        .withUrl(this.revision)
                        .withEnabled(false)
                        .withCategoryType(10L)
                        .withSortOrder(this.size)
                        .withTimestamp(0)
                        .withOwnerId(0)
                        .build() as Content
                }
            },
                ResponseMappers::toResponse,
                // No app resource among the contents is answered as an unsupported request.
                { content -> if (content != null) ResponseMappers.toOkResponse(content) else SimpleResponse.error(Response.ResultCode.UNSUPPORTED) }
            )
    }
}
