/*
 * Drives the menu screens by key presses through the emulator and checks GameScreen.menuState,
 * MenuScreen and GameState statics after each step. Every test starts from a newly started
 * emulator at the main menu (state 100). pick, key and box are shared with PlayTest: pick moves a
 * cursor and waits for the next screen, and box gathers the shown text. Tests set statics such as
 * GameState.cupsWon or Flags.enabled just before a press to change what a screen accepts or
 * offers. Tests that check saved data restart the emulator and go back to the main menu before
 * reading the values again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

/**
 * The menu screens of MenuScreen and MenuScene, each from a new start at the main menu.
 */
public class MenusTest {
    static final int UP = Emulator.UP, DOWN = Emulator.DOWN, LEFT = Emulator.LEFT, RIGHT = Emulator.RIGHT, FIRE = Emulator.FIRE, BACK = Emulator.BACK;

    @Before
    public void toMainMenu() throws Exception {
        // Runs before every test, so no test depends on the screen or statics another test left
        // behind.
        Emulator.start();
        Emulator.toMainMenu(0);
    }

    /** Moves the main or play menu's cursor to entry n and picks it. */
    static void pick(int n, int state) throws Exception {
        // The main menu (100) keeps its cursor in menuChoice and the other menus keep theirs in
        // selectionIndex; the loop has no bound, so n must be an index that DOWN can reach.
        while ((GameScreen.menuState == 100 ? MenuScreen.menuChoice : MenuScreen.selectionIndex) != n) {
            Emulator.key(DOWN);
        }
        Emulator.key(FIRE);
        // Blocks until the target state is shown, so the next key lands on the new screen and not
        // on the old one.
        Emulator.waitMenu(state);
    }

    static void key(int code) throws Exception {
        Emulator.key(code);
    }

    static boolean ended() {
        // The game's passes stop once Painter.running is false, which these tests take as the
        // application having ended.
        return !Painter.running;
    }

    static String box() {
        // Each line is followed by a space, so callers test with contains or startsWith rather
        // than equality.
        String all = "";
        for (int i = 0; i < MenuUi.lines.length; i++) {
            all += MenuUi.lines[i] + " ";
        }
        return all;
    }

    @Test
    public void mainMenuOpensPlayOrTheResumeScreenOptionsHelpAndAbout() throws Exception {
        pick(1, 200);
        key(BACK);
        Emulator.waitMenu(100);
        // Once a record is stored, main-menu entry 1 opens the resume screen (900) instead of the
        // play menu, and BACK from there goes to the play menu (200).
        GameScreen.resources.record(1, 2, 3);
        pick(1, 900);
        assertTrue(box().contains(MenuUi.getString(195)));
        key(BACK);
        Emulator.waitMenu(200);
        key(BACK);
        Emulator.waitMenu(100);
        // Entries 3, 4 and 5 open 1200, 1300 and 1460, and 1460 shows the version text.
        pick(3, 1200);
        key(BACK);
        Emulator.waitMenu(100);
        pick(4, 1300);
        key(BACK);
        Emulator.waitMenu(100);
        pick(5, 1460);
        assertTrue(box().contains("1.0.0"));
        key(BACK);
        Emulator.waitMenu(100);
    }

    @Test
    public void buySavesAndEnds() throws Exception {
        // The money set here is still present after the restart, which shows that entry 2 saved it
        // before the game ended.
        GameState.money = 777;
        pick(2, 100);
        Thread.sleep(200);
        assertTrue(ended());
        Emulator.restart();
        Emulator.toMainMenu(0);
        assertEquals(777, GameState.money);
    }

    @Test
    public void exitAndTheQuitQuestionSaveAndEnd() throws Exception {
        // BACK on the main menu asks the quit question (1490). BACK there returns to 100 without
        // ending, and FIRE ends the game.
        key(BACK);
        Emulator.waitMenu(1490);
        key(BACK);
        Emulator.waitMenu(100);
        assertFalse(ended());
        key(BACK);
        Emulator.waitMenu(1490);
        key(FIRE);
        Thread.sleep(200);
        assertTrue(ended());
        Emulator.restart();
        Emulator.toMainMenu(0);
        GameState.money = 555;
        // Entry 6 ends the game as well and saves first, as shown by 555 surviving the restart.
        pick(6, 100);
        Thread.sleep(200);
        assertTrue(ended());
        Emulator.restart();
        Emulator.toMainMenu(0);
        assertEquals(555, GameState.money);
    }

