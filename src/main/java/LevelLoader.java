/**
 * Reads a stage's sprite layout from binary .dat files into up to three layers (2, 1 and 0), loads
 * the images those layers use into one shared sheet, and draws the scene each frame. Each file
 * holds a 2-byte count followed by one 6-byte record per sprite: type, x and y, read as shorts.
 * The loader is built after GameState.venue is set, then one of the three load methods fills the
 * layer arrays and counts. render reads those counts to choose one of three drawing paths, placing
 * records with the static camera offsets and a clamped parallax term taken from GameState.scroll.
 */
public final class LevelLoader {

    // --- public fields ---
    public SpriteEntry[] sprites;
    /**
     * Single image sheet indexed by sprite type; every layer's types are loaded into it, and all
     * draws, widths and heights are looked up through it by type.
     */
    public ImageSet spriteSheet;
    /**
     * Frame 0 is the backdrop drawn under the sky band; render only draws it for venues 1, 2 and
     * 3.
     */
    public ImageSet backgroundBitmap;

    // --- private fields ---
    private SpriteEntry[] bonusSprites;
    /**
     * Layer 0 records, drawn after layers 2 and 1 with no parallax shift in any path.
     */
    private SpriteEntry[] groundSprites;
    /**
     * Raw bytes of the last file read; each layer load overwrites it before parsing.
     */
    private byte[] fileData;
    /**
     * Number of layer-2 records; zero makes render take its path without layer 2.
     */
    private int spriteCount;
    /**
     * Number of layer-1 records; a nonzero value together with layer 2 selects render's second
     * path.
     */
    private int bonusCount;
    private int groundCount;
    /**
     * Scroll value captured in certain play states; render measures the parallax offset from it.
     */
    private int scrollBase = 0;
    /**
     * Static, so shared by every instance; recomputed at the start of each render from the screen
     * width.
     */
    private static int cameraX = 0;
    /**
     * Public and static, recomputed on every render, so other code can read the current vertical
     * scene offset.
     */
    public static int cameraY = 0;
    /**
     * One flag per type 62..66 at index type - 62, cleared at the start of each render.
     */
    private boolean[] drawnOnce = new boolean[5];

    /**
     * The background is chosen from GameState.venue at construction. Worlds 1..3 use
     * "background/0_".."background/2_"; any other world leaves it empty. The world must be set
     * before construction.
     */
    public LevelLoader() {
        // Starting at zero makes render take its no-layer-2 path until a load sets a count.
        this.spriteCount = 0;
        this.spriteSheet = new ImageSet();
        this.backgroundBitmap = new ImageSet();

        if (GameState.venue == 1) {
            backgroundBitmap.loadImagesSimple("background/0_", 1);
        } else if (GameState.venue == 2) {
            backgroundBitmap.loadImagesSimple("background/1_", 1);
        } else if (GameState.venue == 3) {
            backgroundBitmap.loadImagesSimple("background/2_", 1);
        }
    }

