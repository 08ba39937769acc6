/*
 * The static helper cuts a device-profile section out of text. The instance methods read and write
 * a path through the given FileAccessor, turning IO failures into an empty string or a no-op.
 */
package booster.app;

import java.io.IOException;

import files.FileAccessor;

public class BackupHelper {
    public static String extractDeviceProfile(String content) {
        try {
            // The result starts at the marker and runs to the end of content. A missing marker
            // makes indexOf return -1 and substring throw, and the catch then returns "", as it
            // also does for null content.
            return content.substring(content.indexOf("[BackUp DeviceProfile]"));
        } catch (Exception e) {
            return "";
        }
    }

    public String readProfile(FileAccessor accessor, String path) {
        try {
            return accessor.readFile(path);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void writeProfile(FileAccessor accessor, String path, String content) {
        try {
            accessor.writeFile(path, content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
