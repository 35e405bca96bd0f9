/**
 * Switches read across the program. enabled is the trial: it stands for the billing answer
 * "unpaid", so the full game stays locked. No start, setting or file turns it off.
 */
public final class Flags {
    public static boolean enabled = true;
    /**
     * Set by GameScreen.setSoundMuted; while true GameLogic.playSound plays nothing.
     */
    public static boolean muted = false;
}
