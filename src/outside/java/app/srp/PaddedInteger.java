package app.srp;

import com.github.glusk.srp6_variables.SRP6PaddingException;

import bytes.ByteSequence;
import app.bytes.HexBytes;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Base for SRP-6 integers whose only state is their byte encoding. Equality and hashing both go
 * through the big-endian form.
 */
public abstract class PaddedInteger {
    public abstract ByteSequence encode(ByteOrder byteOrder);

    /**
     * Converts this value into a big-endian [BigInteger].
     */
    public final BigInteger toBigInteger() {
        // Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or above never gives a
        // negative value.
        return new BigInteger(1, this.encode(ByteOrder.BIG_ENDIAN).toBytes());
    }

    /**
     * Pads the smallest possible representation of this value, for the given
     * [byteOrder], to have exactly the specified [length] in bytes.
     *
     * @throws SRP6PaddingException if [length] is less than the number of
     * bytes required to represent this value.
     */
    public final ByteSequence padTo(int length, ByteOrder byteOrder) throws SRP6PaddingException {
        ByteSequence bytes = this.encode(byteOrder);
        // A length equal to the minimal byte length is allowed and adds no padding.
        if (length < bytes.toBytes().length) {
            throw new SRP6PaddingException(
                String.format(
                    "Loss of information! The desired padding length (%d) is less than the minimal byte length required to represent this SRP-6 Integer Variable (%d).",
                    length,
                    bytes.toBytes().length
                )
            );
        }

        ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
        // copyOfRange fills past the source with zero bytes, so padding goes at the high-order end
        // once the bytes are little-endian. Big-endian [01 02] padded to 4 becomes [02 01], then
        // [02 01 00 00], then [00 00 01 02].
        ByteSequence v = new HexBytes(Arrays.copyOfRange(
            (byteOrder.equals(bigEndian) ? bytes.reversed() : bytes).toBytes(),
            0,
            length
        ));
        return byteOrder.equals(bigEndian) ? v.reversed() : v;
    }

    /**
     * Compares this value to another for equality based on their binary encodings for big-endian.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaddedInteger)) {
            return false;
        }

        ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
        // Any two subclasses can be equal, because only their big-endian encodings are compared.
        return this.encode(bigEndian).equals(((PaddedInteger)other).encode(bigEndian));
    }

    @Override
    public final int hashCode() {
        // Uses the same big-endian encoding as equals, so equal values hash alike.
        return this.encode(ByteOrder.BIG_ENDIAN).hashCode();
    }
}
