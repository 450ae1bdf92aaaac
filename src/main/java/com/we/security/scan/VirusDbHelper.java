/*
 * Opens a prebuilt SQLite file, viruses.db. The constructor unpacks it from a 7z asset when the
 * file is missing. Its viruses table holds known MD5 values, and onCreate adds a scan_result table
 * that stores each package's verdict. scanInstalledApps loads the stored verdicts, walks the
 * installed non-system apps, skips this app and any package already classified, hashes the
 * remaining APKs and checks each hash against viruses. For each virus match it posts a StringBean
 * through EventBus, and afterwards it writes the new verdicts. It also reads and deletes browser
 * history titles and searches, posting what it read as a StringListBean. The read methods and
 * insertSafePackages hold lock, and each one opens and closes the database itself.
 */
package com.we.security.scan;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.lib7z.Un7Zip;
import com.we.security.bean.ConfigBean;
import com.we.security.bean.StringBean;
import com.we.security.bean.StringListBean;
import com.we.security.util.Md5Utils;
import com.we.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VirusDbHelper extends SQLiteOpenHelper {
	private static String DB_PATH = "/data/data/com.mylite.browser4g/databases/";
	private static String DB_NAME = "viruses.db";
	/**
	 * Holds the application context, not the one passed in, so the helper keeps no reference to an
	 * Activity given to the constructor.
	 */
	private Context context;
	/**
	 * Serialises extraction and database access among the methods that take it on this instance.
	 */
	private Object lock = new Object();
	
	/**
	 * Set when a scanned APK's hash matched no virus; together with a non-empty set, it decides
	 * whether safe verdicts are written after the loop.
	 */
	boolean hasUnknownApp = false;
	boolean hasVirus = false;

	/**
	 * Checked at the top of each loop pass: setting it true ends the scan before the next package,
	 * and verdicts collected so far are still written.
	 */
	boolean stopped = false;
	
	
	public VirusDbHelper(Context context) {
		// Schema version 1; raising it calls onUpgrade, which drops both tables.
		super(context.getApplicationContext(), DB_NAME, null, 1);
		this.context = context.getApplicationContext();
		// The asset archive is extracted only when the database file is missing, so an existing
		// file is never replaced. A failed extraction removes what it left and stops the helper.
		boolean extracted = true;
		synchronized (lock) {
			try {
				File file = context.getDatabasePath(DB_NAME);
				boolean isExist = file.exists();
				Logger.log("VirusDbHelper", "db path:"+file.getAbsolutePath() + ", exist:" + isExist);
				if(!isExist){
					// From here on, file means the databases directory, which is created if
					// missing and used as the extraction target.
					file = new File(file.getParent());
					Logger.log("VirusDbHelper", "dir:"+file.getAbsolutePath());
					if(!file.exists()){
						file.mkdirs();
					}
					long time = System.currentTimeMillis();
					extracted = Un7Zip.extractAssets(context,"viruses.7z",file.getAbsolutePath());
					Logger.log("VirusDbHelper",
							"extract junks cost:" + (System.currentTimeMillis() - time) + "ms");
				}
			} catch (Exception exception) {
				// An exception leaves extracted true, so the throw below does not happen for it.
				exception.printStackTrace();
			}
		}
		if (!extracted) {
			context.getDatabasePath(DB_NAME).delete();
			throw new IllegalStateException("viruses.7z was not extracted");
		}
	}

	/**
	 * Type 0 returns packages whose isSafe is 0, type 1 those with is_ignore set to 1; any other
	 * type returns an empty set.
	 */
	public Set<String> getPackagesByType(int type){
		Set<String> set = new HashSet<String>();
		String packageName = "";
		switch (type){
			case 0:
				synchronized (lock){
					set.clear();
					SQLiteDatabase db = getWritableDatabase();
					// Rows written by insertPackages set only packageName, so their isSafe keeps
					// the column default from onCreate.
					Cursor cursor = db.query("scan_result",new String[]{"packageName"},"isSafe = ?",new String[]{"0"},null,null,null);
					while(cursor.moveToNext()){
						packageName = cursor.getString(cursor.getColumnIndex("packageName"));
						set.add(packageName);
						Logger.log("VirusDbHelper","getHashSet()...,packageName:"+packageName);
					}
					cursor.close();
					db.close();
				}
				break;
			case 1:
				synchronized (lock){
					set.clear();
					SQLiteDatabase db = getWritableDatabase();
					Cursor cursor = db.query("scan_result",new String[]{"packageName"},"is_ignore= ?",new String[]{"1"},null,null,null);
					while(cursor.moveToNext()){
						packageName = cursor.getString(cursor.getColumnIndex("packageName"));
						set.add(packageName);
						Logger.log("VirusDbHelper","getHashSet()...,packageName:"+packageName);
					}
					cursor.close();
					db.close();
				}

		}

		return set;
	}

	public void scanInstalledApps() {
		// These sets are loaded once before the loop, and new verdicts are added to them in
		// memory.
		Set<String> safePackages = getSafePackages();
		Set<String> virusPackages = getPackagesByType(0);
		List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
		Set<String> appWhiteList = getPackagesByType(1) ;
		String packageName = "";
		for (PackageInfo packageInfo : packageInfoList
				) {
			if(stopped){
				break;
			}
			// 如果是系统应用，则跳过
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			packageName = packageInfo.packageName;
			Logger.log("VirusDbHelper","扫描的应用包名："+packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
			if(TextUtils.isEmpty(packageName)) {
				Logger.log("VirusDbHelper","扫描的应用 包名为空：");
				continue;
			}else if(packageName.equals(context.getPackageName())){
				Logger.log("VirusDbHelper","跳过自身应用："+packageName);
				continue;
			}

			// A package already stored as a virus is posted again on every scan without being
			// rehashed; safe, ignored and white-listed ones are skipped in that order.
			if(virusPackages.contains(packageName)){
				StringBean stringBean = new StringBean();
				stringBean.setName(packageName);
				EventBus.getDefault().post(stringBean);
				continue;
			}else if(safePackages != null && safePackages.contains(packageName)){
				Logger.log("VirusDbHelper","扫描的应用已经标记为安全 "+packageName);
				continue;
			}else if(appWhiteList.contains(packageName)){
				Logger.log("VirusDbHelper","扫描的应用为忽略名单应用 "+packageName);
				continue;
			}else if(getWhitePackages().contains(packageName)){
				Logger.log("VirusDbHelper","扫描的应用为白名单应用 "+packageName);
				continue;
			}
			Logger.log("VirusDbHelper","扫描的未知应用是："+packageName);
			String filePath = packageInfo.applicationInfo.sourceDir;
			Logger.log("VirusDbHelper","扫描的应用文件地址是："+filePath);

			// Hashes the APK at sourceDir. An empty hash skips the package without recording it,
			// so it is hashed again on the next scan.
			String md5 = Md5Utils.fileMd5(filePath);
			if(TextUtils.isEmpty(md5)){
				Logger.log("VirusDbHelper","md5为空："+packageName);
				continue;
			}else{
				Logger.log("VirusDbHelper","扫描的应用md5是："+md5);
			}
			// A match is posted and added to virusPackages; any other hash puts the package in
			// safePackages, to be stored as safe.
			if(isVirusMd5(md5)){
				hasVirus = true;
				StringBean stringBean = new StringBean();
				stringBean.setName(packageName);
				EventBus.getDefault().post(stringBean);
				virusPackages.add(packageName);
			}else{
				hasUnknownApp = true;
				safePackages.add(packageName);
			}
		}
		// Writes happen only when this run hashed at least one new package of that kind; the whole
		// set is passed, including the names loaded at the start.
		if(hasUnknownApp && safePackages != null && safePackages.size() != 0){
			insertSafePackages(safePackages);
		}
		if(hasVirus && virusPackages != null && virusPackages.size() != 0){
			insertPackages(0,virusPackages);
		}
	}

	/**
	 *
	 * @param which 0 为危险包
	 * @param packageNames 包名集合
	 */
	public void insertPackages(int which,Set<String> packageNames){
		// Only which == 0 writes anything; any other value leaves the database untouched.
		switch (which){
			case 0:
				SQLiteDatabase db = getWritableDatabase();
				db.beginTransaction();
				ContentValues content = new ContentValues();
				for (String packageName : packageNames
						) {
					// One ContentValues is reused, so each insert overwrites packageName and sets
					// no other column.
					content.put("packageName",packageName);
					db.insert("scan_result",null,content);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
				break;

		}

	}

	public void insertSafePackages(Set<String> packageNames){
		synchronized (lock){
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			ContentValues content = new ContentValues();
			for (String packageName : packageNames
					) {
				content.put("packageName",packageName);
				// Each row gets isSafe = 1, which getSafePackages queries for on the next scan.
				content.put("isSafe",1);
				db.insert("scan_result",null,content);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * COLLATE NOCASE lets upper- and lower-case hex match; the result is true when at least one
	 * row exists.
	 */
	public boolean isVirusMd5(String md5) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = db.rawQuery(
					"select * from viruses where md5=? COLLATE NOCASE",
					new String[] { md5 });
			boolean result = cursor.moveToFirst();
			cursor.close();
			db.close();
			return result;
		}
	}

	public Set<String> getSafePackages(){
		Set<String> set = new HashSet<String>();
		set.clear();
		String key = null;
		 synchronized (lock){
			 SQLiteDatabase db = getWritableDatabase();
			 Cursor cursor = db.query("scan_result",new String[]{"packageName"},"isSafe= ?",new String[]{"1"},null,null,null);
			 while(cursor.moveToNext()){
				 key = cursor.getString(cursor.getColumnIndex("packageName"));
				 set.add(key);
				 Logger.log("VirusDbHelper","getMapInfo()...,key:"+key);
			 }
			 cursor.close();
			 db.close();
		}

		return set;
	}

	/**
	 * Returns packages whose is_white column is 1.
	 */
	public Set<String> getWhitePackages(){
		Set<String> set = new HashSet<String>();
		set.clear();
		String packageName = "";
		synchronized (lock){
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = db.query("scan_result",new String[]{"packageName"},"is_white= ?",new String[]{"1"},null,null,null);
			while(cursor.moveToNext()){
				packageName= cursor.getString(cursor.getColumnIndex("packageName"));
				set.add(packageName);
				Logger.log("VirusDbHelper","getAppWhiteList()...,packageName:"+packageName);
			}
			cursor.close();
			db.close();
		}
		return set;
	}

	/**
	 * Collects history titles (bookmark = 0) and all search terms into one list and posts it as a
	 * single StringListBean; a null cursor skips that source.
	 */
	public void collectBrowserData(){
		List<String> histories = new ArrayList<>();
		String[] projection = new String[] {
				"title",
				"url" };

		Cursor mCur = context.getContentResolver().query(BrowserUris.bookmarks, projection,
				"bookmark = 0", null, null);
		if (mCur != null) {
			String title;
			while (mCur.moveToNext()) {
				title = mCur.getString(mCur
						.getColumnIndex("title"));

				histories.add(title);
				Logger.log("VirusDbHelper","title:"+title + ",url:");
			}
			mCur.close();
		}

		Cursor cursor = context.getContentResolver().query(BrowserUris.searches, new String[] { "search" },  null, null, null);
		if (cursor != null) {
			String search;
			while (cursor.moveToNext()) {
				search = cursor.getString(cursor.getColumnIndex("search"));
				histories.add(search);
				Logger.log("VirusDbHelper","search:"+search);
			}
			cursor.close();
		}
		StringListBean bean = new StringListBean();
		bean.setItems(histories);
		EventBus.getDefault().post(bean);
	}

	public void postRecordsEvent(){
		// Posts a new ConfigBean with no fields set.
		EventBus.getDefault().post(new ConfigBean());
	}

	public void clearBrowserHistory(){
		// Bookmarks stay: only the history rows (bookmark = 0) and all searches are deleted.
		context.getContentResolver().delete(BrowserUris.bookmarks,"bookmark = 0",null);
		context.getContentResolver().delete(BrowserUris.searches,null,null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
          // Creates only scan_result; isVirusMd5 relies on the viruses table coming from the
          // extracted file.
          String sql = "CREATE TABLE IF NOT EXISTS scan_result (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
						  "packageName TEXT,md5 TEXT,isSafe boolean default false,is_white boolean default false,is_ignore boolean default false);";
          db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(VirusDbHelper.class.getSimpleName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// The viruses table is dropped too, and onCreate below does not recreate it.
		db.execSQL("DROP TABLE IF EXISTS viruses");
		db.execSQL("DROP TABLE IF EXISTS scan_result");
		onCreate(db);
	}



}
