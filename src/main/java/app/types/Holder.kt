/*
 * Declares a generic interface with no members; Boxed and Wrapper extend it.
 */
package app.types

interface Holder<R>
