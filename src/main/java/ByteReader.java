import java.util.Random;

/**
 * Reads values out of data files and texts, and holds the game's random numbers.
 */
public final class ByteReader {
    private static Random random = new Random();

    /**
     * A big-endian signed short, as DataOutputStream writes it.
     */
    public static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] << 8) | (data[offset + 1] & 0xFF));
    }

    public static String readString(String key) {
        return MenuUi.text(key);
    }

    /**
     * Digits of the value without its sign; 0 has one.
     */
    public static int digitCount(long value) {
        int count = 1;
        value = Math.abs(value);
        while (value >= 10) {
            value /= 10;
            count++;
        }
        return count;
    }

    /**
     * 0 to n - 1.
     */
    public static int randomBelow(int n) {
        return random.nextInt(n);
    }

    /**
     * a to b, both included.
     */
    public static int randomInt(int a, int b) {
        return a + random.nextInt(b - a + 1);
    }

    public static void drawText(int x, int y, String s, int rgb) {
        GameScreen.screenSize.drawText(x, y, s, rgb);
    }
}
