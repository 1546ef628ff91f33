package com.google.firebase.database;

/** Replacement for the realtime database's value listener (see DatabaseReference): a node, or an error. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