    /**
     * Loads layers 2, 1 and 0 from basePath + "2.dat", "1.dat" and "0.dat" in that order; a
     * zero-length file leaves that layer's count and array untouched.
     */
    public final boolean loadStage(String basePath) {
        // Byte cursor into fileData; reset for each file.
        int totalBytesRead = 0;
        FileReader reader;
        int fileSize2;
        int fileSize1;
        int fileSize0;
        int i;
        String filePath;
        short[] spriteIndices;

        // --- Layer 2 ---
        filePath = basePath + "2.dat";
        reader = new FileReader();
        fileSize2 = reader.fileLength(filePath);
        // Cleared only here, before layer 2, so layers 1 and 0 load into the same sheet without
        // another clear.
        spriteSheet.clear();
        if (fileSize2 != 0) {
            fileData = reader.readBytes(filePath);
            // Header count; records start at offset 2 and take six bytes each, so a count of 3
            // ends at byte 20.
            spriteCount = ByteReader.readShort(fileData, 0);
            totalBytesRead += 2;
            // Collects each record's type so loadSparseImages fetches only the images this layer
            // uses.
            spriteIndices = new short[spriteCount];
            sprites = new SpriteEntry[spriteCount];
            for (i = 0; i < spriteCount; i++) {
                sprites[i] = new SpriteEntry();
                sprites[i].type = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
                spriteIndices[i] = sprites[i].type;
                sprites[i].x = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
                sprites[i].y = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
            }
            reader.close();
            // Requests images only for the types listed in spriteIndices, the first spriteCount
            // entries.
            spriteSheet.loadSparseImages("background", 138, spriteIndices, spriteCount);
        }

        // --- Layer 1 ---
        filePath = basePath + "1.dat";
        fileSize1 = reader.fileLength(filePath);
        // Each file is parsed from its own start, so the cursor goes back to 0.
        totalBytesRead = 0;
        if (fileSize1 != 0) {
            fileData = reader.readBytes(filePath);
            bonusCount = ByteReader.readShort(fileData, 0);
            totalBytesRead = 2;
            spriteIndices = new short[bonusCount];
            bonusSprites = new SpriteEntry[bonusCount];
            for (i = 0; i < bonusCount; i++) {
                bonusSprites[i] = new SpriteEntry();
                // The raw type is read here and renamed per venue below; the cursor moves on only
                // after the remap, and the renamed value is what spriteIndices requests and render
                // draws. Types not listed in the venue's table pass through unchanged.
                bonusSprites[i].type = ByteReader.readShort(fileData, totalBytesRead);

                // world-specific sprite ID remapping
                if (GameState.venue == 1) {
                    if (bonusSprites[i].type == 4) { bonusSprites[i].type = 80; }
                    else if (bonusSprites[i].type == 20) { bonusSprites[i].type = 81; }
                    else if (bonusSprites[i].type == 11) { bonusSprites[i].type = 82; }
                    else if (bonusSprites[i].type == 15) { bonusSprites[i].type = 83; }
                    else if (bonusSprites[i].type == 76) { bonusSprites[i].type = 84; }
                    else if (bonusSprites[i].type == 6) { bonusSprites[i].type = 85; }
                    else if (bonusSprites[i].type == 15) { bonusSprites[i].type = 87; }
                    else if (bonusSprites[i].type == 20) { bonusSprites[i].type = 88; }
                    else if (bonusSprites[i].type == 8) { bonusSprites[i].type = 85; }
                } else if (GameState.venue == 2) {
                    // Venue 2 table: for example a raw type 20 becomes 89 and a raw 8 becomes 98.
                    if (bonusSprites[i].type == 20) { bonusSprites[i].type = 89; }
                    else if (bonusSprites[i].type == 15) { bonusSprites[i].type = 92; }
                    else if (bonusSprites[i].type == 11) { bonusSprites[i].type = 94; }
                    else if (bonusSprites[i].type == 4) { bonusSprites[i].type = 99; }
                    else if (bonusSprites[i].type == 5) { bonusSprites[i].type = 100; }
                    else if (bonusSprites[i].type == 8) { bonusSprites[i].type = 98; }
                } else if (GameState.venue == 3) {
                    // Venue 3 table: for example a raw type 8 becomes 115, which the check below
                    // then raises.
                    if (bonusSprites[i].type == 15) { bonusSprites[i].type = 119; }
                    else if (bonusSprites[i].type == 11) { bonusSprites[i].type = 106; }
                    else if (bonusSprites[i].type == 7) { bonusSprites[i].type = 116; }
                    else if (bonusSprites[i].type == 4) { bonusSprites[i].type = 118; }
                    else if (bonusSprites[i].type == 10) { bonusSprites[i].type = 121; }
                    else if (bonusSprites[i].type == 12) { bonusSprites[i].type = 132; }
                    else if (bonusSprites[i].type == 8) { bonusSprites[i].type = 115; }
                }

                totalBytesRead += 2;
                spriteIndices[i] = bonusSprites[i].type;
                bonusSprites[i].x = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
                bonusSprites[i].y = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;

                // Runs after the remap, so a raw type 8 in venue 3, now 115, is drawn 16 pixels
                // higher; y 200 becomes 184.
                if (GameState.venue == 3 && bonusSprites[i].type == 115) {
                    bonusSprites[i].y -= 16;
                }
            }
            reader.close();
            // Layer 1 images are added to the same sheet under their remapped types.
            spriteSheet.loadSparseImages("background", 138, spriteIndices, bonusCount);
        }

        // --- Layer 0 ---
        filePath = basePath + "0.dat";
        // Layer 0 types are stored exactly as read, with no venue remap.
        fileSize0 = reader.fileLength(filePath);
        totalBytesRead = 0;
        if (fileSize0 != 0) {
            fileData = reader.readBytes(filePath);
            groundCount = ByteReader.readShort(fileData, 0);
            totalBytesRead = 2;
            spriteIndices = new short[groundCount];
            groundSprites = new SpriteEntry[groundCount];
            for (i = 0; i < groundCount; i++) {
                groundSprites[i] = new SpriteEntry();
                groundSprites[i].type = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
                spriteIndices[i] = groundSprites[i].type;
                groundSprites[i].x = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
                groundSprites[i].y = ByteReader.readShort(fileData, totalBytesRead);
                totalBytesRead += 2;
            }
            reader.close();
            spriteSheet.loadSparseImages("background", 138, spriteIndices, groundCount);
        }

        // Always false, whichever files were found, so callers cannot use it to detect a missing
        // stage.
        return false;
    }

