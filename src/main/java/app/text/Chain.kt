/*
 * Declares an empty open class extending Link, which Segment extends.
 */
package app.text

internal open class Chain: Link()
