import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's links to its host: showing the screen, the backlight, the buy page and the end.
 */
public final class DisplayHelper {
    private static MIDlet midlet;
    private static Display display;

    /**
     * Shows the screen and starts its passes.
     */
    public static void start(MIDlet owner, Display shown, GameScreen screen) {
        midlet = owner;
        display = shown;
        screen.start();
    }

    /**
     * Keeps the display lit while keys are pressed.
     */
    public static void notifyKey(int code) {
        if (display != null) {
            display.flashBacklight(1000);
        }
    }

    /**
     * Ends the program.
     */
    public static void close() {
        try {
            ((GameJlet) midlet).destroyApp(true);
        } catch (Exception e) {
        }
        midlet.notifyDestroyed();
    }

    /**
     * Stops the passes and the sound; destroyApp calls it.
     */
    public static void shutdown() {
        Painter.running = false;
        GameLogic.stopSound();
    }

    /**
     * The trial's "Buy": asks the host to open the buy page that the manifest names in
     * MIDlet-Info-URL, then ends. With no such page nothing opens.
     */
    public static void open() {
        String page = midlet.getAppProperty("MIDlet-Info-URL");
        if (page != null) {
            try {
                midlet.platformRequest(page);
            } catch (Exception e) {
            }
        }
        close();
    }
}
