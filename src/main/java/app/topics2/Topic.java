/*
 * An immutable value for one topic: three final fields set once in the constructor. Its equals,
 * hashCode and toString are written by hand over all three fields, in declaration order.
 */
package app.topics2;

/**
 * Value type for one topic. Two topics are equal only when taxonomy version, model version and
 * topic code all match.
 */
public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    /**
     * There is no range check, so any long versions and any int code are accepted as given.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Topic)) return false;
        Topic other = (Topic) obj;

        // All three fields are primitives compared with ==, so no null handling is needed. The
        // first mismatch returns false at once.
        if (taxonomyVersion != other.taxonomyVersion) return false;
        if (modelVersion != other.modelVersion) return false;
        if (topicCode != other.topicCode) return false;
        return true;
    }

    /**
     * Combines the three fields with the usual 31 multiplier in declaration order, so it agrees
     * with equals.
     */
    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together, so a small value hashes to
        // itself. Topic(1, 2, 10) gives 1, then 31*1+2 = 33, then 31*33+10 = 1033. Int overflow
        // wraps silently.
        int result = Long.hashCode(taxonomyVersion);
        result = 31 * result + Long.hashCode(modelVersion);
        result = 31 * result + Integer.hashCode(topicCode);
        return result;
    }

    /**
     * For example, this gives "Topic { TaxonomyVersion=1, ModelVersion=2, TopicCode=10 }".
     */
    @Override
    public final String toString() {
        // The fields are printed in declaration order, as in the hashCode.
        StringBuilder builder = new StringBuilder();
        builder.append("Topic { ");
        builder.append("TaxonomyVersion=").append(taxonomyVersion);
        builder.append(", ModelVersion=").append(modelVersion);
        builder.append(", TopicCode=").append(topicCode);
        builder.append(" }");
        return builder.toString();
    }
}
