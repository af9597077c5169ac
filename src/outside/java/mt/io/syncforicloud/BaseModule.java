package mt.io.syncforicloud;

/**
 * It adds no members; a concrete subclass must implement both interfaces.
 */
public abstract class BaseModule implements y3.e_2, C3.a_2 {
}
