/*
 * Moves a file's whole text in and out as UTF-8: readFile copies the stream in 8 KB chunks and
 * decodes once at the end, and writeFile replaces whatever the file held.
 */
package files;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the whole text of a file.
 */
public class FileAccessor {
    public String readFile(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding after the loop keeps a multi-byte character that straddles two chunks
            // intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public void writeFile(String path, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
