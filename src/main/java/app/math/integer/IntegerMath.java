package app.math.integer;

import com.google.common.base.Preconditions;

import java.math.RoundingMode;

/**
 * A class for arithmetic on integer values.
 *
 */
public final class IntegerMath {
    /**
     * Returns {@code p / q}, rounded using the specified {@code RoundingMode}.
     *
     * @param p            the numerator
     * @param q            the denominator
     * @param mode         the mode with which to round the result
     * @return the result
     * @throws ArithmeticException if {@code q} is zero
     */
    @SuppressWarnings("fallthrough")
    public static int divide(int p, int q, RoundingMode mode) {
        Preconditions.checkNotNull(mode);
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        // Java division truncates toward zero and rem keeps the sign of p. For example, p = -7 and
        // q = 2 give div = -3 and rem = -1.
        int div = p / q;
        int rem = p - q * div; // equal to p % q

        // Exact quotients need no rounding, so every mode, UNNECESSARY included, returns here.
        if (rem == 0) {
            return div;
        }

        /*
         * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have
         * to deal with the cases where rounding towards 0 is wrong, which typically depends on the
         * sign of p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
         */
        int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
        // signum is the direction away from zero. For -7 / 2 it is -1, so incrementing moves -3 to
        // -4.
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                // This is reached only with rem != 0, so the check always receives false here.
                MathChecks.checkRoundingUnnecessary(rem == 0);
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            // FLOOR steps away from zero only for negative quotients, so -7 / 2 becomes -4 while 7
            // / 2 stays 3.
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // For 7 / 2, absRem = 1 and abs(q) - absRem = 1, so the difference is 0, an exact
                // tie.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative ints can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    // On a tie HALF_EVEN picks the even neighbour. 7 / 2 has div 3, which is odd,
                    // so it becomes 4, while 5 / 2 stays 2.
                    increment = (mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN & (div & 1) != 0);
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    /**
     * Returns the base-2 logarithm of {@code x}, rounded according to the specified rounding mode.
     */
    @SuppressWarnings("fallthrough")
    public static int log2(int x, RoundingMode mode) {
        // x must be positive, since log2 of zero or a negative value is undefined.
        MathChecks.checkPositive("x", x);
        switch (mode) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(isPowerOfTwo(x));
                // fall through
            case DOWN:
            case FLOOR:
                // For x = 5 there are 29 leading zeros, giving 31 - 29 = 2.
                return (Integer.SIZE - 1) - Integer.numberOfLeadingZeros(x);

            case UP:
            case CEILING:
                // Using x - 1 keeps exact powers from rounding up: x = 4 gives 2 and x = 5 gives
                // 3. x = 1 gives 0, because x - 1 = 0 has 32 leading zeros.
                return Integer.SIZE - Integer.numberOfLeadingZeros(x - 1);

            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                // Since sqrt(2) is irrational, log2(x) - logFloor cannot be exactly 0.5
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // For x = 5 the shifted constant is 5, which is not below 5, so the result stays
                // 2. For x = 6 it becomes 3.
                int logFloor = (Integer.SIZE - 1) - leadingZeros;
                // 0xB504F333 is floor(sqrt(2) * 2^31); shifted, it gives floor(2^(logFloor + 0.5))
                return logFloor + lessThanBit(0xB504F333 >>> leadingZeros, x);
            default:
                throw new AssertionError();
        }
    }

    /**
     * Returns {@code true} if {@code x} represents a power of two.
     *
     * <p>This differs from {@code Integer.bitCount(x) == 1}, because
     * {@code Integer.bitCount(Integer.MIN_VALUE) == 1}, but {@link Integer#MIN_VALUE} is not a power
     * of two.
     */
    public static boolean isPowerOfTwo(int x) {
        // x & (x - 1) clears the lowest set bit, so it is zero only for powers of two and zero. x
        // > 0 rules out 0 and MIN_VALUE.
        return x > 0 & (x & (x - 1)) == 0;
    }

  /*
   * Returns 1 if a < b and 0 otherwise, as long as (a - b) does not overflow.
   */
    static int lessThanBit(int a, int b) {
        // This moves the sign bit of a - b to bit 0. For a = 5 and b = 6 the difference is -1,
        // whose sign bit yields 1.
        return ~~(a - b) >>> (Integer.SIZE - 1);
    }
}
