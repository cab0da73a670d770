/*
 * Declares an interface with no members, which Keyed extends.
 */
package app.types

interface Identifiable
