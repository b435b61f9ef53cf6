package com.zalnenex.internal.util;

import com.zalnenex.util.locale.ResourceFinder;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import java.io.Serializable;
import java.text.FieldPosition;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is intended to provide more than Double.toString
 */

public class NumericFormat implements Serializable, Cloneable {
    
    public static final String ROUNDING_MODE = "-ABXROUNDMODE:";

    public static final String ROUND_UP = "RUP";  // always away from zero
    public static final String ROUND_DOWN = "RDO"; // always towards zero
    public static final String ROUND_CEILING = "RCE"; // always towards positive infinity
    public static final String ROUND_FLOOR = "RFL";  // always towards negative infinity
    public static final String ROUND_HALF_UP = "RHU";   // away if half or more, towards if less than half
    public static final String ROUND_HALF_DOWN = "RHD";  // away if more than half, towards if half or less
    public static final String ROUND_HALF_EVEN = "RHE";   // like HALF_UP, but ties go to the even number.
    public static final String ROUND_UNNECESSARY = "RUN";  // round mode assertion.  err if error-free rounding not possible
    
    /**
     * Used when the mask has no marker or an unknown code.
     */
    private int roundingMode = com.ibm.icu.math.BigDecimal.ROUND_HALF_EVEN;
 
    private DecimalFormat decimalFormat;

    private NumberFormat numberFormat;

    private String orginalMask;
    private String mask;
    private String simpleMask;

    /**
     * Slot 0 applies to values >= 0 and slot 1 to negative values.
     */
    private double[] operand = new double[2];

    private boolean negIsRed = false;
    /**
     * Mask-less constructors leave both slots as '\0', not UNDEFINED. format then calls doCalc,
     * which returns the value unchanged.
     */
    private char[] operator = new char[2];

    private Locale locale;

    final static char symbols[] = {'/', '*', '+', '-'}; // symbols are order dependant
    final static char UNDEFINED = ' ';

    private String REAL_RED_KEY = ""; 
    /**
     * Shared by all instances, keyed by locale. A failed lookup stores nothing, so it is retried
     * on the next construction.
     */
    static Map redKey = new ConcurrentHashMap();
    static String ENGLISH_RED_KEY; // key for red number format in English
    
    /**
     * The current serial version UID.
     */
    static final long serialVersionUID = 3826286366591865583L; 

    public NumericFormat(String mask) {
        this(mask, null);
    }
    
    /**
     * Every format call reuses these. One instance must not format on several threads at once.
     */
    FieldPosition fieldPos = new FieldPosition(0);
    StringBuffer sb = new StringBuffer(20);
    
