package com.privebex.app.domain.exception

/** Signals that a requested item doesn't exist. */
class ItemNotFoundException : RuntimeException {
  /**
   * The message-less form leaves the message null.
   */
  constructor() : super()
  constructor(message: String) : super(message)
}
