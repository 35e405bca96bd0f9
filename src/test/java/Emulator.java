import java.io.File;
import org.microemu.MIDletBridge;

/**
 * Runs GameJlet in MicroEmulator's headless runtime, in the tests' own class loader, and drives it
 * with keys. The record store is kept in files under target/rms, so a restart reads back what the
 * run before it saved.
 */
public final class Emulator {
    private static String width, height;
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, BACK = -8;

    /**
     * A new record store, then the MIDlet started.
     */
    static void start() throws Exception {
        start(240, 320);
    }

    /**
     * The same on a screen of this size.
     */
    static void start(int w, int h) throws Exception {
        width = "" + w;
        height = "" + h;
        File rms = new File("target/rms");
        deleteAll(rms);
        System.setProperty("user.home", rms.getAbsolutePath());
        restart();
    }

    /**
     * Ends the MIDlet if it runs, then starts it as a new program on the same record store: the
     * statics a new VM would start without (the engine, its renderer and passes, the language,
     * the trial flag) are set back first. Waits for its first screen.
     */
    static void restart() throws Exception {
        if (Painter.running && GameJlet.instance != null) {
            DisplayHelper.close();
        }
        Thread.sleep(200);
        java.lang.reflect.Field engine = GameJlet.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
        GameJlet.instance = null;
        GameScreen.renderer = null;
        Painter.running = true;
        Flags.enabled = true;
        Font.languageIndex = 0;
        org.microemu.app.Headless.main(new String[] { "--rms", "file", "--propertiesjad", "target/golf.jad", "--appclassloader", "system", "--resizableDevice", width, height, "GameJlet" });
        waitFor(new Condition() { public boolean holds() { return GameScreen.renderer != null && GameScreen.menuState == 1480; } });
    }

    /**
     * The game's back buffer, as the last pass drew it.
     */
    static javax.microedition.lcdui.Image buffer() throws Exception {
        java.lang.reflect.Field buffer = GameScreen.class.getDeclaredField("doubleBuffer");
        buffer.setAccessible(true);
        return (javax.microedition.lcdui.Image) buffer.get(MenusTest.screen());
    }

    private static void deleteAll(File f) {
        File[] inner = f.listFiles();
        for (int i = 0; inner != null && i < inner.length; i++) {
            deleteAll(inner[i]);
        }
        f.delete();
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition c) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: menu " + GameScreen.menuState + " play " + GameScreen.playState);
            }
            Thread.sleep(10);
        }
    }

    /**
     * Presses a key on the display's event thread, between two passes as a real key comes, and
     * waits until a pass has taken it.
     */
    static void key(final int code) throws Exception {
        final boolean[] delivered = new boolean[1];
        DisplayManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
                DisplayManager.getDisplay().callSerially(new Runnable() {
                    public void run() {
                        delivered[0] = true;
                    }
                });
            }
        });
        waitFor(new Condition() { public boolean holds() { return delivered[0]; } });
        waitFor(new Condition() { public boolean holds() { return GameScreen.lastKeyCode == -1000; } });
        Thread.sleep(40);
    }

    static void keys(int[] codes) throws Exception {
        for (int i = 0; i < codes.length; i++) {
            key(codes[i]);
        }
    }

    static void waitMenu(final int state) throws Exception {
        waitFor(new Condition() { public boolean holds() { return GameScreen.menuState == state; } });
    }

    /**
     * From the language list to the main menu: the language at listIndex, sound off, then the
     * logo, the title and the intro skipped.
     */
    static void toMainMenu(int listIndex) throws Exception {
        for (int i = 0; i < listIndex; i++) {
            key(DOWN);
        }
        key(FIRE);
        waitMenu(1470);
        key(BACK);
        waitMenu(1600);
        key(FIRE);
        key(FIRE);
        waitMenu(1700);
        key(FIRE);
        waitMenu(100);
    }
}