    /**
     * Loads one file as layer 2 only, applying the same per-venue remap that loadStage applies to
     * layer 1. Returns false for a zero-length file, after the sheet has already been cleared, and
     * true otherwise.
     */
    public final boolean loadStageFromFile(String path) {
        int totalBytesRead = 0;
        FileReader reader = new FileReader();
        int fileSize = reader.fileLength(path);
        spriteSheet.clear();
        if (fileSize == 0) {
            return false;
        }
        fileData = reader.readBytes(path);
        // Header count; each of the following records is six bytes, read as type, x and y.
        spriteCount = ByteReader.readShort(fileData, 0);
        totalBytesRead = 2;
        short[] spriteIndices = new short[spriteCount];
        sprites = new SpriteEntry[spriteCount];

        for (int i = 0; i < spriteCount; i++) {
            sprites[i] = new SpriteEntry();
            sprites[i].type = ByteReader.readShort(fileData, totalBytesRead);
            totalBytesRead += 2;

            // world-specific sprite ID remapping
            if (GameState.venue == 1) {
                if (sprites[i].type == 4) { sprites[i].type = 80; }
                else if (sprites[i].type == 20) { sprites[i].type = 81; }
                else if (sprites[i].type == 11) { sprites[i].type = 82; }
                else if (sprites[i].type == 15) { sprites[i].type = 83; }
                else if (sprites[i].type == 76) { sprites[i].type = 84; }
                else if (sprites[i].type == 6) { sprites[i].type = 85; }
                else if (sprites[i].type == 15) { sprites[i].type = 87; }
                else if (sprites[i].type == 20) { sprites[i].type = 88; }
                else if (sprites[i].type == 8) { sprites[i].type = 85; }
            } else if (GameState.venue == 2) {
                if (sprites[i].type == 20) { sprites[i].type = 89; }
                else if (sprites[i].type == 15) { sprites[i].type = 92; }
                else if (sprites[i].type == 11) { sprites[i].type = 94; }
                else if (sprites[i].type == 4) { sprites[i].type = 99; }
                else if (sprites[i].type == 5) { sprites[i].type = 100; }
                else if (sprites[i].type == 8) { sprites[i].type = 98; }
            } else if (GameState.venue == 3) {
                if (sprites[i].type == 15) { sprites[i].type = 119; }
                else if (sprites[i].type == 11) { sprites[i].type = 106; }
                else if (sprites[i].type == 7) { sprites[i].type = 116; }
                else if (sprites[i].type == 4) { sprites[i].type = 118; }
                else if (sprites[i].type == 10) { sprites[i].type = 121; }
                else if (sprites[i].type == 12) { sprites[i].type = 132; }
                else if (sprites[i].type == 8) { sprites[i].type = 115; }
            }

            // Stored after the remap, so the sheet requests the venue's image for this type.
            spriteIndices[i] = sprites[i].type;
            sprites[i].x = ByteReader.readShort(fileData, totalBytesRead);
            totalBytesRead += 2;
            sprites[i].y = ByteReader.readShort(fileData, totalBytesRead);
            totalBytesRead += 2;

            // Same 16-pixel lift as loadStage, applied to layer 2 here.
            if (GameState.venue == 3 && sprites[i].type == 115) {
                sprites[i].y -= 16;
            }
        }

        reader.close();
        spriteSheet.loadSparseImages("background", 138, spriteIndices, spriteCount);
        // Zeroing both counts makes render draw only layer 2 when spriteCount is nonzero, so
        // arrays left over from an earlier load are not read.
        this.groundCount = 0;
        this.bonusCount = 0;
        return true;
    }

