/*
 * Ktor outgoing content without a body, shared as one instance, that declares a content length of
 * 0 and prints as EmptyContent.
 */
package app.content;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {
    public static final EmptyContent instance;

    static {
        instance = new EmptyContent();
    }

    @Override
    public final Long getContentLength() {
        // A declared length of 0, unlike null, lets the request state an empty body explicitly.
        return (Long) 0L;
    }

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
