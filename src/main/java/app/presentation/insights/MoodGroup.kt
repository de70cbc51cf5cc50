/*
 * A titled group of moods under a group id; moods may be null as well as empty.
 */
package app.presentation.insights

import com.privebex.app.domain.Mood

class MoodGroup(val id: String, val groupId: String, val title: String, val moods: List<Mood>?)
