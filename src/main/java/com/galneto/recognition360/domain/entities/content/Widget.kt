package com.galneto.recognition360.domain.entities.content

import kotlinx.serialization.Serializable

/**
 * A profile widget as the content service lists it; its type ("Points", "Orders", "Awards", ...)
 * decides which tab the profile screen shows for it.
 */
@Serializable
data class Widget(val type: String? = null)
