/*
 * Computes the SRP-6a client premaster value S. The inputs are the modulus, generator, multiplier,
 * server public value, private key, scramble and client secret, each read as a big-endian
 * BigInteger on every encode call. It rejects B or u that are congruent to zero mod N, then
 * returns S's minimal bytes in the requested order.
 */
package app.srp;

import com.github.glusk.srp6_variables.SRP6SecurityException;

import bytes.ByteSequence;
import app.bytes.HexBytes;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The shared secret computed by the client side of an SRP-6a handshake.
 * <blockquote>S = (B - k * g^x) ^ (a + u * x)  (mod  N)</blockquote>
 */
public final class SessionKey extends PaddedInteger {
    public final FixedInteger modulus;
    public final FixedInteger generator;
    public final CompositeInteger multiplier;
    public final FixedInteger serverPublic;
    public final CompositeInteger privateKey;
    public final CompositeInteger scramble;
    public final SecretInteger clientSecret;

    public SessionKey(
        FixedInteger modulus,
        FixedInteger generator,
        CompositeInteger multiplier,
        FixedInteger serverPublic,
        CompositeInteger privateKey,
        CompositeInteger scramble,
        SecretInteger clientSecret
    ) {
        this.modulus = modulus;
        this.generator = generator;
        this.multiplier = multiplier;
        this.serverPublic = serverPublic;
        this.privateKey = privateKey;
        this.scramble = scramble;
        this.clientSecret = clientSecret;
    }

    @Override
    public ByteSequence encode(ByteOrder byteOrder) {
        BigInteger N = this.modulus.toBigInteger(); // N
        BigInteger g = this.generator.toBigInteger(); // g
        BigInteger k = this.multiplier.toBigInteger(); // k
        BigInteger B = this.serverPublic.toBigInteger(); // B
        BigInteger x = this.privateKey.toBigInteger(); // x
        BigInteger u = this.scramble.toBigInteger(); // u
        BigInteger a = this.clientSecret.toBigInteger(); // a

        // Both checks run before any exponentiation. They wrap SRP6SecurityException in
        // IllegalStateException because encode declares no checked exceptions.
        if (B.mod(N).equals(BigInteger.ZERO)) {
            throw new IllegalStateException(new SRP6SecurityException("Invalid parameters: B == 0 (mod N)"));
        }

        // u is reduced mod N, so any multiple of N is rejected, not only zero itself.
        if (u.mod(N).equals(BigInteger.ZERO)) {
            throw new IllegalStateException(new SRP6SecurityException("Invalid parameters: u == 0"));
        }

        // B - k*g^x can be negative, but modPow with a positive modulus still returns a value in
        // [0, N). The exponent a + u*x is used without reducing it first.
        BigInteger S = B.subtract(k.multiply(g.modPow(x, N))).modPow(a.add(u.multiply(x)), N);
        // toByteArray may prefix a zero sign byte, which the loop below strips. For example, S =
        // 0x80 gives {0x00,0x80}, trimmed to {0x80}, and S = 0 trims to an empty sequence.
        HexBytes raw = new HexBytes(S.toByteArray());
        ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
        // bigEndian is compared with itself, so raw passes through unchanged here; only the final
        // check reverses the bytes, and only when byteOrder is little-endian.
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
}
