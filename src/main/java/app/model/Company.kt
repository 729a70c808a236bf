/*
 * Holds a company's identifier, guid, name, feature list and version.
 */
package app.model

data class Company(
    var companyIdentifier: String,
    var guid: String,
    var name: String,
    var features: List<String>,
    var version: String
)
