/*
 * Declares an empty open class that Link extends.
 */
package app.text

internal open class Anchor
