/**
 * Created first in startApp, before GameScreen is built. Nothing has to happen that early: the
 * engine's parts are all built by GameScreen.
 */
public final class Bootstrap {
}
