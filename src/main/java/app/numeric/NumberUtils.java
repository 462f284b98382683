package app.numeric;

import pg.b_2;

public class NumberUtils
{
    /**
     * Boxed so callers needing wrapper objects can share these instances rather than boxing
     * literals at each use.
     */
    public static final Long LONG_ZERO = 0L;
    public static final Long LONG_ONE = 1L;
    public static final Long LONG_MINUS_ONE = -1L;
    public static final Integer INT_ZERO = 0;
    public static final Integer INT_ONE = 1;
    public static final Integer INT_TWO = 2;
    public static final Integer INT_MINUS_ONE = -1;
    public static final Short SHORT_ZERO = 0;
    public static final Short SHORT_ONE = 1;
    public static final Short SHORT_MINUS_ONE = -1;
    public static final Byte BYTE_ZERO = 0;
    public static final Byte BYTE_ONE = 1;
    public static final Byte BYTE_MINUS_ONE = -1;
    public static final Double DOUBLE_ZERO = 0.;
    public static final Double DOUBLE_ONE = 1.;
    public static final Double DOUBLE_MINUS_ONE = -1.;
    public static final Float FLOAT_ZERO = 0.f;
    public static final Float FLOAT_ONE = 1.f;
    public static final Float FLOAT_MINUS_ONE = -1.f;
    
    /**
     * <p>Checks whether the String a valid Java number.</p>
     *
     * <p>Valid numbers include hexadecimal marked with the <code>0x</code> qualifier,
     * scientific notation and numbers marked with a type qualifier (e.g. 123L).</p>
     *
     * <p><code>Null</code> and empty String will return
     * <code>false</code>.</p>
     *
     * @param str  the <code>String</code> to check
     * @return <code>true</code> if the string is a correctly formatted number
     */
    public static boolean isNumeric( final String str ) 
	{
        if ( b_2.b( str ) )
            return false;
        final char[] chars = str.toCharArray();
        int sz = chars.length;
        boolean hasExp = false;
        boolean hasDecPoint = false;
        boolean allowSigns = false;
        boolean foundDigit = false;
        // deal with any possible sign up front
        final int start = ( chars[0] == '-' || chars[0] == '+' ) ? 1 : 0;
        // Hex and octal are tried only when no '.' appears anywhere, so "0.5" and "0x1.5" go to
        // the decimal loop instead.
        if ( sz > start + 1 && chars[start] == '0' && ! b_2.a( str, '.' ) ) 
		{
            if ( chars[start + 1] == 'x' || chars[start + 1] == 'X' ) 
			{
                int i = start + 2;
                if ( i == sz ) 
                    return false; // str == "0x"
                // checking hex (it can't be anything else)
                for ( ; i < chars.length; i++ ) 
				{
                    if ( ( chars[i] < '0' || chars[i] > '9' )
                        && ( chars[i] < 'a' || chars[i] > 'f' )
                        && ( chars[i] < 'A' || chars[i] > 'F' ) )
                        return false;
                }
                return true;
            } 
			else if ( Character.isDigit( chars[start + 1] ) ) 
			{
                // leading 0, but not hex, must be octal
                int i = start + 1;
                // Every char after the leading 0 must be 0 to 7: "017" passes, "018" returns
                // false.
                for ( ; i < chars.length; i++ ) 
				{
                    if ( chars[i] < '0' || chars[i] > '7' )
                        return false;
                }
                return true;
            }
        }
        // The loop stops one short so the last char can be checked on its own for a suffix such as
        // L, f or d.
        sz--; // don't want to loop to the last char, check it afterwords
        // for type qualifiers
        int i = start;
        // loop to the next to last char or to the last char if we need another digit to
        // make a valid number (e.g. chars[0..5] = "1234E")
        while ( i < sz || ( i < sz + 1 && allowSigns && !foundDigit ) ) 
		{
            if ( chars[i] >= '0' && chars[i] <= '9' ) 
			{
                foundDigit = true;
                allowSigns = false;
            } 
			else if ( chars[i] == '.' ) 
			{
                if ( hasDecPoint || hasExp ) 
                    return false; // two decimal points or dec in exponent
                hasDecPoint = true;
            } 
			else if ( chars[i] == 'e' || chars[i] == 'E' ) 
			{
                if ( hasExp ) 
                    return false; // two E's
                if ( !foundDigit ) 
                    return false;
                allowSigns = true;
                hasExp = true;
            } 
			else if ( chars[i] == '+' || chars[i] == '-' ) 
			{
                if ( !allowSigns ) 
                    return false;
                allowSigns = false;
                // A sign may only follow E, and clearing foundDigit makes the exponent need a
                // digit of its own.
                foundDigit = false; // we need a digit after the E
            } 
			else 
                return false;
            i++;
        }
        // Checks the last char: "1E5" passes on its digit, while "12E" fails.
        if ( i < chars.length ) 
		{
            if ( chars[i] >= '0' && chars[i] <= '9' )
                return true;
            if ( chars[i] == 'e' || chars[i] == 'E' ) 
                return false;
            if ( chars[i] == '.' ) 
			{
                if ( hasDecPoint || hasExp ) 
                    return false;
                // A trailing point needs a digit before it: "1." passes, "." alone does not.
                return foundDigit;
            }
            // d or f may not directly follow E, so "1Ed" fails while "1.5f" passes.
            if ( !allowSigns && ( chars[i] == 'd' || chars[i] == 'D' || chars[i] == 'f' || chars[i] == 'F' ) ) 
                return foundDigit;
            // L is only allowed on whole numbers: "12L" passes, "1.5L" and "1E5L" fail.
            if ( chars[i] == 'l' || chars[i] == 'L' ) 
                return foundDigit && !hasExp && !hasDecPoint;
            return false;
        }
        if ( !allowSigns && foundDigit ) 
            return true;
        // allowSigns is true iff the val ends in 'E'
        // found digit it to make sure weird stuff like '1E-' doesn't pass
        return false;
    }
}
