/**
 * Drives the MIDlet lifecycle: the first startApp builds the bootstrap, publishes the instance and
 * creates the static GameScreen before starting display handling; later starts resume it, pauseApp
 * pauses it, and destroyApp shuts down display handling.
 */
public class GameJlet extends MidletBase {
    private static GameScreen engine;
    public static GameJlet instance;
    public boolean started = false;

    public void startApp() {
        if (engine == null) {
            if (!this.started) {
                new Bootstrap();
                instance = this;
                engine = new GameScreen();
                DisplayHelper.start(this, engine.display, engine);
            }
            this.started = true;
            return;
        }
        engine.resume();
    }

    public void pauseApp() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void destroyApp(boolean unconditional) {
        DisplayHelper.shutdown();
    }
}
