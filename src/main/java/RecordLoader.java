/**
 * Loads two binary tables of fixed-size records from files into parallel arrays, each holding 14
 * slots. The constructor allocates every array and fills each Point slot, so the two load methods
 * only assign fields. Both loaders read the record count from the header short at byte 2 into the
 * shared Config.bonusCount, then read 44-byte records starting at byte 4, one short per field.
 * Whichever loader runs last leaves its own count in Config.bonusCount.
 */
public final class RecordLoader {
    /**
     * Each array below is indexed by record slot, 0 to 13; loadPrimary fills the arrays and points
     * declared up to pointsG, and loadSecondary fills the rest.
     */
    short[] startXs;
    short[] startYs;
    short[] widthsA;
    short[] heightsA;
    short[] speedsA;
    short[] flagsA;
    short[] ratiosA;
    short[] countsA;
    Point[] pointsA;
    Point[] pointsB;
    Point[] pointsC;
    Point[] pointsD;
    Point[] pointsE;
    Point[] pointsF;
    Point[] pointsG;
    short[] framesA;
    short[] framesB;
    short[] offsetsA;
    short[] timersA;
    short[] timersB;
    short[] rangesA;
    short[] rangesB;
    short[] rangesC;
    Point[] pointsH;
    Point[] pointsI;
    Point[] pointsJ;
    Point[] pointsK;
    Point[] pointsL;
    Point[] pointsM;
    Point[] pointsN;
    /**
     * One reader serves both loaders and is closed after each successful parse.
     */
    private FileReader reader = new FileReader();

    /**
     * After this returns, allocateArrays has replaced the null assignments, so every array and
     * every Point slot exists before either loader runs.
     */
    RecordLoader() {
        this.startYs = null;
        this.widthsA = null;
        this.heightsA = null;
        this.speedsA = null;
        this.flagsA = null;
        this.ratiosA = null;
        this.countsA = null;
        this.pointsA = null;
        this.pointsB = null;
        this.pointsC = null;
        this.pointsD = null;
        this.pointsE = null;
        this.pointsF = null;
        this.pointsG = null;
        allocateArrays();
    }

    /**
     * Fixes the capacity at 14 slots per array; the Point arrays get a fresh Point in each slot
     * because the loaders write .x and .y directly.
     */
    private void allocateArrays() {
        this.pointsA = new Point[14];
        this.pointsB = new Point[14];
        this.pointsC = new Point[14];
        this.pointsD = new Point[14];
        this.pointsE = new Point[14];
        this.pointsF = new Point[14];
        this.pointsG = new Point[14];
        for (int i = 0; i < 14; i++) {
            this.pointsA[i] = new Point();
            this.pointsB[i] = new Point();
            this.pointsC[i] = new Point();
            this.pointsD[i] = new Point();
            this.pointsE[i] = new Point();
            this.pointsF[i] = new Point();
            this.pointsG[i] = new Point();
        }
        this.startXs = new short[14];
        this.startYs = new short[14];
        this.widthsA = new short[14];
        this.heightsA = new short[14];
        this.speedsA = new short[14];
        this.flagsA = new short[14];
        this.ratiosA = new short[14];
        this.countsA = new short[14];
        this.pointsH = new Point[14];
        this.pointsI = new Point[14];
        this.pointsJ = new Point[14];
        this.pointsK = new Point[14];
        this.pointsL = new Point[14];
        this.pointsM = new Point[14];
        this.pointsN = new Point[14];
        // This second group mirrors the first for the fields that loadSecondary writes.
        for (int i = 0; i < 14; i++) {
            this.pointsH[i] = new Point();
            this.pointsI[i] = new Point();
            this.pointsJ[i] = new Point();
            this.pointsK[i] = new Point();
            this.pointsL[i] = new Point();
            this.pointsM[i] = new Point();
            this.pointsN[i] = new Point();
        }
        this.framesA = new short[14];
        this.framesB = new short[14];
        this.offsetsA = new short[14];
        this.timersA = new short[14];
        this.timersB = new short[14];
        this.rangesA = new short[14];
        this.rangesB = new short[14];
        this.rangesC = new short[14];
    }

    /**
     * Returns false with no state changed when the reader reports a zero length for the file;
     * otherwise parses the records and returns true.
     */
    public final boolean loadPrimary(String filename) {
        int offset = 0;

        if (this.reader.fileLength(filename) != 0) {
            byte[] data = this.reader.readBytes(filename);
            // record count is stored at byte 2, records start at byte 4
            Config.bonusCount = ByteReader.readShort(data, offset + 2);
            offset += 4;
            // Reads two fewer records than the header count: a count of 5 fills slots 0 to 2. A
            // count of 2 or less reads nothing, and a count above 16 would index past the 14-slot
            // arrays and throw.
            for (int i = 0; i < Config.bonusCount - 2; i++) {
                // Each record is 22 shorts, 44 bytes, in this field order, so record i begins at
                // byte 4 + 44*i; record 1 starts at byte 48.
                this.startXs[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.startYs[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsA[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsA[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.widthsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsB[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsB[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.ratiosA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsF[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsF[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.heightsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsC[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsC[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.speedsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsD[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsD[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.flagsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsE[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsE[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.countsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsG[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsG[i].y = ByteReader.readShort(data, offset);
                offset += 2;
            }
            // The reader is closed once the bytes are parsed; the zero-length branch below returns
            // without calling close.
            this.reader.close();
            return true;
        }
        return false;
    }

    /**
     * Same header layout as loadPrimary but with its own 22-field record order, and it overwrites
     * Config.bonusCount with this file's count.
     */
    public final boolean loadSecondary(String filename) {
        int offset = 0;

        // A zero length leaves Config.bonusCount and all arrays as they were and returns false.
        if (this.reader.fileLength(filename) != 0) {
            byte[] data = this.reader.readBytes(filename);
            // record count is stored at byte 2, records start at byte 4
            Config.bonusCount = ByteReader.readShort(data, offset + 2);
            offset += 4;
            // Unlike loadPrimary, this reads the full header count, so the count must be at most
            // 14; with a count of 3, slots 0 to 2 are filled and record 2 starts at byte 4 + 88 =
            // 92.
            for (int i = 0; i < Config.bonusCount; i++) {
                // Field order here differs from the array declaration order: rangesB follows
                // pointsI and timersA follows pointsM, so reordering these reads changes which
                // array gets each value.
                this.framesA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.framesB[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsH[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsH[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.offsetsA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsI[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsI[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.rangesB[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsM[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsM[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.timersA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsJ[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsJ[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.timersB[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsK[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsK[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.rangesA[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsL[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsL[i].y = ByteReader.readShort(data, offset);
                offset += 2;
                this.rangesC[i] = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsN[i].x = ByteReader.readShort(data, offset);
                offset += 2;
                this.pointsN[i].y = ByteReader.readShort(data, offset);
                offset += 2;
            }
            this.reader.close();
            return true;
        }
        return false;
    }
}
