/*
 * Parses expressions with Function and checks their values, their exact derivatives, and the error
 * message for malformed text.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FunctionTest {
    private static double at(String expression, double x) {
        return new Function(expression).value(x);
    }

    @Test
    public void valuesFollowPrecedenceAndGrouping() {
        assertEquals(3, at("3/(1+x^2)", 0), 0);
        assertEquals(1.5, at("3/(1+x^2)", 1), 0);
        assertEquals(0.6, at(" 3 / ( 1 + x ^ 2 ) ", 2), 1e-15);
        // Right grouping gives 2^9 = 512; unary minus binds looser than ^, so -x^2 at 3 is -9,
        // while - and / group left.
        assertEquals(512, at("2^3^2", 0), 0);
        assertEquals(-9, at("-x^2", 3), 0);
        assertEquals(-4, at("1-2-3", 0), 0);
        assertEquals(1, at("8/4/2", 0), 0);
        assertEquals(7, at("1+2*3", 0), 0);
        assertEquals(0.5, at("2^-1", 0), 0);
    }

    @Test
    public void derivativesAreExact() {
        Function d = new Function("3/(1+x^2)").derivative();
        // The derivative is -6x/(1+x^2)^2, which is -6/4 at x = 1.
        assertEquals(-1.5, d.value(1), 1e-15);
        assertEquals(0, d.value(0), 0);
        // x^x has x in its exponent, so the u^v (v' ln u + v u'/u) branch applies and gives 4(ln 2
        // + 1) at x = 2.
        assertEquals(4*(Math.log(2) + 1), new Function("x^x").derivative().value(2), 1e-12);
        assertEquals(-2*3, new Function("-(x*x)").derivative().value(3), 0);
    }

    @Test
    public void malformedInputIsRefused() {
        for ( String bad : new String[] {"", "3/(1+x^2", "3*y", "2 3", "."} ) {
            try {
                new Function(bad);
                fail("accepted " + bad);
            } catch ( IllegalArgumentException e ) {
                assertEquals(true, e.getMessage().contains("position"));
            }
        }
    }
}