    // mode 1 loads levelPath + "0.dat" for layer 0; mode 0 loads the aloha direction file
    // and shifts all objects 39 pixels to the right
    public final boolean loadStageForMode(String levelPath, int mode) {
        // Loads layer 1 from levelPath + "1.dat" and a layer 0 file, with no layer 2, and always
        // returns false.
        int i;
        String fileName;
        short[] spriteIndices;
        // Any mode other than 0 or 1 keeps an offset of 0.
        int xOffset = 0;

        if (mode == 1) {
            xOffset = 0;
        } else if (mode == 0) {
            // Added to the x of every record in both layers, so a record at x 100 lands at 139.
            xOffset = 39;
        }

        int totalBytesRead = 0;
        // With no layer-2 count, render takes its first path: sky band, backdrop, then layers 1
        // and 0.
        this.spriteCount = 0;
        FileReader reader = new FileReader();

        // --- Layer 1 ---
        fileName = levelPath + "1.dat";
        int fileSize1 = reader.fileLength(fileName);
        // Cleared before the existence check, so a missing 1.dat still empties the sheet.
        this.spriteSheet.clear();
        if (fileSize1 != 0) {
            this.fileData = reader.readBytes(fileName);
            this.bonusCount = ByteReader.readShort(this.fileData, 0);
            totalBytesRead += 2;
            spriteIndices = new short[this.bonusCount];
            this.bonusSprites = new SpriteEntry[this.bonusCount];
            for (i = 0; i < this.bonusCount; ++i) {
                this.bonusSprites[i] = new SpriteEntry();
                this.bonusSprites[i].type = ByteReader.readShort(this.fileData, totalBytesRead);
                // world-specific sprite ID remapping
                if (mode == 1) {

                    // Mode 1 tables differ from loadStage's for raw type 15: venue 1 gives 87,
                    // venue 2 gives 91 and venue 3 gives 120. Mode 0 keeps raw types.
                    if (GameState.venue == 1) {
                        if (this.bonusSprites[i].type == 4) { this.bonusSprites[i].type = 80; }
                        else if (this.bonusSprites[i].type == 20) { this.bonusSprites[i].type = 81; }
                        else if (this.bonusSprites[i].type == 11) { this.bonusSprites[i].type = 82; }
                        else if (this.bonusSprites[i].type == 76) { this.bonusSprites[i].type = 84; }
                        else if (this.bonusSprites[i].type == 6) { this.bonusSprites[i].type = 85; }
                        else if (this.bonusSprites[i].type == 15) { this.bonusSprites[i].type = 87; }
                        else if (this.bonusSprites[i].type == 20) { this.bonusSprites[i].type = 88; }
                        else if (this.bonusSprites[i].type == 8) { this.bonusSprites[i].type = 85; }
                    } else if (GameState.venue == 2) {
                        if (this.bonusSprites[i].type == 20) { this.bonusSprites[i].type = 89; }
                        else if (this.bonusSprites[i].type == 15) { this.bonusSprites[i].type = 91; }
                        else if (this.bonusSprites[i].type == 11) { this.bonusSprites[i].type = 94; }
                        else if (this.bonusSprites[i].type == 4) { this.bonusSprites[i].type = 99; }
                        else if (this.bonusSprites[i].type == 5) { this.bonusSprites[i].type = 100; }
                        else if (this.bonusSprites[i].type == 8) { this.bonusSprites[i].type = 98; }
                    } else if (GameState.venue == 3) {
                        if (this.bonusSprites[i].type == 15) { this.bonusSprites[i].type = 120; }
                        else if (this.bonusSprites[i].type == 11) { this.bonusSprites[i].type = 106; }
                        else if (this.bonusSprites[i].type == 7) { this.bonusSprites[i].type = 116; }
                        else if (this.bonusSprites[i].type == 4) { this.bonusSprites[i].type = 118; }
                        else if (this.bonusSprites[i].type == 10) { this.bonusSprites[i].type = 121; }
                        else if (this.bonusSprites[i].type == 12) { this.bonusSprites[i].type = 132; }
                        else if (this.bonusSprites[i].type == 8) { this.bonusSprites[i].type = 115; }
                    }
                }
                // The cursor moves past the type only after the remap, as in the other loaders.
                totalBytesRead += 2;
                spriteIndices[i] = this.bonusSprites[i].type;
                this.bonusSprites[i].x = ByteReader.readShort(this.fileData, totalBytesRead);
                // The x read from the file is shifted by the mode's offset before it is stored.
                this.bonusSprites[i].x += xOffset;
                totalBytesRead += 2;
                this.bonusSprites[i].y = ByteReader.readShort(this.fileData, totalBytesRead);
                totalBytesRead += 2;

                // Only in mode 1, and by 12 pixels rather than the 16 used by the other loaders; y
                // 200 becomes 188.
                if (GameState.venue == 3 && this.bonusSprites[i].type == 115 && mode == 1) {
                    this.bonusSprites[i].y -= 12;
                }
            }
            reader.close();
            this.spriteSheet.loadSparseImages("background", 138, spriteIndices, this.bonusCount);
        }
        totalBytesRead = 0;
        // For any mode other than 0 or 1, fileName still holds the layer-1 path from above.
        if (mode == 1) {
            fileName = levelPath + "0.dat";
        } else if (mode == 0) {
            fileName = "/data/direction/aloha/0_1_2.dat";
        }


        // --- Layer 0 ---
        int fileSize0 = reader.fileLength(fileName);
        totalBytesRead = 0;
        if (fileSize0 != 0) {
            this.fileData = reader.readBytes(fileName);
            this.groundCount = ByteReader.readShort(this.fileData, 0);
            totalBytesRead = 2;
            spriteIndices = new short[this.groundCount];
            this.groundSprites = new SpriteEntry[this.groundCount];
            for (i = 0; i < this.groundCount; ++i) {
                this.groundSprites[i] = new SpriteEntry();
                this.groundSprites[i].type = ByteReader.readShort(this.fileData, totalBytesRead);
                totalBytesRead += 2;
                spriteIndices[i] = this.groundSprites[i].type;
                this.groundSprites[i].x = ByteReader.readShort(this.fileData, totalBytesRead);
                // Layer 0 gets the same horizontal shift as layer 1, so both layers stay aligned.
                this.groundSprites[i].x += xOffset;
                totalBytesRead += 2;
                this.groundSprites[i].y = ByteReader.readShort(this.fileData, totalBytesRead);
                totalBytesRead += 2;
            }
            reader.close();
            this.spriteSheet.loadSparseImages("background", 138, spriteIndices, this.groundCount);
        }

        // Always false, like loadStage.
        return false;
    }

