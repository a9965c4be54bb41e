package app.data;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Copies the named entries of the assets folder "campos" into targetPath: a zip archive is
 * unpacked there, a folder is copied with everything in it, a file is copied as it is.
 */
public final class AssetCopyJob {
    public Context context;
    public String targetPath;
    public String[] files;

    /**
     * kind is not read; callers pass 2, the copy of the bundled courses, the only one there is.
     */
    public AssetCopyJob(int kind) {
    }

    /**
     * True when every entry was copied.
     */
    public boolean copy() {
        // Without names nothing is copied and the result is false. An empty array copies nothing
        // and gives true.
        if (files == null) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            // An IOException stops the loop, and entries already copied stay on disk.
            for (String name : files) {
                if (name.endsWith(".zip")) {
                    // The archive is unpacked straight into targetPath, not into a folder named
                    // after it.
                    unzip(assets.open("campos/" + name), new File(targetPath));
                } else {
                    copyAsset(assets, "campos/" + name, new File(targetPath, name));
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File target) throws IOException {
        // A file has no children, so it falls through to the plain copy below.
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copyAsset(assets, assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        // FileOutputStream creates no folders, so the parent is made first.
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(assetPath)) {
            write(in, target);
        }
    }

    private static void unzip(InputStream stream, File targetDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(stream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    // write does not close its input, so the zip stream stays open for the next
                    // entry. The try above closes it once at the end.
                    write(zip, target);
                }
            }
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            // The file is written in 4096-byte chunks. A short read writes only the bytes it got.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
