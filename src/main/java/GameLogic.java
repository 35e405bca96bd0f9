import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The sounds (MMAPI) and the reset of the round state.
 */
public final class GameLogic {
    private static Player player = null;
    /**
     * The sound last started; null when stopped.
     */
    static String playing = null;

    /**
     * Plays /snd/name when the sound is on and not muted, in place of the one playing.
     */
    public static void playSound(String name) {
        if (MenuScreen.soundOn != 1 || Flags.muted) {
            return;
        }
        stopSound();
        playing = name;
        try {
            InputStream in = GameLogic.class.getResourceAsStream("/snd/" + name);
            player = Manager.createPlayer(in, "audio/mmf");
            player.start();
        } catch (Exception e) {
            player = null;
        }
    }

    public static void stopSound() {
        playing = null;
        if (player != null) {
            try {
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    /**
     * Stops the sound but remembers it for onDeadline.
     */
    public static void onPause() {
        String paused = playing;
        stopSound();
        playing = paused;
    }

    /**
     * A second after a resume: the sound that was playing starts again.
     */
    public static void onDeadline() {
        if (playing != null) {
            playSound(playing);
        }
    }

    /**
     * Puts the round state back to its start.
     */
    public static void resetLevel() {
        GameState.phase = 0;
        GameState.scroll = 0;
        GameState.scrollStart = 0;
        GameState.distanceLeft = 0;
        GameState.scoreReady = false;
        GameState.roundTimer = 0;
        GameState.roundTicks = 0;
        GameState.roundPhase = 0;
        GameState.roundEvents = 0;
        GameState.roundStep = 0;
        GameState.returnState = 0;
        GameState.returnCount = 0;
    }
}
