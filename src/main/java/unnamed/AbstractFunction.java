package unnamed;

/**
 * Base of a function object that takes a fixed number of arguments.
 */
public abstract class AbstractFunction {
    private final int arity;

    public AbstractFunction(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
