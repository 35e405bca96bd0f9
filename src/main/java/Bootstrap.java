/**
 * Created first in startApp, before GameScreen is built. The renderer is kept in a static field,
 * so a stale one from an earlier run in the same VM is dropped here; renderFrame then captures the
 * new canvas's renderer on its first frame.
 */
public final class Bootstrap {
    public Bootstrap() {
        GameScreen.renderer = null;
        Painter.running = true;
    }
}
