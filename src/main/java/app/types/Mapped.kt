/*
 * Declares an interface extending Boxed with R; no member uses T.
 */
package app.types

interface Mapped<T,R>: Boxed<R>
