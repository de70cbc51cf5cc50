/*
 * Joins value sets with the user's subscription into the nested screen model of value sets, values
 * and pellevo. Each list keeps its input order, and each superskill's available flag comes from
 * asking the subscription about its value id and superskill id.
 */
package app.behavior

import app.behavior.ValueSetsSource.ResponseSuperskill
import app.behavior.ValueSetsSource.ResponseValue
import app.behavior.ValueSetsSource.ResponseValueSet
import app.data.Subscription
import app.data.ValueSet
import com.privebex.app.ext.logCallerOrigin
import io.reactivex.functions.BiFunction

internal class ValueSetCombiner(
    val mapper: ValueSetsSource
) : BiFunction<List<ValueSet>, Subscription, List<ResponseValueSet>> {

    /**
     * Builds the screen model from both inputs. Obsolete values, inactive pellevo and hidden
     * guides are left out.
     */
    override fun apply(valueSets: List<ValueSet>, subscription: Subscription): List<ResponseValueSet> {
        // Passes the label "combineLatest" to logCallerOrigin on every combination.
        logCallerOrigin("combineLatest")

        // Every value set is kept, even one whose values are all obsolete; it then carries an
        // empty values list.
        return valueSets.map { content ->
            val filteredContent = content.values.filterNot { it.obsolete }

            ResponseValueSet(
                content.id,
                content.title,
                filteredContent.map { value ->
                    val pellevo = value.activePellevo
                    val pellevoContent: List<ResponseSuperskill> = pellevo.map { superskill ->
                        val guides = superskill.getVisibleGuides()
                        ResponseSuperskill(
                            superskill.valueId,
                            superskill.id,
                            superskill.title,
                            superskill.definition,
                            superskill.question,
                            guides,
                            subscription.includes(superskill.valueId, superskill.id)
                        )
                    }

                    // The response takes the value's valueId as its id.
                    ResponseValue(
                        value.valueId,
                        value.title,
                        value.description,
                        pellevoContent
                    )
                }
            )
        }
    }
}
