/*
 * Declares an empty open class extending Chain, which Span extends.
 */
package app.text

internal open class Segment: Chain()
