package models

/** One row of the people directory: [entry] is the guid of the user it shows. */
data class DirectoryItem(val entry: String)
