import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * GameScreen's superclass: it owns the lcdui Canvas that is shown, and hands the canvas's paints
 * and key presses to GameScreen.
 */
public abstract class BaseCanvas {
    public Canvas canvas;
    public Displayable displayable;
    public Display display;
    private final Renderer target = new Renderer();

    public BaseCanvas() {
        display = Display.getDisplay(GameJlet.instance);
        canvas = new Canvas() {
            protected void paint(Graphics g) {
                target.drawTo(g);
                renderFrame(target);
            }

            protected void keyPressed(int keyCode) {
                handleKey(0, keyCode);
            }
        };
        displayable = canvas;
    }

    protected abstract void renderFrame(Renderer renderer);

    protected abstract boolean handleKey(int type, int code);

    protected abstract void pause();

    protected abstract void resume();
}
