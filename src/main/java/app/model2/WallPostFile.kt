/*
 * A mutable file attachment with four non-null string properties defaulting to "" and a nullable
 * name. WallPostFileSerializer serializes it and omits any property still at that default. equals
 * and hashCode cover all five properties in the same order, so equal files hash alike.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable(with = WallPostFileSerializer::class)
class WallPostFile {
    var fileType: String = ""
    var format: String = ""
    var url = ""
    var preview = ""
    var name: String? = null

override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WallPostFile
        if (fileType != other.fileType) return false
        if (format != other.format) return false
        if (url != other.url) return false
        if (preview != other.preview) return false
        return name == other.name
    }

override fun hashCode(): Int {
        var result = fileType.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + preview.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

override fun toString(): String {
        return "WallPostFile(fileType=$fileType, format=$format, url=$url, preview=$preview, name=$name)"
    }
}
