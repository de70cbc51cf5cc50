package app.behavior

import com.privebex.app.usecase.HomeDailyUseCase

/**
 * Comparator for the list of pellevo in the home screen, so we can order them by
 * the available flag.
 */
class HomeDailyComparator<T> : Comparator<T> {

    /**
     * The arguments are reversed, so available entries (true) sort before unavailable ones. Both
     * arguments must be ResponseSuperskill.
     */
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues(
            (o2 as HomeDailyUseCase.ResponseSuperskill).available,
            (o1 as HomeDailyUseCase.ResponseSuperskill).available
        )
    }
}
