package unnamed;

/** Replacement for the realtime database's error (see cet). */
public class cep {
    private final String message;

    cep(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