    public NumericFormat(String mask, Locale locale) {
        if (ENGLISH_RED_KEY == null) {
            try { 
                ENGLISH_RED_KEY = ResourceFinder.getLocalizedString(new Locale[] { Locale.ENGLISH }, "REDKEY");
            } catch (Exception e) {}
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        
        Object realRedKey = redKey.get(locale);
        if (realRedKey == null) {
            try {
                realRedKey = ResourceFinder.getLocalizedString(new Locale[] { locale }, "REDKEY");
                redKey.put(locale, realRedKey);                
            } catch (Exception e) {}
        }
        REAL_RED_KEY = (String)realRedKey;
        
        this.locale = locale;
        numberFormat = null;
        if (mask == null) {
            return;
        }

        // see if we've got a rounding mode marker in the string.  If so remove it.
        // any unsupported mode keeps the default: round half even
        mask = getRoundingMode(mask);

        // Support for European formatting masks: the mask would treat " #" as a format specifier,
        // so "# #" is converted to "#\u00A0#", keeping the space as a non-breaking space.
        int found = 0;
        // Each pass replaces one space, so "# # #" needs two passes and the loop then ends.
        while ((found = mask.indexOf("# #")) >= 0) {
            mask = mask.substring(0, found + 1) + '\u00A0' + mask.substring(found + 2, mask.length());
        }
    
        orginalMask = mask;

        // see if there is an explicit positive;negative format for numbers
        // if there is, then we have to separate the two and look at them seperately
        int semiColonIndex = mask.indexOf(";");

        if (semiColonIndex != -1) {
            String posMask = mask.substring(0, semiColonIndex);
            String negMask = mask.substring(semiColonIndex + 1);
            // The locale's red key is tried first and the English key second. Matching is on the
            // lowercased negative section.
            int redIndex = negMask.toLowerCase().indexOf(REAL_RED_KEY);
            int keyLen = REAL_RED_KEY.length();
            if (redIndex < 0) {
                redIndex = negMask.toLowerCase().indexOf(ENGLISH_RED_KEY);
                keyLen = ENGLISH_RED_KEY.length();
            }
            if (redIndex != -1) {
                negIsRed = true; // the negative number is red, as indicated by RED
                // The key and everything before it are removed from the negative section.
                negMask = negMask.substring(redIndex + keyLen); // strip out RED
            }

            // index 0 holds positive numbers, index 1 negative numbers
            posMask = checkForOperand(posMask, 0);
            negMask = checkForOperand(negMask, 1);
            mask = posMask + ";" + negMask;
        } else {
            mask = checkForOperand(mask, 0);
            // Without a ';' section, negative values get the same scaling as positive ones.
            operand[1] = operand[0];
            operator[1] = operator[0];
        }
        this.mask = mask;
        // The mask after scaling rules are removed, as given to the formatter.
        simpleMask = mask;
        

        // ICU4J is backwards compatible w/Java DecimalFormat
        if (mask != null) {
            try {
                decimalFormat = (DecimalFormat) DecimalFormat.getInstance(locale);
                
                String nsufx = decimalFormat.getNegativeSuffix();
                String npref = decimalFormat.getNegativePrefix();
                // default English rules
                decimalFormat.applyPattern(mask);
                decimalFormat.setRoundingMode(roundingMode);
                // An empty pattern would lose the locale's negative affixes, so they are restored.
                if (mask.length() == 0) {
                    decimalFormat.setNegativeSuffix(nsufx);
                    decimalFormat.setNegativePrefix(npref);
                }
            } catch (IllegalArgumentException iae) {
                // Falls back to reading the mask with the locale's own symbols, such as ',' as the
                // decimal separator.
                try {
                    // override with properly localized rules.
                    decimalFormat.applyLocalizedPattern(mask);
                } catch (IllegalArgumentException iae2) {
                    // mask invalid, we'll stick to current behavior and use the default output.
                }
            }
        }

    }

    /**
     * Constructs a NumericFormat
     */
    public NumericFormat(NumberFormat jdf) {
        this(jdf, null);
    }
    
    public NumericFormat(NumberFormat jdf, Locale l) {
        this.decimalFormat = null;
        this.numberFormat = jdf;
        this.locale = l;
    }

    protected String getRoundingMode(String mask) {
    	// look for the magic phrase '-ABXROUNDMODE:', it might not show up in the string though.
    	// if present, apply the mode that follows it and strip it from the mask.
    	int rd = mask.indexOf(ROUNDING_MODE);
    	String newMask = mask;
    	if (rd >= 0) {
    		newMask = mask.substring(0, rd);
    		// The marker must be followed by at least three characters. Everything after the
    		// marker is dropped from the mask, and an unknown code keeps the current mode.
    		String theMode = mask.substring(rd + ROUNDING_MODE.length(), rd + ROUNDING_MODE.length() + 3);
    		if (theMode.equals(ROUND_UP)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_UP;
    		} else if (theMode.equals(ROUND_CEILING)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_CEILING;
    		} else if (theMode.equals(ROUND_DOWN)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_DOWN;
    		} else if (theMode.equals(ROUND_FLOOR)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_FLOOR;
    		} else if (theMode.equals(ROUND_HALF_DOWN)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_HALF_DOWN;
    		} else if (theMode.equals(ROUND_HALF_EVEN)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_HALF_EVEN;
    		} else if (theMode.equals(ROUND_HALF_UP)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_HALF_UP;
    		} else if (theMode.equals(ROUND_UNNECESSARY)) {
    			roundingMode = com.ibm.icu.math.BigDecimal.ROUND_UNNECESSARY;
    		}
    	}
    	return newMask;
    }
    
    protected int getRoundingMode() {
    	return roundingMode;
    }
    
    /**
     * Finds a scaling rule in one sub-pattern and stores it in slot posOrNeg, returning the mask
     * with the rule text removed. Quoted text is ignored when searching.
     */
    private String checkForOperand(String mask, int posOrNeg) {
        String maskNoQuote = removeQuotedPart(mask).toLowerCase(Locale.ENGLISH); // ignore quoted text
       
        // Any unquoted 'k' means divide by 1000. The mask is returned unchanged, so the letter
        // still goes to the pattern.
        if (maskNoQuote.indexOf('k') != -1) {
            operand[posOrNeg] = 1000;
            operator[posOrNeg] = '/';
            return mask;
        }
        int ndx = maskNoQuote.indexOf('m');            
        // An 'm' not at the start and not after 'd' means divide by 1,000,000. For example,
        // 2500000 formats from 2.5.
        if (ndx > 0 && maskNoQuote.charAt(ndx-1) != 'd') {
        	operand[posOrNeg] = 1000000;
            operator[posOrNeg] = '/';
            return mask;
        }
        
        operator[posOrNeg] = UNDEFINED;
        int idx = -1;
        int symbolsIdx = 0;
        // The first symbol found in array order wins. In "#*2/3", '/' is chosen, not '*'.
        while (symbolsIdx < symbols.length && operator[posOrNeg] == UNDEFINED) {
            idx = maskNoQuote.indexOf(symbols[symbolsIdx]);

            // A '-' in the first position is taken as a sign, so the search resumes after it.
            if (idx == 0 && symbols[symbolsIdx] == '-') {
                idx = maskNoQuote.indexOf(symbols[symbolsIdx], 1);
            }
            if (idx >= 0) {
                operator[posOrNeg] = symbols[symbolsIdx];
            }
            symbolsIdx++;
        }

        if (operator[posOrNeg] != UNDEFINED ) {
            // idx counts the characters of maskNoQuote; move it onto the same character of mask
            for (int i = 0, kept = 0; i < mask.length(); i++) {
                if (mask.charAt(i) == '\'' && mask.indexOf('\'', i + 1) >= 0) {
                    i = mask.indexOf('\'', i + 1);
                } else if (kept++ == idx) {
                    idx = i;
                    break;
                }
            }
            String endString = null;
            if (mask.length() > idx + 1) {
                String afterOperator = mask.substring(idx + 1).trim();
                int place = 0;
                // The operand is the run of digits, '.' and '-' right after the operator. For
                // "#,##0/100 units" the operand is 100 and " units" stays in the mask.
                while (place < afterOperator.length()
                        && (Character.isDigit(afterOperator.charAt(place))
                                || afterOperator.charAt(place) == '.' || afterOperator
                                .charAt(place) == '-'))
                    place++;
                endString = afterOperator.substring(place);
                String operandStr = afterOperator.substring(0, place);
                // An operator with no digits gives operand 0. doCalc then leaves values unchanged
                // for '/'.
                operand[posOrNeg] = operandStr.length() > 0 ? Double.parseDouble(operandStr) : 0;
            }
            // The operator and its operand are cut out, and any trailing text is appended back.
            mask = mask.substring(0, idx);
            if (endString != null)
                mask = mask + endString;
        }
        return mask;
    }

    /**
     * This function strips out parts of the mask that are in quotes.
     */
    private String removeQuotedPart(String mask) {
        // Removes each pair of quotes with its content. An unmatched quote leaves the rest of the
        // mask as it is.
        int pos = mask.indexOf('\'');
        if (pos < 0) {
            return mask;
        }
        String before = mask.substring(0, pos);
        if (pos + 1 < mask.length()) {
            pos = mask.indexOf('\'', pos + 1);
            if (pos < 0) {
                return mask;
            }
            if (pos + 1 >= mask.length()) {
                return before;
            }
            return removeQuotedPart(before + mask.substring(pos + 1));
        } else {
            return mask;
        }
    }

    public boolean isNegativeRed() {
        return negIsRed;
    }

    public Object clone() {
        // Builds a new instance from the NumberFormat, or from orginalMask, which has the rounding
        // marker removed and spaces already converted, so the rounding mode is copied over.
        if (numberFormat != null)
            return new NumericFormat((NumberFormat) numberFormat.clone(), locale);
        NumericFormat copy = new NumericFormat(orginalMask, locale);
        copy.roundingMode = roundingMode;
        if (copy.decimalFormat != null)
            copy.decimalFormat.setRoundingMode(roundingMode);
        return copy;
    }

    public void setLocale(Locale l) {
        locale = l;
        if (mask != null) {

            // ICU4J is backwards compatible w/Java DecimalFormat
            try {
                if (locale != null) {
                    // Rebuilt from the processed mask. The locale's negative prefix and suffix are
                    // always restored here.
                    decimalFormat = (DecimalFormat) DecimalFormat.getInstance(locale);
                    
                    String nsufx = decimalFormat.getNegativeSuffix();
                    String npref = decimalFormat.getNegativePrefix();
                    // default English rules
                    decimalFormat.applyPattern(mask);
                    decimalFormat.setRoundingMode(roundingMode);
                    decimalFormat.setNegativeSuffix(nsufx);
                    decimalFormat.setNegativePrefix(npref);
                    
                } else {
                    decimalFormat = new DecimalFormat(mask);
                }
            } catch (IllegalArgumentException iae) {
                // As in the constructor, a mask the English rules reject is read with the locale's
                // own symbols.
                try {
                    decimalFormat.applyLocalizedPattern(mask);
                } catch (IllegalArgumentException iae2) {
                    // mask invalid, we'll stick to current behavior and use the default output.
                }
            }

        }
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Scaling is chosen by the sign of the original value, before any NaN check.
     */
    public String format(double value) {
        // calculate any modifications to the number by way of the user defined operator and operand
        if (value < 0 && operator[1] != UNDEFINED)
            value = doCalc(value, 1);
        else if (value >= 0 && operator[0] != UNDEFINED)
            value = doCalc(value, 0);

        // A calculation such as 0/0 can produce NaN, which is returned as plain text.
        if (Double.isNaN(value))
            return Double.toString(value);

        if (decimalFormat != null) {
            StringBuffer str = null;
            if (value == 0) {
                // zero is formatted once beforehand, outside the exception guard
                sb.setLength(0);
                str = decimalFormat.format(value, sb, fieldPos);            
            }
            // ICU4J is backwards compatible w/Java DecimalFormat           
            try {
                sb.setLength(0);
                str = decimalFormat.format(value, sb, fieldPos);
            } catch (Exception e) {
                // formatting may fail for extreme values; fall back to the plain value below
            }
            // If formatting throws, the scaled value is returned through String.valueOf.
            return str != null ? str.toString() : String.valueOf(value);
        } else {
            if (numberFormat != null) {
            	 if (value == 0) {
	                // zero is formatted once beforehand
            	 	numberFormat.format(value);            	 	
            	 }
                 return numberFormat.format(value);            	                
            } else {
                // Used when no mask and no NumberFormat were given.
                return ("" + value);
            }
        }
    }

    public double doCalc(double x, int i) {
        // A zero divisor leaves the value unchanged, so it never becomes infinite.
        if (operand[i] == 0 && operator[i] == '/')
            return x;

        switch (operator[i]) {
        case '*':
            return x * operand[i];
        case '-':
            return x - operand[i];
        case '+':
            return x + operand[i];
        case '/':
            return x / operand[i];
        }
        return x;
    }

    public char getOperator(int operatorType) {
        return operator[operatorType];
    }

    public double getOperand(int operandType) {
        return operand[operandType];
    }

    public String getSimpleFormatString() {
        return simpleMask;
    }

    public String toString() {
        return orginalMask;
    }

    public boolean equals(Object obj) {
        if (obj instanceof NumericFormat) {
            NumericFormat other = (NumericFormat) obj;
            // Only the processed mask, or the NumberFormat given instead, is compared. Locale,
            // rounding mode and red flag do not affect equality.
            return Objects.equals(this.mask, other.mask)
                    && Objects.equals(this.numberFormat, other.numberFormat);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hashCode(mask);
    }
}
