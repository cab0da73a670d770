/*
 * Exercises StringSearch, with the boolean argument as an ignore-case switch: indexOf2 and
 * lastIndexOf2 on String and StringBuilder input, contains, and the bounds rules of regionMatches.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The README's example, then the branches the search rests on. */
public class StringSearchTest {

    @Test
    public void readmeExample() {
        // "World" starts at index 7, so it matches "WORLD" only with the ignore-case flag set; the
        // next line shows the exact-case search fails.
        assertEquals(7, StringSearch.indexOf2("Hello, World", "WORLD", 0, true));
        assertEquals(-1, StringSearch.indexOf2("Hello, World", "WORLD", 0, false));
        // In "Hello, World" the last "l" is at index 10, found by scanning back from the last
        // index.
        assertEquals(10, StringSearch.lastIndexOf2("Hello, World", "l", StringSearch.lastIndex("Hello, World"), false));
        // "o, w" matches "o, W" at index 4 only when case is ignored.
        assertTrue(StringSearch.contains("Hello, World", new StringBuilder("o, w"), true));
    }

    @Test
    public void sequencesOtherThanStringsAreScannedBothWays() {
        StringBuilder text = new StringBuilder("abcABCabc");
        // An exact-case search from index 1 skips "abc" at 0 and finds "ABC" at 3.
        assertEquals(3, StringSearch.indexOf2(text, "ABC", 1, false));
        assertEquals(6, StringSearch.lastIndexOf2(text, "abc", StringSearch.lastIndex(text), false));
        // With case ignored, the last match of "ABC" is the lowercase "abc" at 6.
        assertEquals(6, StringSearch.lastIndexOf2(text, "ABC", StringSearch.lastIndex(text), true));
        assertEquals(-1, StringSearch.indexOf2(text, "abcd", 0, true));
    }

    @Test
    public void regionMatchesRejectsWindowsPastEitherEnd() {
        assertTrue(StringSearch.regionMatches("abc", 1, new StringBuilder("xbc"), 1, 2, false));
        // The window from offset 2 with length 2 runs past the end of "abc", so it is false even
        // though "c" matches.
        assertFalse(StringSearch.regionMatches("abc", 2, new StringBuilder("xbc"), 1, 2, false));
        assertFalse(StringSearch.regionMatches("abc", -1, new StringBuilder("abc"), 0, 1, false));
        // A zero-length window that starts right at the end of the text still counts as a match.
        assertTrue(StringSearch.regionMatches("abc", 3, new StringBuilder(""), 0, 0, false));
    }
}
