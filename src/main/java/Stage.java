/**
 * The hole being played. load reads its map file, one step a call: the map data (par, yards,
 * background base), then the background layers through session.levels.loadStage, then the hole's
 * images into pickups.
 */
public final class Stage {
    private static final String[] VENUES = { "sakura", "aloha", "bagpipe", "western" };
    public ImageSet pickups = new ImageSet();
    public int par = 4;
    public int yards = 0;
    public int base = 0;
    private int step = 0;

    /**
     * The map file of hole courseIndex at the venue in play.
     */
    static String mapPath() {
        return "/data/map/" + VENUES[GameState.venue] + "/" + GameState.courseIndex + ".dat";
    }

    public final void load(String path) {
        if (step == 0) {
            FileReader reader = new FileReader();
            if (reader.fileLength(path) >= 6) {
                byte[] data = reader.readBytes(path);
                par = ByteReader.readShort(data, 0);
                yards = ByteReader.readShort(data, 2);
                base = ByteReader.readShort(data, 4);
            }
            reader.close();
        } else if (step == 1) {
            GameScreen.playerData.session.levels.loadStage("/data/direction/" + VENUES[GameState.venue] + "/" + base + "_");
        } else if (step == 2) {
            pickups.loadImages("hole", 4);
        }
        step++;
    }
}
