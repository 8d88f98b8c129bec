/*
 * Plain JUnit checks of StringUtils: mobile numbers, four-digit codes, plates written without
 * their province character, and date padding.
 */
package com.nn.smartpark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void mobileNumbers() {
        assertTrue(StringUtils.IsMobileNum("13800138000"));
        // Eleven digits alone are not enough: a number starting 12 is rejected, as are ten digits
        // and a number containing a letter.
        assertFalse(StringUtils.IsMobileNum("12800138000"));
        assertFalse(StringUtils.IsMobileNum("1380013800"));
        assertFalse(StringUtils.IsMobileNum("1380013800a"));
        // Null gives false rather than throwing.
        assertFalse(StringUtils.IsMobileNum(null));
    }

    @Test
    public void fourDigitCodes() {
        assertTrue(StringUtils.IsVerifyCode4("0427"));
        // Exactly four digits: three, five and a letter in the middle are all rejected.
        assertFalse(StringUtils.IsVerifyCode4("427"));
        assertFalse(StringUtils.IsVerifyCode4("04271"));
        assertFalse(StringUtils.IsVerifyCode4("04a7"));
    }

    @Test
    public void platesWithoutProvince() {
        // Accepted: a letter plus five characters, which may be lower case or end in a letter, and
        // two letters plus five digits. Rejected: a leading province character, a leading digit, a
        // letter plus only four, and the empty string.
        assertTrue(StringUtils.IsPlateNo("B12345"));
        assertTrue(StringUtils.IsPlateNo("b1234x"));
        assertTrue(StringUtils.IsPlateNo("BD12345"));
        assertFalse(StringUtils.IsPlateNo("粤B12345"));
        assertFalse(StringUtils.IsPlateNo("112345"));
        assertFalse(StringUtils.IsPlateNo("B1234"));
        assertFalse(StringUtils.IsPlateNo(""));
    }

    @Test
    public void datesArePaddedOnce() {
        // Single-digit months and days are zero-padded, and a date that is already padded comes
        // back unchanged.
        assertEquals("2026-01-05", StringUtils.formatTo4ymmdd("2026-1-5"));
        assertEquals("2026-01-05", StringUtils.formatTo4ymmdd("2026-01-05"));
    }
}
