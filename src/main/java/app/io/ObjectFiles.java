package app.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Java-serialized object per file.
 */
public final class ObjectFiles {

    /**
     * Returns the object stored at path, or null when the file cannot be read.
     */
    public static Object read(String path) {
        // The stream is closed on every path, including a failed read.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // The result is not type-checked here, so callers cast it.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes object to path, replacing what was there; a failure is only printed.
     */
    public static void saveObject(String path, Object object) {
        // Opening truncates the file before anything is written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
