/*
 * Sorts ResponseSuperskill items so available ones come first; any other element type fails the
 * cast.
 */
package app.behavior

class AvailabilityComparator<T>: Comparator<T> {

	override fun compare(o1: T, o2: T): Int {
		// Arguments are swapped: with o1 available and o2 not, compareValues(false, true) is
		// negative, so o1 sorts first.
		return compareValues((o2 as SuperskillUseCase.ResponseSuperskill).available,
			(o1 as SuperskillUseCase.ResponseSuperskill).available)
	}

}
