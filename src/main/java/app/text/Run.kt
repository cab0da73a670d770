/*
 * Declares an empty open class extending Span, which Block extends.
 */
package app.text

internal open class Run: Span()
