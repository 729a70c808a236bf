package app.model

/** The models' date-time: an instant, read and written as ISO 8601 text. */
typealias DateTime = kotlinx.datetime.Instant
typealias DateTimeSerializer = kotlinx.datetime.serializers.InstantIso8601Serializer
