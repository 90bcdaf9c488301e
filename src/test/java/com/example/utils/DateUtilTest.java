/*
 * Tests DateUtil's helpers: formatting a Date with the compact pattern constant, comparing a date
 * string with the current time, and strict validity checks on date strings.
 */
package com.example.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    @Test
    void formatDate() {
        // GregorianCalendar months are zero-based, so 0 is January, and the pattern yields digits
        // only, with no separators.
        assertEquals("20200102030405",
                DateUtil.formatDate(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime(), DateUtil.YYYY_MM_DD_HH_MM_SS_PATH));
        // A null date yields null rather than an exception.
        assertNull(DateUtil.formatDate(null, DateUtil.YYYY_MM_DD_HH_MM_SS_PATH));
    }

    @Test
    void belongCalendarBefore() {
        assertTrue(DateUtil.belongCalendarBefore("2000-01-01 00:00:00"));
        // The result depends on the current clock, and 2999 stays in the future.
        assertFalse(DateUtil.belongCalendarBefore("2999-01-01 00:00:00"));
        // Unparseable input gives false rather than throwing.
        assertFalse(DateUtil.belongCalendarBefore("not a date"));
    }

    @Test
    void isValidDate() {
        assertTrue(DateUtil.isValidDate("2020-02-29 00:00:00"));
        // 2018 is not a leap year, so February 29 is rejected. A year before 1000 is rejected as
        // well.
        assertFalse(DateUtil.isValidDate("2018-02-29 00:00:00"));
        assertFalse(DateUtil.isValidDate("0999-01-01 00:00:00"));
    }
}
