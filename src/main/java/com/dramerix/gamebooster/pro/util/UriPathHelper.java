package com.dramerix.gamebooster.pro.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Finds the file path behind a picked Uri, or null when there is none.
 */
public class UriPathHelper {
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The document id is "<volume>:<path under that volume>"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            }
        }
        return null;
    }
}
