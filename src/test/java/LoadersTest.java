import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The loaders that no screen calls (RecordLoader, ImageSet's other loaders, LevelLoader's
 * single-file and per-mode loads) on tiny files under src/test/resources, and LevelLoader.render's
 * three paths drawn into an image of the test's own.
 */
public class LoadersTest {
    private static final int BAND = 4484855, BITMAP = 0x00FF00, NONE = 0x000000;

    @BeforeClass
    public static void startAndPause() throws Exception {
        Emulator.start();
        // The game's passes stop, so nothing else reads the statics set below.
        Painter.running = false;
        Thread.sleep(300);
        assertEquals(240, GameScreen.screenWidth);
        assertEquals(320, GameScreen.screenHeight);
    }

    @Test
    public void recordLoaderReadsEachRecordIntoItsFieldsAndKeepsThemOnAnEmptyFile() {
        RecordLoader r = new RecordLoader();
        // count 3 at byte 2: loadPrimary reads count - 2 = 1 record of 22 shorts (1001..1022)
        assertTrue(r.loadPrimary("/data/test/rec1.dat"));
        assertEquals(3, Config.bonusCount);
        assertArrayEquals(sequence(1001), new int[] { r.startXs[0], r.startYs[0], r.pointsA[0].x, r.pointsA[0].y,
            r.widthsA[0], r.pointsB[0].x, r.pointsB[0].y, r.ratiosA[0], r.pointsF[0].x, r.pointsF[0].y,
            r.heightsA[0], r.pointsC[0].x, r.pointsC[0].y, r.speedsA[0], r.pointsD[0].x, r.pointsD[0].y,
            r.flagsA[0], r.pointsE[0].x, r.pointsE[0].y, r.countsA[0], r.pointsG[0].x, r.pointsG[0].y });
        // count 1: loadSecondary reads the full count, 1 record (2001..2022)
        assertTrue(r.loadSecondary("/data/test/rec2.dat"));
        assertEquals(1, Config.bonusCount);
        assertArrayEquals(sequence(2001), new int[] { r.framesA[0], r.framesB[0], r.pointsH[0].x, r.pointsH[0].y,
            r.offsetsA[0], r.pointsI[0].x, r.pointsI[0].y, r.rangesB[0], r.pointsM[0].x, r.pointsM[0].y,
            r.timersA[0], r.pointsJ[0].x, r.pointsJ[0].y, r.timersB[0], r.pointsK[0].x, r.pointsK[0].y,
            r.rangesA[0], r.pointsL[0].x, r.pointsL[0].y, r.rangesC[0], r.pointsN[0].x, r.pointsN[0].y });
        // size 0: false, and the arrays and Config.bonusCount stay as they were
        assertFalse(r.loadPrimary("/data/test/empty.dat"));
        assertFalse(r.loadSecondary("/data/test/empty.dat"));
        assertEquals(1, Config.bonusCount);
        assertEquals(1001, r.startXs[0]);
        assertEquals(2022, r.pointsN[0].y);
    }

