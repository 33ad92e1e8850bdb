package mathTools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number helpers for the applets' tables. */
public class MyMath {
    // ====================================================== round
    /** value rounded half-up to places decimals, written plainly with a '.', never an exponent. */
    public static String round(double value, int places) {
        // NaN and infinities have no decimal form, so they are shown by name.
        if ( !Double.isFinite(value) ) return String.valueOf(value);
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }
}
