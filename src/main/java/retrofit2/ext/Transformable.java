/*
 * Implemented by parsed responses that convert themselves after deserialization.
 */
package retrofit2.ext;

public interface Transformable<T> {

    T transform();
}
