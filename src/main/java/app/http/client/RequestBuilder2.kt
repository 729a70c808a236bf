/*
 * Collects the mutable parts of an HTTP request (URL builder, method, headers, body, execution
 * context and attributes) and freezes them into a RequestData with build. takeFrom copies another
 * builder's state into this one.
 */
package app.http.client

import app.data2.HeadersBuilder
import app.data2.HttpMessageBuilder
import app.data2.HttpMethod
import app.data2.URLBuilder
import app.content.BodyTransformation
import app.content.EmptyContent
import app.typeinfo.TypeInfo
import app.state.Attributes
import app.util.HeadersUtils

class RequestBuilder2 : HttpMessageBuilder {
    val headersBuilder = URLBuilder()

    override val headers: HeadersBuilder = HeadersBuilder()

    var executionContext: b5.w0_2 = b5.F_2.e()

    val attributes: Attributes = Attributes()

    var method: HttpMethod = HttpMethod.DEFAULT

    var body: Any = EmptyContent.instance

    /**
     * Throws IllegalStateException through error() when body is not a BodyTransformation, so body
     * must be set to one before building.
     */
    public fun build(): RequestData {
        return RequestData(
            headersBuilder.build(),
            method,
            headers.build(),
            body as? BodyTransformation
                ?: error("No request transformation found: $body"),
            executionContext,
            attributes
        )
    }

    /**
     * Stores [key] under the type info attribute, or removes that attribute when [key] is null.
     */
    public fun setCapability(key: TypeInfo?) {
        if (key != null) {
            attributes.put(RequestAttributeKeys.typeInfoKey, key)
        } else {
            attributes.remove(RequestAttributeKeys.typeInfoKey)
        }
    }

    /**
     * Method, body, execution context and the type-info attribute are overwritten from builder; a
     * null type info there removes this builder's own entry through setCapability.
     */
    public fun takeFrom(builder: RequestBuilder2) {
        executionContext = builder.executionContext
        method = builder.method
        body = builder.body
        setCapability(builder.attributes[RequestAttributeKeys.typeInfoKey])
        X4.v_2.X(headersBuilder, builder.headersBuilder)
        headersBuilder.encodedPathSegments = headersBuilder.encodedPathSegments
        HeadersUtils.appendAll(headers, builder.headers)
        F4.C_2.K(attributes, builder.attributes)
    }
}
