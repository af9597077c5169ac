/*
 * Abstract linked node carrying an int value; subclasses implement find and linkNext.
 */
package nodes;

public abstract class Node {
    public Node next;
    public int value;

    public Node(int value) {
        this.value = value;
    }

    public abstract Node find(int hash);

    public abstract void linkNext(Node child);
}