    /**
     * /img/testset/N.png is (N + 1) x 1 for N = 0, 1, 2, 5, 9, 16; slot widths: -1 null, 0 blank.
     */
    @Test
    public void imageSetLoadersLoadTheFilesTheyNameAndKeepWhatLoadedBeforeAFailure() {
        ImageSet s = new ImageSet();
        // loadEtcImages: imageID.png, then imageID + 4 (forceLoad 1, 3), CID + 8 (2) or 0.png
        assertTrue(s.loadEtcImages("testset", 1, 0, 3));
        assertArrayEquals(new int[] { 2, 6 }, widths(s));
        assertTrue(s.loadEtcImages("testset", 0, 1, 2));
        assertArrayEquals(new int[] { 1, 10 }, widths(s));
        assertTrue(s.loadEtcImages("testset", 2, 0, 0));
        assertArrayEquals(new int[] { 3, 1 }, widths(s));
        assertFalse(s.loadEtcImages("testset", 2, 0, 1)); // 6.png is missing
        assertArrayEquals(new int[] { 3, 0 }, widths(s));
        // loadPairImages: name + id and name + (id + 8); dataFile 0: name + 16 alone
        assertTrue(s.loadPairImages("testset/", 1, 1));
        assertArrayEquals(new int[] { 2, 10 }, widths(s));
        assertTrue(s.loadPairImages("testset/", 5, 0));
        assertArrayEquals(new int[] { 17, -1 }, widths(s));
        assertFalse(s.loadPairImages("testset/", 2, 1)); // 10.png is missing
        assertArrayEquals(new int[] { 3, 0 }, widths(s));
        // loadImagesSimple: name + i; the first failure (3.png) stops the loop
        assertTrue(s.loadImagesSimple("testset/", 3));
        assertArrayEquals(new int[] { 1, 2, 3 }, widths(s));
        assertFalse(s.loadImagesSimple("testset/", 5));
        assertArrayEquals(new int[] { 1, 2, 3, 0, -1 }, widths(s));
        // loadSparseImages, after that set of 5: a sheet of 138 slots and the first `length` ids;
        // a failing id (6) leaves a blank slot, the rest load, and a later call adds to what is
        // loaded
        assertTrue(s.loadSparseImages("testset", 138, new short[] { 5, 6, 1, 9 }, 3));
        Image2 five = s.images[5];
        assertTrue(s.loadSparseImages("testset", 138, new short[] { 0, 5 }, 2));
        int[] expected = new int[138];
        Arrays.fill(expected, -1);
        expected[0] = 1;
        expected[1] = 2;
        expected[5] = 6;
        expected[6] = 0;
        assertArrayEquals(expected, widths(s));
        assertTrue(five == s.images[5]);
    }

    /**
     * Files (type, x, y): /data/test/2.dat {1,200,20} {4,100,100} {5,150,40}; 1.dat {4,100,150};
     * 0.dat {2,50,200}; /data/direction/aloha/0_1_2.dat {3,50,250}. Venue 1, 240x320: cameraX 40,
     * cameraY 0; parallax offset 2 (state 400, scroll 12 from 10).
     */
    @Test
    public void levelLoaderFillsItsLayersAndRenderDrawsEachOfItsThreePaths() throws Exception {
        GameScreen.playState = 400;
        GameState.scrollStart = 10;
        GameState.scroll = 12;
        GameState.screen = 41;
        GameState.venue = 1;
        LevelLoader lv = new LevelLoader();

        // layers 2 and 1 (loadStage): layer 2 twice, at x - 40 + 6 * 2 + 30 and 176 px further
        // left, no background; then layers 1 and 0 and the fill rows of type 2
        lv.loadStage("/data/test/");
        Image img = render(lv, 1, 2, 4, 5, 80);
        assertPixels(img, 5, 5, NONE, 202, 20, col(1), 201, 20, NONE, 26, 20, col(1), 25, 20, NONE, 106, 104, col(4),
            156, 44, col(5), 66, 150, col(80), 65, 150, NONE, 10, 200, col(2), 5, 300, col(2));

        // layer 2 alone (an empty file first empties the sheet; layer 1's count is zeroed): type 4
        // remapped to 80 (venue 1); band 0..80, bitmap bottom at 82 with no parallax, layer 2 at
        // x - 40 with type 5 skipped (the band shows); fill rows of the lowest sprite (80)
        assertFalse(lv.loadStageFromFile("/data/test/empty.dat"));
        assertNull(lv.spriteSheet.images);
        assertTrue(lv.loadStageFromFile("/data/test/2.dat"));
        assertEquals("1,200,20 80,100,100 5,150,40 ", describe(lv.sprites));
        img = render(lv, 1, 5, 80);
        assertPixels(img, 5, 70, BAND, 5, 72, BITMAP, 235, 81, BITMAP, 5, 82, NONE, 165, 25, col(1), 65, 105, col(80),
            115, 45, BAND, 5, 300, col(80), 235, 319, col(80));

        // mode 1: layers 1 (4 remapped to 80, at x - 40 + 3 * 2) and 0 (at x - 40) of levelPath;
        // band 0..129, bitmap at x 6 * 2 - 100, bottom at 182; fill rows of layer 0's type 2
        assertFalse(lv.loadStageForMode("/data/test/", 1));
        img = render(lv, 2, 80);
        assertPixels(img, 5, 129, BAND, 5, 130, NONE, 151, 172, BITMAP, 152, 172, NONE, 151, 182, NONE,
            70, 155, col(80), 14, 205, col(2), 5, 300, col(2));

        // mode 0: no remap, both layers 39 px to the right, layer 0 from aloha's 0_1_2.dat
        assertFalse(lv.loadStageForMode("/data/test/", 0));
        img = render(lv, 3, 4);
        assertPixels(img, 105, 150, col(4), 104, 150, NONE, 49, 250, col(3), 48, 250, NONE, 5, 300, col(3));
    }

