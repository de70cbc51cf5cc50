/*
 * Converts lists of behavior transports to one string and back.
 */
package com.privebex.app.fileexport

interface BehaviorFileSerializer {
  fun serialize(transports: List<BehaviorTransport>): String

  fun deserialize(data: String): List<BehaviorTransport>
}
