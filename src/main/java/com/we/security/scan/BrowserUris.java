/*
 * Two content URIs for the system browser's bookmark/history table and its search table.
 */
package com.we.security.scan;

import android.net.Uri;

public class BrowserUris {  
      
    public static final Uri bookmarks = Uri.parse("content://browser/bookmarks");  
    
    public static final Uri searches = Uri.parse("content://browser/searches");
   
}
