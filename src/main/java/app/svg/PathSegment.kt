package app.svg

import android.graphics.Path
import androidx.core.graphics.PathParser

/** One command of SVG path data: its letter and its numbers. */
class PathSegment(val type: Char, val params: FloatArray) {

    constructor(other: PathSegment) : this(other.type, other.params.copyOf())

    companion object {
        /** Draws [segments] into [path], through the path-data interpreter of androidx.core. */
        @JvmStatic
        fun applyTo(segments: Array<PathSegment>, path: Path) {
            val data = segments.joinToString(" ") { it.type + it.params.joinToString(",") }
            PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(data), path)
        }
    }
}
