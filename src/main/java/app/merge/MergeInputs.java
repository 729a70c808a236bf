/*
 * Immutable triple of a ContentConverter, a ContentType and a ContentTypeMatcher. The field reader
 * holds the ContentType, and writer holds the matcher passed as sourceData.
 */
package app.merge;

import io.ktor.http.ContentType;
import io.ktor.http.ContentTypeMatcher;
import io.ktor.serialization.ContentConverter;

public final class MergeInputs {
    public final ContentConverter source;
    public final ContentType reader;
    public final ContentTypeMatcher writer;

    public MergeInputs(ContentConverter source, ContentType reader, ContentTypeMatcher sourceData) {
        this.source = source;
        this.reader = reader;
        this.writer = sourceData;
    }

}
