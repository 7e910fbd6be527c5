/*
 * Pins how the TimeFormatter from getInstance turns epoch seconds into text at a whole-hour GMT
 * offset chosen with setZoneType, across several output patterns.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.After;
import org.junit.Test;

public class TimeFormatterTest {

    /**
     * The zone is set on the instance that getInstance returns, so it goes back to offset 0 after
     * each test and one test's zone cannot reach the next.
     */
    @After
    public void resetZone() {
        TimeFormatter.getInstance().setZoneType(0);
    }

    /** Server times (epoch seconds) are shown in the account's zone, whatever the device's zone. */
    @Test
    public void formatsEpochSecondsInTheChosenServerZone() {
        TimeFormatter formatter = TimeFormatter.getInstance();
        long seconds = 1700000000L; // 2023-11-14 22:13:20 GMT

        formatter.setZoneType(0);
        assertEquals("2023-11-14 22:13:20", formatter.formatTime(seconds));

        // Plus 8 hours moves 22:13:20 past midnight, to 06:13:20 on the 15th.
        formatter.setZoneType(8);
        assertEquals("GMT+8", formatter.getTimeZoneId());
        assertEquals("2023-11-15 06:13:20", formatter.formatTime(seconds));
        assertEquals("2023/11/15", formatter.formatDate(seconds));
        assertEquals("2023/11/15 06:13", formatter.formatMinuteTime(seconds));
        // Date counts milliseconds, hence seconds times 1000.
        assertEquals("2023-11-15 06:13", formatter.formatDateTime(new Date(seconds * 1000L)));

        formatter.setZoneType(-5);
        assertEquals("GMT-5", formatter.getTimeZoneId());
        assertEquals("2023-11-14 17:13:20", formatter.format(seconds));
    }
}
