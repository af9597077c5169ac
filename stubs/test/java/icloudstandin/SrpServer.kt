// Stand-in for tests and the start: the server half of Apple's SRP-6a sign-in. It replaces the
// password check of idmsa.apple.com. All SRP values come from the served srp6-variables library.
package icloudstandin

import com.github.glusk.caesar.Bytes
import com.github.glusk.caesar.hashing.Hash
import com.github.glusk.caesar.hashing.ImmutableMessageDigest
import com.github.glusk.srp6_variables.SRP6ClientSessionProof
import com.github.glusk.srp6_variables.SRP6CustomIntegerVariable
import com.github.glusk.srp6_variables.SRP6IntegerVariable
import com.github.glusk.srp6_variables.SRP6Multiplier
import com.github.glusk.srp6_variables.SRP6PrivateKey
import com.github.glusk.srp6_variables.SRP6RandomEphemeral
import com.github.glusk.srp6_variables.SRP6ScramblingParameter
import com.github.glusk.srp6_variables.SRP6ServerPublicKey
import com.github.glusk.srp6_variables.SRP6ServerSessionProof
import com.github.glusk.srp6_variables.SRP6ServerSharedSecret
import com.github.glusk.srp6_variables.SRP6Verifier
import java.math.BigInteger
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Apple's variant of SRP-6a: the RFC 5054 2048-bit group (the N that the app's app/bytes/HexBytes
 * holds, g = 2), SHA-256, every integer big-endian. The client must compute the same values:
 *
 *     p  = PBKDF2-HMAC-SHA256(SHA-256(password), salt, iteration, 32 bytes)        protocol "s2k"
 *     p  = PBKDF2-HMAC-SHA256(hex(SHA-256(password)), salt, iteration, 32 bytes)   protocol "s2k_fo"
 *     x  = H(salt | H(":" | p))             (SRP6PrivateKey with an empty identity, as Apple does)
 *     k  = H(N | PAD(g)), u = H(PAD(A) | PAD(B)), K = H(S)   (S, like every integer, without leading zeros)
 *     M1 = H(H(N) xor H(g) | H(accountName) | salt | PAD(A) | PAD(B) | K)   (SRP6ClientSessionProof)
 *     M2 = H(PAD(A) | M1 | K)                                               (SRP6ServerSessionProof)
 *
 * "hex" is lower-case. M1 and M2 are the library's SRP6ClientSessionProof / SRP6ServerSessionProof,
 * so a client built on the same classes matches them. K is a plain SHA-256 of S (caesar's Hash), not
 * SRP6SessionKey, which in 1.1.1 is the RFC 2945 interleaved hash that Apple does not use.
 */
object SrpServer {
    const val ITERATIONS = 1000

    private val order = ByteOrder.BIG_ENDIAN
    private val random = SecureRandom()

    val N: SRP6IntegerVariable = SRP6CustomIntegerVariable(
        BigInteger(
            "AC6BDB41324A9A9BF166DE5E1389582FAF72B6651987EE07FC3192943DB56050A37329CBB4A099ED8193E0757767A13D" +
                "D52312AB4B03310DCD7F48A9DA04FD50E8083969EDB767B0CF6095179A163AB3661A05FBD5FAAAE82918A9962F0B93B8" +
                "55F97993EC975EEAA80D740ADBF4FF747359D041D5C33EA71D281E446B14773BCA97B43A23FB801676BD207A436C6481" +
                "F1D2B9078717461A5B9D32E688F87748544523B524B0D57D5EA77A2775D2ECFA032CFBDBF52FB3786160279004E57AE6" +
                "AF874E7303CE53299CCC041C7BC308D82A5698F3A8D0C38271AE35F8E9DBFBB694B5C803D89F7AE435DE236D525F5475" +
                "9B65E372FCD68EF20FA7111F9E4AFF73",
            16
        )
    )
    val g: SRP6IntegerVariable = SRP6CustomIntegerVariable(BigInteger.TWO)

    private fun sha256() = ImmutableMessageDigest(MessageDigest.getInstance("SHA-256"))

    private val k = SRP6Multiplier(sha256(), N, g, order)

    fun randomBytes(n: Int): ByteArray = ByteArray(n).also { random.nextBytes(it) }

    /** The password value p that the client feeds into x, for "s2k" or "s2k_fo". */
    fun derivePassword(password: String, salt: ByteArray, iterations: Int, protocol: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        val key = if (protocol == "s2k_fo") hex(digest).toByteArray() else digest
        // PBKDF2 by hand: JCE's PBKDF2 takes a char[] and cannot carry the raw digest bytes.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        var u = mac.doFinal(salt + byteArrayOf(0, 0, 0, 1))
        val out = u.copyOf()
        repeat(iterations - 1) {
            u = mac.doFinal(u)
            for (i in out.indices) out[i] = (out[i].toInt() xor u[i].toInt()).toByte()
        }
        return out
    }

    /** v = g^x, kept as fixed bytes so it is computed once per account and protocol. */
    fun verifier(password: String, salt: ByteArray, iterations: Int, protocol: String): SRP6IntegerVariable {
        // The verifier is derived here from the stored plain password each time it is asked for.
        // An SRP server such as Apple's keeps only the salt and verifier made at registration and
        // never holds the password.
        val p = derivePassword(password, salt, iterations, protocol)
        val x = SRP6PrivateKey(sha256(), Bytes.wrapped(*salt), Bytes.wrapped(), Bytes.wrapped(*p), order)
        return SRP6CustomIntegerVariable(SRP6Verifier(N, g, x).bytes(order), order)
    }

    /**
     * One sign-in attempt between init and complete: holds the client's A and the server's secret
     * b. [appleId] is null for an unknown Apple ID, whose proof never matches.
     */
    class Handshake(
        val appleId: String?,
        val accountName: String,
        val salt: ByteArray,
        private val verifier: SRP6IntegerVariable,
        clientPublic: ByteArray
    ) {
        private val a = SRP6CustomIntegerVariable(clientPublic, order)
        private val b = SRP6RandomEphemeral(random, 256, N)
        val serverPublic: ByteArray = SRP6ServerPublicKey(N, g, k, verifier, b).bytes(order).asArray()

        /** True when m1 (and m2, when the client sends one) prove the same password. */
        fun accepts(m1: ByteArray, m2: ByteArray?): Boolean = try {
            val bigB = SRP6CustomIntegerVariable(serverPublic, order)
            val u = SRP6ScramblingParameter(sha256(), a, bigB, N, order)
            val s = SRP6ServerSharedSecret(N, a, verifier, u, b)
            // K = H(S), as Apple computes it; the library's SRP6SessionKey is the RFC 2945 interleaved hash.
            val key = Hash(sha256(), s.bytes(order))
            val expectedM1 = SRP6ClientSessionProof(
                sha256(), N, g, Bytes.wrapped(*accountName.toByteArray(Charsets.UTF_8)),
                Bytes.wrapped(*salt), a, bigB, key, order
            ).asArray()
            val expectedM2 = SRP6ServerSessionProof(sha256(), N, a, Bytes.wrapped(*expectedM1), key, order).asArray()
            appleId != null && MessageDigest.isEqual(expectedM1, m1) &&
                (m2 == null || MessageDigest.isEqual(expectedM2, m2))
        } catch (e: Exception) {
            // A == 0 (mod N) or a value longer than N: refused like a wrong password.
            false
        }
    }
}
