package unnamed;

/** Replacement for the realtime database's value listener (see cet): a node, or an error. */
public interface cey {
    void a(cep error);

    void a(ceo snapshot);
}
