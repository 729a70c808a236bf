package com.galneto.recognition360.utils

/** The result of a request a screen waits for: in progress, done with a value, or failed. */
sealed class Outcome {
    data class Progress(val loading: Boolean) : Outcome()
    data class Success(val data: Any?) : Outcome()
    data class Failure(val e: Throwable) : Outcome()
}
