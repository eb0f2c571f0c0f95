// Stand-in for the key-value store class: string values kept in an Android SQLite table in the given folder and file.
package cz.dorroro.eDisDriver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.BA;
import java.io.File;

public class keyvaluestore {
	private SQLiteDatabase db;

	public String _initialize(BA ba, String dir, String name) {
		db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
		db.execSQL("CREATE TABLE IF NOT EXISTS main (key TEXT PRIMARY KEY, value TEXT)");
		return "";
	}

	public String _put(String key, String value) {
		db.execSQL("INSERT OR REPLACE INTO main (key, value) VALUES (?, ?)", new Object[] {key, value});
		return "";
	}

	/** The stored value, or null when the key is absent. */
	public Object _get(String key) {
		try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[] {key})) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
