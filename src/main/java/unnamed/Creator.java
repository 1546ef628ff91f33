package unnamed;

/**
 * Makes a new object on each call.
 */
public interface Creator {
    Object create();
}
