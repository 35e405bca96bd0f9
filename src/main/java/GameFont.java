/**
 * The face that the texts are drawn in. Both languages read well in the system face, so load
 * picks it for whichever language is in use.
 */
public final class GameFont {
    public static javax.microedition.lcdui.Font defaultFace = null;

    public static void load(Class owner) {
        defaultFace = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL);
    }
}
