/*
 * Checks IntegerMath against exact references. divide is compared with BigDecimal division at
 * scale 0 for every pair in VALUES and every RoundingMode. log2 is compared with a hand-made
 * table, and isPowerOfTwo is run on fixed lists. Inputs that must be rejected are checked to throw
 * the expected exception.
 */
package app.math.integer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IntegerMathTest {

    /**
     * Small values on both sides of zero for ties and signs, plus the int extremes and their
     * neighbours.
     */
    private static final int[] VALUES = {-9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
            Integer.MAX_VALUE, Integer.MAX_VALUE - 1, Integer.MIN_VALUE, Integer.MIN_VALUE + 1};

    /** Compared with BigDecimal's division for every mode, ties and signs included. */
    @Test
    public void divideRoundsLikeBigDecimal() {
        for (int p : VALUES) {
            for (int q : VALUES) {
                // Zero divisors are covered in divideByZeroThrows; MIN_VALUE / -1 is exactly 2^31,
                // outside int, so that pair is left out.
                if (q == 0 || (p == Integer.MIN_VALUE && q == -1)) {
                    continue;
                }
                for (RoundingMode mode : RoundingMode.values()) {
                    String what = p + " / " + q + " " + mode;
                    Integer expected;
                    try {
                        // Scale 0 rounds to an integer by mode: -7 / 2 = -3.5 gives -4 for FLOOR,
                        // UP and HALF_EVEN and -3 for CEILING, DOWN and HALF_DOWN; UNNECESSARY
                        // throws, and IntegerMath must then throw too.
                        expected = new BigDecimal(p).divide(new BigDecimal(q), 0, mode).intValueExact();
                    } catch (ArithmeticException inexact) {
                        assertThrows(what, ArithmeticException.class, () -> IntegerMath.divide(p, q, mode));
                        continue;
                    }
                    assertEquals(what, expected.intValue(), IntegerMath.divide(p, q, mode));
                }
            }
        }
    }

    @Test
    public void divideByZeroThrows() {
        for (RoundingMode mode : RoundingMode.values()) {
            assertThrows(ArithmeticException.class, () -> IntegerMath.divide(0, 0, mode));
            assertThrows(ArithmeticException.class, () -> IntegerMath.divide(-5, 0, mode));
        }
    }

    /** x, then log2 rounded down, up and to the nearest half. */
    private static final int[][] LOG2 = {
            {1, 0, 0, 0}, {2, 1, 1, 1}, {3, 1, 2, 2}, {4, 2, 2, 2}, {5, 2, 3, 2}, {6, 2, 3, 3},
            {11, 3, 4, 3}, {12, 3, 4, 4}, {1 << 30, 30, 30, 30},
            {1518500249, 30, 31, 30}, {1518500250, 30, 31, 31}, {Integer.MAX_VALUE, 30, 31, 31},
    };

    @Test
    public void log2RoundsEveryMode() {
        for (int[] row : LOG2) {
            int x = row[0];
            for (RoundingMode mode : RoundingMode.values()) {
                String what = x + " " + mode;
                switch (mode) {
                    case DOWN:
                    case FLOOR:
                        assertEquals(what, row[1], IntegerMath.log2(x, mode));
                        break;
                    case UP:
                    case CEILING:
                        assertEquals(what, row[2], IntegerMath.log2(x, mode));
                        break;
                    case UNNECESSARY:
                        // Floor and ceiling agree only for powers of two, where log2 is exact.
                        if (row[1] == row[2]) {
                            assertEquals(what, row[1], IntegerMath.log2(x, mode));
                        } else {
                            assertThrows(what, ArithmeticException.class, () -> IntegerMath.log2(x, mode));
                        }
                        break;
                    default:
                        // The half modes share one column because the boundary 2^(k+0.5) is never
                        // an integer, so no x is a tie: 5 < 5.66 gives 2 and 6 gives 3, and
                        // 1518500249 and 1518500250 sit on either side of 2^30.5.
                        assertEquals(what, row[3], IntegerMath.log2(x, mode));
                }
            }
        }
        for (int x : new int[] {0, -1, Integer.MIN_VALUE}) {
            for (RoundingMode mode : RoundingMode.values()) {
                // Zero and negatives have no log2 and must give IllegalArgumentException for every
                // mode.
                assertThrows(IllegalArgumentException.class, () -> IntegerMath.log2(x, mode));
            }
        }
    }

    @Test
    public void isPowerOfTwo() {
        int[] powers = {1, 2, 4, 64, 1 << 30};
        // MIN_VALUE has a single bit set but is negative, so it must still be false.
        int[] others = {0, 3, 6, 65, Integer.MAX_VALUE, -1, -2, -4, Integer.MIN_VALUE};
        for (int x : powers) {
            assertEquals(x + "", true, IntegerMath.isPowerOfTwo(x));
        }
        for (int x : others) {
            assertEquals(x + "", false, IntegerMath.isPowerOfTwo(x));
        }
    }
}
