// Stand-in for LitePal's Connector: opens the database named in assets/litepal.xml.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

public class Connector {
    private static SQLiteOpenHelper sHelper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            Context context = LitePalApplication.getContext();
            String dbName = null;
            int version = 1;
            InputStream in = null;
            try {
                in = context.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        String value = parser.getAttributeValue(null, "value");
                        if ("dbname".equals(parser.getName())) {
                            dbName = value;
                        } else if ("version".equals(parser.getName()) && value != null) {
                            version = Integer.parseInt(value.trim());
                        }
                    }
                    event = parser.next();
                }
            } catch (Exception e) {
                throw new RuntimeException("Cannot read litepal.xml", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (dbName == null || dbName.trim().length() == 0) {
                throw new RuntimeException("litepal.xml names no database");
            }
            dbName = dbName.trim();
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            // Unlike LitePal, whose helper creates and upgrades tables for the classes mapped in
            // litepal.xml, these empty callbacks create no tables, so a raised version only
            // changes the stored version number.
            sHelper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
