/*
 * Keeps a fixed table of 48 month rows in a local SQLite database and answers lookups against it.
 * The constructor and the SQLiteOpenHelper callbacks create the table, and drop and recreate it
 * when the stored schema version is older. insert then clears the table and refills it from four
 * parallel in-code arrays that share one index, so row i takes sindexdata[i], name[i],
 * description[i] and photo[i]. Every query method opens the readable database, copies matching
 * rows from a cursor into plain lists, and closes the cursor before returning. Queries find no
 * rows until insert has run at least once, since onCreate only creates the empty table.
 */
package com.lordelia;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing BaseColumns supplies the _ID constant, whose value "_id" matches the primary key
 * column created in onCreate.
 */
public class Records extends SQLiteOpenHelper implements BaseColumns {

	private static final String DB_NAME = "siamcalendardb.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
	 * discards all stored rows.
	 */
	private static final int DB_VERSION = 2;
	private static final String TABLE_NAME = "idiom";
	/**
	 * sindex is the lookup key used by search, searchindex, searchlink and searchworddate.
	 */
	private static final String COLUMN_SINDEX = "sindex";


	public Records(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Forces the database file to be created or upgraded now rather than on the first query; the
	 * returned handle is not kept because SQLiteOpenHelper holds on to it.
	 */
	public void open() throws SQLException{
		this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns other than _id have no declared type, so SQLite stores whatever value is bound,
		// and insert binds only strings. AUTOINCREMENT means _id values removed by insert's delete
		// are not handed out again.
		String DB_CREATE = "create table " + TABLE_NAME + " (_id integer primary key autoincrement, "
				+"sindex, name, description, photo)";
		db.execSQL(DB_CREATE);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: the table and all its rows are dropped, so insert must run again
		// to repopulate it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	/**
	 * Keys for the 48 rows in month-year form, one per month in order. Index i here must line up
	 * with index i in the name, description and photo arrays built in insert.
	 */
	String sindexdata[]={
			"01-2021", "02-2021", "03-2021", "04-2021", "05-2021", "06-2021",
			"07-2021", "08-2021", "09-2021", "10-2021", "11-2021", "12-2021",
			"01-2022", "02-2022", "03-2022", "04-2022", "05-2022", "06-2022",
			"07-2022", "08-2022", "09-2022", "10-2022", "11-2022", "12-2022",
			"01-2023", "02-2023", "03-2023", "04-2023", "05-2023", "06-2023",
			"07-2023", "08-2023", "09-2023", "10-2023", "11-2023", "12-2023",
			"01-2024", "02-2024", "03-2024", "04-2024", "05-2024", "06-2024",
			"07-2024", "08-2024", "09-2024", "10-2024", "11-2024", "12-2024",
	};
	public void insert() {
			SQLiteDatabase db = this.getWritableDatabase();

			// Clearing every row first keeps repeated calls from duplicating the 48 entries; the
			// new rows still receive fresh _id values.
			db.delete(TABLE_NAME, null, null);
			DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
			// Column positions are resolved once against the table, then reused for all 48 rows in
			// the loop.
			final int sindexColumn = ih.getColumnIndex(COLUMN_SINDEX);
		    final int nameColumn = ih.getColumnIndex("name");
		    final int descriptionColumn = ih.getColumnIndex("description");
		    final int photoColumn = ih.getColumnIndex("photo");

			// Text for the name column, stored verbatim; months holding an empty string still get
			// a row, so sindex lookups for them succeed with an empty name.
			final String[] name = new String[48];
			name[0] = "1 วันขึ้นปีใหม่, 9 วันเด็ก";
			name[1] = "3 สารทลิบชุน ,12 วันตรุษจีน ,26 วันมาฆบูชา";
			name[2] = "";
			name[3] = "4 วันเช็งเม้ง ,6 วันจักรี ,13 วันสงกรานต์ ,14 วันสงกรานต์ ,15 วันสงกรานต์";
			name[4] = "1 วันแรงงาน ,4 วันฉัตรมงคล ,26 วันวิสาขบูชา";
			name[5] = "3 วันอัฏฐมีบูชา วันเฉลิมฯ พระราชินี";
			name[6] = "24 วันอาสาฬหบูชา , 25 วันเข้าพรรษา , 26 วันหยุดชดเชย , 28 วันเฉลิมฯ ร.10";
			name[7] = "12 วันเฉลิมฯ วันแม่ , 22 วันสารทจีน";
			name[8] = "";
			name[9] = "13 วันคล้ายวันสวรรคต ร.9 , 21 วันออกพรรษา , 23 วันปิยมหาราช , 25 วันหยุดชดเชย";
			name[10] = "19 วันลอยกระทง";
			name[11] = "5 วันคล้ายวันเฉลิมฯ ร.9 วันพ่อ , 6 วันหยุดชดเชย , 10 วันรัฐธรรมนูญ , 31 วันสิ้นปี";
			name[12] = "1 วันขึ้นปีใหม่, 8 วันเด็ก";
			name[13] = "1 วันตรุษจีน, 4 สารทลิบชุน, 16 วันมาฆบูชา";
			name[14] = "";
			name[15] = "5 วันเช็งเม้ง ,6 วันจักรี ,13 วันสงกรานต์ ,14 วันสงกรานต์ ,15 วันสงกรานต์";
			name[16] = "1 วันแรงงาน ,4 วันฉัตรมงคล ,15 วันวิสาขบูชา";
			name[17] = "3 วันอัฏฐมีบูชา วันเฉลิมฯ พระราชินี";
			name[18] = "13 วันอาสาฬหบูชา , 14 วันเข้าพรรษา , 28 วันเฉลิมฯ ร.10";
			name[19] = "12 วันเฉลิมฯ วันแม่";
			name[20] = "";
			name[21] = "10 วันออกพรรษา, 13 วันคล้ายวันสวรรคต ร.9, 23 วันปิยมหาราช, 24 วันหยุดชดเชย";
			name[22] = "8 วันลอยกระทง";
			name[23] = "5 วันคล้ายวันเฉลิมฯ ร.9 วันพ่อ, 10 วันรัฐธรรมนูญ,  12 วันหยุดชดเชย, 31 วันสิ้นปี";
			name[24] = "1 วันขึ้นปีใหม่,2 วันหยุดชดเชย,14 วันเด็ก, 22 ตรุษจีน";
			name[25] = "4 สารทลิบชุน";
			name[26] = "6 วันมาฆบูชา";
			name[27] = "5 วันเช็งเม้ง , 6 วันจักรี , 13 วันสงกรานต์ , 14 วันสงกรานต์ , 15 วันสงกรานต์";
			name[28] = "1 วันแรงงาน , 4 วันฉัตรมงคล";
			name[29] = "3 วันวิสาขบูชา วันเฉลิมฯ พระราชินี , 5 วันหยุดชดเชย , 11 วันอัฏฐมีบูชา";
			name[30] = "28 วันเฉลิมฯ ร.10";
			name[31] = "1 วันอาสาฬหบูชา , 2 วันเข้าพรรษา , 12 วันเฉลิมฯ วันแม่ , 14 วันหยุดชดเชย , 30 วันสารทจีน";
			name[32] = "";
			name[33] = "13 วันคล้ายวันสวรรคต ร.9 , 23 วันปิยมหาราช , 29 วันออกพรรษา";
			name[34] = "27 วันลอยกระทง";
			name[35] = "5 วันคล้ายวันเฉลิมฯ ร.9วันพ่อ , 10 วันรัฐธรรมนูญ , 11 วันหยุดชดเชย , 31 วันสิ้นปี";
			name[36] = "1 วันขึ้นปีใหม่ , 13 วันเด็ก";
			name[37] = "24 วันมาฆบูชา , 26 วันหยุดชดเชย";
			name[38] = "";
			name[39] = "6 วันจักรี , 8 วันหยุดชดเชย , 13 วันสงกรานต์ , 14 วันสงกรานต์ , 15 วันสงกรานต์ , 16 วันหยุดชดเชย";
			name[40] = "1 วันแรงงาน , 4 วันฉัตรมงคล , 6 วันหยุดชดเชย , 22 วันวิสาขบูชา , 30 วันอัฏฐมีบูชา";
			name[41] = "3 วันเฉลิมฯ พระราชินี";
			name[42] = "20 วันอาสาฬหบูชา , 21 วันเข้าพรรษา , 22 วันหยุดชดเชย , 28 วันเฉลิมฯ ร.10 , 29 วันหยุดชดเชย";
			name[43] = "12 วันเฉลิมฯ วันแม่";
			name[44] = "";
			name[45] = "13 วันคล้ายวันสวรรคต ร.9 , 14 วันหยุดชดเชย , 17 วันออกพรรษา , 23 วันปิยมหาราช";
			name[46] = "15 วันลอยกระทง";
			name[47] = "5 วันคล้ายวันเฉลิมฯ ร.9วันพ่อ , 10 วันรัฐธรรมนูญ , 31 วันสิ้นปี";
			
			// Stored verbatim in the description column; each month whose name is empty carries
			// just "#".
			final String[] description = new String[48];
			description[0] = "#1,8";
			description[1] = "#3,9,14";
			description[2] = "#";
			description[3] = "#4,2,7,1,1";
			description[4] = "#1,3,22";
			description[5] = "#3";
			description[6] = "#24,1,1,2";
			description[7] = "#12,10";
			description[8] = "#";
			description[9] = "#13,8,2,2";
			description[10] = "#19";
			description[11] = "#5,1,4,21";
			description[12] = "#1,7";
			description[13] = "#1,3,12";
			description[14] = "#";
			description[15] = "#5,1,7,1,1";
			description[16] = "#1,3,11";
			description[17] = "#3";
			description[18] = "#13,1,14";
			description[19] = "#12";
			description[20] = "#";
			description[21] = "#10,3,10,1";
			description[22] = "#8";
			description[23] = "#5,5,2,19";
			description[24] = "#1,1,12,8";
			description[25] = "#4";
			description[26] = "#6";
			description[27] = "#5,1,7,1,1";
			description[28] = "#1,3";
			description[29] = "#3,2,6";
			description[30] = "#28";
			description[31] = "#1,1,10,2,16";
			description[32] = "#";
			description[33] = "#13,10,6";
			description[34] = "#27";
			description[35] = "#5,5,1,20";
			description[36] = "#1,12";
			description[37] = "#24,2";
			description[38] = "#";
			description[39] = "#6,2,5,1,1,1";
			description[40] = "#1,3,2,16,8";
			description[41] = "#3";
			description[42] = "#20,1,1,6,1";
			description[43] = "#12";
			description[44] = "#";
			description[45] = "#13,1,3,6";
			description[46] = "#15";
			description[47] = "#5,5,21";

			// Each entry repeats the month key at the same index, so a row's photo value equals
			// its sindex.
			final String[] photo = new String[48];
			photo[0] = "01-2021";
			photo[1] = "02-2021";
			photo[2] = "03-2021";
			photo[3] = "04-2021";
			photo[4] = "05-2021";
			photo[5] = "06-2021";
			photo[6] = "07-2021";
			photo[7] = "08-2021";
			photo[8] = "09-2021";
			photo[9] = "10-2021";
			photo[10] = "11-2021";
			photo[11] = "12-2021";
			photo[12] = "01-2022";
			photo[13] = "02-2022";
			photo[14] = "03-2022";
			photo[15] = "04-2022";
			photo[16] = "05-2022";
			photo[17] = "06-2022";
			photo[18] = "07-2022";
			photo[19] = "08-2022";
			photo[20] = "09-2022";
			photo[21] = "10-2022";
			photo[22] = "11-2022";
			photo[23] = "12-2022";
			photo[24] = "01-2023";
			photo[25] = "02-2023";
			photo[26] = "03-2023";
			photo[27] = "04-2023";
			photo[28] = "05-2023";
			photo[29] = "06-2023";
			photo[30] = "07-2023";
			photo[31] = "08-2023";
			photo[32] = "09-2023";
			photo[33] = "10-2023";
			photo[34] = "11-2023";
			photo[35] = "12-2023";
			photo[36] = "01-2024";
			photo[37] = "02-2024";
			photo[38] = "03-2024";
			photo[39] = "04-2024";
			photo[40] = "05-2024";
			photo[41] = "06-2024";
			photo[42] = "07-2024";
			photo[43] = "08-2024";
			photo[44] = "09-2024";
			photo[45] = "10-2024";
			photo[46] = "11-2024";
			photo[47] = "12-2024";


			try {
				// Wrapping the 48 inserts in one transaction writes them in a single commit. If
				// any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
				// back every insert made so far.
				db.beginTransaction();
				// The bound 48 is tied to the length of all four arrays; changing the number of
				// months means resizing them together.
				for (int i = 0; i < 48; i++) {
		            // prepareForInsert clears the previous row's bindings so each execute writes
		            // only the values bound for index i.
		            ih.prepareForInsert();
		            ih.bind(sindexColumn, sindexdata[i]);
		            ih.bind(nameColumn, name[i]);
		            ih.bind(descriptionColumn, description[i]);
		            ih.bind(photoColumn, photo[i]);
		            ih.execute();
		        }
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// Closing in finally releases the compiled insert statement even when the loop
				// throws.
				ih.close();
			}
			db.close();
	}

	/**
	 * Returns only the name values of rows whose sindex equals id exactly. With the data from
	 * insert that is at most one entry, and an unknown key yields an empty list.
	 */
	public List<String> search(String id) {
		List<String> name = new ArrayList<String>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NAME,
				new String[] {COLUMN_SINDEX, "name"},
				COLUMN_SINDEX+" = ? ", new String[] {id},
				null, null, null);
		// moveToFirst returns false on an empty result, so the do-while body never reads from an
		// empty cursor.
		if (cursor.moveToFirst()) {
			do {
				name.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return name;
	}

	
	/**
	 * Substring match on name: the term is wrapped in % wildcards and passed as a bound argument,
	 * so an empty term matches every row. Results are sorted by name.
	 */
	public List<idiom> searchwordname(String idSearch) {
		List<idiom> idiomName = new ArrayList<idiom>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NAME,
				new String[] {_ID, COLUMN_SINDEX, "name", "description", "photo"},
				  "name LIKE ? ", new String[] {"%"+idSearch+"%"} ,
				null, null, " name asc");

		// On an empty result the cursor stays after the last row, so the loop below does not run
		// and an empty list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			idiom i = cursorToIdiom(cursor);
			idiomName.add(i);
			cursor.moveToNext();
		}
		cursor.close();
		return idiomName;
	}
	
	/**
	 * The same substring match is applied to sindex instead, so a four-digit year fragment returns
	 * that year's twelve rows. A month fragment can match rows from several years.
	 */
	public List<idiom> searchworddate(String idSearch) {
		List<idiom> idioDate = new ArrayList<idiom>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NAME,
				new String[] {_ID, COLUMN_SINDEX, "name", "description", "photo"},
				COLUMN_SINDEX+" LIKE ? ", new String[] {"%"+idSearch+"%"} ,
				  null, null, " name asc");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			idiom i = cursorToIdiom(cursor);
			idioDate.add(i);
			cursor.moveToNext();
		}
		cursor.close();
		return idioDate;
	}

	public List<idiom> searchrandom() {
		List<idiom> idiomN = new ArrayList<idiom>();

		SQLiteDatabase db = this.getReadableDatabase();

		// The LIMIT clause travels in the orderBy argument, which query places after ORDER BY, so
		// the result is at most one row picked in random order.
		Cursor cursor = db.query(TABLE_NAME,
				new String[] {_ID, COLUMN_SINDEX, "name", "description", "photo"},
				null, null, null, null,
				"  RANDOM() LIMIT 1");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			idiom i = cursorToIdiom(cursor);
			idiomN.add(i);
			cursor.moveToNext();
		}
		cursor.close();
		return idiomN;
	}

	/**
	 * Exact sindex match, as in search, but it returns full rows built by cursorToIdiom rather
	 * than names alone.
	 */
	public List<idiom> searchindex(String id) {
		List<idiom> idiomName = new ArrayList<idiom>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NAME,
				new String[] {_ID, COLUMN_SINDEX, "name", "description", "photo"},
				COLUMN_SINDEX+" = ? ", new String[] {id} ,
				null, null, " name asc");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			idiom i = cursorToIdiom(cursor);
			idiomName.add(i);
			cursor.moveToNext();
		}
		cursor.close();
		return idiomName;
	}

	/**
	 * Reads columns by position, not by name, so it depends on every caller projecting _ID,
	 * sindex, name, description and photo in that order; all four callers here do.
	 */
	private idiom cursorToIdiom(Cursor cursor) {
	    idiom i = new idiom();
	    i.set_id(cursor.getLong(0));
	    i.setsindex(cursor.getString(1));
	    i.setname(cursor.getString(2));
	    i.setdescription(cursor.getString(3));
	    i.setphoto(cursor.getString(4));
	    return i;
	}

	/**
	 * Builds one map per matching row with the keys "name" and "_id". The id is read with
	 * getString, so it arrives as text rather than a number.
	 */
	public ArrayList<HashMap<String,Object>> searchlink(String id) {
		 ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
		 
		 SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NAME,
				new String[] {COLUMN_SINDEX,"name", _ID},
				COLUMN_SINDEX+" = ? ", new String[] {id},
				null, null, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, Object> element = new HashMap<String, Object>();
				String resultname = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				String resultid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				element.put("name", resultname);
				element.put("_id", resultid);
				list.add(element);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
}
