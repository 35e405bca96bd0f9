import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Graphics;

/**
 * The player's data, the round being played and its update steps. GameScreen runs updatePlay to
 * drawBoxes each pass of game state 200: updatePlay reads the key and moves the play state on,
 * drawBackground draws the hole's background, drawBall the hole's images, drawScores the scores
 * and the gauge, and drawBoxes the boxes over them.
 */
public final class GameState {
    // --- the player's progress, kept by save and reload ---
    public static int money;
    public static int cupsWon;
    /**
     * Best 18 holes per venue 0..3 in strokes; 0 while none is played.
     */
    public static int firstCourseRecord;
    public static int secondCourseRecord;
    public static int thirdCourseRecord;
    public static int fourthCourseRecord;
    public static int prizeMoneyWon;
    public static int bestPrize;
    public static int rankIndex;
    /**
     * Longest holed putt in tenths of m, longest drive in tenths of yd.
     */
    public static int longestPutt;
    public static int longestDrive;
    public static int shotsHit;
    public static int shotsTotal;
    /**
     * Cup places: first, second or third, other.
     */
    public static int wins;
    public static int runnerUps;
    public static int otherPlaces;
    /**
     * Hole results: holes in one, eagles, birdies, pars, bogeys, worse.
     */
    public static int holesInOne;
    public static int eagles;
    public static int birdies;
    public static int pars;
    public static int bogeys;
    public static int worseHoles;

    // --- the round ---
    public static int venue;
    /**
     * The hole being played, 1..18.
     */
    public static int courseIndex = 1;
    /**
     * Holes of a course or cup: 0 all 18, 1 the front nine, 2 the back nine.
     */
    public static int holeRange;
    public static int difficulty;
    public static Stage stage = new Stage();
    public static Reward rewardRecord = new Reward();
    public static int bonusFlag;
    public static int pendingBonus;
    public static int phase;
    public static int screen;
    public static int menuPage;
    public static int backgroundFrame;
    /**
     * The distance left to the hole: yards on the fairway, tenths of m on the green.
     */
    public static int distanceLeft;
    public static boolean scoreReady = false;
    public static boolean bonusMode = false;
    /**
     * The putt reroll draws from rerollLow..rerollHigh percent.
     */
    public static int rerollLow = 50;
    public static int rerollHigh = 150;
    public static int scroll;
    public static int scrollStart;
    public static int roundTimer;
    public static int roundTicks;
    public static int roundPhase;
    public static int roundEvents;
    public static int roundStep;
    public static int returnState;
    public static int returnCount;
    /**
     * Strokes on the hole being played.
     */
    public static int strokes;

    /**
     * Stat bonuses of the six items and six columns, in the order of the shop's four stats.
     */
    public static int[][] itemStatBonus = { { 0, 0, 0, 0 }, { -5, 0, 10, 0 }, { 5, -5, 5, 5 }, { 0, 15, 5, 0 }, { -5, 5, 0, 10 }, { 10, -10, 5, -5 } };
    public static int[][] columnStatBonus = { { 0, 5, 0, 0 }, { 0, 10, 5, 0 }, { 5, -10, 10, -10 }, { -5, 10, 10, -10 }, { 5, 10, -5, 10 }, { 5, -5, 10, -10 } };
    /**
     * Entry fee and prize of cups 0..7, as the cup screen shows them.
     */
    private static final int[] FEES = { 500, 500, 800, 800, 1000, 1000, 2000, 3000 };
    private static final int[] PRIZES = { 2000, 2500, 3000, 3500, 4000, 5000, 7000, 10000 };

    public boolean flagA;
    public boolean flagB;
    public Hud hud = new Hud();
    public Session session = new Session();
    private GameScreen controller;
    /**
     * The distance the landing counts down from, the shot's power, and the place of the round.
     */
    private int shownDistance;
    private int targetDistance;
    private int power;
    private int place;
    private int pauseChoice;
    private boolean lastCupWon;

    public GameState(GameScreen controller) {
        this.controller = controller;
    }

