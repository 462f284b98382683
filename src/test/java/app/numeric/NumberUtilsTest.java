package app.numeric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {
    @Test
    public void hexAndExponentAreNumbersButABareExponentIsNot() {
        assertTrue(NumberUtils.isNumeric("0x1F"));
        assertTrue(NumberUtils.isNumeric("1e3"));
        assertFalse(NumberUtils.isNumeric("1e"));
        assertFalse(NumberUtils.isNumeric("018"));
    }
}
