/*
 * Accepts child nodes and exposes the first; resolve defaults to null.
 */
package nodes;

public interface Owner {
    void attach(Node child);

    Node first();

    default Node resolve(Node child, Node ifMatchSameAs, Node alreadyPresent) {
        return null;
    }
}
