package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes a whole text file as UTF-8.
 */
public final class FileUtils {

    /**
     * Returns the file's text, or "" when it cannot be read.
     */
    public static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The int cast limits this to files under 2 GiB.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            // A read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n == -1) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank meanwhile reads
            // shorter.
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the file's content with text; true when the whole text was written.
     */
    public static boolean write(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            // The file is truncated on opening, so a failure here leaves it partly written.
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
