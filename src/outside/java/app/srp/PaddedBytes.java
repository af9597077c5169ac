package app.srp;

import com.github.glusk.srp6_variables.SRP6PaddingException;

import app.bytes.BytesValue;
import app.bytes.HexBytes;

import java.nio.ByteOrder;

/**
 * [BytesValue] representing a [PaddedInteger] with a given [byteOrder],
 * which length should equal the length required to represent the underlying
 * [reference] encoded in [byteOrder.]
 */
public final class PaddedBytes extends BytesValue {
    public final PaddedInteger value;
    public final FixedInteger reference;
    public final ByteOrder byteOrder;

    public PaddedBytes(PaddedInteger value, ByteOrder byteOrder, FixedInteger reference) {
        this.value = value;
        this.byteOrder = byteOrder;
        this.reference = reference;
    }

    @Override
    public byte[] toBytes() {
        try {
            // The target length is the minimal encoding length of reference. For example, a
            // 2048-bit N gives 256 bytes.
            int finalLength = ((HexBytes) reference.encode(byteOrder)).toBytes().length;
            return ((HexBytes)value.padTo(finalLength, byteOrder)).toBytes();
        } catch (SRP6PaddingException e) {
            // A value longer than the reference surfaces as an unchecked exception, because
            // toBytes cannot throw checked ones.
            throw new IllegalStateException("Failed to zero-pad", e);
        }
    }
}
