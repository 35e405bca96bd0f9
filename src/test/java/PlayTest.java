/*
 * Plays rounds by key presses and checks scores, money, records and saved state. startRound goes
 * from the main menu through the play menu, a course, cup or hole screen, and the loadout (400,
 * 500, 510), then waits for play state 300. swingAt times a fire press to the HUD gauge on the
 * display thread, and playHole keys through each play state until the hole's result (2300). Tests
 * preset Slots.cells, GameState.money or courseIndex to force a place, a prize or the last hole.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Rounds played by keys: holes, results, pause, resume and the rules they rest on.
 */
public class PlayTest {
    static final int DOWN = Emulator.DOWN, LEFT = Emulator.LEFT, RIGHT = Emulator.RIGHT, FIRE = Emulator.FIRE, BACK = Emulator.BACK;

    @Before
    public void toMainMenu() throws Exception {
        Emulator.start();
        Emulator.toMainMenu(0);
    }

    static void key(int code) throws Exception {
        Emulator.key(code);
    }

    static void waitPlay(final int state) throws Exception {
        // Both states are needed: playState alone could match while a menu is still shown.
        Emulator.waitFor(() -> GameScreen.playState == state && GameScreen.menuState == 300);
    }

    /** Play, then the play menu's entry, the course or cup or hole screen, the loadout, and start. */
    static void startRound(int entry, int[] screenKeys) throws Exception {
        // Flags.enabled is true only for entry 1, the course screen. Entry 2 opens the cup screen
        // (700) and the others open the single-hole screen (600).
        Flags.enabled = entry == 1;
        MenusTest.pick(1, 200);
        MenusTest.pick(entry, entry == 1 ? 1000 : entry == 2 ? 700 : 600);
        Emulator.keys(screenKeys);
        key(FIRE);
        Emulator.waitMenu(400);
        key(FIRE);
        Emulator.waitMenu(500);
        key(FIRE);
        Emulator.waitMenu(510);
        key(Emulator.SOFT_LEFT);
        waitPlay(300);
    }

