/*
 * Holds the shared group values of an SRP-6a exchange and this client's secret and public numbers,
 * all as srp6_variables integer variables. The group values are fixed at construction.
 * privateValue and publicValue start null and must be set before any step that reads them.
 */
package app.auth

import com.github.glusk.caesar.Hex
import com.github.glusk.srp6_variables.SRP6CustomIntegerVariable
import com.github.glusk.srp6_variables.SRP6IntegerVariable
import java.math.BigInteger
import java.nio.ByteOrder
import java.security.SecureRandom

/**
 * The client half of one SRP-6a sign-in: Apple's group (the RFC 5054 2048-bit prime, g = 2) and
 * the ephemeral pair a / A, which LoginButtonListener fills in before signin/init.
 */
class SrpContext {
    val random = SecureRandom()
    /**
     * The hex digits are read as one big-endian number, so the first pair is the most significant
     * byte.
     */
    val modulus: SRP6IntegerVariable = SRP6CustomIntegerVariable(
        Hex(
            "AC6BDB41324A9A9BF166DE5E1389582FAF72B6651987EE07FC3192943DB56050A37329CBB4A099ED8193E0757767A13D" +
                "D52312AB4B03310DCD7F48A9DA04FD50E8083969EDB767B0CF6095179A163AB3661A05FBD5FAAAE82918A9962F0B93B8" +
                "55F97993EC975EEAA80D740ADBF4FF747359D041D5C33EA71D281E446B14773BCA97B43A23FB801676BD207A436C6481" +
                "F1D2B9078717461A5B9D32E688F87748544523B524B0D57D5EA77A2775D2ECFA032CFBDBF52FB3786160279004E57AE6" +
                "AF874E7303CE53299CCC041C7BC308D82A5698F3A8D0C38271AE35F8E9DBFBB694B5C803D89F7AE435DE236D525F5475" +
                "9B65E372FCD68EF20FA7111F9E4AFF73"
        ),
        ByteOrder.BIG_ENDIAN
    )
    /**
     * Wrapped directly from a BigInteger, so no byte order is involved.
     */
    val generator: SRP6IntegerVariable = SRP6CustomIntegerVariable(BigInteger.TWO)
    /**
     * Null until set. In SRP the private value stays on the client and only the public one is
     * sent.
     */
    var privateValue: SRP6IntegerVariable? = null
    var publicValue: SRP6IntegerVariable? = null
}
