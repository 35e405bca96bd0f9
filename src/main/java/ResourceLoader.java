import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * The saved data, kept in one RecordStore of five records: slot 0 the resume record {flag,
 * selection, venue}, 1 the player's progress, 2 the purchases, 3 the settings {soundOn,
 * effectLevel, frameDelay}, 4 the round in progress. Slot n is record n + 1.
 */
public final class ResourceLoader {
    private static final String STORE = "golfdata";
    /**
     * The shop's two kinds of equipment, six slots each; 1 is owned. Slot 0 of both is owned from
     * the first start.
     */
    public byte[] slotOwned = new byte[6];
    public byte[] slotOwnedAlt = new byte[6];
    /**
     * Base stats of the three player modes: four graded stats and the drive in yards.
     */
    public int[] firstModeStats = { 160, 150, 150, 150, 200 };
    public int[] secondModeStats = { 185, 175, 175, 175, 220 };
    public int[] thirdModeStats = { 210, 200, 200, 200, 240 };

    public ResourceLoader() {
        byte[] bought = readBytes(2);
        if (bought.length == 12) {
            System.arraycopy(bought, 0, slotOwned, 0, 6);
            System.arraycopy(bought, 6, slotOwnedAlt, 0, 6);
        } else {
            slotOwned[0] = 1;
            slotOwnedAlt[0] = 1;
        }
    }

    /**
     * The record of a slot. Slots 0 and 3 always give three values: a missing resume record is
     * {0, 0, 0}, missing settings are the first start's {0, 1, 15} (sound off). Other missing
     * slots give an empty array.
     */
    public final byte[] readBytes(int slot) {
        byte[] data = null;
        try {
            RecordStore store = open();
            data = store.getRecord(slot + 1);
            store.closeRecordStore();
        } catch (Exception e) {
        }
        if (data == null || data.length == 0) {
            if (slot == 3) {
                data = new byte[] { 0, 1, 15 };
            } else if (slot == 0) {
                data = new byte[3];
            } else {
                data = new byte[0];
            }
        }
        return data;
    }

    final void writeBytes(int slot, byte[] data) {
        try {
            RecordStore store = open();
            store.setRecord(slot + 1, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private static RecordStore open() throws Exception {
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        while (store.getNumRecords() < 5) {
            store.addRecord(new byte[0], 0, 0);
        }
        return store;
    }

    public final void record(int flag, int selection, int venue) {
        writeBytes(0, new byte[] { (byte) flag, (byte) selection, (byte) venue });
    }

    public final void saveSettings(int soundOn, int effectLevel, int frameDelay) {
        writeBytes(3, new byte[] { (byte) soundOn, (byte) effectLevel, (byte) frameDelay });
    }

    /**
     * Stores the purchases, and the money with the rest of the progress.
     */
    public final void commit() {
        byte[] bought = new byte[12];
        System.arraycopy(slotOwned, 0, bought, 0, 6);
        System.arraycopy(slotOwnedAlt, 0, bought, 6, 6);
        writeBytes(2, bought);
        GameScreen.playerData.save();
    }

    /**
     * Stores the round in progress: its hole, its kind and loadout, and the scorecard.
     */
    public final void flush() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(GameState.courseIndex);
            out.writeInt(GameState.holeRange);
            out.writeInt(MenuScreen.cupIndex);
            out.writeInt(MenuScreen.modeIndex);
            out.writeInt(MenuScreen.itemIndex);
            out.writeInt(MenuScreen.columnIndex);
            for (int i = 0; i < 8; i++) {
                for (int k = 0; k < 4; k++) {
                    out.writeInt(Slots.cells[i][k]);
                }
            }
            writeBytes(4, bytes.toByteArray());
        } catch (Exception e) {
        }
    }

    /**
     * Reads back the round that flush stored; with none stored nothing changes.
     */
    public final void reset() {
        byte[] data = readBytes(4);
        if (data.length == 0) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            GameState.courseIndex = in.readInt();
            GameState.holeRange = in.readInt();
            MenuScreen.cupIndex = in.readInt();
            MenuScreen.modeIndex = in.readInt();
            MenuScreen.itemIndex = in.readInt();
            MenuScreen.columnIndex = in.readInt();
            for (int i = 0; i < 8; i++) {
                for (int k = 0; k < 4; k++) {
                    Slots.cells[i][k] = in.readInt();
                }
            }
        } catch (Exception e) {
        }
    }
}
