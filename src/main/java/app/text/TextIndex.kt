/*
 * Declares an empty open class extending StringSearch, which TextSpan extends.
 */
package app.text

internal open class TextIndex: StringSearch()
