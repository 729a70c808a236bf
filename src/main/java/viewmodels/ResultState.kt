package viewmodels

/** The state of one load or send that the comments screen shows: not started, running, done or failed. */
sealed class ResultState<out T> {
    object Initial : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
    data class Success<T>(val data: T) : ResultState<T>()
    data class Failure(val throwable: Throwable) : ResultState<Nothing>()
}
