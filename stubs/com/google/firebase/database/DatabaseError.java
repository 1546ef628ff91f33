package com.google.firebase.database;

/** Replacement for the realtime database's error (see DatabaseReference). */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
