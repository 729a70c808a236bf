package app.details

import app.user.UserProfile

/** The hire-date row: a [DetailItem] that also carries the profile and its years of service. */
class DetailDateItem : DetailItem() {
    var profile: UserProfile? = null
    var yearsOfService: Int = 0
}
