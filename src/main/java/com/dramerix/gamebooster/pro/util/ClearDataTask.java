package com.dramerix.gamebooster.pro.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * Clears the data of the given game packages that this app can reach: each one's folder under
 * Android/data on external storage, with everything below it.
 */
public class ClearDataTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... packageNames) {
        for (String packageName : packageNames) {
            delete(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName));
        }
        return null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
