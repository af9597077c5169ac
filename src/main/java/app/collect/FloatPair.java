/*
 * Holds two floats packed into one long, the first in the high 32 bits and the second in the low
 * 32. Equality and hashing therefore compare raw bit patterns, not float values.
 */
package app.collect;

public final class FloatPair {
    public final long packed;

    @Override
    public final boolean equals(Object other) {
        return other instanceof FloatPair && this.packed == ((FloatPair)other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return unpackToString(this.packed);
    }

    public FloatPair(long packed) {
        this.packed = packed;
    }

    public static long pack(float first, float second) {
        // The mask stops sign extension of the second value from overwriting the high half; a
        // negative float would otherwise set all 32 upper bits.
        return ((long) Float.floatToRawIntBits(first)) << 32 | ((long) Float.floatToRawIntBits(second)) & 4294967295L;
    }

    public static String unpackToString(long packed) {
        return "(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) (packed & 4294967295L)) + ")";
    }
}