    /**
     * Reads the player's progress. A new player has money for the first cup's fee and nothing
     * else.
     */
    public final void reload() {
        byte[] data = GameScreen.resources.readBytes(1);
        int[] values = new int[22];
        values[0] = 1000;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = 0; i < values.length && data.length == values.length * 4; i++) {
                values[i] = in.readInt();
            }
        } catch (Exception e) {
        }
        money = values[0];
        cupsWon = values[1];
        firstCourseRecord = values[2];
        secondCourseRecord = values[3];
        thirdCourseRecord = values[4];
        fourthCourseRecord = values[5];
        prizeMoneyWon = values[6];
        bestPrize = values[7];
        rankIndex = values[8];
        longestPutt = values[9];
        longestDrive = values[10];
        shotsHit = values[11];
        shotsTotal = values[12];
        wins = values[13];
        runnerUps = values[14];
        otherPlaces = values[15];
        holesInOne = values[16];
        eagles = values[17];
        birdies = values[18];
        pars = values[19];
        bogeys = values[20];
        worseHoles = values[21];
    }

    /**
     * Writes the progress in the order reload reads it.
     */
    public final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            int[] values = { money, cupsWon, firstCourseRecord, secondCourseRecord, thirdCourseRecord, fourthCourseRecord, prizeMoneyWon, bestPrize, rankIndex, longestPutt, longestDrive, shotsHit, shotsTotal, wins, runnerUps, otherPlaces, holesInOne, eagles, birdies, pars, bogeys, worseHoles };
            for (int i = 0; i < values.length; i++) {
                out.writeInt(values[i]);
            }
            GameScreen.resources.writeBytes(1, bytes.toByteArray());
        } catch (Exception e) {
        }
    }

    /**
     * Clears the putt under way.
     */
    public final void clearRound() {
        power = 0;
        hud.animationStep = 0;
    }

    /**
     * The first and last hole of the round: the single hole alone, else by holeRange.
     */
    static int firstHole() {
        if (MenuScreen.selectionIndex == 3) {
            return courseIndex;
        }
        return holeRange == 2 ? 10 : 1;
    }

    static int lastHole() {
        if (MenuScreen.selectionIndex == 3) {
            return courseIndex;
        }
        return holeRange == 1 ? 9 : 18;
    }

    /**
     * The drive of the chosen mode in yards: its fifth stat, raised by the grade of its first stat
     * with the item and column bonuses, as the loadout screen shows it.
     */
    static int drive() {
        int[] stats = GameScreen.resources.firstModeStats;
        int[] bonus = { 30, 20, 10, 0, -10, 40 };
        if (MenuScreen.modeIndex == 1) {
            stats = GameScreen.resources.secondModeStats;
        } else if (MenuScreen.modeIndex == 2) {
            stats = GameScreen.resources.thirdModeStats;
            bonus = new int[] { 40, 30, 20, 10, 0, 50 };
        }
        int top = stats[0] + itemStatBonus[MenuScreen.itemIndex][0] + columnStatBonus[MenuScreen.columnIndex][0];
        int grade;
        if (top <= 150) {
            grade = 4;
        } else if (top <= 175) {
            grade = 3;
        } else if (top <= 200) {
            grade = 2;
        } else if (top <= 225) {
            grade = 1;
        } else if (top <= 250) {
            grade = 0;
        } else {
            grade = 5;
        }
        return stats[4] + bonus[grade];
    }

    /**
     * Loads hole courseIndex as the setup of menu state 300 does.
     */
    private void loadHole() {
        session.levels = new LevelLoader();
        stage = new Stage();
        for (int i = 0; i < 3; i++) {
            stage.load(Stage.mapPath());
        }
    }

    public final void updatePlay() {
        int key = GameScreen.lastKeyCode;
        GameScreen.resetLastKey();
        int state = GameScreen.playState;
        flagA = true;
        flagB = true;
        if (key == -8 && (state == 300 || state == 400 || state == 500 || state == 1400 || state == 1500 || state == 2300)) {
            returnCount = 0;
            returnState = state;
            controller.setPlayState(2400);
            return;
        }
        switch (state) {
            case 100:
                strokes = 0;
                distanceLeft = stage.yards;
                scroll = 0;
                scrollStart = 0;
                controller.setPlayState(300);
                break;
            case 300:
                if (key == -5 || GameScreen.idleCount > 120) {
                    controller.setPlayState(400);
                }
                break;
            case 400:
                if (key == -3 && scroll > scrollStart - 8) {
                    scroll--;
                } else if (key == -4 && scroll < scrollStart + 8) {
                    scroll++;
                } else if (key == -5) {
                    controller.setPlayState(500);
                }
                break;
            case 500:
            case 1500:
                hud.animationStep = (hud.animationStep + 2) % 200;
                if (key == -5) {
                    power = hud.gauge();
                    if (state == 500) {
                        shoot();
                    } else {
                        putt();
                    }
                }
                break;
            case 600:
                if (GameScreen.idleCount >= 20) {
                    controller.setPlayState(700);
                }
                break;
            case 700:
                land();
                break;
            case 1400:
                if (key == -5) {
                    controller.setPlayState(1500);
                }
                break;
            case 2300:
                if (key == -5 || GameScreen.idleCount > 120) {
                    nextHole();
                }
                break;
            case 1900:
                flagA = false;
                if (key == -5 || key == -6) {
                    if (lastCupWon) {
                        lastCupWon = false;
                        controller.setPlayState(2800);
                    } else {
                        toMenu();
                    }
                }
                break;
            case 2400:
                pauseMenu(key);
                break;
            case 2700:
                MenuScreen.scrollText(key);
                if (key == -8 || key == -5) {
                    controller.setPlayState(2400);
                }
                break;
            case 2800:
                MenuScreen.scrollText(key);
                if (key == -8 || key == -5) {
                    toMenu();
                }
                break;
        }
    }

    /**
     * The swing: its length is the drive times the power.
     */
    private void shoot() {
        int length = drive() * power / 100;
        strokes++;
        shotsTotal++;
        targetDistance = Math.abs(distanceLeft - length);
        if (targetDistance <= distanceLeft / 2) {
            shotsHit++;
        }
        if (length * 10 > longestDrive) {
            longestDrive = length * 10;
        }
        shownDistance = distanceLeft;
        controller.setPlayState(600);
    }

    /**
     * The landing: the distance left falls to where the ball lies, then the next shot, or the
     * green within 20 yards.
     */
    private void land() {
        shownDistance -= Math.max(1, (shownDistance - targetDistance) / 4);
        if (shownDistance > targetDistance) {
            return;
        }
        distanceLeft = targetDistance;
        if (distanceLeft <= 20) {
            distanceLeft = GameScreen.yardsToMetres(distanceLeft * 10);
            scoreReady = true;
            controller.setPlayState(1400);
        } else {
            controller.setPlayState(400);
        }
    }

    /**
     * The putt drops when the power is within 8 of the gauge's middle; a miss counts a stroke and
     * the putt is taken again.
     */
    private void putt() {
        strokes++;
        if (Math.abs(power - 50) <= 8) {
            if (distanceLeft > longestPutt) {
                longestPutt = distanceLeft;
            }
            holeOut();
            controller.setPlayState(2300);
        } else {
            controller.setPlayState(1400);
        }
    }

    /**
     * Scores the hole on the card, the rivals' too in a cup.
     */
    private void holeOut() {
        int diff = strokes - stage.par;
        if (strokes == 1) {
            holesInOne++;
        } else if (diff <= -2) {
            eagles++;
        } else if (diff == -1) {
            birdies++;
        } else if (diff == 0) {
            pars++;
        } else if (diff == 1) {
            bogeys++;
        } else {
            worseHoles++;
        }
        int rows = MenuScreen.selectionIndex == 2 ? 8 : 1;
        for (int i = 0; i < rows; i++) {
            int hole = i == 0 ? strokes : stage.par + ByteReader.randomInt(-1 - MenuScreen.cupIndex / 4, 2);
            Slots.cells[i][0] = hole;
            Slots.cells[i][1]++;
            Slots.cells[i][2] += stage.par;
            Slots.cells[i][3] += hole;
        }
    }

    private void nextHole() {
        if (courseIndex < lastHole()) {
            courseIndex++;
            loadHole();
            GameScreen.resources.flush();
            controller.setPlayState(100);
        } else {
            endRound();
            controller.setPlayState(1900);
        }
    }

    /**
     * The round's results: the place in a cup and its prize for first place, the course record of
     * 18 holes, the rank.
     */
    private void endRound() {
        place = 1;
        if (MenuScreen.selectionIndex == 2) {
            for (int i = 1; i < 8; i++) {
                if (Slots.cells[i][3] < Slots.cells[0][3]) {
                    place++;
                }
            }
            if (place == 1) {
                wins++;
                rewardRecord.prize = PRIZES[MenuScreen.cupIndex];
                money += rewardRecord.prize;
                prizeMoneyWon += rewardRecord.prize;
                if (rewardRecord.prize > bestPrize) {
                    bestPrize = rewardRecord.prize;
                }
                if (cupsWon < MenuScreen.cupIndex + 1) {
                    cupsWon = MenuScreen.cupIndex + 1;
                }
                lastCupWon = MenuScreen.cupIndex == 7;
            } else if (place <= 3) {
                runnerUps++;
            } else {
                otherPlaces++;
            }
        }
        if (Slots.cells[0][1] == 18) {
            int total = Slots.cells[0][3];
            if (venue == 0 && (firstCourseRecord == 0 || total < firstCourseRecord)) {
                firstCourseRecord = total;
            } else if (venue == 1 && (secondCourseRecord == 0 || total < secondCourseRecord)) {
                secondCourseRecord = total;
            } else if (venue == 2 && (thirdCourseRecord == 0 || total < thirdCourseRecord)) {
                thirdCourseRecord = total;
            } else if (venue == 3 && (fourthCourseRecord == 0 || total < fourthCourseRecord)) {
                fourthCourseRecord = total;
            }
        }
        rankIndex = Math.min(4, cupsWon / 2);
        GameScreen.resources.record(0, MenuScreen.selectionIndex, venue);
        save();
    }

    /**
     * Back to the main menu; the menu images freed at setup are loaded again.
     */
    private void toMenu() {
        GameScreen.menuScreen.refreshScene();
        GameScreen.setGameState(100);
        controller.setMenuState(100);
    }

    /**
     * The pause menu: continue, help, quit. Quitting keeps the round saved for resume.
     */
    private void pauseMenu(int key) {
        if (key == -1) {
            pauseChoice = (pauseChoice + 2) % 3;
        } else if (key == -2) {
            pauseChoice = (pauseChoice + 1) % 3;
        } else if (key == -5 || key == -6) {
            if (pauseChoice == 0) {
                controller.setPlayState(returnState);
            } else if (pauseChoice == 1) {
                controller.setPlayState(2700);
            } else {
                pauseChoice = 0;
                GameScreen.resources.flush();
                MenuScreen.newRound = 0;
                toMenu();
            }
        } else if (key == -8) {
            controller.setPlayState(returnState);
        }
    }

    /**
     * The grass, then the hole's background layers over it.
     */
    public final void drawBackground() {
        GameScreen.screenSize.fillScreen(4023843);
        session.levels.render();
        flagA = true;
        flagB = true;
    }

    /**
     * The flag where the shot is aimed, and the ball on the tee or in flight.
     */
    public final void drawBall() {
        int aimX = GameScreen.screenWidth / 2 + (scroll - scrollStart) * 6;
        int ballY = GameScreen.playState == 600 ? 230 - GameScreen.idleCount * 5 : 230;
        Draw.drawImage(aimX, 120, stage.pickups, 1);
        Draw.drawImage(GameScreen.screenWidth / 2, ballY, stage.pickups, 0);
        GameScreen.screenSize.drawVLine(aimX, 130, 200, 16777215);
        Graphics g = GameScreen.renderer.getGraphics();
        g.setColor(16777215);
        g.fillArc(GameScreen.screenWidth / 2 - 3, ballY, 7, 7, 0, 360);
        flagA = true;
        flagB = true;
    }

    /**
     * The hole, the strokes and the distance left; the gauge while swinging.
     */
    public final void drawScores() {
        Graphics g = GameScreen.renderer.getGraphics();
        int state = GameScreen.playState;
        Draw.fillRect(0, 0, GameScreen.screenWidth, Font.height(2) * 2 + 6, 3889268);
        Font.drawString(g, 2, ByteReader.readString("str5_1") + " " + courseIndex + "  " + ByteReader.readString("str5_2") + " " + stage.par + "  " + ByteReader.readString("str5_4") + " " + strokes, 4, 2, 0);
        int left = state == 700 || state == 600 ? shownDistance : distanceLeft;
        int shown = state >= 2400 ? returnState : state;
        String unit = shown == 1400 || shown == 1500 || shown == 2300 ? left / 10 + "." + left % 10 + " " + ByteReader.readString("str5_20") : left + " " + ByteReader.readString("str5_3");
        Font.drawString(g, 2, ByteReader.readString("str5_5") + " " + unit, 4, Font.height(2) + 4, 0);
        if (state == 500 || state == 1500) {
            // the gauge fills the clip rect that setPlayState sets for 500 and 1500
            Draw.fillRect(45, 247, 160, 50, 1210132);
            Draw.fillRect(47, 249, 156 * hud.gauge() / 100, 46, 16201010);
            // the mark shows where the shot reaches the hole, or the putt drops
            if (state == 1500) {
                Draw.fillRect(45 + 160 * 42 / 100, 247, 160 * 16 / 100, 4, 16777215);
            } else {
                Draw.fillRect(45 + 160 * Math.min(100, distanceLeft * 100 / drive()) / 100, 247, 2, 50, 16777215);
            }
        }
        flagB = true;
    }

    /**
     * The boxes over the hole: intro, result, round results, pause menu, help and credits.
     */
    public final void drawBoxes() {
        Graphics g = GameScreen.renderer.getGraphics();
        int w = GameScreen.screenWidth;
        switch (GameScreen.playState) {
            case 300:
                box(g, new String[] { ByteReader.readString("str5_1") + " " + courseIndex, ByteReader.readString("str5_2") + " " + stage.par, stage.yards + " " + ByteReader.readString("str5_3") });
                break;
            case 2300: {
                int diff = strokes - stage.par;
                String result;
                if (strokes == 1) {
                    result = ByteReader.readString("str5_8");
                } else if (diff <= -2) {
                    result = ByteReader.readString("str5_9");
                } else if (diff <= 1) {
                    result = ByteReader.readString("str5_" + (11 + diff));
                } else {
                    result = diff == 2 ? ByteReader.readString("str5_13") : MenuUi.getString(94);
                }
                box(g, new String[] { result, ByteReader.readString("str5_4") + " " + strokes });
                break;
            }
            case 1900: {
                GameScreen.screenSize.fillScreen(6998840);
                Font.drawString(g, 2, ByteReader.readString("str5_14"), w - Font.stringWidth(2, ByteReader.readString("str5_14")) >> 1, 10, 0);
                int rows = MenuScreen.selectionIndex == 2 ? 8 : 1;
                int rowHeight = Font.height(2) + 4;
                for (int i = 0; i < rows; i++) {
                    String name = i == 0 ? ByteReader.readString("str5_17") : ByteReader.readString("str5_18") + " " + i;
                    int vsPar = Slots.cells[i][3] - Slots.cells[i][2];
                    Font.drawString(g, 2, name, 20, 40 + i * rowHeight, 0);
                    Font.drawString(g, 2, Slots.cells[i][3] + " (" + (vsPar > 0 ? "+" : "") + vsPar + ")", 150, 40 + i * rowHeight, 0);
                }
                int y = 50 + rows * rowHeight;
                if (MenuScreen.selectionIndex == 2) {
                    Font.drawString(g, 2, ByteReader.readString("str5_15") + " " + place, 20, y, 0);
                    Font.drawString(g, 2, ByteReader.readString("str5_19") + " " + rewardRecord.prize + " " + MenuUi.getString(136), 20, y + rowHeight, 0);
                }
                MenuScene.drawLabel(0, MenuUi.getSoftKey(1));
                break;
            }
            case 2400:
                MenuUi.drawList(g, new String[] { ByteReader.readString("str5_6"), ByteReader.readString("str5_7"), ByteReader.readString("str5_16") }, pauseChoice);
                break;
            case 2700:
            case 2800:
                Draw.fillRect(w / 2 - 82, 80, 164, 120, 6998840);
                MenuUi.drawTextBox(g, w / 2 - 67, 95, 0);
                MenuScene.drawLabel(1, MenuUi.getSoftKey(4));
                break;
        }
    }

    /**
     * Lines centred in a box in the middle of the screen.
     */
    private static void box(Graphics g, String[] lines) {
        int rowHeight = Font.height(2) + 4;
        int top = GameScreen.screenHeight - rowHeight * lines.length >> 1;
        Draw.fillRect(40, top - 8, GameScreen.screenWidth - 80, rowHeight * lines.length + 16, 6998840);
        MenuUi.drawLines(g, lines, top, GameScreen.screenWidth, 2);
    }

    /**
     * The gauge: animationStep runs 0..199 and the gauge goes up to 100 and back.
     */
    public static final class Hud {
        public int animationStep;
        public ImageSet level = new ImageSet();

        final int gauge() {
            return animationStep <= 100 ? animationStep : 200 - animationStep;
        }
    }

    /**
     * What a round needs loaded: the play images and the hole's background layers.
     */
    public static final class Session {
        public ImageSet tiles = new ImageSet();
        public ImageSet effects = new ImageSet();
        public LevelLoader levels = new LevelLoader();

        /**
         * Prepares a new round: its first hole in courseIndex and a cup's fee paid. A resumed round
         * (newRound 0) keeps the hole it had reached.
         */
        public final void reset() {
            tiles.loadImages("gameui/1_", 4);
            effects.loadImages("gameui/2_", 4);
            GameLogic.resetLevel();
            if (MenuScreen.newRound != 0) {
                courseIndex = firstHole();
                if (MenuScreen.selectionIndex == 2) {
                    money -= FEES[MenuScreen.cupIndex];
                }
            }
        }
    }

    /**
     * The prize the round has won so far.
     */
    public static final class Reward {
        public int prize;

        public final void reset() {
            prize = 0;
        }
    }
}
