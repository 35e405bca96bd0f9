/**
 * GameScreen.run() is one pass. Painter, its last call, hands the screen back to the display for
 * the next pass until the program ends.
 */
public final class Painter {
    static boolean running = true;

    public static void draw(GameScreen screen) {
        if (running) {
            DisplayManager.getDisplay().callSerially(screen);
        }
    }
}
