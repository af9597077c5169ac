/*
 * Holds integer bytes together with their stored order. encode returns the minimal form: it strips
 * leading zeros from the big-endian view, then flips the bytes to the requested order. The
 * BigInteger constructor keeps toByteArray's two's-complement bytes, so a leading zero sign byte
 * disappears on encode.
 */
package app.srp;

import app.bytes.BytesValue;
import bytes.ByteSequence;
import app.bytes.HexBytes;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A [PaddedInteger] backed by a fixed byte sequence stored in a given byte order.
 */
public final class FixedInteger extends PaddedInteger {
    public final BytesValue bytes;
    public final ByteOrder byteOrder;

    public FixedInteger(BigInteger bigInteger) {
        this(new HexBytes(bigInteger.toByteArray()), ByteOrder.BIG_ENDIAN);
    }

    public FixedInteger(BytesValue bytes, ByteOrder byteOrder) {
        this.bytes = bytes;
        this.byteOrder = byteOrder;
    }

    @Override
    public ByteSequence encode(ByteOrder byteOrder) {
        ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
        ByteOrder storedOrder = this.byteOrder;
        boolean storedBigEndian = storedOrder.equals(bigEndian);
        ByteSequence source = bytes;
        // The big-endian view puts the zeros to strip at the front. For example, stored
        // little-endian {0x01,0x00} reads as {0x00,0x01} and trims to {0x01}. An all-zero value
        // trims to an empty sequence.
        byte[] raw = (!storedBigEndian ? source.reversed() : source).toBytes();
        // drop leading zero bytes
        int i = 0;
        while (i < raw.length && raw[i] == 0) {
            i += 1;
        }
        ByteSequence trimmed = new HexBytes(Arrays.copyOfRange(raw, i, raw.length));
        // Restores the stored order after trimming. The check below then flips the bytes again
        // only when the caller asks for the other order.
        if (!storedOrder.equals(ByteOrder.BIG_ENDIAN)) {
            trimmed = trimmed.reversed();
        }
        if (storedOrder.equals(byteOrder)) {
            return trimmed;
        }
        return trimmed.reversed();
    }
}
