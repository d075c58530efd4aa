/*
 * Concrete base of the ad callback classes, declaring one int status setter.
 */
package app.model.tree.node;

public class StringDecoder2 {
    public void setStatus(int status) {
        throw null;
    }
}
