/*
 * SQLite helper for the file "videos.db" at version 1, with two one-column tables keyed by the
 * video id as text. exists and delete take the table and the column from the caller, while the add
 * methods fix both.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The videos the user marked as favourites (table Favorite_Video) and the downloaded ones
 * (table fav_video), by video id.
 */
public class VideoDatabase extends SQLiteOpenHelper {

    public VideoDatabase(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorite_Video (video_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE fav_video (video_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exists(String id, String table, String column) {
        // The column name is joined into the SQL, while the id is bound as an argument;
        // try-with-resources closes the cursor after counting.
        try (Cursor cursor = getReadableDatabase().query(table, null, column + " = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void delete(String id, String table, String column) {
        // Deleting an id that is not there removes nothing and raises no error.
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public void addToFavorites(VideoModel video) {
        add("Favorite_Video", video);
    }

    public void addToDownloads(VideoModel video) {
        add("fav_video", video);
    }

    private void add(String table, VideoModel video) {
        ContentValues values = new ContentValues();
        // Ids are stored as text, so 42 becomes "42", and callers of exists and delete must pass
        // String.valueOf(id) in the same way.
        values.put("video_id", String.valueOf(video.getId()));
        // CONFLICT_IGNORE means adding an id that is already there keeps the one row and raises no
        // error.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
