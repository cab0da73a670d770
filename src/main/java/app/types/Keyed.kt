/*
 * Declares an interface extending Identifiable; no member uses its parameter T.
 */
package app.types

interface Keyed<T>: Identifiable
