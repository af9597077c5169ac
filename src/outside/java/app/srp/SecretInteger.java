/*
 * Works in one of two modes picked by the constructor. Mode 1 draws a random integer below N with
 * SecureRandom on first use and caches it, so every encode returns that same value. Mode 0
 * computes g^a mod N from another SecretInteger on each encode call. Both return minimal bytes
 * without leading zeros, in the requested order.
 */
package app.srp;

import bytes.ByteSequence;
import app.bytes.HexBytes;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A [PaddedInteger] that is either a random value below the modulus, generated
 * once on first use, or a base raised to such a value modulo N.
 */
public final class SecretInteger extends PaddedInteger {
    public final int mode;
    public final Object source;
    public final FixedInteger modulus;
    /**
     * In mode 0 this holds the base g. In mode 1 it starts null and holds the random value once it
     * has been drawn.
     */
    public FixedInteger cached;

    /**
     * The FixedInteger argument becomes modulus, the exclusive upper bound for the random value.
     */
    public SecretInteger(SecureRandom secureRandom, FixedInteger secureRandomMinValue) {
        mode = 1;
        this.source = secureRandom;
        this.modulus = secureRandomMinValue;
    }

    public SecretInteger(FixedInteger N, FixedInteger g, SecretInteger a) {
        mode = 0;
        modulus = N;
        cached = g;
        this.source = a;
    }

    @Override
    public ByteSequence encode(ByteOrder byteOrder) {
        switch (this.mode) {
            case 0: {
                BigInteger N = modulus.toBigInteger();
                HexBytes raw = new HexBytes(
                    cached.toBigInteger()
                    .modPow(((SecretInteger)this.source).toBigInteger(), N)
                    .toByteArray()
                );
                ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
                // raw is already big-endian from toByteArray, so leading zeros are stripped from
                // its front. The result is reversed only when byteOrder is little-endian.
                byte[] bytes = (!bigEndian.equals(bigEndian) ? raw.reversed() : raw).toBytes();
                // drop leading zero bytes
                int i = 0;
                while (i < bytes.length && bytes[i] == 0) {
                    i += 1;
                }
                ByteSequence trimmed = new HexBytes(Arrays.copyOfRange(bytes, i, bytes.length));
                if (!bigEndian.equals(ByteOrder.BIG_ENDIAN)) {
                    trimmed = trimmed.reversed();
                }
                return !bigEndian.equals(byteOrder) ? trimmed.reversed() : trimmed;
            }

            default: {
                if (cached == null) {
                    int bitLength = 256;

                    BigInteger N = this.modulus.toBigInteger();
                    // Always 256 because bitLength is fixed at 256. N must have at least 256 bits,
                    // or the IllegalStateException is thrown.
                    int desiredBitLength = Math.max(bitLength, 256);
                    if (desiredBitLength > N.bitLength()) {
                        throw new IllegalStateException(
                            "The desired bit-length is greater than the bit-length of prime (N)."
                        );
                    }

                    BigInteger candidate;
                    // Rejection sampling: new BigInteger(256, random) is uniform in [0, 2^256).
                    // Draws repeat until the value is above 1, below N, and has bit 255 set, which
                    // means it lies in [2^255, min(N, 2^256)).
                    do {
                        candidate = new BigInteger(desiredBitLength, ((SecureRandom)source));
                    } while (
                        candidate.compareTo(BigInteger.ONE) <= 0
                            || candidate.compareTo(N) >= 0
                            || candidate.bitLength() < desiredBitLength
                    );

                    this.cached = new FixedInteger(candidate);
                }

                return this.cached.encode(byteOrder);
            }
        }
    }
}
