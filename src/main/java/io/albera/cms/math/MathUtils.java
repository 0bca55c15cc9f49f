/*
 * Collects static numeric helpers: integer powers by repeated squaring, null-tolerant equality,
 * conversions between doubles and integers scaled by powers of ten, bit length and base-two
 * logarithm, and clamping. The pow methods validate the exponent and then delegate to fastPow. The
 * scaled conversions and parseLong also build their factor with fastPow.
 */
package io.albera.cms.math;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Rejects negative exponents, which fastPow does not check.
     */
    public static int pow(int value, int exp) {
        if(exp < 0) {
            throw new IllegalArgumentException();
        }
        if(exp == 0) {
            return 1;
        }
        return fastPow(value, exp);
    }

    public static long pow(long value, long exp) {
        if(exp < 0) {
            throw new IllegalArgumentException();
        }
        if(exp == 0) {
            return 1;
        }
        return fastPow(value, exp);
    }

    /**
     * Squares the base and halves the exponent at each step, multiplying in the base once when the
     * exponent is odd. For example, fastPow(3, 5) = 3 * fastPow(9, 2) = 3 * fastPow(81, 1) = 243.
     * Products wrap on int overflow.
     */
    public static int fastPow(int value, int exp) {
        if(exp == 0) {
            return 1;
        }
        if((exp & 1) == 0) {
            return fastPow(value * value, exp >> 1);
        }
        if(exp == 1) {
            return value;
        }
        return value * fastPow(value * value, exp >> 1);
    }

    public static long fastPow(long value, long exp) {
        if(exp == 0) {
            return 1;
        }
        if((exp & 1) == 0) {
            return fastPow(value * value, exp >> 1);
        }
        if(exp == 1) {
            return value;
        }
        return value * fastPow(value * value, exp >> 1);
    }

    public static boolean equals(Number a, Number b) {
        if(a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean equals(Date a, Date b) {
        if(a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    private static final double E6 = 1000000d;
    private static final double E2 = 100d;

    /**
     * The cast truncates toward zero, so 1.239 becomes 123.
     */
    public static long toE2(double value) {
        return (long) (value * E2);
    }

    /**
     * Values above Integer.MAX_VALUE / 1e6 saturate at Integer.MAX_VALUE through the narrowing
     * cast.
     */
    public static int toE6(double value) {
        return (int) (value * E6);
    }

    public static double fromE2(int value) {
        return value / E2;
    }

    public static double fromE6(int value) {
        return value / E6;
    }

    /**
     * Divides by 10^exp: for example, fromE(12345, 2) = 123.45.
     */
    public static double fromE(int value, int exp) {
        return (double) value / fastPow(10, exp);
    }

    public static double fromE(long value, int exp) {
        return (double) value / fastPow(10, exp);
    }

    public static long toE(double value, int exp) {
        return (long) (value * fastPow(10, exp));
    }

    /**
     * Returns 0 for null. Otherwise it parses with the default locale's NumberFormat and scales by
     * 10^exp, so "12.5" with exp 2 gives 1250. ParseException is thrown when the text does not
     * start with a number.
     */
    public static long parseLong(CharSequence textValue, int exp) throws NumberFormatException, ParseException {
        if (textValue == null) {
            return 0;
        }
        Number number = NumberFormat.getInstance().parse(textValue.toString());
        double value = number.doubleValue();
        return toE(value, exp);
    }

    /**
     * Returns the number of bits needed to represent the value,
     * that is the position of its highest one bit plus one, or zero for zero.
     */
    public static int bits(int value) {
        // Narrows the search by halves. For example, bits(5) skips the upper masks, adds 2 at mask
        // 0xc leaving x = 1, and returns 2 + 1 = 3. Any negative value returns 32.
        if (value == 0) {
            return 0;
        }
        int n = 0;
        int x = value;
        if ((x & 0xffff0000) != 0) {
            n += 16;
            x >>>= 16;
        }
        if ((x & 0x0000ff00) != 0) {
            n += 8;
            x >>>= 8;
        }
        if ((x & 0x000000f0) != 0) {
            n += 4;
            x >>>= 4;
        }
        if ((x & 0x0000000c) != 0) {
            n += 2;
            x >>>= 2;
        }
        if ((x & 0x00000002) != 0) {
            n += 1;
            x >>>= 1;
        }
        return x != 0 ? n + 1 : n;
    }

    /**
     * Runs the same halving search without the zero check or the final increment, giving the index
     * of the highest one bit. For example, log2(5) = 2, and both 0 and 1 give 0.
     */
    public static int log2(int value) {
        int n = 0;
        int x = value;
        if ((x & 0xffff0000) != 0) {
            n += 16;
            x >>>= 16;
        }
        if ((x & 0x0000ff00) != 0) {
            n += 8;
            x >>>= 8;
        }
        if ((x & 0x000000f0) != 0) {
            n += 4;
            x >>>= 4;
        }
        if ((x & 0x0000000c) != 0) {
            n += 2;
            x >>>= 2;
        }
        if ((x & 0x00000002) != 0) {
            n += 1;
            x >>>= 1;
        }
        return n;
    }

    public static int powOf2(int value) {
        return 1 << value;
    }

    /**
     * Bounds are inclusive and the lower one is checked first, so if from exceeds to, from is
     * returned whenever value <= from. A NaN value fails both tests and is returned unchanged.
     */
    public static double clamp(double value, double from, double to) {
        if(value <= from) {
            return from;
        } else if (value >= to) {
            return to;
        } else {
            return value;
        }
    }

    public static float clamp(float value, float from, float to) {
        if(value <= from) {
            return from;
        } else if (value >= to) {
            return to;
        } else {
            return value;
        }
    }

    public static int clamp(int value, int from, int to) {
        if(value <= from) {
            return from;
        } else if (value >= to) {
            return to;
        } else {
            return value;
        }
    }

}
