/*
 * checkPositive returns x unchanged when x > 0, else throws IllegalArgumentException naming the
 * role and value.
 */
package app.math.integer;

/**
 * Argument and rounding checks shared by IntegerMath.
 */
final class MathChecks {

    private MathChecks() {
    }

    static int checkPositive(String role, int x) {
        if (x <= 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
        }
        return x;
    }

    /**
     * False means an exact result was demanded but not reached.
     */
    static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
