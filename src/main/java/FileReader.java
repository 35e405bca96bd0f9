/*
 * Reads a resource file into memory and keeps the last one read, so the same path again returns
 * the same array without reading. fileLength goes through readBytes, so it loads and caches the
 * file too; close forgets the cache.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a resource file whole. fileLength gives 0 for a missing or empty file, and readBytes then
 * gives null.
 */
public final class FileReader {
    private String path;
    private byte[] data;

    public final int fileLength(String filePath) {
        byte[] bytes = readBytes(filePath);
        return bytes == null ? 0 : bytes.length;
    }

    public final byte[] readBytes(String filePath) {
        // A repeated path returns the cached result, null included, so a missing file is not
        // looked up again.
        if (filePath.equals(path)) {
            return data;
        }
        path = filePath;
        data = null;
        InputStream in = getClass().getResourceAsStream(filePath);
        if (in == null) {
            return null;
        }
        try {
            byte[] buffer = new byte[1024];
            byte[] all = new byte[0];
            int n;
            // Each chunk grows the array by copying: a 1500-byte file reads as 1024 and then 476
            // bytes.
            while ((n = in.read(buffer)) > 0) {
                byte[] grown = new byte[all.length + n];
                System.arraycopy(all, 0, grown, 0, all.length);
                System.arraycopy(buffer, 0, grown, all.length, n);
                all = grown;
            }
            in.close();
            data = all.length == 0 ? null : all;
        } catch (IOException e) {
            data = null;
        }
        return data;
    }

    public final void close() {
        path = null;
        data = null;
    }
}
