/*
 * Provides a String region comparison that delegates to java.lang.String.regionMatches, choosing
 * the case-sensitive or case-insensitive Java overload from the ignoreCase flag. It lives in the
 * companion, so callers bring it into scope with with(StringRegions), as StringSearch does when
 * both sides are Strings.
 */
package app.text

internal open class StringRegions: Block() {
    companion object {
        /**
         * The suppression allows the cast to the Java platform String type, which Kotlin otherwise
         * warns about.
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @JvmStatic
        public fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int,
                                       length: Int, ignoreCase: Boolean): Boolean {
            if (!ignoreCase) {
                return (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
            } else {
                return (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
            }
        }
    }
}
