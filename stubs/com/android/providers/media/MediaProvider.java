/*
 * Stand-in for the device's media store, for the host (Robolectric) to register under the
 * authority "media" in place of its own fake, which refuses to set _data as newer Android does.
 * It keeps the audio rows that it is given in an in-memory SQLite table, whatever the uri.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaProvider extends ContentProvider {

	private static final String TABLE = "audio";
	private static final String BY_ID = MediaStore.Audio.Media._ID + " = ?";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
				+ " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
				+ " is_alarm INTEGER, is_music INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Ignores the uri and always reads the one audio table. Android's media provider picks the
		// table and volume from the uri.
		return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/** The MIME type of the row at the end of the uri. */
	@Override
	public String getType(Uri uri) {
		Cursor cursor = db.query(TABLE, new String[] { MediaStore.MediaColumns.MIME_TYPE }, BY_ID, id(uri), null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Acts only on the id at the end of the uri and ignores the selection, which Android's
		// provider applies.
		return db.delete(TABLE, BY_ID, id(uri));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(TABLE, values, BY_ID, id(uri));
	}

	private static String[] id(Uri uri) {
		return new String[] { uri.getLastPathSegment() };
	}
}
