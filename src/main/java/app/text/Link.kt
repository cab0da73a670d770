/*
 * Declares an empty open class extending Anchor, which Chain extends.
 */
package app.text

internal open class Link: Anchor()
