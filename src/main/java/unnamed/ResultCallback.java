/*
 * Has one method, so a lambda fits; callers cast the result, for example to Bundle.
 */
package unnamed;

/**
 * Receives the answer of a measurement service call; null when the call failed or had no answer.
 */
public interface ResultCallback {
    void onResult(Object result);
}
