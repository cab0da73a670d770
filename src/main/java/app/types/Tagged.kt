/*
 * Declares an interface with no members and no supertypes.
 */
package app.types

interface Tagged
