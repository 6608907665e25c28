/*
 * Caches group member profiles in the chatusermsg table, one row per hxuserid. getInstance builds
 * a single process-wide instance, which opens a writable database once through ChatUsermsgHelper
 * and keeps it in mDB for all later calls. insert skips members already stored, cancle deletes by
 * hxuserid, query returns all rows, and getusermsg returns at most one matching member. Each read
 * builds GroupNumber objects from the same seven columns.
 */
package com.welmerix.chatting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChatUsermsgManager {
	 /**
	  * These names must match the CREATE TABLE statement in ChatUsermsgHelper, because
	  * getColumnIndex returns -1 for a name that is absent.
	  */
	 class TABLE_CAURSE{
		public final static String TABLE_NAME="chatusermsg";
   		public final static String COLUMN_ID="_id";
		public final static String COLUMN_HXUSERID="hxuserid";
		public final static String COLUMN_EMPLOYEENAME="employeeName";
		public final static String COLUMN_SEX="sex";
		public final static String COLUMN_PROFESSIONAL="professional";
		public final static String COLUMN_DUTY="duties";
		public final static String COLUMN_INTRODUCE="introduce";
		public final static String COLUMN_HEADIMAGE="headImage";
	}
	 /**
	  * Opened once in the constructor and shared by every method.
	  */
	 private SQLiteDatabase mDB;

	    /**
	     * 查询数据库中的所有内容
	     * 
	     * @return
	     */
	    public ArrayList<GroupNumber> query() {
	    	// With null columns and null selection the query reads every row of the table.
	    	Cursor cursor = mDB.query(TABLE_CAURSE.TABLE_NAME, null, null,
	                null, null, null, null);
	    	 
	        // moveToFirst returns false on an empty table, so the loop is skipped and an empty
	        // list is returned.
	        boolean next = cursor.moveToFirst();
	        ArrayList<GroupNumber> mData = new ArrayList<GroupNumber>();
 	        
	        while (next) {
	        	  
		        String hxuserid=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_HXUSERID));
		     	String employeeName=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_EMPLOYEENAME));
		     	String sex=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_SEX));
		     	String professional=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_PROFESSIONAL));
		     	String introduce=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_INTRODUCE));
		     	String duties=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_DUTY));
		     	String headImage=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_HEADIMAGE));
		     	// Duties is passed before introduce, which follows GroupNumber's parameter order
		     	// rather than the order of the column reads above.
		     	GroupNumber info = new GroupNumber(employeeName, sex, professional, duties, introduce, headImage,hxuserid);
		     	mData.add(info);
		     	next = cursor.moveToNext();
		     	
	        }
	       
	        cursor.close();
	        return mData;
	    }

	    /**
	     *  根据字段内容来删除某一个标签
	     * 
	     */
	    public void cancle(GroupNumber info) {
	    	 
	    	// Counts the rows for this hxuserid first; delete runs only when at least one matches
	    	// and removes every row with that id.
	    	Cursor cursor = mDB.query(ChatUsermsgManager.TABLE_CAURSE.TABLE_NAME,
	                new String[] { ChatUsermsgManager.TABLE_CAURSE.COLUMN_HXUSERID }, TABLE_CAURSE.COLUMN_HXUSERID+"=?",
	                new String[] { info.hxuid }, null, null, null);
	        
	        if(cursor.getCount()!=0){
		        mDB.delete(ChatUsermsgManager.TABLE_CAURSE.TABLE_NAME,
		                TABLE_CAURSE.COLUMN_HXUSERID+"=?", 
		                new String[] { info.hxuid });
	        }
	        cursor.close();
	     
	    }

	    public ArrayList<GroupNumber> getusermsg(String hxid) {
	    	// Reads every row and compares ids in Java rather than filtering in SQL.
	    	Cursor cursor = mDB.query(TABLE_CAURSE.TABLE_NAME, null, null,
	                null, null, null, null);
	    	 
	        boolean next = cursor.moveToFirst();
	        ArrayList<GroupNumber> mData = new ArrayList<GroupNumber>();
 	        
	        while (next) {
	        	  
		        String hxuserid=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_HXUSERID));
		     	String employeeName=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_EMPLOYEENAME));
		     	String sex=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_SEX));
		     	String professional=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_PROFESSIONAL));
		     	String introduce=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_INTRODUCE));
		     	String duties=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_DUTY));
		     	String headImage=cursor.getString(cursor.getColumnIndex(TABLE_CAURSE.COLUMN_HEADIMAGE));
		     	// The loop stops at the first matching row, so the list holds zero or one member.
		     	// For example, with rows a, b, c and hxid b, the list gets one entry and row c is
		     	// never read.
		     	if (hxuserid.equals(hxid)) {
		     		GroupNumber info = new GroupNumber(employeeName, sex, professional, duties, introduce, headImage,hxuserid);
			     	mData.add(info);
			     	break;
				}
		     	
		     	next = cursor.moveToNext();
		     	
	        }
	       
	        cursor.close();
	        return mData;
	    }
	    
	    /**
	     * 向数据库中添加一条数据
	     * 
	     */
	    public void insert(GroupNumber info) {
	    	// The pre-check turns insert into a no-op for an hxuserid already stored. Repeated
	    	// calls for the same member keep one row and do not refresh its other fields.
	    	Cursor cursor = mDB
	                .query(ChatUsermsgManager.TABLE_CAURSE.TABLE_NAME,
	                        new String[] { ChatUsermsgManager.TABLE_CAURSE.COLUMN_HXUSERID }, ChatUsermsgManager.TABLE_CAURSE.COLUMN_HXUSERID+"=?",
	                        new String[] { info.hxuid }, null, null, null);
	         if (cursor.getCount()==0) {
	            ContentValues cv = new ContentValues();
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_HXUSERID, info.hxuid);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_EMPLOYEENAME, info.EmployeeName);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_SEX, info.Sex);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_PROFESSIONAL, info.Professional);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_INTRODUCE, info.Introduce);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_DUTY, info.Duties);
	            cv.put(ChatUsermsgManager.TABLE_CAURSE.COLUMN_HEADIMAGE, info.HeadImage);	
	            mDB.insert(ChatUsermsgManager.TABLE_CAURSE.TABLE_NAME, null, cv);
	        } 
	        cursor.close();
	    }
	    
	    
	   private static ChatUsermsgManager mInstance;
	    
	    /**
	     * synchronized, so two threads calling at once cannot each create an instance. Only the
	     * Context from the first call opens the database, and later arguments are ignored.
	     */
	    public static synchronized ChatUsermsgManager getInstance(Context mContext) {
	        if (mInstance == null) {
	            mInstance = new ChatUsermsgManager(mContext);
	        }
	        return mInstance;
	    }
	    
	    private ChatUsermsgManager(Context mContext) {
	    	ChatUsermsgHelper mHelper = new ChatUsermsgHelper(mContext);
	        mDB = mHelper.getWritableDatabase();
	    } 
}
