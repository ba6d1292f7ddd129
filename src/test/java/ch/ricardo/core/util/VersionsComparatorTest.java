/*
 * Pins VersionsComparator's rules. Parts compare as numbers, so 1.10 is above 1.9, and a missing
 * part counts as zero. A part that is not a number throws IllegalArgumentException, and null is
 * not valid.
 */
package ch.ricardo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionsComparatorTest {
    @Test
    public void comparesPartsAsNumbersAndMissingPartsAsZero() {
        assertEquals(1, VersionsComparator.compare("1.10", "1.9"));
        assertEquals(0, VersionsComparator.compare("1.2", "1.2.0"));
        assertEquals(-1, VersionsComparator.compare("1.2", "1.2.1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAVersionThatIsNotDotted() {
        VersionsComparator.compare("1.2-beta", "1.2");
    }

    @Test
    public void isNotValidForNull() {
        assertTrue(VersionsComparator.isNotValid(null));
    }
}
