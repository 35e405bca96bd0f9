import javax.microedition.lcdui.Graphics;

/**
 * Holds the Graphics that all drawing goes to. The canvas points it at the screen on each paint,
 * and GameScreen.renderFrame then points it at the back buffer.
 */
public final class Renderer {
    private Graphics graphics;

    public final Graphics getGraphics() {
        return graphics;
    }

    public final void drawTo(Graphics g) {
        graphics = g;
    }

    /**
     * A blank image draws nothing.
     */
    public final void drawImage(Image2 image, int x, int y, int anchor) {
        if (image != null && !image.isEmpty()) {
            graphics.drawImage(image.image, x, y, anchor);
        }
    }
}