    /**
     * Draws the current frame in one of three ways chosen by the counts: without layer 2, with
     * layers 2 and 1, or with layer 2 alone. Each path ends by tiling, through drawFillRows, the
     * type of the sprite whose bottom reaches lowest on screen. Any exception thrown inside stops
     * that frame's remaining drawing and returns quietly.
     */
    public final void render() {
        short fillTileType;
        int bottomEdge;
        int bandHeight;
        int parallaxOffset;

        try {
                // types 62..66 are drawn only once per frame
                for (int i = 0; i < this.drawnOnce.length; i++) {
                    // Flags only limit repeats within one frame, so they are cleared before any
                    // drawing.
                    this.drawnOnce[i] = false;
                }

                // -1 means no sprite has been seen yet; drawFillRows draws nothing for it.
                fillTileType = -1;
                bottomEdge = -1;
                parallaxOffset = 0;

                // parallax offset follows the scroll, clamped to -8..8
                if (GameScreen.playState == 400 || GameScreen.playState == 300 || GameScreen.playState == 2400 || GameScreen.playState == 2600 || GameScreen.playState == 2700 || GameScreen.playState == 2800) {
                    // In these states the base follows scrollStart every frame, so the offset is
                    // scroll minus scrollStart; in states 500, 600 and 700 the base captured
                    // earlier is kept.
                    this.scrollBase = GameState.scrollStart;
                }
                if (GameScreen.playState == 400 || GameScreen.playState == 500 || GameScreen.playState == 600 || GameScreen.playState == 700 || GameScreen.playState == 2400 || GameScreen.playState == 2600 || GameScreen.playState == 2700 || GameScreen.playState == 2800) {
                    // Example: a scroll 12 past the base gives 8 and one 3 behind gives -3; in
                    // states not listed the offset stays 0. Layer 2 and the path-one backdrop move
                    // 6 pixels per unit, layer 1 moves 3 and layer 0 does not move.
                    if (GameState.scroll - this.scrollBase < 8 && GameState.scroll - this.scrollBase > -8) {
                        parallaxOffset = GameState.scroll - this.scrollBase;
                    } else if (GameState.scroll - this.scrollBase >= 8) {
                        parallaxOffset = 8;
                    } else if (GameState.scroll - this.scrollBase <= -8) {
                        parallaxOffset = -8;
                    }
                }
                // Records are drawn at x - cameraX: a 240-wide screen gives 40, while a 176-wide
                // screen gives -24, shifting everything 24 pixels right.
                this.cameraX = 40 - (240 - GameScreen.screenWidth);
                // A 320-high screen gives 0; a 208-high screen gives 112, so only scene rows
                // 112..319 are shown.
                this.cameraY = 320 - GameScreen.screenHeight;

                // solid background fill for world 0
                if (GameState.venue == 0) {
                    // Two fixed bands, 93 and 109 pixels tall, covering scene rows 0..201 before
                    // anything else is drawn.
                    Draw.fillRect(0, 0, GameScreen.screenWidth, 93, 12841463);
                    Draw.fillRect(0, 93, GameScreen.screenWidth, 109, 11518963);
                }

                // First path: layer 2 is empty, so layers 1 and 0 draw over a sky band and
                // backdrop.
                if (this.spriteCount == 0) {
                    if (GameState.venue == 3) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, 130, 5682421);
                        // The backdrop's bottom edge sits at y 182; its x is parallax * 6 - 100,
                        // so an offset of 8 places it at -52.
                        Draw.drawImage(parallaxOffset * 6 - 100, 182 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }
                    else if (GameState.venue == 1) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, 130, 4484855);
                        Draw.drawImage(parallaxOffset * 6 - 100, 182 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }
                    else if (GameState.venue == 2) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, 130, 5289981);
                        Draw.drawImage(parallaxOffset * 6 - 100, 182 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }

