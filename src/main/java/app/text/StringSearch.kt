/*
 * Adds search helpers on CharSequence: indexOf2, lastIndexOf2 and contains use the JDK String
 * search when the receiver is a String and the match is case-sensitive. Otherwise they fall back
 * to indexOfCharSequence. That helper walks candidate start positions forward or backward and
 * tests each one with a region comparison. It uses the String overload from StringRegions when
 * both sides are Strings, and the CharSequence version here otherwise.
 */
package app.text

internal open class StringSearch: StringRegions() {
    companion object {
        @JvmStatic
        public fun CharSequence.lastIndex(): Int { return length - 1 }

        @JvmStatic
        public fun CharSequence.regionMatches(thisOffset: Int, other: CharSequence, otherOffset: Int, count: Int, ignoreCase: Boolean): Boolean {
            // Rejects negative offsets and any region running past either end; for example, with a
            // receiver of length 5 and count 3, thisOffset may be at most 2.
            if (otherOffset < 0 || thisOffset < 0 || thisOffset > this.length - count || otherOffset > other.length - count) return false

            for (index in 0 until count) {
                if (!this[thisOffset + index].equals(other[otherOffset + index], ignoreCase)) return false
            }

            return true
        }

        private fun CharSequence.indexOfCharSequence(string: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
            // Forward scans clamp to 0..length, so a start past the end gives an empty range;
            // backward scans clamp the start to lastIndex and never go below 0.
            val indices: IntProgression =
                    if (!last) {
                        startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(length)
                    } else {
                        startIndex.coerceAtMost(lastIndex()) downTo endIndex.coerceAtLeast(0)
                    }

            if (this is String && string is String) {
                // both are Strings: use the String overload
                with(StringRegions) {
                    for (index in indices) {
                        // The needle is the receiver and the searched text is the argument, so
                        // index is the offset tried in the searched text.
                        if (string.regionMatches(0, this@indexOfCharSequence, index, string.length, ignoreCase)) return index
                    }
                }
            } else {
                for (index in indices) {
                    if (string.regionMatches(0, this, index, string.length, ignoreCase)) return index
                }
            }

            return -1
        }

        @JvmStatic
        public fun CharSequence.indexOf2(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int {
            if (ignoreCase || this !is String) {
                return indexOfCharSequence(string, startIndex, length, ignoreCase)
            } else {
                return indexOf(string, startIndex)
            }
        }

        @JvmStatic
        public fun CharSequence.lastIndexOf2(string: String, startIndex: Int = lastIndex(), ignoreCase: Boolean = false): Int {
            if (ignoreCase || this !is String) {
                return indexOfCharSequence(string, startIndex, 0, ignoreCase, true)
            } else {
                return lastIndexOf(string, startIndex)
            }
        }

        @JvmStatic
        public fun CharSequence.contains(other: CharSequence, ignoreCase: Boolean = false): Boolean {
            // String needles go through indexOf2, so case-sensitive String receivers still reach
            // the JDK search.
            if (other is String)
                return indexOf2(other, ignoreCase = ignoreCase) >= 0
            else
                return indexOfCharSequence(other, 0, length, ignoreCase) >= 0
        }
    }
}
