/*
 * Keeps the app's news data in a local SQLite database: providers, their channels, fetched feed
 * items, bookmarked items, cached page content and a few named options. One shared helper creates
 * the schema on first open, seeds it with fixed providers and channels, and rebuilds everything on
 * a version change. Read methods run a query, turn each row into a model object through a matching
 * fromCursor method, and close the cursor. The list readers return null, not an empty list, when
 * nothing matches. Writes go through ContentValues inserts or updates or through raw DELETE
 * statements, and each table's UNIQUE ... ON CONFLICT clause decides what happens to a duplicate
 * item, bookmark, option or cache entry.
 */
package me.dranevik.jpnewsstand.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Callers get the helper through getInstance. No method keeps its own database handle: each one
 * asks the helper for a readable or writable database, so the methods below can be called in any
 * order once the instance exists.
 */
public class NewsDbHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getInstance and then kept for the life of the process, so every caller
     * works on the same helper and the same open database.
     */
    private static NewsDbHelper instance;

    // Database Name
    private static final String DATABASE_NAME = "jpnewsstand";

    // Table Names
    private static final String TABLE_PROVIDER = "provider";
    /**
     * The DROP statements and the data methods use these constants, but the CREATE strings below
     * spell the table names out literally. Renaming a table therefore means changing both places.
     */
    private static final String TABLE_OPTION = "options";
    private static final String TABLE_CHANNEL = "channel";
    private static final String TABLE_RSS = "rss";
    private static final String TABLE_CACHE = "tcache";
    private static final String TABLE_BOOKMARK = "bookmark";

    // Table Create Statements
    private static final String CREATE_TABLE_PROVIDER = "CREATE TABLE provider(id INTEGER,title TEXT,baseurl TEXT,icon TEXT,charset TEXT,timeoffset INTEGER)";
    /**
     * Channels have no primary key. Every lookup and update in this class identifies a channel by
     * the pair provider_id and id, and the seed numbers ids from 1 again for each provider.
     * isactive defaults to 1, so new rows are listed at once, and the last_* columns start at 0.
     */
    private static final String CREATE_TABLE_CHANNEL = "CREATE TABLE channel(provider_id INTEGER,id INTEGER,title TEXT,url TEXT,channelname TEXT,urut INTEGER,feedtype TEXT,icon TEXT,isactive INTEGER DEFAULT 1,last_update INTEGER DEFAULT 0,last_date INTEGER DEFAULT 0,last_item INTEGER DEFAULT 0,ismobile INTEGER DEFAULT 0,hasdate INTEGER DEFAULT 0)";
    /**
     * UNIQUE(name) ON CONFLICT IGNORE means that inserting a name that already exists quietly
     * keeps the old value. Changing an option's value needs an UPDATE, not another insert.
     */
    private static final String CREATE_TABLE_OPTION = "CREATE TABLE options(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT,created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP,  UNIQUE(name) ON CONFLICT IGNORE)";
    /**
     * A second insert with the same channel_id, url and parent is dropped rather than raising an
     * error. provider_id is not part of that key. created is filled in by SQLite as UTC text, and
     * parent and isloaded start at 0.
     */
    private static final String CREATE_TABLE_RSS = "CREATE TABLE rss(id INTEGER PRIMARY KEY AUTOINCREMENT,provider_id INTEGER,channel_id INTEGER,title TEXT,rssdate INTEGER,datestring TEXT,imageurl TEXT,exceprt TEXT,url TEXT,guid TEXT,video TEXT,parent INTEGER DEFAULT 0,isloaded INTEGER DEFAULT 0,created TIMESTAMP DEFAULT CURRENT_TIMESTAMP,  UNIQUE(channel_id,url,parent) ON CONFLICT IGNORE)";
    /**
     * ON CONFLICT REPLACE makes saving an url that is already stored delete the old row and insert
     * a new one. The id and the created time are both renewed, and getCache reports that new
     * created time.
     */
    private static final String CREATE_TABLE_CACHE = "CREATE TABLE tcache(id INTEGER PRIMARY KEY AUTOINCREMENT,content TEXT,url TEXT,created TIMESTAMP DEFAULT CURRENT_TIMESTAMP,  UNIQUE(url) ON CONFLICT REPLACE)";
    /**
     * One bookmark per url. Adding the same url again leaves the first row as it was, including
     * the created time that getBookmarks sorts by.
     */
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE bookmark(id INTEGER PRIMARY KEY AUTOINCREMENT,provider_id INTEGER,title TEXT,rssdate INTEGER,datestring TEXT,imageurl TEXT,exceprt TEXT,url TEXT,created TIMESTAMP DEFAULT CURRENT_TIMESTAMP,  UNIQUE(url) ON CONFLICT IGNORE)";

    /**
     * Synchronized, so that two threads arriving first at the same moment cannot build two
     * helpers. The application context is stored instead of the caller's context. Once the
     * instance exists, the context passed to later calls is ignored.
     */
    public synchronized static NewsDbHelper getInstance(Context context){
        if ( instance == null){
            instance = new NewsDbHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to build the helper. SQLiteOpenHelper opens the file
     * lazily: onCreate runs on the first getReadableDatabase or getWritableDatabase call against a
     * new file, and onUpgrade runs when DATABASE_VERSION is higher than the version stored in the
     * file.
     */
    private NewsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception during seeding leaves no
     * half-built schema behind. The tables have to be created before seedData, because seedData
     * inserts into them straight away.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_TABLE_PROVIDER);
        db.execSQL(CREATE_TABLE_CHANNEL);
        db.execSQL(CREATE_TABLE_OPTION);
        db.execSQL(CREATE_TABLE_RSS);
        db.execSQL(CREATE_TABLE_CACHE);
        db.execSQL(CREATE_TABLE_BOOKMARK);
        seedData(db);
    }

    /**
     * The old and new version numbers are not looked at. Every table is dropped and rebuilt, so
     * stored items, bookmarks, cache entries and options are all lost on any version increase. All
     * drops come before the creates and the seed. If the seed were inserted into kept tables, the
     * provider and channel rows would be duplicated, since those tables have no unique key.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVIDER);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_OPTION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_RSS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);

        sqLiteDatabase.execSQL(CREATE_TABLE_PROVIDER);
        sqLiteDatabase.execSQL(CREATE_TABLE_CHANNEL);
        sqLiteDatabase.execSQL(CREATE_TABLE_OPTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_RSS);
        sqLiteDatabase.execSQL(CREATE_TABLE_CACHE);
        sqLiteDatabase.execSQL(CREATE_TABLE_BOOKMARK);
        seedData(sqLiteDatabase);
    }

    /**
     * Writes the two options, the providers with fixed ids and each provider's channels. A
     * channel's url holds either a path segment, an empty string or a full address, and feedtype
     * is 'html' or 'json'. urut sets the order used by getChannels and getFirstChannel. The method
     * is public. Calling it on a filled database would add duplicate providers and channels, while
     * the option inserts would be ignored by UNIQUE(name).
     */
    public void seedData(SQLiteDatabase db){
        // The stored dbversion is the literal '1'; it does not follow DATABASE_VERSION.
        db.execSQL("INSERT INTO "+TABLE_OPTION+" ( name,value) VALUES ('dbversion','1')");
        db.execSQL("INSERT INTO "+TABLE_OPTION+" ( name,value) VALUES ('lastgetfeeddurl','0')");

        // Each provider's id is the provider_id that its channel rows below refer to, so the two
        // have to be changed together. Every seeded provider gets timeoffset 0.
        db.execSQL("INSERT INTO "+TABLE_PROVIDER+" ( id,title,baseurl,charset,icon,timeoffset) " +
                    "VALUES " + "(1,'Japan Times','http://www.japantimes.co.jp','utf-8','jtimes',0)");
        db.execSQL("INSERT INTO "+TABLE_PROVIDER+" ( id,title,baseurl,charset,icon,timeoffset) " +
                    "VALUES " + "(2,'Japan Today','http://www.japantoday.com','utf-8','jtoday',0)");
        db.execSQL("INSERT INTO "+TABLE_PROVIDER+" ( id,title,baseurl,charset,icon,timeoffset) " +
                    "VALUES " + "(3,'News On Japan','http://www.newsonjapan.com','utf-8','noj',0)");
        db.execSQL("INSERT INTO "+TABLE_PROVIDER+" ( id,title,baseurl,charset,icon,timeoffset) " +
                    "VALUES " + "(4,'NHK World','http://www3.nhk.or.jp','utf-8','nhk',0)");
        db.execSQL("INSERT INTO "+TABLE_PROVIDER+" ( id,title,baseurl,charset,icon,timeoffset) " +
                    "VALUES " + "(5,'Asahi Shimbun','http://www.asahi.com/sp/','utf-8','asahi',0)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  JAPAN TIME CHANNELS
        /////////////////////////////////////////////////////////////////////////////////////////
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,1,'National','news/national/',1,'html','ico_home',1,0)");
        // Within a provider, channel ids count up from 1. Together with provider_id they form the
        // pair that getChannel and updateLastUpdate look up. These rows set ismobile to 1 and
        // hasdate to 0.
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,2,'Business','news/business',2,'html','ico_business1',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,3,'Asia Pacific','news/asia-pacific',3,'html','ico_asia',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,4,'World','news/world',4,'html','ico_world',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,5,'Travel','life/travel/',5,'html','ico_travel',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,6,'Digital','life/digital/',6,'html','ico_mouse',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,7,'Food & Drink','life/food/',7,'html','ico_food',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,8,'Lifestyle','life/lifestyle/',8,'html','ico_lifestyle',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,9,'Soccer','sports/soccer/',9,'html','ico_soccer',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,10,'Baseball','sports/baseball/',10,'html','ico_baseball',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,11,'Basketball','sports/basketball/',11,'html','ico_basketball',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,12,'Rugby','sports/rugby/',12,'html','ico_rugby',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (1,13,'More Sports','sports/more-sports/',13,'html','ico_sport',1,0)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  JAPAN TIME CHANNELS -- END
        /////////////////////////////////////////////////////////////////////////////////////////


        /////////////////////////////////////////////////////////////////////////////////////////
        //  JAPAN TODAY CHANNELS
        /////////////////////////////////////////////////////////////////////////////////////////
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,1,'Latest News','',1,'html','ico_rss',0,1)");
        // These rows set hasdate to 1. channelFromCursor turns this into a true flag on the
        // ChannelItem.
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,2,'National','national',2,'html','ico_home',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,3,'Crime','crime',2,'html','ico_justice',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,4,'Entertainment','entertainment',3,'html','ico_seleb',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,5,'Politics','politics',4,'html','ico_politic',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,6,'Business','business',5,'html','ico_business1',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,7,'Technology','technology',6,'html','ico_mouse',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,8,'Sports','sports',7,'html','ico_sport',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,9,'World','world',8,'html','ico_world',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (2,10,'Features','features',9,'html','ico_lifestyle',0,1)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  JAPAN TODAY CHANNELS -- END
        /////////////////////////////////////////////////////////////////////////////////////////


        /////////////////////////////////////////////////////////////////////////////////////////
        //  NEWS ON JAPAN CHANNELS
        /////////////////////////////////////////////////////////////////////////////////////////
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,1,'Society','society',1,'html','ico_people',0,0)");
        // Both ismobile and hasdate are 0 here, so channelFromCursor gives false for both flags.
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,2,'Business','business',2,'html','ico_business1',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,3,'Economy','economy',3,'html','ico_yen',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,4,'Politics','politics',4,'html','ico_politic',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,5,'Education','education',5,'html','ico_book',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,6,'Sci-tech','sci-tech',6,'html','ico_mouse',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,7,'Sports','sports',7,'html','ico_sport',0,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (3,8,'Travel','travel',8,'html','ico_travel',0,0)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  NEWS ON JAPAN CHANNELS -- END
        /////////////////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////////////////
        //  NHK WORLD CHANNELS
        /////////////////////////////////////////////////////////////////////////////////////////
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (4,1,'Latest News','http://www3.nhk.or.jp/nhkworld/data/en/news/all.json',1,'json','ico_rss',0,1)");
        // These rows have feedtype 'json' and store a full address in url rather than a path
        // segment.
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (4,2,'Japan','http://www3.nhk.or.jp/nhkworld/data/en/news/all.json',1,'json','ico_home',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (4,3,'Asia','http://www3.nhk.or.jp/nhkworld/data/en/news/all.json',1,'json','ico_asia',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (4,4,'World','http://www3.nhk.or.jp/nhkworld/data/en/news/all.json',1,'json','ico_world',0,1)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (4,5,'Biz/Tech','http://www3.nhk.or.jp/nhkworld/data/en/news/all.json',1,'json','ico_mouse',0,1)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  NHK WORLD CHANNELS -- END
        /////////////////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////////////////
        //  ASAHI SHIMBUN CHANNELS
        /////////////////////////////////////////////////////////////////////////////////////////
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,1,'Japan News','http://www.asahi.com/sp/ajw/japan/',1,'html','ico_home',1,0)");
        // These rows store full addresses in url and set ismobile to 1.
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,2,'Politics','http://www.asahi.com/sp/ajw/politics/',2,'html','ico_politic',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,3,'Business','http://www.asahi.com/sp/ajw/business/',3,'html','ico_business1',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,4,'Sport','http://www.asahi.com/sp/ajw/sports/',4,'html','ico_sport',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,5,'Culture','http://www.asahi.com/sp/ajw/culture/',5,'html','ico_culture',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,6,'Travel','http://www.asahi.com/sp/ajw/travel/',6,'html','ico_travel',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,7,'Asia','http://www.asahi.com/sp/ajw/asia/',7,'html','ico_asia',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,8,'Opinion','http://www.asahi.com/sp/ajw/opinion/',8,'html','ico_opinion',1,0)");
        db.execSQL("INSERT INTO "+TABLE_CHANNEL+" ( provider_id,id,title,url,urut,feedtype,icon,ismobile,hasdate) " +
                    " VALUES " + " (5,9,'Special','http://www.asahi.com/sp/ajw/special/',9,'html','ico_rss',1,0)");
        /////////////////////////////////////////////////////////////////////////////////////////
        //  ASAHI SHIMBUN CHANNELS -- END
        /////////////////////////////////////////////////////////////////////////////////////////
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // PROVIDER
    ///////////////////////////////////////////////////////////////////////////////////////////
    public ArrayList<ProviderItem> getProviders(){
        // Providers are sorted by title. This list is allocated before the query and is thrown
        // away when the table is empty.
        ArrayList<ProviderItem> listFeed = new ArrayList<ProviderItem>();

        String selectQuery = "SELECT  * FROM "+TABLE_PROVIDER + " ORDER BY title ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    ProviderItem feed = providerFromCursor(c);
                    listFeed.add(feed);
                } while (c.moveToNext());
                return listFeed;
            }
            // With no rows the result is null, not an empty list, so every caller must check for
            // null before iterating.
            return null;
        } finally {
            // Runs on every path, including the early return and any exception from
            // providerFromCursor, so the cursor is always released.
            c.close();
        }
    }

    /**
     * The int is pasted straight into the SQL, giving for example "WHERE id = 3  LIMIT 1". The
     * method returns null when no provider has that id.
     */
    public ProviderItem getProvider(int id) {
        String selectQuery = "SELECT  * FROM "+TABLE_PROVIDER+" WHERE id = " + id + "  LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()){
                return providerFromCursor(c);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Reads only the row the cursor is on and never moves it, so the caller controls the
     * iteration. The cursor must carry all six provider columns, as SELECT * on provider does. The
     * constructor takes timeoffset before charset, unlike the order of the table's columns.
     */
    public ProviderItem providerFromCursor(Cursor c){
        int provider_id = c.getInt(c.getColumnIndex("id"));
        String provider_title = c.getString(c.getColumnIndex("title"));
        String baseurl  = c.getString(c.getColumnIndex("baseurl"));
        int timeoffset  = c.getInt(c.getColumnIndex("timeoffset"));
        String charset  = c.getString(c.getColumnIndex("charset"));
        String icon     = c.getString(c.getColumnIndex("icon"));

        ProviderItem feed = new ProviderItem(
                provider_id, provider_title, baseurl, timeoffset, charset, icon
        );
        return feed;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // END OF PROVIDER
    ///////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////////////
    // CHANNEL
    ///////////////////////////////////////////////////////////////////////////////////////////
    public ChannelItem getFirstChannel(int provider_id) {
        // Picks the active channel with the lowest urut. For provider 1 in the seed, that is the
        // 'National' row with urut 1. The method returns null when the provider has no active
        // channel.
        String selectQuery = "SELECT  * FROM "+TABLE_CHANNEL+" WHERE provider_id="+provider_id+
                " AND isactive = 1 ORDER BY urut ASC LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()){
                return channelFromCursor(c);
            }
            return null;
        } finally {
            c.close();
        }
    }
    
    /**
     * Unlike getChannels and getFirstChannel, this lookup has no isactive filter, so it also finds
     * channels that have been switched off.
     */
    public ChannelItem getChannel(int provider_id, int id) {
        String selectQuery = "SELECT  * FROM "+TABLE_CHANNEL+" WHERE provider_id="+provider_id+
                             " AND id = " + id + "  LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()){
                return channelFromCursor(c);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Only active channels are returned, in ascending urut order. The result is null, not an empty
     * list, when none match.
     */
    public ArrayList<ChannelItem> getChannels(int provider_id){
        ArrayList<ChannelItem> listFeed = new ArrayList<ChannelItem>();

        String selectQuery = "SELECT  * FROM "+TABLE_CHANNEL+" WHERE provider_id="+provider_id+" AND isactive = 1 ORDER BY urut ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    ChannelItem feed = channelFromCursor(c);
                    listFeed.add(feed);
                } while (c.moveToNext());
                return listFeed;
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Stores whatever value the caller passes; the caller decides its unit. The method returns
     * true when at least one row matched the provider_id and id pair, and false when the pair is
     * unknown.
     */
    public boolean updateLastUpdate(int provider_id, int id, long last_update) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("last_update", last_update);

        int rows = db.update(TABLE_CHANNEL, values,
                             "provider_id="+provider_id+" AND id="+id, null);
        return rows > 0;
    }

    /**
     * A flag is true only when the column holds exactly 1; 0 or any other number gives false. The
     * constructor takes id before provider_id and last_item before last_date, which differs from
     * the table's column order, so arguments must be kept in this order.
     */
    public ChannelItem channelFromCursor(Cursor c){
        Boolean ismobile = false;
        if(c.getInt(c.getColumnIndex("ismobile")) == 1) ismobile = true;

        Boolean hasdate = false;
        if(c.getInt(c.getColumnIndex("hasdate")) == 1) hasdate = true;

        int provider_id = c.getInt(c.getColumnIndex("provider_id"));
        int id           = c.getInt(c.getColumnIndex("id"));
        String title     = c.getString(c.getColumnIndex("title"));
        String url       = c.getString(c.getColumnIndex("url"));
        long last_update = c.getLong(c.getColumnIndex("last_update"));
        long last_date   = c.getLong(c.getColumnIndex("last_date"));
        long last_item   = c.getLong(c.getColumnIndex("last_item"));
        String feedtype  = c.getString(c.getColumnIndex("feedtype"));
        String icon      = c.getString(c.getColumnIndex("icon"));

        ChannelItem feed = new ChannelItem(
                id, provider_id, title, url, last_update, last_item, last_date,
                feedtype, icon, ismobile, hasdate
        );

        return feed;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // END OF CHANNEL
    ///////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////////////
    // RSS
    ///////////////////////////////////////////////////////////////////////////////////////////
    public long insertRss(RssItem f) {
        // parent and isloaded are not set and so take their default of 0. That keeps every
        // inserted row visible to getRssItems, which only reads parent = 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("provider_id", f.getChannelId());
        values.put("channel_id", f.getFeedId());
        values.put("title", f.getTitle());
        values.put("url", f.getLink());
        values.put("imageurl", f.getImageUrl());
        values.put("exceprt", f.getDescription());
        values.put("datestring", f.getSummary());
        values.put("rssdate", f.getPublishedAt());
        values.put("guid", f.getGuid());
        values.put("video", f.getSource());

        // SQLiteDatabase.insert returns the new row id, or -1 on error. A row that repeats
        // channel_id, url and parent is dropped by the table's IGNORE clause instead of raising an
        // error.
        long currentId = db.insert(TABLE_RSS, null, values);

        return currentId;
    }

    /**
     * The newest insert comes first because the AUTOINCREMENT id grows with each insert; rssdate
     * does not affect the order. The result is null when the channel has no stored items.
     */
    public ArrayList<RssItem> getRssItems(int provider_id, int channel_id){
        ArrayList<RssItem> listFeed = new ArrayList<RssItem>();
        String selectQuery = "SELECT  * FROM "+TABLE_RSS +
                             " WHERE provider_id="+provider_id+" AND channel_id = "+channel_id+
                             " AND parent = 0 ORDER BY id DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    RssItem feed = rssFromCursor(c);
                    listFeed.add(feed);
                } while (c.moveToNext());
                return listFeed;
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Needs every rss column, including id, channel_id, guid and video. That is why it only works
     * on rss rows, and why getBookmarks maps bookmark rows itself.
     */
    public RssItem rssFromCursor(Cursor c){
        int id          = c.getInt(c.getColumnIndex("id"));
        String title     = c.getString(c.getColumnIndex("title"));
        String url       = c.getString(c.getColumnIndex("url"));
        String imageurl  = c.getString(c.getColumnIndex("imageurl"));
        String excerpt   = c.getString(c.getColumnIndex("exceprt"));
        int provider_id = c.getInt(c.getColumnIndex("provider_id"));
        int channel_id  = c.getInt(c.getColumnIndex("channel_id"));
        long rssdate     = c.getLong(c.getColumnIndex("rssdate"));
        String datestring = c.getString(c.getColumnIndex("datestring"));
        String guid      = c.getString(c.getColumnIndex("guid"));
        String video     = c.getString(c.getColumnIndex("video"));

        RssItem rss = new RssItem(
                id, provider_id, channel_id, title, url, imageurl, excerpt, rssdate, datestring, guid, video
        );

        return rss;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // END OF RSS
    ///////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////////////
    // BOOKMARK
    ///////////////////////////////////////////////////////////////////////////////////////////
    public boolean addBookmark(RssItem f) {
        // The bookmark table has no channel column, so only the provider, text, date, image and
        // link are kept. The method returns true when insert gave back a positive row id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("provider_id", f.getChannelId());
        values.put("title", f.getTitle());
        values.put("rssdate", f.getPublishedAt());
        values.put("datestring", f.getSummary());
        values.put("exceprt", f.getDescription());
        values.put("imageurl", f.getImageUrl());
        values.put("rssdate", f.getPublishedAt());
        values.put("url", f.getLink());

        long rows = db.insert(TABLE_BOOKMARK, null, values);

        return rows > 0;
    }

    /**
     * The url is bound as a parameter, not pasted into the SQL. String.valueOf turns a null url
     * into the text "null", which matches only a row whose url is that text. Removing an url that
     * is not bookmarked changes nothing.
     */
    public void removeBookmark(String url) {
        String selectQuery = "DELETE FROM "+TABLE_BOOKMARK+" WHERE url= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(selectQuery, new Object[]{String.valueOf(url)});
    }

    /**
     * Deletes every bookmark. With AUTOINCREMENT, new bookmarks keep getting higher ids than any
     * that were deleted.
     */
    public void clearBookmarks() {
        String selectQuery = "DELETE FROM "+TABLE_BOOKMARK;
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(selectQuery);
    }

    /**
     * Returns true as soon as one row with that url exists. LIMIT 1 stops the query after the
     * first match.
     */
    public Boolean isBookmarked(String url) {
        String selectQuery = "SELECT  * FROM "+TABLE_BOOKMARK+" WHERE url= ? LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        try {
            if (c.moveToFirst()){
                return true;
            }

            return false;
        } finally {
            c.close();
        }
    }

    /**
     * Newest bookmark first, by the created time SQLite stored on insert. The result is null when
     * there are no bookmarks.
     */
    public ArrayList<RssItem> getBookmarks(){
        ArrayList<RssItem> listFeed = new ArrayList<RssItem>();

        String selectQuery = "SELECT  * FROM "+TABLE_BOOKMARK + " ORDER BY created DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    String title     = c.getString(c.getColumnIndex("title"));
                    String url       = c.getString(c.getColumnIndex("url"));
                    String imageurl  = c.getString(c.getColumnIndex("imageurl"));
                    String excerpt   = c.getString(c.getColumnIndex("exceprt"));
                    int provider_id = c.getInt(c.getColumnIndex("provider_id"));
                    long rssdate     = c.getLong(c.getColumnIndex("rssdate"));
                    String datestring = c.getString(c.getColumnIndex("datestring"));

                    // Bookmark rows have no id, channel, guid or video columns. This constructor
                    // therefore gets 0 for the channel and an empty string as its last argument.
                    RssItem rss = new RssItem(
                            provider_id, 0,
                            title, url,
                            imageurl, excerpt, rssdate, datestring,
                            excerpt, ""
                    );

                    listFeed.add(rss);
                } while (c.moveToNext());
                return listFeed;
            }
            return null;
        } finally {
            c.close();
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    // END OF BOOKMARK
    ///////////////////////////////////////////////////////////////////////////////////////////


    ///////////////////////////////////////////////////////////////////////////////////////////
    // CACHE
    ///////////////////////////////////////////////////////////////////////////////////////////
    public long saveCache(String url, String content) {
        // Because the table replaces on a repeated url, saving the same url twice leaves one row
        // with a new id and a new created time. The returned value is insert's row id, or -1 on
        // error.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("content", content);

        long currentId = db.insert(TABLE_CACHE, null, values);

        return currentId;
    }

    /**
     * Returns null when no entry exists for the url. Otherwise it returns the stored content with
     * created in whole seconds since the epoch.
     */
    public FeedSource getCache(String url) {
        FeedSource feed = null;
        String selectQuery = "SELECT  * FROM "+TABLE_CACHE + " WHERE url= ?" +" LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // created is stored as UTC text in "yyyy-MM-dd HH:mm:ss" form; it is handed on in seconds.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            // Stays 0 when parsing fails. The entry is still returned, with that value.
            long created   = 0;
            // A new formatter is made on each call, so no formatter is shared between threads.
            // Locale.US keeps the digits ASCII. The UTC zone matches the text SQLite's
            // CURRENT_TIMESTAMP writes: without it, a device at UTC+9 would read every entry 32400
            // seconds too early.
            SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            date_format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Integer division drops the milliseconds, so 1234567 ms becomes 1234 s.
                created = date_format.parse(c.getString(c.getColumnIndex("created"))).getTime() / 1000L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String url_db = c.getString(c.getColumnIndex("url"));
            String cntnt  = c.getString(c.getColumnIndex("content"));
            feed = new FeedSource(url_db, cntnt, created);
        }
        // Closed on both the found and the not-found path, before the result is returned.
        c.close();

        return feed;
    }


    /**
     * Deletes every fetched item and every cache entry. Providers, channels, options and bookmarks
     * are left alone.
     */
    public void clearCache() {
        SQLiteDatabase db = this.getWritableDatabase();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -20);
        String selectQuery = "DELETE FROM "+TABLE_RSS;
        db.execSQL(selectQuery);
        selectQuery = "DELETE FROM "+TABLE_CACHE;
        db.execSQL(selectQuery);
    }

    /**
     * Deletes all of one channel's stored items, including any with a parent other than 0.
     */
    public void deleteRss(int prov_id, int chnl_id){
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE FROM "+TABLE_RSS+" WHERE provider_id="+prov_id+" AND channel_id="+chnl_id;
        db.execSQL(selectQuery);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // END OF CACHE
    ///////////////////////////////////////////////////////////////////////////////////////////
    public void closeDatabase() {
        // getWritableDatabase opens, or even creates, the database if it is not open before
        // closing it. The next getReadableDatabase or getWritableDatabase call on the helper opens
        // it again.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
