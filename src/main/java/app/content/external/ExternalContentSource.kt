package app.content.external

import api.response.Response
import app.core.model.Content
import app.core.model.Content.ContentType
import app.content.mapping.MappingRequest
import app.screen.util.foldResult
import app.screen.util.mapResult
import app.voice.external.ExternalContentService

class ExternalContentSource constructor(val externalContext: ExternalContentService) {
    fun getFirstContent(): Response<Content> {
        return externalContext
            .getExternalContents()
            .mapResult { availableContent ->
                availableContent.first {
                    it.type == ContentType.APP_RESOURCE
                }.run {
                    MappingRequest()
                        .withItemId(this.id)
                        .withTitle(this.name)
                        .withUrl(this.revision)
                        .withApplicationResource(false)
                        .withCategoryType(10L)
                        .withSortOrder(this.size)
                        .withTimestamp(0)
                        .withOwnerId(0)
                        .build() as Content
                }
            }
            .foldResult(
                ::toResponse,
                ::toOkResponse
            )
    }
}
