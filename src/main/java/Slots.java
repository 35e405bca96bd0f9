/**
 * The scorecard of a round: row 0 the player, rows 1 to 7 the rivals of a cup. Column 0 is the
 * strokes of the last hole, 1 the holes played, 2 the par of those holes, 3 the running total of
 * strokes.
 */
public final class Slots {
    public static int[][] cells = new int[8][4];

    public static void clear() {
        for (int i = 0; i < 8; i++) {
            for (int k = 0; k < 4; k++) {
                cells[i][k] = 0;
            }
        }
    }
}
