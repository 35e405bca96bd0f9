/**
 * A position read from a data file; RecordLoader assigns x and y in place.
 */
public final class Point {
    public int x;
    public int y;
}
