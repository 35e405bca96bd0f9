/*
 * Holds the MIDlet's Display in a static field so any code can show a canvas or fetch it; create
 * must run before show or getDisplay.
 */
import javax.microedition.lcdui.Display;

public final class DisplayManager {

    private static Display display;

    private DisplayManager(Display d) {
        display = d;
    }

    public static DisplayManager create(MidletBase midlet) {
        return new DisplayManager(Display.getDisplay(midlet));
    }

    public static void show(BaseCanvas canvas) {
        display.setCurrent(canvas.displayable);
    }

    public static Display getDisplay() {
        return display;
    }
}
