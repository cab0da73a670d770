/*
 * Declares an empty open class extending Segment, which Run extends.
 */
package app.text

internal open class Span: Segment()
