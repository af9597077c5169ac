/*
 * Byte value stored in one of three forms (a raw array, a hex string or another HexBytes) and
 * decoded to a byte array on each toBytes call. The kind field picks the form and toBytes switches
 * on it. Equality and hashing come from BytesValue, so they compare decoded bytes.
 */
package app.bytes;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HexBytes extends BytesValue {

    // 0: raw byte array, 1: hex string, 2: wrapped HexBytes
    public final int kind;
    public final Object value;

    /**
     * For kind 2 the value wraps a HexBytes over the UTF-8 bytes of a colon. For any other kind it
     * stores the built-in hex string after removing colons and whitespace and checking that only
     * hex digits remain.
     */
    public HexBytes(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = ":".getBytes(charset);
                value = new HexBytes(bytes);
                return;
            }
            default: {
                String hex = "AC6BDB41324A9A9BF166DE5E1389582FAF72B6651987EE07FC3192943DB56050A37329CBB4A099ED8193E0757767A13DD52312AB4B03310DCD7F48A9DA04FD50E8083969EDB767B0CF6095179A163AB3661A05FBD5FAAAE82918A9962F0B93B855F97993EC975EEAA80D740ADBF4FF747359D041D5C33EA71D281E446B14773BCA97B43A23FB801676BD207A436C6481F1D2B9078717461A5B9D32E688F87748544523B524B0D57D5EA77A2775D2ECFA032CFBDBF52FB3786160279004E57AE6AF874E7303CE53299CCC041C7BC308D82A5698F3A8D0C38271AE35F8E9DBFBB694B5C803D89F7AE435DE236D525F54759B65E372FCD68EF20FA7111F9E4AFF73"
                        .replaceAll(":", "").replaceAll("\\s", "");
                if (!hex.matches("^[a-fA-F0-9]+$")) {
                    throw new IllegalArgumentException("'" + hex + "' is not a valid hex string!");
                }
                value = hex;
                return;
            }
        }
    }

    /**
     * Create from an array of raw bytes
     * @param value a byte array
     */
    public HexBytes(byte[] value) {
        this.kind = 0;
        this.value = value;
    }

    @Override
    public final byte[] toBytes() {
        byte[] myByte;
        String hex;

        switch (kind) {
            case 0:
                // Returns a copy so callers cannot alter the stored array.
                myByte = ((byte[]) value).clone();
                return myByte;
            case 1:
                hex = (String) value;
                // An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and decodes to
                // 0x0A, 0xBC.
                if (hex.length() % 2 != 0) {
                    hex = "0" + hex;
                }
                myByte = new byte[hex.length() / 2];
                for (int i = 0; i < myByte.length; i++) {
                    myByte[i] = (byte) (Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16) & 0xff);
                }
                return myByte;
            default:
                return ((HexBytes) value).toBytes();
        }
    }

}
