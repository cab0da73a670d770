/*
 * Declares an empty open class extending Run, which StringRegions extends.
 */
package app.text

internal open class Block: Run()