    /**
     * Presses fire between two passes, on the one before which the gauge will read target, give
     * or take 1.
     */
    static void swingAt(final int target) throws Exception {
        final boolean[] pressed = new boolean[1];
        DisplayManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                // animationStep runs from 0 to 199 and the gauge reads it as a triangle. The step
                // two ahead of the current one is used: for example 148 gives 150, which reads 200
                // - 150 = 50.
                int next = (GameScreen.playerData.hud.animationStep + 2) % 200;
                if (Math.abs((next <= 100 ? next : 200 - next) - target) > 1) {
                    // If the reading is off by more than 1, the check is queued again on the
                    // display thread, so it runs once per queued slot until the gauge is close.
                    DisplayManager.getDisplay().callSerially(this);
                    return;
                }
                try {
                    MenusTest.screen().handleKey(0, FIRE);
                } catch (Exception e) {
                }
                pressed[0] = true;
            }
        });
        // Returns only after the press was made and lastKeyCode reads -1000 again, so the caller
        // sees the state that follows the press.
        Emulator.waitFor(() -> pressed[0] && GameScreen.lastKeyCode == -1000);
    }

    /** Plays the hole to its result (2300): full shots, then putts at the gauge's middle. */
    static void playHole() throws Exception {
        while (GameScreen.playState != 2300) {
            int state = GameScreen.playState;
            // States 300, 400 and 1400 move on with FIRE. A full shot (500) aims the gauge at
            // distanceLeft * 100 / drive, capped at 100: with 150 left and a drive of 300 it
            // swings at 50. A putt (1500) swings at 50. Any other state is left to run.
            if (state == 300 || state == 400 || state == 1400) {
                key(FIRE);
            } else if (state == 500) {
                swingAt(Math.min(100, GameState.distanceLeft * 100 / GameState.drive()));
            } else if (state == 1500) {
                swingAt(50);
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void aHoleFromTeeToHoledThenTheNextHole() throws Exception {
        startRound(1, new int[] { DOWN, RIGHT });
        // DOWN RIGHT on the course screen picked course 1, whose tee starts 390 away.
        assertEquals(1, GameState.courseIndex);
        assertEquals(390, GameState.distanceLeft);
        key(FIRE);
        waitPlay(400);
        key(RIGHT);
        assertEquals(1, GameState.scroll);
        key(FIRE);
        waitPlay(500);
        swingAt(100);
        waitPlay(600);
        assertEquals(1, GameState.strokes);
        waitPlay(400);
        // A swing at 100 must cover at least 96% of drive() and still leave the ball short of the
        // hole.
        assertTrue(GameState.distanceLeft <= 390 - GameState.drive() * 96 / 100 && GameState.distanceLeft > 0);
        playHole();
        // Once the hole ends, the player's score column holds the strokes of this hole. FIRE then
        // starts hole 2 with strokes reset.
        assertEquals(GameState.strokes, Slots.cells[0][3]);
        key(FIRE);
        waitPlay(300);
        assertEquals(2, GameState.courseIndex);
        assertEquals(0, GameState.strokes);
    }

    @Test
    public void aSingleHoleToItsResultsAndBackToTheMenu() throws Exception {
        // Two presses of key 49 on the hole grid select course 3.
        startRound(3, new int[] { 49, 49 });
        assertEquals(3, GameState.courseIndex);
        playHole();
        key(FIRE);
        waitPlay(1900);
        int holed = GameState.holesInOne + GameState.eagles + GameState.birdies + GameState.pars + GameState.bogeys + GameState.worseHoles;
        assertEquals(1, holed);
        key(FIRE);
        Emulator.waitMenu(100);
        assertEquals(100, GameScreen.menuState);
        // Finishing the round leaves the first byte of record 0 at 0. Quitting mid-round in the
        // pause test leaves it at 1.
        assertEquals(0, GameScreen.resources.readBytes(0)[0]);
        Emulator.restart();
        Emulator.toMainMenu(0);
        assertEquals(1, GameState.holesInOne + GameState.eagles + GameState.birdies + GameState.pars + GameState.bogeys + GameState.worseHoles);
    }

    @Test
    public void pauseContinuesHelpsAndQuitsToTheMenu() throws Exception {
        startRound(1, new int[0]);
        key(FIRE);
        waitPlay(400);
        key(BACK);
        waitPlay(2400);
        key(FIRE);
        waitPlay(400);
        // pauseApp during play opens the pause screen (2400), the same screen BACK opens.
        GameJlet.instance.pauseApp();
        waitPlay(2400);
        GameJlet.instance.startApp();
        key(DOWN);
        key(FIRE);
        waitPlay(2700);
        key(BACK);
        waitPlay(2400);
        key(DOWN);
        key(FIRE);
        Emulator.waitMenu(100);
        assertEquals(1, GameScreen.resources.readBytes(0)[0]);
    }

    @Test
    public void aRoundLeftIsResumedAtItsHoleWithItsScorecard() throws Exception {
        startRound(1, new int[0]);
        playHole();
        int strokes = GameState.strokes;
        key(FIRE);
        waitPlay(300);
        Emulator.restart();
        Emulator.toMainMenu(0);
        // The stored round makes main-menu entry 1 open the resume screen, and FIRE goes straight
        // back to hole 2 with its scorecard.
        MenusTest.pick(1, 900);
        key(FIRE);
        waitPlay(300);
        assertEquals(2, GameState.courseIndex);
        assertEquals(strokes, Slots.cells[0][3]);
        assertEquals(1, Slots.cells[0][1]);
    }

    @Test
    public void aMissedPuttCountsAStrokeAndIsRerolledNearer() throws Exception {
        startRound(1, new int[0]);
        while (GameScreen.playState != 1500) {
            if (GameScreen.playState == 500) {
                swingAt(Math.min(100, GameState.distanceLeft * 100 / GameState.drive()));
            } else if (GameScreen.playState != 600 && GameScreen.playState != 700) {
                key(FIRE);
            }
            Thread.sleep(20);
        }
        // The distance is forced to 150 so that a swing at 95 misses. The miss still counts a
        // stroke, and the new distance lies between 18 * rerollLow / 100 and 18 * rerollHigh /
        // 100.
        GameState.distanceLeft = 150;
        int strokes = GameState.strokes;
        swingAt(95);
        waitPlay(1400);
        assertEquals(strokes + 1, GameState.strokes);
        assertTrue(GameState.distanceLeft >= 18 * GameState.rerollLow / 100 && GameState.distanceLeft <= 18 * GameState.rerollHigh / 100);
    }

    @Test
    public void aCupPaysItsPrizeForFirstPlaceOnly() throws Exception {
        GameState.money = 5000;
        startRound(2, new int[0]);
        // Entering the cup took 500 of the 5000.
        assertEquals(4500, GameState.money);
        for (int i = 1; i < 8; i++) {
            // Scores of 200 for the other seven players put the player first. Setting courseIndex
            // 18 makes this hole the last, so the cup pays 2000 and counts a win.
            Slots.cells[i][3] = 200;
        }
        playHole();
        GameState.courseIndex = 18;
        key(FIRE);
        waitPlay(1900);
        assertEquals(4500 + 2000, GameState.money);
        assertEquals(1, GameState.cupsWon);
        assertEquals(1, GameState.wins);
        assertEquals(1, Slots.cells[0][1]);
        key(FIRE);
        Emulator.waitMenu(100);
        startRound(2, new int[0]);
        for (int i = 1; i < 8; i++) {
            // With scores of -5 the player is not first: only the 500 entry is taken and
            // otherPlaces rises.
            Slots.cells[i][3] = -5;
        }
        playHole();
        GameState.courseIndex = 18;
        key(FIRE);
        waitPlay(1900);
        assertEquals(6500 - 500, GameState.money);
        assertEquals(1, GameState.otherPlaces);
    }

    /** Plays the last hole of an 18-hole course after 17 holes of the given total. */
    static void lastHoleAfter(int total) throws Exception {
        startRound(1, new int[0]);
        // Presets 17 holes played with the given total, so the hole played here completes the
        // course and its total exceeds the preset.
        Slots.cells[0][1] = 17;
        Slots.cells[0][3] = total;
        playHole();
        GameState.courseIndex = 18;
        key(FIRE);
        waitPlay(1900);
        key(FIRE);
        Emulator.waitMenu(100);
    }

    @Test
    public void theCourseRecordIsKeptOnlyWhenLower() throws Exception {
        lastHoleAfter(60);
        int record = GameState.firstCourseRecord;
        assertTrue(record > 60);
        // A total of 90 ends above the stored record, which therefore stays the same.
        lastHoleAfter(90);
        assertEquals(record, GameState.firstCourseRecord);
    }
}
