import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;

/**
 * The languages offered and the fonts the texts are drawn in. Fonts 2, 3 and 4 are the text
 * face (4 is the greyed entry of the trial, 3 the Buy entry); 0, 1, 6 and 7 are the small face of
 * the numbers and the tables. Each font has its own colour.
 */
public final class Font {
    public static String[] languages = { "en", "ru" };
    public static int languageIndex = 0;
    /**
     * Per language: the title image is "/title__" + suffix.
     */
    public static String[] titleSuffixes = { "en.png", "ru.png" };
    /**
     * 1 when only one language is offered; the options then drop their language row.
     */
    public static int fontMode = languages.length == 1 ? 1 : 0;

    private static final int[] colours = { 0x202020, 0x202020, 0xFFFFFF, 0xFFE040, 0xB0B0B0, 0x102010, 0x102010, 0x183880 };

    /**
     * Loads the texts of the language in use.
     */
    public static void init(Class owner) {
        MenuUi.texts = read(owner, languages[languageIndex]);
    }

    /**
     * Reads /lang/code.txt: one "key=text" entry a line.
     */
    static Hashtable read(Class owner, String code) {
        Hashtable table = new Hashtable();
        try {
            InputStream in = owner.getResourceAsStream("/lang/" + code + ".txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int ch = 0;
            while (ch != -1) {
                ch = reader.read();
                if (ch == '\n' || ch == -1) {
                    String entry = line.toString();
                    int split = entry.indexOf('=');
                    if (split > 0) {
                        table.put(entry.substring(0, split), entry.substring(split + 1));
                    }
                    line.setLength(0);
                } else if (ch != '\r') {
                    line.append((char) ch);
                }
            }
            reader.close();
        } catch (Exception e) {
        }
        return table;
    }

    static javax.microedition.lcdui.Font face(int font) {
        if (font >= 2 && font <= 4) {
            return GameFont.defaultFace;
        }
        return javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
    }

    /**
     * The text face (fonts 2 to 4) is light with a dark shadow, so it reads on any backdrop.
     */
    public static void drawString(Graphics g, int font, String s, int x, int y, int anchor) {
        g.setFont(face(font));
        if (font >= 2 && font <= 4) {
            g.setColor(0x182818);
            g.drawString(s, x + 1, y + 1, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
        g.setColor(colours[font & 7]);
        g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public static int stringWidth(int font, String s) {
        return face(font).stringWidth(s);
    }

    public static int height(int font) {
        return face(font).getHeight();
    }
}
