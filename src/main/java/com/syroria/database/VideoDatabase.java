/*
 * Stores favourite videos in a single SQLite table, created at version 1 with an autoincrement vid
 * key and eighteen TEXT columns that mirror the vItem fields. Each public method opens the
 * database through the helper, runs one insert, delete or query, and then closes it, so no
 * connection is held between calls. Reads rebuild vItem objects by column index, newest first, and
 * parse the width, height and position columns back to int. The adapters call hasVideo before
 * insertVideo or deleteVideo to toggle a favourite.
 */
package com.syroria.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syroria.model.vItem;

import java.util.ArrayList;

public class VideoDatabase extends SQLiteOpenHelper {
    /**
     * The order of these names matches the order of the table's columns, and getAllVideos depends
     * on that order through its fixed cursor indexes.
     */
    private String
            tableName = "tbl_video", vidColumn = "vid", kindColumn = "kind", etagColumn = "etag", idColumn = "id",
            publishedAtColumn = "publishedAt", channelIdColumn = "channelId", titleColumn = "title", descriptionColumn = "description",
            defaultUrlColumn = "default_url", defaultWidthColumn = "default_width", defaultHeightColumn = "default_height",
            mediumUrlColumn = "medium_url", mediumWidthColumn = "medium_width", mediumHeightColumn = "medium_height",
            highUrlColumn = "high_url", highWidthColumn = "high_width", highHeightColumn = "high_height",
            videoIdColumn = "videoId", positionColumn = "position";
    private SQLiteDatabase db;

    public VideoDatabase(Context context) {
        // Passes the database name and schema version 1 to SQLiteOpenHelper; raising the version
        // makes the helper call onUpgrade.
        super(context, "tarakmehta", null, 1);
    }

    @Override
    public synchronized void close() {
        if (db != null)
            db.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Width, height and position are declared TEXT, so the int values inserted are stored as
        // text and come back from the cursor as strings.
        sqLiteDatabase.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT," +
                        "%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s TEXT)",
                tableName, vidColumn, kindColumn, etagColumn, idColumn, publishedAtColumn, channelIdColumn, titleColumn,
                descriptionColumn, defaultUrlColumn, defaultWidthColumn, defaultHeightColumn, mediumUrlColumn, mediumWidthColumn,
                mediumHeightColumn, highUrlColumn, highWidthColumn, highHeightColumn, videoIdColumn, positionColumn
        ));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public void insertVideo(vItem entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(kindColumn, entry.getKind());
        values.put(etagColumn, entry.getEtag());
        values.put(idColumn, entry.getId());
        values.put(publishedAtColumn, entry.getPublishedAt());
        values.put(channelIdColumn, entry.getChannelId());
        values.put(titleColumn, entry.getTitle());
        values.put(descriptionColumn, entry.getDescription());
        values.put(defaultUrlColumn, entry.getDefaultUrl());
        values.put(defaultWidthColumn, entry.getDefaultWidth());
        values.put(defaultHeightColumn, entry.getDefaultHeight());
        values.put(mediumUrlColumn, entry.getMediumUrl());
        values.put(mediumWidthColumn, entry.getMediumWidth());
        values.put(mediumHeightColumn, entry.getMediumHeight());
        values.put(highUrlColumn, entry.getHighUrl());
        values.put(highWidthColumn, entry.getHighWidth());
        values.put(highHeightColumn, entry.getHighHeight());
        values.put(videoIdColumn, entry.getVideoId());
        values.put(positionColumn, entry.getPosition());

        // Nothing checks for uniqueness here, so two calls for the same video store two rows, both
        // matched later by videoId.
        db.insert(tableName, null, values);
        db.close();
    }

    public void deleteVideo(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose videoId matches, so any duplicates go together; the id is bound
        // as a query parameter.
        db.delete(tableName, videoIdColumn + "=?", new String[]{String.valueOf(vid)});
        db.close();
    }

    public ArrayList<vItem> getAllVideos() {
        ArrayList<vItem> vitemList = new ArrayList<>();
        // Ordering by vid descending puts the most recently inserted favourite first.
        String selectQuery = String.format("SELECT  * FROM %s order by %s desc", tableName, vidColumn);
        SQLiteDatabase dbs = this.getReadableDatabase();
        Cursor cursor = dbs.rawQuery(selectQuery, null);

        // An empty table skips the loop and returns an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Index 0 is vid and is skipped, and indexes 1 to 18 follow the column order
                // above. Columns 9, 10, 12, 13, 15, 16 and 18 are parsed to int, e.g. a stored
                // "320" becomes 320, and a null in any of them makes parseInt throw.
                vitemList.add(new vItem(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        Integer.parseInt(cursor.getString(9)),
                        Integer.parseInt(cursor.getString(10)),
                        cursor.getString(11),
                        Integer.parseInt(cursor.getString(12)),
                        Integer.parseInt(cursor.getString(13)),
                        cursor.getString(14),
                        Integer.parseInt(cursor.getString(15)),
                        Integer.parseInt(cursor.getString(16)),
                        cursor.getString(17),
                        Integer.parseInt(cursor.getString(18))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbs.close();
        return vitemList;
    }

    public boolean hasVideo(String vid) {
        // found starts true and is cleared only when the query returns no rows, so one matching
        // row or several both count as found.
        boolean found = true;
        SQLiteDatabase db;
        String selectQuery = String.format("SELECT  * FROM %s where %s=?", tableName, videoIdColumn);
        db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(vid)});

        if (c.getCount() <= 0) {
            found = false;
        }
        c.close();
        db.close();

        return found;
    }
}
