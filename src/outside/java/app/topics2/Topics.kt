package app.topics2

import java.util.HashSet
import java.util.Objects

class Topics(topics: List<Topic>) {

    val topics: Collection<Topic> = topics

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topics) return false

        // Order is ignored: two instances are equal when they hold the same number of topics and
        // the same set of them.
        if (topics.size != other.topics.size) return false
        return HashSet(topics) == HashSet(other.topics)
    }

    // Hashes the set, so that equal instances in another order hash alike.
    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