    @Test
    public void trialPlayMenuOpensTheCourseAndSellsTheRest() throws Exception {
        // Flags.enabled is not set here. In that case play-menu entry 1 opens the course screen
        // (1000) and entry 3 ends the game.
        pick(1, 200);
        pick(1, 1000);
        key(BACK);
        Emulator.waitMenu(200);
        pick(3, 200);
        Thread.sleep(200);
        assertTrue(ended());
    }

    @Test
    public void fullPlayMenuOpensCupSingleHoleShopAndRecords() throws Exception {
        Flags.enabled = false;
        // These are the states that play-menu entries 2 to 5 open when Flags.enabled is false.
        // Each pass backs out to 100, so the next pick(1, 200) starts from the main menu.
        int[] states = { 700, 600, 800, 1900 };
        for (int i = 0; i < states.length; i++) {
            pick(1, 200);
            pick(i + 2, states[i]);
            key(BACK);
            Emulator.waitMenu(200);
            key(BACK);
            Emulator.waitMenu(100);
        }
    }

    @Test
    public void courseScreenRefusesLockedVenuesAndSetsHolesAndLevel() throws Exception {
        pick(1, 200);
        pick(1, 1000);
        // RIGHT then FIRE on a locked venue leaves the state at 1000.
        key(RIGHT);
        key(FIRE);
        assertEquals(1000, GameScreen.menuState);
        key(DOWN);
        key(LEFT);
        key(DOWN);
        key(RIGHT);
        // DOWN LEFT DOWN RIGHT moves through the lower rows and ends on hole range 2 and level 1.
        assertEquals(2, MenuScreen.holeRangeChoice);
        assertEquals(1, MenuScreen.levelIndex);
        key(UP);
        key(UP);
        // With cupsWon raised to 1, the venue refused earlier is accepted, the screen moves on to
        // the loadout (400) and the venue becomes 1.
        GameState.cupsWon = 1;
        key(FIRE);
        Emulator.waitMenu(400);
        assertEquals(1, GameState.venue);
    }

    @Test
    public void cupScreenRefusesCupsAboveCupsWon() throws Exception {
        Flags.enabled = false;
        pick(1, 200);
        pick(2, 700);
        key(RIGHT);
        key(FIRE);
        assertEquals(700, GameScreen.menuState);
        key(LEFT);
        key(LEFT);
        // After RIGHT to cup 1, LEFT twice wraps the cursor past 0 to 7.
        assertEquals(7, MenuScreen.cupIndex);
        GameState.cupsWon = 8;
        key(FIRE);
        Emulator.waitMenu(400);
        assertEquals(3, GameState.venue);
    }

