/*
 * Declares an empty open class with no declared supertype or members.
 */
package app.text

internal open class Sentinel
