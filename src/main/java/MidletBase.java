/*
 * Gives the game's MIDlet an abstract base with only a no-argument constructor.
 */
import javax.microedition.midlet.MIDlet;

public abstract class MidletBase extends MIDlet {
    public MidletBase() {
    }
}
