/*
 * Tests that NumericFormat turns a mask and locale into text. The masks covered are grouping
 * patterns, k/m suffixes, a /100 divisor with literal text, a rounding-mode marker, and a [Red]
 * negative section. Each test builds a formatter, optionally calls clone or setLocale, then
 * compares the output string.
 */
package com.zalnenex.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.text.NumberFormat;

import java.util.Locale;

import org.junit.Test;

public class NumericFormatTest {

    /**
     * A new formatter is built on each call, with English, so grouping is a comma and decimals a
     * dot.
     */
    private static String format(String mask, double value) {
        return new NumericFormat(mask, Locale.ENGLISH).format(value);
    }

    @Test
    public void formatsWithAPatternOrPlainWithoutMask() {
        assertEquals("1,234.50", format("#,##0.00", 1234.5));
        assertEquals("2.5", format(null, 2.5));
    }

    @Test
    public void scalesByThousandsMillionsAndOperators() {
        assertEquals("12k", format("#,##0k", 12000));
        assertEquals("2.5m", format("#,##0.0m", 2500000));
        // 12345 divided by 100 is 123.45, which the #,##0 part rounds to 123; the trailing "
        // units" is kept as text.
        assertEquals("123 units", format("#,##0/100 units", 12345));
        assertEquals("Total: 25", format("'Total: '#,##0/100", 2500));
    }

    @Test
    public void roundingMarkerPicksTheRoundingMode() {
        // With ROUND_UP after the marker, 1.21 becomes 1.3, while the plain mask below gives 1.2.
        assertEquals("1.3", format("0.0" + NumericFormat.ROUNDING_MODE + NumericFormat.ROUND_UP, 1.21));
        assertEquals("1.2", format("0.0", 1.21));
    }

    @Test
    public void cloneKeepsTheRoundingModeOrNumberFormatAndEqualsTheOriginal() {
        NumericFormat up = new NumericFormat("0.0" + NumericFormat.ROUNDING_MODE + NumericFormat.ROUND_UP, Locale.ENGLISH);
        assertEquals("1.3", ((NumericFormat) up.clone()).format(1.21));
        NumericFormat percent = new NumericFormat(NumberFormat.getPercentInstance(Locale.ENGLISH));
        assertEquals("25%", ((NumericFormat) percent.clone()).format(0.25));
        assertTrue(percent.equals(percent.clone()));
        assertFalse(percent.equals(new NumericFormat((String) null)));
    }

    @Test
    public void setLocaleReadsTheMaskAsTheConstructorDoes() {
        NumericFormat english = new NumericFormat("0.00", Locale.ENGLISH);
        english.setLocale(Locale.GERMAN);
        // The mask is read again with German symbols, so the decimal separator becomes a comma.
        assertEquals("1234,50", english.format(1234.5));
        NumericFormat german = new NumericFormat("#.##0,00", Locale.GERMAN);
        german.setLocale(Locale.GERMANY);
        assertEquals("1.234,50", german.format(1234.5));
    }

    @Test
    public void spaceBetweenDigitsGroupsWithTheLocalesNonBreakingSpace() {
        // A space between digits becomes the Polish locale's no-break space as the grouping
        // separator.
        assertEquals("1\u00A0234\u00A0567", new NumericFormat("# ##0", Locale.forLanguageTag("pl")).format(1234567));
    }

    @Test
    public void redKeyInTheNegativeSectionMarksNegativesRed() {
        NumericFormat red = new NumericFormat("#,##0;[Red]-#,##0", Locale.ENGLISH);
        assertTrue(red.isNegativeRed());
        // The [Red] key only sets the flag and is not printed.
        assertEquals("-1,234", red.format(-1234));
        assertFalse(new NumericFormat("#,##0;-#,##0", Locale.ENGLISH).isNegativeRed());
    }
}
