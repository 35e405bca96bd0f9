import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing helpers on GameScreen.renderer's Graphics (the back buffer). Colours are 0xRRGGBB, and
 * the corner forms (x1, y1, x2, y2) include both corners. A blank or missing image draws nothing.
 */
public final class Draw {
    public int width;
    public int height;

    private static Graphics g() {
        return GameScreen.renderer.getGraphics();
    }

    public static void fillRect(int x, int y, int w, int h, int rgb) {
        Graphics g = g();
        g.setColor(rgb);
        g.fillRect(x, y, w, h);
    }

    private static Image2 frame(ImageSet set, int index) {
        if (set == null || set.images == null || index < 0 || index >= set.images.length) {
            return null;
        }
        Image2 image = set.images[index];
        return image == null || image.isEmpty() ? null : image;
    }

    public static void drawImage(int x, int y, ImageSet set, int index) {
        Image2 image = frame(set, index);
        if (image != null) {
            g().drawImage(image.image, x, y, 0);
        }
    }

    /**
     * Draws the source rectangle from (x1, y1) to (x2, y2) of the frame at (x, y); the source is
     * cut to the image's bounds.
     */
    public final void drawRegion(int x, int y, int x1, int y1, int x2, int y2, ImageSet set, int index) {
        Image2 image = frame(set, index);
        if (image == null) {
            return;
        }
        if (x2 > image.getWidth()) x2 = image.getWidth();
        if (y2 > image.getHeight()) y2 = image.getHeight();
        if (x1 < 0) x1 = 0;
        if (y1 < 0) y1 = 0;
        if (x2 > x1 && y2 > y1) {
            g().drawRegion(image.image, x1, y1, x2 - x1, y2 - y1, Sprite.TRANS_NONE, x, y, 0);
        }
    }

    public final void drawHLine(int x1, int y, int x2, int rgb) {
        Graphics g = g();
        g.setColor(rgb);
        g.drawLine(x1, y, x2, y);
    }

    public final void drawVLine(int x, int y1, int y2, int rgb) {
        Graphics g = g();
        g.setColor(rgb);
        g.drawLine(x, y1, x, y2);
    }

    public final void fillBox(int x1, int y1, int x2, int y2, int rgb) {
        fillRect(x1, y1, x2 - x1 + 1, y2 - y1 + 1, rgb);
    }

    public final void drawRect(int x1, int y1, int x2, int y2, int rgb) {
        Graphics g = g();
        g.setColor(rgb);
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    public final void fillScreen(int rgb) {
        fillRect(0, 0, width, height, rgb);
    }

    public final void drawText(int x, int y, String s, int rgb) {
        Graphics g = g();
        g.setFont(Font.face(2));
        g.setColor(rgb);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawCenteredText(int y, String s, int rgb) {
        drawText(width - Font.stringWidth(2, s) >> 1, y, s, rgb);
    }
}
