/*
 * Callback interface with a single method that receives a string tag.
 */
package unnamed;

public interface MessageListener {
    void onMessage(String tag);
}