                    // draw layer-1 objects; in world 2 phase 11 types 40 and 33 also get a copy at the screen edges
                    for (int i = 0; i < this.bonusCount; ++i) {
                        // These types are not drawn here, but they still compete for bottomEdge
                        // below.
                        if (this.bonusSprites[i].type != 9 && this.bonusSprites[i].type != 10 && this.bonusSprites[i].type != 14 && this.bonusSprites[i].type != 22 && (this.bonusSprites[i].type < 56 || this.bonusSprites[i].type > 66) && this.bonusSprites[i].type != 73 && (this.bonusSprites[i].type < 11 || this.bonusSprites[i].type > 23)) {
                            // splashLeft is the sprite's on-screen x; the copies fill a strip at
                            // the screen edges while the layer moves with parallax.
                            if ((GameScreen.playState >= 400 && GameScreen.playState <= 700) && GameState.venue == 2 && GameState.phase == 11) {
                                short splashCenterSprite = this.bonusSprites[i].type;
                                int splashLeft = this.bonusSprites[i].x - this.cameraX + parallaxOffset * 3;
                                int splashFrameW = this.spriteSheet.getWidth(splashCenterSprite);
                                if (splashCenterSprite == 40) {
                                    // With a frame width of 30 and splashLeft 10, an extra copy
                                    // drawn at -20 covers the 10-pixel gap on the left.
                                    if (splashLeft > 0 && splashLeft < splashFrameW) {
                                        Draw.drawImage(splashLeft - splashFrameW, this.bonusSprites[i].y - this.cameraY, this.spriteSheet, splashCenterSprite);
                                    }
                                } else if (splashCenterSprite == 33 && splashLeft < GameScreen.screenWidth - splashFrameW && splashLeft > GameScreen.screenWidth - splashFrameW * 2) {
                                    // On a 240-wide screen with a type-33 width of 30, splashLeft
                                    // between 181 and 209 adds a type-40 frame right after it, at
                                    // splashLeft + 30.
                                    Draw.drawImage(splashLeft + splashFrameW, this.bonusSprites[i].y - this.cameraY, this.spriteSheet, 40);
                                }
                            }
                            Draw.drawImage(this.bonusSprites[i].x - this.cameraX + parallaxOffset * 3, this.bonusSprites[i].y - this.cameraY, this.spriteSheet, this.bonusSprites[i].type);
                        }
                        // Strict > keeps the first sprite on ties; y 250, cameraY 0 and height 40
                        // give a bottom of 290.
                        int spriteBottom = this.bonusSprites[i].y - this.cameraY + this.spriteSheet.getHeight(this.bonusSprites[i].type);
                        if (spriteBottom > bottomEdge) {
                            bottomEdge = spriteBottom;
                            fillTileType = this.bonusSprites[i].type;
                        }
                    }

