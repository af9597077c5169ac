/*
 * An immutable request that carries one flag. Its equals, hashCode and toString are written by
 * hand, and toString prints a fixed SDK name next to the flag.
 */
package app.topics2;

/**
 * Request for a topics call. Equality and hashing depend only on shouldRecordObservation, so two
 * requests with the same flag are interchangeable.
 */
public final class GetTopicsRequest {
    public final boolean shouldRecordObservation;

    public GetTopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof GetTopicsRequest)) return false;
        GetTopicsRequest other = (GetTopicsRequest) object;

        if (shouldRecordObservation != other.shouldRecordObservation) return false;
        return true;
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so the only two results are 1169069415
     * and 1169069421.
     */
    @Override
    public final int hashCode() {
        // the constant covers the fixed ads SDK name
        return Boolean.hashCode(shouldRecordObservation) + 1169068184;
    }

    /**
     * The SDK name is literal text in the output, not a field.
     */
    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + shouldRecordObservation;
    }
}
