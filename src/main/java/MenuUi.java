import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Text boxes, the language list, the texts of the language in use and the key mapping.
 */
public final class MenuUi {
    /**
     * True when the language choice is offered at the start.
     */
    public static boolean offersLanguages = false;
    /**
     * True while the language list is shown.
     */
    public static boolean active = false;
    /**
     * Width of the text box that showText laid out last.
     */
    public static int titleWidth = 0;
    static Hashtable texts = new Hashtable();

    private static String[] names = new String[0];
    private static int choice = 0;
    private static javax.microedition.lcdui.Font face = null;
    static String[] lines = new String[0];
    static int firstLine = 0;
    private static int visibleLines = 1;
    private static int boxFont = 2;
    private static boolean centred = false;
    private static boolean marks = false;

    public static void init() {
        offersLanguages = true;
        active = false;
        choice = Font.languageIndex;
    }

    /**
     * Loads the face, the texts of the language in use, each language's own name for the list,
     * and the money digits.
     */
    public static void loadAssets() {
        Class owner = GameJlet.instance.getClass();
        GameFont.load(owner);
        face = GameFont.defaultFace;
        Font.init(owner);
        names = new String[Font.languages.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) Font.read(owner, Font.languages[i]).get("k0");
        }
        Config.moneyIcon.loadImages("money", 3);
    }

    public static void showMenu() {
        choice = Font.languageIndex;
        active = true;
    }

    /**
     * Draws the language list over the frame while it is shown.
     */
    public static void update(Graphics g) {
        if (active) {
            drawList(g, names, choice);
        }
    }

    /**
     * A panel of entries centred on the screen, the selected one highlighted.
     */
    static void drawList(Graphics g, String[] entries, int selected) {
        int w = GameScreen.screenWidth;
        int rowHeight = Font.height(2) + 8;
        int top = GameScreen.screenHeight - rowHeight * entries.length >> 1;
        Draw.fillRect(30, top - 10, w - 60, rowHeight * entries.length + 20, 6998840);
        for (int i = 0; i < entries.length; i++) {
            if (i == selected) {
                drawHighlight(40, top + i * rowHeight, rowHeight - 2, w - 80);
            }
            Font.drawString(g, 2, entries[i], w - Font.stringWidth(2, entries[i]) >> 1, top + i * rowHeight + 3, 0);
        }
    }

    public static void drawBackdrop(Graphics g, int w, int h) {
        g.setColor(6998840);
        g.fillRect(0, 0, w, h);
    }

    /**
     * Maps a raw key to the game's key: the right soft key is back. While the list is shown, the
     * pass's own key (the one GameScreen.lastKeyCode holds) moves it or picks the language; the
     * mapping call of a new key only maps it, so a press moves the list once.
     */
    public static int handleKey(int code) {
        if (code == -7) {
            code = -8;
        }
        if (active && code == GameScreen.lastKeyCode && names.length > 0) {
            if (code == -1) {
                choice = (choice + names.length - 1) % names.length;
            } else if (code == -2) {
                choice = (choice + 1) % names.length;
            } else if (code == -5) {
                Font.languageIndex = choice;
                active = false;
            }
        }
        return code;
    }

    /**
     * As handleKey, and with digits the keypad's 2, 4, 6, 8 and 5 act as the arrows and fire; with
     * rawSoftKeys both soft keys keep their own codes.
     */
    public static int navigate(int code, boolean digits, boolean rawSoftKeys) {
        if (digits) {
            switch (code) {
                case 50: return -1;
                case 52: return -3;
                case 54: return -4;
                case 56: return -2;
                case 53: return -5;
            }
        }
        if (rawSoftKeys && (code == -6 || code == -7)) {
            return code;
        }
        return handleKey(code);
    }

    /**
     * Makes language i the one in use and loads its texts.
     */
    public static void setLanguage(int i) {
        Font.languageIndex = i;
        Font.init(GameJlet.instance.getClass());
    }

    public static void selectPrev() {
        setLanguage((Font.languageIndex + Font.languages.length - 1) % Font.languages.length);
    }

    public static void selectNext() {
        setLanguage((Font.languageIndex + 1) % Font.languages.length);
    }

    public static void setActiveFace(javax.microedition.lcdui.Font activeFace) {
        face = activeFace;
    }

    public static void repaint() {
        Displayable current = DisplayManager.getDisplay().getCurrent();
        if (current instanceof Canvas) {
            ((Canvas) current).repaint();
        }
    }

    public static void reset() {
        lines = new String[0];
        firstLine = 0;
        titleWidth = 0;
    }

    /**
     * Reloads the texts of the language with this code.
     */
    public static void loadLanguage(String code) {
        texts = Font.read(GameJlet.instance.getClass(), code);
    }

    /**
     * The "yes" of the quit question: saves the progress and ends the program.
     */
    public static void confirm() {
        GameScreen.playerData.save();
        DisplayHelper.close();
    }

    /**
     * Lays out a text box: "||" breaks a line, and longer lines wrap at width. centre centres the
     * lines; withMarks makes drawTextBox draw the scroll marks too.
     */
    public static void showText(String text, int width, int height, int font, boolean centre, boolean withMarks) {
        Vector all = new Vector();
        int start = 0;
        while (true) {
            int end = text.indexOf("||", start);
            String[] wrapped = wrapText(end < 0 ? text.substring(start) : text.substring(start, end), width, font);
            for (int i = 0; i < wrapped.length; i++) {
                all.addElement(wrapped[i]);
            }
            if (end < 0) {
                break;
            }
            start = end + 2;
        }
        lines = new String[all.size()];
        all.copyInto(lines);
        firstLine = 0;
        visibleLines = Math.max(1, height / (Font.height(font) + 1));
        boxFont = font;
        centred = centre;
        marks = withMarks;
        titleWidth = width;
    }

    public static void drawTextBox(Graphics g, int x, int y, int anchor) {
        drawBoxText(g, x, y, anchor, centred);
        if (marks) {
            drawScrollMarks(g, x, y, anchor, 0, titleWidth + 8);
        }
    }

    /**
     * Draws the shown lines of the text box; centre centres each in the box width.
     */
    public static void drawBoxText(Graphics g, int x, int y, int anchor, boolean centre) {
        int lineHeight = Font.height(boxFont) + 1;
        for (int i = 0; i < visibleLines && firstLine + i < lines.length; i++) {
            String line = lines[firstLine + i];
            int lineX = centre ? x + (titleWidth - Font.stringWidth(boxFont, line) >> 1) : x;
            Font.drawString(g, boxFont, line, lineX, y + i * lineHeight, anchor);
        }
    }

    /**
     * Scroll marks at the right of a frame that starts left px left of the text and is width wide:
     * up while lines lie above, down while lines lie below.
     */
    public static void drawScrollMarks(Graphics g, int x, int y, int anchor, int left, int width) {
        int markX = x - left + width - 10;
        int bottom = y + visibleLines * (Font.height(boxFont) + 1);
        g.setColor(0xFFFFFF);
        if (firstLine > 0) {
            g.fillTriangle(markX, y + 6, markX + 6, y + 6, markX + 3, y);
        }
        if (firstLine + visibleLines < lines.length) {
            g.fillTriangle(markX, bottom - 6, markX + 6, bottom - 6, markX + 3, bottom);
        }
    }

    public static void scrollUp() {
        if (firstLine + visibleLines < lines.length) {
            firstLine++;
        }
    }

    public static void scrollDown() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    static String text(String key) {
        String found = (String) texts.get(key);
        return found == null ? "" : found;
    }

    public static String getString(int n) {
        return text("s" + n);
    }

    public static String getLabel(int n) {
        return text("l" + n);
    }

    public static String getSoftKey(int n) {
        return text("k" + n);
    }

    public static String getMessage(int n) {
        return text("m" + n);
    }

    public static String getText(int n, int part) {
        return text("s" + n + "_" + part);
    }

    public static String getEntryText(int n, int part) {
        return text("l" + n + "_" + part);
    }

    /**
     * Breaks s into lines no wider than width at its spaces; a word wider than width keeps a line
     * of its own.
     */
    public static String[] wrapText(String s, int width, int font) {
        Vector result = new Vector();
        String line = "";
        int start = 0;
        while (start <= s.length()) {
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            String word = s.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && Font.stringWidth(font, joined) > width) {
                result.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        result.addElement(line);
        String[] wrapped = new String[result.size()];
        result.copyInto(wrapped);
        return wrapped;
    }

    /**
     * Draws each line centred in width, one under the other from y.
     */
    public static void drawLines(Graphics g, String[] wrapped, int y, int width, int font) {
        for (int i = 0; i < wrapped.length; i++) {
            Font.drawString(g, font, wrapped[i], width - Font.stringWidth(font, wrapped[i]) >> 1, y + i * (Font.height(font) + 1), 0);
        }
    }

    /**
     * The layout is written for a 320-px-tall screen; a shorter one scales the rows up.
     */
    public static int rowY(int y) {
        if (GameScreen.screenHeight >= 320) {
            return y;
        }
        return y * GameScreen.screenHeight / 320;
    }

    public static int pageOffset() {
        return GameScreen.screenHeight >= 320 ? 0 : 320 - GameScreen.screenHeight >> 1;
    }

    public static void drawHighlight(int x, int y, int h, int w) {
        Graphics g = GameScreen.renderer.getGraphics();
        g.setColor(0xA8E890);
        g.fillRect(x, y, w, h);
    }
}
