/*
 * Opens the on-device SQLite database chatusermsg.db at version 1 and creates its single
 * chatusermsg table the first time the database is opened.
 */
package com.welmerix.chatting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatUsermsgHelper extends SQLiteOpenHelper {

	public ChatUsermsgHelper(Context context) {
		super(context, "chatusermsg.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column names match those in ChatUsermsgManager.TABLE_CAURSE, and hxuserid is the
		// column the manager matches rows on.
		db.execSQL("CREATE TABLE chatusermsg(_id INTEGER PRIMARY KEY AUTOINCREMENT,hxuserid VARCHAR(100),employeeName VARCHAR(100),sex VARCHAR(10),professional VARCHAR(100),duties VARCHAR(1024),introduce VARCHAR(1024),headImage VARCHAR(1024))");
	}

 

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}

}
