package com.google.firebase.database;

/** Replacement for the realtime database client (see DatabaseReference): its root reference. */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Needs no FirebaseApp here; Firebase's getInstance throws IllegalStateException when the
     * default app is not initialized.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
