import javax.microedition.lcdui.Graphics;

/**
 * Numbers on screen, the notice overlay and a few values shared by the loaders.
 */
public final class Config {
    public static ImageSet moneyIcon = new ImageSet();
    /**
     * The record count of the last table RecordLoader read.
     */
    public static int bonusCount = 0;
    /**
     * Set when the stage setup of menu state 300 ends.
     */
    public static boolean stageReady = false;

    public static void drawNumber(int x, int y, int value, int font, int mode) {
        drawNumber(x, y, value, font, mode, true);
    }

    /**
     * A negative value gets its minus sign. Modes 1 and 7 are amounts of money: they add the
     * currency (string 136), and with sign a plus before a positive amount; mode 2 is a plain
     * number.
     */
    public static void drawNumber(int x, int y, int value, int font, int mode, boolean sign) {
        String text = "" + Math.abs(value);
        if (value < 0) {
            text = "-" + text;
        } else if (sign && value > 0 && (mode & 1) != 0) {
            text = "+" + text;
        }
        if ((mode & 1) != 0) {
            text = text + " " + MenuUi.getString(136);
        }
        Font.drawString(GameScreen.renderer.getGraphics(), font, text, x, y, 0);
    }

    /**
     * Dims the whole screen under a notice: every other row goes dark.
     */
    public static void showOverlay() {
        Graphics g = GameScreen.renderer.getGraphics();
        g.setColor(0);
        for (int y = 0; y < GameScreen.screenHeight; y += 2) {
            g.drawLine(0, y, GameScreen.screenWidth, y);
        }
    }
}
