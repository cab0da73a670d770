/*
 * Declares a member-less interface extending Holder with the same parameter.
 */
package app.types

interface Boxed<R>: Holder<R>
