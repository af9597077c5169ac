/*
 * Gives every Bytes implementation content-based equality: two values are equal when their toBytes
 * arrays match, whatever their concrete class.
 */
package app.bytes;

import java.util.Arrays;

public abstract class BytesValue implements Bytes {

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof Bytes))
            return false;

        return Arrays.equals(toBytes(), ((Bytes) other).toBytes());
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(toBytes());
    }

}
