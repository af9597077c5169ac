/*
 * Builds an integer by hashing byte sequences, in one of three shapes picked by the constructor.
 * The shapes follow SRP-6a's multiplier, private key and scramble: a hash of N and a padded g; a
 * hash of salt and an inner hash of username, a HexBytes(2) value and password; and a hash of A
 * and B, each padded to N's width. The digest is kept as a FixedInteger in the given order, and
 * encode just re-encodes it in the requested order.
 */
package app.srp;

import bytes.ByteSequence;
import app.bytes.HexBytes;
import credentials.CredentialBytes;
import credentials.IdentityBytes;
import derived.DerivedBytes;
import hash.HashFunction;

import java.nio.ByteOrder;

/**
 * A [PaddedInteger] whose value is a hash computed over a combination of
 * byte sequences, kept as a [FixedInteger] in the given byte order.
 */
public final class CompositeInteger extends PaddedInteger {
    /**
     * Set by each constructor: 0 for the N,g form, 1 for the salt form, 2 for the A,B form.
     */
    public final int mode;
    public final FixedInteger value;

    /**
     * A and B are each zero-padded by PaddedBytes to the minimal byte length of Nbytes, so both
     * hash inputs have the same width.
     */
    public CompositeInteger(
       HashFunction hashFunction,
       SecretInteger A,
       FixedInteger B,
       FixedInteger Nbytes,
       ByteOrder byteOrder
    ) {
        mode = 2;
        this.value = new FixedInteger(
            new DerivedBytes(
                0,
                hashFunction,
                new ByteSequence[]{
                    new PaddedBytes(A, byteOrder, Nbytes),
                    new PaddedBytes(B, byteOrder, Nbytes),
                }
            ),
            byteOrder
        );
    }

    /**
     * N goes through DerivedBytes(1, N, order), and g is zero-padded to N's width before both are
     * hashed.
     */
    public CompositeInteger(HashFunction hashFunction, FixedInteger N, FixedInteger g, ByteOrder byteOrder) {
        mode = 0;
        this.value = new FixedInteger(
            new DerivedBytes(
                0,
                hashFunction,
                new ByteSequence[]{
                    new DerivedBytes(1, N, byteOrder),
                    new PaddedBytes(g, byteOrder, N),
                }
            ),
            byteOrder
        );
    }

    /**
     * The inner hash covers username, the HexBytes(2) bytes and password. The outer hash covers
     * salt and that inner digest.
     */
    public CompositeInteger(
        HashFunction hashFunction,
        CredentialBytes salt,
        IdentityBytes username,
        CredentialBytes password,
        ByteOrder byteOrder
    ) {
        mode = 1;
        this.value = new FixedInteger(
            new DerivedBytes(
                0,
                hashFunction,
                new ByteSequence[]{
                    salt,
                    new DerivedBytes(0, hashFunction, new ByteSequence[]{
                        username,
                        new HexBytes(2),
                        password,
                    })
                }
            ),
            byteOrder
        );
    }

    @Override
    public ByteSequence encode(ByteOrder byteOrder) {
        switch (mode) {
            case 0: {
                return value.encode(byteOrder);
            }

            case 1: {
                return value.encode(byteOrder);
            }

            default: {
                return value.encode(byteOrder);
            }
        }
    }
}
