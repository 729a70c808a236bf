package app.employee

/** The left menu's employee info screen: the profile details fragment. */
typealias EmployeeInfoFragment = app.profile.ProfileDetailsFragment
