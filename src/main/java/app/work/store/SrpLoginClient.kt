/*
 * Serves as the OkHttp callback of the sign-in init request. onResponse first stores the scnt and
 * session id headers on the LoginListener, because the follow-up request sends them back. It then
 * reads the JSON body, derives the password key, and builds the SRP values from the SrpContext's
 * modulus, generator and ephemeral key pair. Last, it enqueues signin/complete with both proofs.
 * Failures go to session.errorState: -5 for transport or HTTP errors, -4 for anything thrown while
 * parsing or computing.
 */
package app.work.store

import app.async.AuthCallback
import app.async.LoginListener
import app.auth.SrpContext
import app.login.ErrorState
import com.github.glusk.caesar.Bytes
import com.github.glusk.caesar.hashing.Hash
import com.github.glusk.caesar.hashing.ImmutableMessageDigest
import com.github.glusk.srp6_variables.SRP6ClientSessionProof
import com.github.glusk.srp6_variables.SRP6ClientSharedSecret
import com.github.glusk.srp6_variables.SRP6CustomIntegerVariable
import com.github.glusk.srp6_variables.SRP6Multiplier
import com.github.glusk.srp6_variables.SRP6PrivateKey
import com.github.glusk.srp6_variables.SRP6ScramblingParameter
import com.github.glusk.srp6_variables.SRP6ServerSessionProof
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import mt.io.syncforicloud.util.Cupboard
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signin/init answer (salt, iteration, protocol, B and the handshake key c): computes Apple's
 * SRP-6a proofs for the password and sends them to signin/complete, whose answer AuthCallback
 * kind 0 reads.
 */
