/*
 * Pins the three formatters at their boundaries. formatTime reads its argument as minutes,
 * formatTimestamp reads milliseconds, and formatAmount moves to a larger unit only above 1000 of
 * the smaller one.
 */
package de.belrivex.gravitymission.pojo;

import org.junit.Test;

import static org.junit.Assert.*;

public class ValueFormatterTest {
    @Test
    public void formatsAtBounds() {
        // Zero gives "0s" with no trailing space, while a nonzero result ends with a space after
        // its last part; parts that are zero are left out, as 59 minutes shows.
        assertEquals("0s", ValueFormatter.formatTime(0f));
        assertEquals("30s ", ValueFormatter.formatTime(0.5f));
        assertEquals("59m ", ValueFormatter.formatTime(59f));
        assertEquals("1h 15m 30s ", ValueFormatter.formatTime(75.5f));

        // Fractions of a second are cut off, and a negative timestamp also gives "0s"; the day
        // part has no space before the hours.
        assertEquals("0s", ValueFormatter.formatTimestamp(999));
        assertEquals("0s", ValueFormatter.formatTimestamp(-5000));
        assertEquals("23h 59m 59s ", ValueFormatter.formatTimestamp(86399999));
        assertEquals("1d", ValueFormatter.formatTimestamp(86400000));
        assertEquals("1d1h 1m 1s ", ValueFormatter.formatTimestamp(90061000));

        // 1000 stays plain and 1000000 stays in k, so each unit starts just above 1000 of the one
        // below; in these cases one decimal shows below 10 of a unit and none from 10 up.
        assertEquals("1000", ValueFormatter.formatAmount(1000));
        assertEquals("1.0k", ValueFormatter.formatAmount(1001));
        assertEquals("2.5k", ValueFormatter.formatAmount(2500));
        assertEquals("25k", ValueFormatter.formatAmount(25000));
        assertEquals("1000k", ValueFormatter.formatAmount(1000000));
        assertEquals("1.5m", ValueFormatter.formatAmount(1500000));
        assertEquals("2.1b", ValueFormatter.formatAmount(Integer.MAX_VALUE));
    }
}
