package measurement

// The measurement requests, as the privacy sandbox library defines them.

typealias DeletionRequest = androidx.privacysandbox.ads.adservices.measurement.DeletionRequest

typealias RegistrationDeletionRequest = androidx.privacysandbox.ads.adservices.measurement.DeletionRequest

typealias WebSourceRequest = androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest

typealias WebTriggerRequest = androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