                    // draw layer-0 objects
                    for (int i = 0; i < this.groundCount; ++i) {
                        Draw.drawImage(this.groundSprites[i].x - this.cameraX, this.groundSprites[i].y - this.cameraY, this.spriteSheet, this.groundSprites[i].type);
                        int spriteBottom = this.groundSprites[i].y - this.cameraY + this.spriteSheet.getHeight(this.groundSprites[i].type);
                        if (spriteBottom > bottomEdge) {
                            bottomEdge = spriteBottom;
                            fillTileType = this.groundSprites[i].type;
                        }
                    }
                    drawFillRows(fillTileType, this.cameraX, this.cameraY);
                    return;
                }

                // layer 2 present together with layer 1
                if (this.bonusCount > 0) {
                    for (int i = 0; i < this.spriteCount; ++i) {
                        if (!isDrawnOnce(this.sprites[i].type)) {
                            // First pass draws layer 2 30 pixels right of its record with parallax
                            // * 6; each type 62..66 appears only for its first record.
                            Draw.drawImage(this.sprites[i].x - this.cameraX + parallaxOffset * 6 + 30, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                            markDrawnOnce(this.sprites[i].type);
                        }
                    }
                    for (int i = 0; i < this.spriteCount; ++i) {
                        if (!isDrawnOnce(this.sprites[i].type)) {
                            // Second pass draws a copy 176 pixels further left; every type 62..66
                            // was marked in the first pass, so none of them appear here.
                            Draw.drawImage(this.sprites[i].x - this.cameraX + parallaxOffset * 6 - 240 + 64 + 30, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                            markDrawnOnce(this.sprites[i].type);
                        }
                    }
                    for (int i = 0; i < this.bonusCount; ++i) {
                        Draw.drawImage(this.bonusSprites[i].x - this.cameraX + parallaxOffset * 3, this.bonusSprites[i].y - this.cameraY, this.spriteSheet, this.bonusSprites[i].type);
                        int spriteBottom = this.bonusSprites[i].y - this.cameraY + this.spriteSheet.getHeight(this.bonusSprites[i].type);
                        if (spriteBottom > bottomEdge) {
                            bottomEdge = spriteBottom;
                            fillTileType = this.bonusSprites[i].type;
                        }
                    }
                    for (int i = 0; i < this.groundCount; ++i) {
                        Draw.drawImage(this.groundSprites[i].x - this.cameraX, this.groundSprites[i].y - this.cameraY, this.spriteSheet, this.groundSprites[i].type);
                        int spriteBottom = this.groundSprites[i].y - this.cameraY + this.spriteSheet.getHeight(this.groundSprites[i].type);
                        if (spriteBottom > bottomEdge) {
                            bottomEdge = spriteBottom;
                            fillTileType = this.groundSprites[i].type;
                        }
                    }
                    drawFillRows(fillTileType, this.cameraX, this.cameraY);
                    return;
                }
                // Third path, layer 2 alone: the sky band height depends on the screen, 186 by
                // default.
                if (GameState.screen == 41) { bandHeight = 81; }
                else if (GameState.screen == 46) { bandHeight = 201; }
                else if (GameState.screen == 51) { bandHeight = 101; }
                else { bandHeight = 186; }

                if (GameState.screen == 51) {
                    if (GameState.venue == 3) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 5682421);
                        // The backdrop's bottom edge sits at bandHeight + 1, for example 187 for
                        // the default band, with no parallax.
                        Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }
                    else if (GameState.venue == 1) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 4484855);
                        Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }
                    else if (GameState.venue == 2) {
                        Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 5289981);
                        Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                    }
                }
                else if (GameState.venue == 3) {
                    Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 5682421);
                    Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                }
                else if (GameState.venue == 1) {
                    Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 4484855);
                    Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                }
                else if (GameState.venue == 2) {
                    Draw.fillRect(0, 0, GameScreen.screenWidth, bandHeight, 5289981);
                    Draw.drawImage(0, bandHeight + 1 - this.backgroundBitmap.getHeight(0), this.backgroundBitmap, 0);
                }

                // layer-2 objects: worlds 1-3 skip some types
                for (int i = 0; i < this.spriteCount; ++i) {
                    // Venue 0 draws every type, each inside its own catch, so a failing draw skips
                    // only that sprite instead of the rest of the frame.
                    if (GameState.venue == 0) {
                        try {
                            Draw.drawImage(this.sprites[i].x - this.cameraX, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                        }
                        catch (Exception e) {
                        }
                    } else if (GameState.venue == 1) {
                        // Venues 1..3 skip the same types as the first path, plus types 4 and 5.
                        if (this.sprites[i].type == 9 || this.sprites[i].type == 10 || this.sprites[i].type == 14 || this.sprites[i].type == 22 || this.sprites[i].type >= 56 && this.sprites[i].type <= 66 || this.sprites[i].type == 73 || this.sprites[i].type >= 11 && this.sprites[i].type <= 23 || this.sprites[i].type == 4 || this.sprites[i].type == 5) {
                        } else {
                            Draw.drawImage(this.sprites[i].x - this.cameraX, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                        }
                    } else if (GameState.venue == 2) {
                        if (this.sprites[i].type == 9 || this.sprites[i].type == 10 || this.sprites[i].type == 14 || this.sprites[i].type == 22 || this.sprites[i].type >= 56 && this.sprites[i].type <= 66 || this.sprites[i].type == 73 || this.sprites[i].type >= 11 && this.sprites[i].type <= 23 || this.sprites[i].type == 4 || this.sprites[i].type == 5) {
                        } else {
                            Draw.drawImage(this.sprites[i].x - this.cameraX, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                        }
                    } else if (GameState.venue == 3) {
                        if (this.sprites[i].type == 9 || this.sprites[i].type == 10 || this.sprites[i].type == 14 || this.sprites[i].type == 22 || this.sprites[i].type >= 56 && this.sprites[i].type <= 66 || this.sprites[i].type == 73 || this.sprites[i].type >= 11 && this.sprites[i].type <= 23 || this.sprites[i].type == 4 || this.sprites[i].type == 5) {
                        } else {
                            Draw.drawImage(this.sprites[i].x - this.cameraX, this.sprites[i].y - this.cameraY, this.spriteSheet, this.sprites[i].type);
                        }
                    }
                    // Counted whether or not the sprite was drawn, so skipped types can still
                    // choose the fill tile.
                    int spriteBottom = this.sprites[i].y - this.cameraY + this.spriteSheet.getHeight(this.sprites[i].type);
                    if (spriteBottom > bottomEdge) {
                        bottomEdge = spriteBottom;
                        fillTileType = this.sprites[i].type;
                    }
                }
                drawFillRows(fillTileType, this.cameraX, this.cameraY);
                return;
        }
        catch (Exception e) {
            // Leaves the frame partly drawn; the next render starts over from the flag reset.
            return;
        }
    }

    /**
     * Tiles one sprite type across the view from scene y 290 down to the bottom edge, with columns
     * starting at x = -xPos. Called from render, ySceneTop is cameraY = 320 - screenHeight, so
     * screenBottom always works out to 320.
     */
    private void drawFillRows(int fillTileType, int xPos, int ySceneTop) {
        int screenBottom;


        if (fillTileType == -1) {
            return;
        }
        screenBottom = GameScreen.screenHeight + ySceneTop;
        // Nothing to fill when the visible scene ends at or above row 290.
        if (screenBottom <= 290) {
            return;
        }

        // Case 55 falls through into 54, so both are replaced by tile 42; every other type tiles
        // as itself.
        switch (fillTileType) {
            case 55: {
            }
            case 54: {
                fillTileType = 42;
            }
        }

        int tileW = this.spriteSheet.getWidth(fillTileType);
        int tileH = this.spriteSheet.getHeight(fillTileType);
        // Three extra columns run past the right edge; a 240-wide screen with 32-pixel tiles gives
        // 10.
        int columns = GameScreen.screenWidth / tileW + 3;
        // A screenBottom of 320 with 16-pixel tiles gives 30 / 16 + 1 = 2 rows.
        int rows = (screenBottom - 290) / tileH + 1;

        for (int row = 0; row < rows; ++row) {
            for (int i = 0; i < columns; ++i) {
                // Row r sits at scene y 290 + r * tileH, converted to screen y by subtracting
                // ySceneTop.
                Draw.drawImage(i * tileW - xPos, row * tileH + 290 - ySceneTop, this.spriteSheet, fillTileType);
            }
        }
    }

    /**
     * Only types 62..66 are tracked; any other type reports false and is drawn every time. Type 64
     * reads index 2.
     */
    private boolean isDrawnOnce(int spriteType) {
        if (spriteType < 62 || spriteType > 66) {
            return false;
        }
        return this.drawnOnce[spriteType - 62];
    }

    /**
     * Types outside 62..66 are ignored, so the 5-element array is never indexed out of range.
     */
    private void markDrawnOnce(int spriteType) {
        if (spriteType < 62 || spriteType > 66) {
            return;
        }
        this.drawnOnce[spriteType - 62] = true;
    }
}
