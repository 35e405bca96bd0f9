import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * An image that may be blank: new Image2() holds nothing, and a blank image draws nothing and
 * measures 0.
 */
public final class Image2 {
    Image image;

    /**
     * Throws when the file is missing or is no image, so callers keep their blank Image2.
     */
    public static Image2 load(String path) throws IOException {
        Image2 loaded = new Image2();
        loaded.image = Image.createImage(path);
        return loaded;
    }

    public final boolean isEmpty() {
        return image == null;
    }

    public final int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }
}
