package com.galnetia.sf_car.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnetia.sf_car.entity.Messg;

import java.util.ArrayList;
import java.util.List;

/**
 * 表t_push（uid, ua, time）的数据访问
 */
public class MessgDao extends SQLiteOpenHelper {

	public MessgDao(Context context) {
		super(context, "sf_car.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE t_push (uid TEXT PRIMARY KEY, ua TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<Messg> getData() {
		List<Messg> list = new ArrayList<Messg>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT uid, ua, time FROM t_push", null);
		while (cursor.moveToNext()) {
			list.add(new Messg(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}

	public void insertTo_t_push(Messg messg) {
		getWritableDatabase().execSQL("INSERT INTO t_push (uid, ua, time) VALUES (?, ?, ?)",
				new Object[] { messg.getUid(), messg.getUa(), messg.getTime() });
	}

	public void updateFrom_t_push(Messg messg) {
		getWritableDatabase().execSQL("UPDATE t_push SET ua = ?, time = ? WHERE uid = ?",
				new Object[] { messg.getUa(), messg.getTime(), messg.getUid() });
	}
}