class SrpLoginClient(
    private val session: LoginListener,
    private val srp: SrpContext,
    private val email: String,
    private val password: String
) : Callback {

    /**
     * Every SRP value is converted to and from bytes in big-endian order, so the numbers match the
     * server's encoding.
     */
    private val order = ByteOrder.BIG_ENDIAN

    /**
     * Each call builds a new digest wrapper, so no hashing state is shared between the SRP values
     * below.
     */
    private fun sha256() = ImmutableMessageDigest(MessageDigest.getInstance("SHA-256"))

    override fun onFailure(call: Call, e: IOException) {
        // The report carries the exception's message, and a null message becomes the text "null"
        // through toString.
        session.errorState.postValue(ErrorState(-5, e.message.toString()))
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early return for an HTTP error.
        val body = response.use {
            // The headers are saved before the status check, so even a failed init updates scnt
            // and the session id on the shared LoginListener.
            it.header("scnt")?.let { value -> session.scnt = value }
            it.header("X-Apple-ID-Session-Id")?.let { value -> session.sessionId = value }
            if (!it.isSuccessful) {
                session.errorState.postValue(ErrorState(-5, "HTTP ${it.code}"))
                return
            }
            // A missing body gives null, which makes body!! below throw and report -4.
            it.body?.string()
        }
        try {
            val init = JSONObject(body!!)
            val decoder = Base64.getDecoder()
            val salt = decoder.decode(init.getString("salt"))
            val serverPublic = SRP6CustomIntegerVariable(decoder.decode(init.getString("b")), order)
            // The client's public value A and private value a must already be set on the
            // SrpContext; if either is missing, !! throws and -4 is reported.
            val clientPublic = srp.publicValue!!
            val p = derivePassword(salt, init.getInt("iteration"), init.getString("protocol"))
            // x = H(salt | H(":" | p)): Apple leaves the identity out of the private key.
            val x = SRP6PrivateKey(sha256(), Bytes.wrapped(*salt), Bytes.wrapped(), Bytes.wrapped(*p), order)
            // k = H(N | g), the SRP-6a multiplier.
            val k = SRP6Multiplier(sha256(), srp.modulus, srp.generator, order)
            // u = H(A | B), which mixes both public values into the shared secret.
            val u = SRP6ScramblingParameter(sha256(), clientPublic, serverPublic, srp.modulus, order)
            // S = (B - k·g^x)^(a + u·x) mod N, computed with the client's private value a.
            val s = SRP6ClientSharedSecret(srp.modulus, srp.generator, k, serverPublic, x, u, srp.privateValue!!)
            // K = H(S); the library's SRP6SessionKey is the RFC 2945 interleaved hash, not Apple's.
            val key = Hash(sha256(), s.bytes(order))
            val m1 = SRP6ClientSessionProof(
                sha256(), srp.modulus, srp.generator, Bytes.wrapped(*email.toByteArray(Charsets.UTF_8)),
                Bytes.wrapped(*salt), clientPublic, serverPublic, key, order
            )
            // M2 = H(A | M1 | K); it goes into the request next to M1.
            val m2 = SRP6ServerSessionProof(sha256(), srp.modulus, clientPublic, m1, key, order)
            val encoder = Base64.getEncoder()
            // trustTokens holds the stored trust token only when it is non-null and non-empty;
            // otherwise an empty array is sent.
            val json = JSONObject()
                .put("accountName", email)
                .put("c", init.getString("c"))
                .put("m1", encoder.encodeToString(m1.asArray()))
                .put("m2", encoder.encodeToString(m2.asArray()))
                .put("rememberMe", true)
                .put("trustTokens", JSONArray().apply { session.trustToken?.takeIf { it != "" }?.let { put(it) } })
            // isRememberMeEnabled in the query matches rememberMe in the body.
            val url = HttpUrl.Builder().scheme("https").host("idmsa.apple.com")
                .addPathSegments("appleauth/auth/signin/complete")
                .addQueryParameter("isRememberMeEnabled", "true")
                .build()
            // The request sends back the scnt and session id captured above, together with the
            // widget key held on the session.
            val request = Request.Builder().url(url)
                .post(json.toString().toRequestBody(Cupboard.JSONUTF8.toMediaType()))
                .header("scnt", session.scnt)
                .header("X-Apple-ID-Session-Id", session.sessionId)
                .header("X-Apple-Widget-Key", session.widgetKey)
                .header("X-Requested-With", "XMLHttpRequest")
                .header("Content-Type", "application/json")
                .header("Accept", "application/json, text/javascript")
                .build()
            // FirebasePerfOkHttpClient.enqueue lets Firebase Performance record the call and runs
            // it asynchronously; AuthCallback kind 0 handles the answer.
            FirebasePerfOkHttpClient.enqueue(session.client.newCall(request), AuthCallback(session, 0))
        } catch (e: Exception) {
            // Any parse, decode or crypto error, including a missing JSON field, ends this attempt
            // with code -4.
            session.errorState.postValue(ErrorState(-4, e.message.toString()))
        }
    }

    /**
     * p = PBKDF2-HMAC-SHA256 of SHA-256(password) ("s2k") or of its lower-case hex ("s2k_fo"),
     * 32 bytes. Written out with Mac because JCE's PBKDF2 takes the password as char[], which
     * cannot carry the raw digest.
     */
    private fun derivePassword(salt: ByteArray, iterations: Int, protocol: String): ByteArray {
        // For s2k_fo, the format string %02x writes each Byte as two lower-case hex digits even
        // when it is negative, because Formatter treats a Byte as unsigned 8-bit, so the hex form
        // of the digest is 64 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        val secret = if (protocol == "s2k_fo") digest.joinToString("") { "%02x".format(it) }.toByteArray() else digest
        // The secret becomes the HMAC key, and Mac keeps that key across doFinal calls, so each
        // doFinal starts a fresh MAC with the same key.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        // U1 = HMAC(secret, salt | INT(1)); one HMAC-SHA256 block already gives the 32-byte key,
        // so the block index is always 1.
        var block = mac.doFinal(salt + byteArrayOf(0, 0, 0, 1))
        val out = block.copyOf()
        // Each later U_i = HMAC(U_{i-1}) is XORed into out. With iteration 1 the loop runs zero
        // times and out is just U1, and a zero or negative count does the same, because repeat
        // skips counts below one.
        repeat(iterations - 1) {
            block = mac.doFinal(block)
            for (i in out.indices) out[i] = (out[i].toInt() xor block[i].toInt()).toByte()
        }
        return out
    }
}