    private static int[] sequence(int first) {
        int[] v = new int[22];
        for (int i = 0; i < v.length; i++) {
            v[i] = first + i;
        }
        return v;
    }

    private static int[] widths(ImageSet s) {
        int[] w = new int[s.images.length];
        for (int i = 0; i < w.length; i++) {
            w[i] = s.images[i] == null ? -1 : s.images[i].getWidth();
        }
        return w;
    }

    private static String describe(SpriteEntry[] sprites) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < sprites.length; i++) {
            b.append(sprites[i].type).append(',').append(sprites[i].x).append(',').append(sprites[i].y).append(' ');
        }
        return b.toString();
    }

    private static int col(int type) {
        return 0x800000 | type;
    }

    private static Image2 solid(int w, int h, int rgb) {
        int[] px = new int[w * h];
        Arrays.fill(px, 0xFF000000 | rgb);
        Image2 image = new Image2();
        image.image = Image.createRGBImage(px, w, h, false);
        return image;
    }

    /**
     * Checks that the sheet holds exactly the 16x16 frames of these types, gives each its own
     * colour and the background bitmap a 240x10 one, and renders onto black.
     */
    private static Image render(LevelLoader lv, int... types) {
        Image2[] sheet = lv.spriteSheet.images;
        int[] loaded = new int[0];
        for (int t = 0; t < sheet.length; t++) {
            if (sheet[t] != null) {
                assertEquals(16, sheet[t].getHeight());
                loaded = Arrays.copyOf(loaded, loaded.length + 1);
                loaded[loaded.length - 1] = t;
                sheet[t] = solid(16, 16, col(t));
            }
        }
        assertArrayEquals(types, loaded);
        lv.backgroundBitmap.images[0] = solid(240, 10, BITMAP);
        Image img = Image.createImage(240, 320);
        Graphics g = img.getGraphics();
        g.setColor(NONE);
        g.fillRect(0, 0, 240, 320);
        Renderer mine = new Renderer();
        mine.drawTo(g);
        Renderer old = GameScreen.renderer;
        GameScreen.renderer = mine;
        try {
            lv.render();
        } finally {
            GameScreen.renderer = old;
        }
        return img;
    }

    /** Triples of x, y, rgb. */
    private static void assertPixels(Image img, int... xyRgb) {
        int[] p = new int[1];
        for (int i = 0; i < xyRgb.length; i += 3) {
            img.getRGB(p, 0, 1, xyRgb[i], xyRgb[i + 1], 1, 1);
            assertEquals("pixel " + xyRgb[i] + "," + xyRgb[i + 1], Integer.toHexString(xyRgb[i + 2]),
                Integer.toHexString(p[0] & 0xFFFFFF));
        }
    }
}
