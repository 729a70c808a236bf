package com.galneto.recognition360.utils

/** The result of a request a screen waits for: in progress, done with a value, or failed. */
sealed class Outcome<out T> {
    data class Progress(val loading: Boolean) : Outcome<Nothing>()
    data class Success<T>(val data: T) : Outcome<T>()
    data class Failure(val e: Throwable) : Outcome<Nothing>()
}
