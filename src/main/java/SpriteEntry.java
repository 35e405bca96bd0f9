/**
 * One object of a background layer file: its frame type and its scene position.
 */
public final class SpriteEntry {
    public short type;
    public short x;
    public short y;
}
