package recognition

/** The give-recognition model's configurations by type ("Level", "Category"...), as the selection sheets read them. */
class PageCache(val fields: Map<String, List<GiveRecognitionModelRecConfig>> = emptyMap())
