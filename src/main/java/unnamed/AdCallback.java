/*
 * It has a single method taking and returning nothing, so callers can pass a lambda.
 */
package unnamed;

/** What runs once an ad is closed, or is not shown. */
public interface AdCallback {
    void onComplete();
}
