/*
 * Checks that round gives half-up, plain output with a '.' even under a locale that writes
 * decimals with a comma.
 */
package mathTools;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class MyMathTest {
    @Test
    public void roundsHalfUpPlainlyWithAPoint() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // a locale whose decimal point is ','
        assertEquals("0.0000001", MyMath.round(2/Math.pow(300, 3), 7));
        assertEquals("1.00", MyMath.round(1, 2));
        assertEquals("0.965252", MyMath.round(3*(Math.atan(2) - Math.atan(1)), 6));
        assertEquals("0.13", MyMath.round(0.125, 2));
        // BigDecimal.valueOf reads -2.45 from its shortest decimal string, so HALF_UP sees an
        // exact tie and rounds away from zero.
        assertEquals("-2.5", MyMath.round(-2.45, 1));
        assertEquals("NaN", MyMath.round(0.0/0.0, 6));
        Locale.setDefault(before);
    }
}