    @Test
    public void singleHoleGridPicksVenueAndHoleAndRefusesLockedCells() throws Exception {
        Flags.enabled = false;
        pick(1, 200);
        pick(3, 600);
        // Key codes 51 and 49 are MIDP's KEY_NUM3 and KEY_NUM1. This sequence of number keys ends
        // on map 17.
        key(51);
        key(51);
        key(49);
        key(51);
        assertEquals(17, MenuScreen.mapIndex);
        key(RIGHT);
        key(FIRE);
        assertEquals(600, GameScreen.menuState);
        key(LEFT);
        key(DOWN);
        GameState.cupsWon = 3;
        key(FIRE);
        Emulator.waitMenu(400);
        assertEquals(2, GameState.venue);
        assertEquals(17, GameState.courseIndex);
        // 176 px wide: the cursor (27x21) on cell (1, 1) stands on that tab's frame (99, 104)
        Emulator.start(176, 220);
        Emulator.toMainMenu(0);
        Flags.enabled = false;
        pick(1, 200);
        pick(3, 600);
        key(RIGHT);
        key(DOWN);
        int[] px = new int[27 * 21];
        java.util.Arrays.fill(px, 0xFF123456);
        // A solid 27x21 cursor is swapped in after the cursor has moved. The 200 ms wait that
        // follows lets a pass draw it, and pixel (108, 110) then falls inside the cursor drawn at
        // (99, 104).
        MenuScene.menu2Images.images[0].image = Image.createRGBImage(px, 27, 21, false);
        Thread.sleep(200);
        final int[] rgb = new int[1];
        // The buffer is read on the display thread so the read is queued in turn with painting. If
        // the read throws, rgb stays 0 and the assertion fails.
        DisplayManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                try {
                    Emulator.buffer().getRGB(rgb, 0, 1, 108, 110, 1, 1);
                } catch (Exception e) {
                }
            }
        });
        Thread.sleep(200);
        assertEquals(0x123456, rgb[0] & 0xFFFFFF);
    }

    @Test
    public void loadoutRefusesUnownedOrLockedAndConfirmStartsTheSetup() throws Exception {
        pick(1, 200);
        pick(1, 1000);
        key(DOWN);
        key(RIGHT);
        key(UP);
        key(FIRE);
        Emulator.waitMenu(400);
        // Both refused picks leave the state at 400. Only the entry reached by LEFT then FIRE
        // opens 500.
        key(RIGHT);
        key(FIRE);
        assertEquals(400, GameScreen.menuState);
        key(LEFT);
        key(DOWN);
        key(RIGHT);
        key(FIRE);
        assertEquals(400, GameScreen.menuState);
        key(LEFT);
        key(FIRE);
        Emulator.waitMenu(500);
        key(BACK);
        Emulator.waitMenu(400);
        // Backing out of 500 leaves newRound at 0. Only the full path 500, 510 and SOFT_LEFT sets
        // it and hole range 1, which came from DOWN RIGHT on the course screen.
        assertEquals(0, MenuScreen.newRound);
        key(FIRE);
        Emulator.waitMenu(500);
        key(FIRE);
        Emulator.waitMenu(510);
        key(Emulator.SOFT_LEFT);
        Emulator.waitMenu(300);
        assertEquals(1, GameState.holeRange);
        assertEquals(1, MenuScreen.newRound);
    }

    @Test
    public void shopBuysOnceWithEnoughMoneyAndKeepsPurchasesAfterARestart() throws Exception {
        Flags.enabled = false;
        pick(1, 200);
        pick(4, 800);
        key(RIGHT);
        key(FIRE);
        // One purchase left 900 and set slotOwnedAlt[1]. Firing again on an owned item only raises
        // alreadyOwned, and while that notice is shown RIGHT does not move itemSlot.
        assertEquals(900, GameState.money);
        assertEquals(1, GameScreen.resources.slotOwnedAlt[1]);
        key(FIRE);
        assertTrue(MenuScreen.alreadyOwned);
        key(RIGHT);
        assertEquals(1, MenuScreen.itemSlot);
        key(BACK);
        assertFalse(MenuScreen.alreadyOwned);
        assertEquals(800, GameScreen.menuState);
        // Key 51 switches the shop to tab 2. The two buys there set slots 5 and 4 and spend the
        // money down to 0, so the third buy raises notEnoughMoney and leaves slot 3 unowned.
        key(51);
        assertEquals(2, MenuScreen.tabIndex);
        key(LEFT);
        key(FIRE);
        key(LEFT);
        key(FIRE);
        assertEquals(0, GameState.money);
        key(LEFT);
        key(FIRE);
        assertTrue(MenuScreen.notEnoughMoney);
        assertEquals(0, GameScreen.resources.slotOwned[3]);
        key(FIRE);
        assertFalse(MenuScreen.notEnoughMoney);
        Emulator.restart();
        Emulator.toMainMenu(0);
        assertEquals(0, GameState.money);
        assertEquals(1, GameScreen.resources.slotOwnedAlt[1]);
        assertEquals(1, GameScreen.resources.slotOwned[5]);
        assertEquals(1, GameScreen.resources.slotOwned[4]);
        assertEquals(0, GameScreen.resources.slotOwned[3]);
    }

    @Test
    public void recordsShowTheStatisticsAndScroll() throws Exception {
        Flags.enabled = false;
        GameState.wins = 3;
        pick(1, 200);
        pick(5, 1900);
        assertTrue(box().contains(MenuUi.getString(77) + ": 3"));
        key(RIGHT);
        assertEquals(1, MenuUi.firstLine);
        key(LEFT);
        assertEquals(0, MenuUi.firstLine);
    }

    @Test
    public void optionsSwitchSoundSpeedAndLanguageAndAreKeptAfterARestart() throws Exception {
        pick(3, 1200);
        key(RIGHT);
        // Turning sound on plays "goalin.mmf" and turning it off clears GameLogic.playing.
        assertEquals(1, MenuScreen.soundOn);
        assertEquals("goalin.mmf", GameLogic.playing);
        key(RIGHT);
        assertEquals(0, MenuScreen.soundOn);
        assertNull(GameLogic.playing);
        key(DOWN);
        key(RIGHT);
        assertEquals(1, MenuScreen.frameDelay);
        int fast = passesIn(600);
        key(LEFT);
        key(LEFT);
        assertEquals(30, MenuScreen.frameDelay);
        // Frame delay 1 must give more than 1.5 times the passes of delay 30 in the same 600 ms.
        assertTrue(fast > passesIn(600) * 3 / 2);
        key(DOWN);
        key(RIGHT);
        // DOWN RIGHT switches the language, so string 187 changes. Sound is then switched back on
        // before the restart, and soundOn 1 and frameDelay 30 are read back after it.
        assertEquals("Играть", MenuUi.getString(187));
        key(UP);
        key(UP);
        key(RIGHT);
        key(BACK);
        Emulator.waitMenu(100);
        Emulator.restart();
        assertEquals(1, MenuScreen.soundOn);
        assertEquals(30, MenuScreen.frameDelay);
    }

    static int passesIn(int ms) throws Exception {
        // Counts how many times GameScreen.idleCount goes up over the interval. The result depends
        // on real timing, which is why the test compares speeds only by ratio.
        int start = GameScreen.idleCount;
        Thread.sleep(ms);
        return GameScreen.idleCount - start;
    }

    @Test
    public void helpAndCreditsScrollAndGoBack() throws Exception {
        pick(4, 1300);
        // Help entry 0 opens 2100 and entry 1 opens 2200. Each text begins with its string
        // resource, and BACK returns to 1300.
        key(FIRE);
        Emulator.waitMenu(2100);
        assertTrue(box().startsWith(ByteReader.readString("str4_2")));
        key(RIGHT);
        assertEquals(1, MenuUi.firstLine);
        key(BACK);
        Emulator.waitMenu(1300);
        key(DOWN);
        key(FIRE);
        Emulator.waitMenu(2200);
        assertTrue(box().startsWith(ByteReader.readString("str3_1")));
        key(BACK);
        Emulator.waitMenu(1300);
        key(BACK);
        Emulator.waitMenu(100);
    }

    @Test
    public void numberKeysActWhileTheLanguageListIsShown() throws Exception {
        // The emulator is restarted without going to the main menu, and the number keys 0, 9 and 7
        // are pressed while the language list is shown.
        Emulator.restart();
        Emulator.key(48);
        Emulator.key(57);
        Emulator.key(55);
        assertEquals(8, GameState.cupsWon);
        assertTrue(GameScreen.debugEnabled);
        assertEquals(1900, GameScreen.playState);
    }

    @Test
    public void reloadScreenReadsTheTextsAgain() throws Exception {
        // Texts are emptied and started set before state 1450. After FIRE, waiting for started to
        // turn false and seeing "Play" again shows the texts were read in again.
        MenuUi.texts = new java.util.Hashtable();
        GameJlet.instance.started = true;
        setMenuState(1450);
        key(FIRE);
        Emulator.waitFor(new Emulator.Condition() { public boolean holds() { return !GameJlet.instance.started; } });
        assertEquals("Play", MenuUi.getString(187));
    }

    @Test
    public void muteSilencesSoundsUntilUnmuted() throws Exception {
        MenuScreen.soundOn = 1;
        // With sound on and mute set, playSound leaves GameLogic.playing null. Unmuting lets the
        // same call through.
        screen().setSoundMuted(true);
        GameLogic.playSound("sk.mmf");
        assertNull(GameLogic.playing);
        screen().setSoundMuted(false);
        GameLogic.playSound("sk.mmf");
        assertEquals("sk.mmf", GameLogic.playing);
    }

    static GameScreen screen() throws Exception {
        // Reads GameJlet's private field engine by reflection. get(null) works here only because
        // that field is static.
        java.lang.reflect.Field engine = GameJlet.class.getDeclaredField("engine");
        engine.setAccessible(true);
        return (GameScreen) engine.get(null);
    }

    static void setMenuState(int state) throws Exception {
        screen().setMenuState(state);
    }
}
