/*
 * Declares an empty open class extending TextIndex, adding no members.
 */
package app.text

internal open class TextSpan: TextIndex()
