/*
 * Holds one attached file as three strings, file type, format and URL, each defaulting to empty,
 * and is encoded and decoded through RecognitionFileSerializer. The two-argument constructor fixes
 * the type to "Image". Equality and hashing both use all three fields, so files with the same
 * values compare equal and hash alike.
 */
package recognition

import kotlinx.serialization.Serializable

@Serializable(with = RecognitionFileSerializer::class)
class RecognitionFile(val fileType: String = "", val format: String = "", val url: String = "") {
    constructor(format: String, url: String) : this("Image", format, url) {
    }
    // Decoding constructor: a field whose bit is not set in seenFields gets its default.
    constructor(seenFields: Int, fileType: String?, format: String?, url: String?) : this(
        if ((seenFields and 1) == 0) "" else fileType ?: "",
        if ((seenFields and 2) == 0) "" else format ?: "",
        if ((seenFields and 4) == 0) "" else url ?: ""
    ) {
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecognitionFile) {
            return false
        }
        if (this.fileType != other.fileType) {
            return false
        }
        if (this.format != other.format) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        return true
    }
    /**
     * Combines the fields as (fileType*31 + format)*31 + url, over the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        return this.url.hashCode() + (this.fileType.hashCode() * 31 + this.format.hashCode()) * 31
    }
    override fun toString(): String {
        return "RecognitionFile(fileType=" + this.fileType + ", format=" + this.format + ", url=" + this.url + ")"
    }
}
