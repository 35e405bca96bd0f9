/*
 * Draws the game's menu screens, one frame at a time. render reads GameScreen.menuState and hands
 * off to a drawing routine for that state, and these routines build each screen from backgrounds,
 * framed panels, tab frames, button stacks, stat tables and soft-key captions through
 * GameScreen.screenSize, Draw and Font. Selection and progress live in MenuScreen, GameState and
 * GameScreen.resources and are mostly read here; the only write into another class's field is
 * drawOptionList resetting MenuScreen.optionIndex. loadImages has to run after construction and
 * before any drawing, because the routines take their frames from the four image sets. Between
 * frames the object keeps a little state of its own: the cached header spot, the saved settings
 * bob offset and the scroll windows of the two settings strips. Most layouts branch on screenWidth
 * > 176 or on screen-height thresholds.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScene {
    /**
     * Number of option rows that drawOptionList draws. That method overwrites it on every call,
     * with 2 when Font.fontMode is 1 or the compact flag is set and 3 otherwise, so the initial 3
     * holds only until the first call.
     */
    public static int visibleItems = 3;

    /**
     * Points at the scene built most recently, because the constructor assigns it; it stays null
     * until a MenuScene is constructed.
     */
    public static MenuScene instance = null;

    /**
     * Copies of GameScreen's size, taken in the constructor. Most layout below reads these copies.
     * drawTabFrame, drawStripe, the fill in drawTiledBackground and the short-screen test in state
     * 600 read GameScreen's fields directly, so both sources must agree for the pieces to line up.
     */
    private static int screenWidth;
    public static int screenHeight;

    /**
     * Filled lazily by drawLogo on its first call and reused after that.
     */
    public static Image2 logoImage = null;
    /**
     * Button count of the menu drawMainSelect drew last (6, 5 or 2); it is -1 until drawMainSelect
     * has run.
     */
    public int itemCount = -1;

    /**
     * Screen position of the header image (menuImages frame 30). drawMainSelect computes both
     * values on its first call, with -1 marking not yet set, and drawFrame draws the header at the
     * same cached spot, so the header keeps one position across menus.
     */
    private int headerX = -1;
    private int headerY = -1;
    /**
     * Holds the ground image's height after drawScenery or the state-1700 scenery runs. States
     * 1450, 1460 and 1490 overwrite it after their frame is drawn, with 70 on wide screens and 0
     * on narrow ones.
     */
    private int menuOffset;
    /**
     * Cursor-bob offset kept between frames. drawSettings(true) stores the current 0..4 value
     * here. drawSettings(false), which states 500 and 510 use under their panel, reads it back, so
     * the arrows there stay where they were last drawn.
     */
    private int animFrame = -1;
    /**
     * Width in pixels of the category tab at the left of each settings strip. The slot lists start
     * at cellWidth + 15, and the strip titles are centred over this width.
     */
    private int cellWidth = 65;

    /**
     * Scroll state of the item strip in drawSettings. scrollTop1 is the cursor's slot inside the
     * visible window, lastIndex1 is the selection seen on the previous frame, and scrollStart1 is
     * the first index shown. They must persist across frames because the window moves by comparing
     * the new selection with lastIndex1.
     */
    private int scrollTop1 = 0;
    private int lastIndex1 = 0;
    private int scrollStart1 = 0;

    /**
     * The same three values for the column strip, which is drawn below the item strip.
     */
    private int scrollTop2 = 0;
    private int lastIndex2 = 0;
    private int scrollStart2 = 0;

    /**
     * Image sets filled by loadImages. menuImages supplies most frames (buttons, arrows, scenery,
     * tab art), titleImages the intro and progress sprites, and etcImages the background tiles.
     */
    public ImageSet menuImages;
    /**
     * Static, unlike the other sets, so the static drawPanel can draw its corner frames 2 to 5. It
     * also holds the cursor (frame 0) and the bracket pieces (frame 23).
     */
    public static ImageSet menu2Images;
    public ImageSet titleImages;
    public ImageSet etcImages;
    /**
     * Tile that drawLogo draws along the top and bottom edges; it is loaded lazily like logoImage.
     */
    private static Image2 patternImage = null;

    /**
     * Registers this object as instance, creates the four image sets empty and takes a copy of the
     * screen size. No image is loaded here, so loadImages must run before render or any drawing
     * routine touches a frame.
     */
    public MenuScene() {
        instance = this;

        this.menuImages = new ImageSet();
        menu2Images = new ImageSet();
        this.titleImages = new ImageSet();
        this.etcImages = new ImageSet();
        screenWidth = GameScreen.screenWidth;
        screenHeight = GameScreen.screenHeight;
    }

    /**
     * Loads each set by name with the count passed to ImageSet. The highest fixed frames used
     * below are 119 in menuImages, 23 in menu2Images and 8 in titleImages, all under these counts.
     * etcImages frames come from GameState.backgroundFrame in drawTiledBackground.
     */
    public final void loadImages() {

        this.menuImages.loadImages("menu", 125);
        menu2Images.loadImages("menu2", 24);
        this.titleImages.loadImages("title", 9);
        this.etcImages.loadImages("etc", 16);

    }

    /**
     * Draws the whole screen for the current GameScreen.menuState, one case per state; states
     * without a case draw nothing. Most cases end with drawLabel calls that place the soft-key
     * captions, side 0 at bottom-left and side 1 at bottom-right. Several cases leave out the left
     * caption when the highlighted entry cannot be started.
     */
    public final void render() {
        switch (GameScreen.menuState) {
            case 100:
                drawMainSelect(100);
                break;
            case 200:
                drawMainSelect(200);
                break;
            case 300:
                drawProgress();
                break;
            case 400: {
                drawSettings(true);

                // The left soft key appears only when the selected column (slotOwned) and the
                // selected item (slotOwnedAlt) both hold 1. Modes 1 and 2 also need 7 and 8 cups
                // won. For example, modeIndex 1 with cupsWon 6 hides the key even when both slots
                // hold 1. These thresholds match the locked images that drawSettings shows.
                boolean canStart = false;
                if (GameScreen.resources.slotOwned[MenuScreen.columnIndex] == 1 && GameScreen.resources.slotOwnedAlt[MenuScreen.itemIndex] == 1) {
                    canStart = true;
                }

                if (MenuScreen.modeIndex == 1 && GameState.cupsWon < 7) {
                    canStart = false;
                }

                if (MenuScreen.modeIndex == 2 && GameState.cupsWon < 8) {
                    canStart = false;
                }

                if (canStart) {
                    drawLabel(0, MenuUi.getSoftKey(1));
                }

                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            }
            case 500: {
                drawSettings(false);
                // Screens under 270 px high lift the panel and its text by 30 px. drawPanel
                // receives the same lift, so the frame and the text move together.
                int offsetY = 0;
                if (screenHeight < 270) {
                    offsetY = -30;
                }

                drawPanel(offsetY);
                // drawSettings(false) above leaves the settings screen under the panel, with its
                // arrows frozen at the saved offset. The box text and scroll marks then sit at x
                // 51 and y 80 plus the lift.
                MenuUi.drawBoxText(GameScreen.renderer.getGraphics(), 51, offsetY + 80, 0, false);
                MenuUi.drawScrollMarks(GameScreen.renderer.getGraphics(), 51, offsetY + 80, 0, 13, 163);
                drawLabel(0, MenuUi.getSoftKey(1));
                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            }
            case 510: {
                drawSettings(false);
                int offsetY = 0;
                if (screenHeight < 270) {
                    offsetY = -30;
                }

                drawPanel(offsetY);
                // Same panel as state 500, but with MenuUi.drawTextBox and a pair of string-table
                // captions instead of the soft keys.
                MenuUi.drawTextBox(GameScreen.renderer.getGraphics(), 51, offsetY + 80, 0);
                drawLabel(0, MenuUi.getString(179));
                drawLabel(1, MenuUi.getString(180));
                break;
            }
            case 600: {
                // Counts 0 to 3 in row-major order across the 2x2 grid and is passed as the tab
                // type, so the top row shows types 0 and 1 and the bottom row types 2 and 3.
                int tabIndex = 0;
                // On wide screens the grid origin is 91 px left of centre. On a 240-wide screen
                // baseX is 29, and the second column is 115 px further right.
                int baseX = screenWidth / 2 - 91;
                int baseY;
                int stepX;
                int stepY;
                // Wide screens centre the grid vertically: a 320-high screen gives baseY 81, so
                // the rows sit at y 81 and 182. Screens 176 px wide or less use a fixed top of 38
                // with steps of 82 and 66 px.
                if (screenWidth > 176) {
                    baseY = screenHeight / 2 - 79;
                    stepX = 115;
                    stepY = 101;
                } else {
                    // The left tab's frame x plus 2, as baseX is on a 240-wide screen.
                    baseX = ((screenWidth >> 1) - 65 >> 1) + 2;
                    baseY = 38;
                    stepX = 82;
                    stepY = 66;
                }

                // drawTiledBackground picks its tile frame from menuState, so on wide screens this
                // state gets frame 109.
                drawTiledBackground(13543548);
                drawHeader();
                // This is the centring idiom used throughout. Shift binds looser than minus, so
                // screenWidth - w >> 1 means (screenWidth - w) / 2 for non-negative values. For
                // example, a 100-px title on a 240-wide screen starts at x 70.
                Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getText(168, 0), screenWidth - Font.stringWidth(2, MenuUi.getText(168, 0)) >> 1, 9, 0);

                for (int row = 0; row < 2; ++row) {
                    for (int col = 0; col < 2; ++col) {
                        boolean leftHalf;
                        boolean rightHalf;
                        // Column 0 raises the left-half flag and column 1 the right-half flag.
                        // drawTabFrame derives each frame's x from those flags and the screen
                        // width, while the y passed here steps by stepY per row.
                        if (col == 0) {
                            leftHalf = true;
                            rightHalf = false;
                        } else {
                            leftHalf = false;
                            rightHalf = true;
                        }

                        drawTabFrame(baseX + col * stepX, baseY + row * stepY, tabIndex, leftHalf, rightHalf);
                        tabIndex++;
                    }
                }

                // The counter box sits at x 87 and MenuUi.rowY(255), with boxY raised to 220 when
                // smaller. Screens under 227 px high move it to x 12 and 39 px above the bottom
                // edge: a 220-high screen gives boxY 181.
                int boxX = 87;
                int boxY = MenuUi.rowY(255);
                if (boxY < 220) {
                    boxY = 220;
                }

                if (GameScreen.screenHeight < 227) {
                    boxY = GameScreen.screenHeight - 31 - 8;
                    boxX = 12;
                }

                // Hand-drawn rounded box spanning boxX to boxX + 64 and boxY to boxY + 18. It is
                // built from outline lines with single-pixel corner steps, a filled body, then an
                // inset field with a two-tone bevel. The + 5 terms add the same 5 px to every
                // right-hand coordinate, so a width change must touch each of them.
                GameScreen.screenSize.drawVLine(boxX, boxY + 2, boxY + 16, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 59 + 5, boxY + 2, boxY + 16, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 1, boxY + 1, boxY + 1, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 58 + 5, boxY + 1, boxY + 1, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 1, boxY + 17, boxY + 17, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 58 + 5, boxY + 17, boxY + 17, 5724244);
                GameScreen.screenSize.drawHLine(boxX + 2, boxY, boxX + 57 + 5, 5724244);
                GameScreen.screenSize.drawHLine(boxX + 2, boxY + 18, boxX + 57 + 5, 5724244);
                GameScreen.screenSize.fillBox(boxX + 2, boxY + 1, boxX + 57 + 5, boxY + 17, 11711151);
                GameScreen.screenSize.drawVLine(boxX + 1, boxY + 2, boxY + 16, 11711151);
                GameScreen.screenSize.drawVLine(boxX + 58 + 5, boxY + 2, boxY + 16, 11711151);
                GameScreen.screenSize.drawHLine(boxX + 11, boxY + 3, boxX + 48 + 5, 15263970);
                GameScreen.screenSize.drawVLine(boxX + 11, boxY + 3, boxY + 14, 15263970);
                GameScreen.screenSize.drawHLine(boxX + 12, boxY + 15, boxX + 48 + 5, 5724244);
                GameScreen.screenSize.drawVLine(boxX + 49 + 5, boxY + 4, boxY + 14, 5724244);
                // Decorations from menuImages frames 24 and 22. Each frame is split into a left
                // and a right source region, drawn at the two ends of the box.
                GameScreen.screenSize.drawRegion(boxX + 2, boxY + 3, 0, 0, 7, 5, this.menuImages, 24);
                GameScreen.screenSize.drawRegion(boxX + 51 + 5, boxY + 3, 7, 0, 14, 7, this.menuImages, 24);
                GameScreen.screenSize.drawRegion(boxX + 4, boxY + 9, 0, 0, 4, 7, this.menuImages, 22);
                GameScreen.screenSize.drawRegion(boxX + 52 + 5, boxY + 9, 4, 0, 11, 7, this.menuImages, 22);
                GameScreen.screenSize.fillBox(boxX + 12, boxY + 4, boxX + 48 + 5, boxY + 14, 9407886);
                // When ByteReader.digitCount reports more than one digit, the number starts at
                // boxX + 12. Otherwise it starts 5 px further right, at boxX + 17.
                if (ByteReader.digitCount(MenuScreen.mapIndex) > 1) {
                    Config.drawNumber(boxX + 12, boxY + 5, MenuScreen.mapIndex, 0, 2);
                } else {
                    Config.drawNumber(boxX + 17, boxY + 5, MenuScreen.mapIndex, 0, 2);
                }

                GameScreen.screenSize.drawRegion(boxX + 25, boxY + 5, 101, 0, 129, 9, Config.moneyIcon, 2);
                int wobble = GameScreen.idleCount % 5;
                // The cursor steps as the grid does, 115 px per type and 101 px per variant on
                // wide screens, and bobs by a 0..4 offset on both axes.
                Draw.drawImage(baseX - 10 + MenuScreen.venueColumn * stepX + wobble, baseY - 10 + MenuScreen.venueRow * stepY + wobble, menu2Images, 0);
                // Venue unlocks: row 0 col 0 is always open, row 0 col 1 needs 1 cup, row 1 col 0
                // needs 3 and row 1 col 1 needs 5. Locked tabs are still drawn and the cursor
                // still moves onto them; only the left soft key is withheld. For example, cupsWon
                // 3 with the cursor at row 1 col 1 shows just the right key. State 1000 uses the
                // same thresholds per courseSlot.
                boolean canStart = false;
                if (MenuScreen.venueColumn == 0 && MenuScreen.venueRow == 0) {
                    canStart = true;
                } else if (MenuScreen.venueColumn == 1 && MenuScreen.venueRow == 0 && GameState.cupsWon >= 1) {
                    canStart = true;
                } else if (MenuScreen.venueColumn == 0 && MenuScreen.venueRow == 1 && GameState.cupsWon >= 3) {
                    canStart = true;
                } else if (MenuScreen.venueColumn == 1 && MenuScreen.venueRow == 1 && GameState.cupsWon >= 5) {
                    canStart = true;
                }

                if (canStart) {
                    drawLabel(0, MenuUi.getSoftKey(1));
                }

                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            }
            case 700: {
                // Wide screens move the page down by 25 minus MenuUi.pageOffset, never below 0,
                // and multiply several gaps by scale 3; narrow screens do neither. With pageOffset
                // 0 the title lands at y 58, the tab at 94 and the band's top line at 164, instead
                // of 24, 48 and 109.
                int wobble = GameScreen.idleCount % 5;
                int topY;
                int scale;
                if (screenWidth > 176) {
                    topY = 25 - MenuUi.pageOffset();
                    if (topY < 0) {
                        topY = 0;
                    }

                    scale = 3;
                } else {
                    topY = 0;
                    scale = 0;
                }

                drawTiledBackground(13543548);
                drawHeader();
                Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getText(168, 0), screenWidth - Font.stringWidth(2, MenuUi.getText(168, 0)) >> 1, 9, 0);
                // The left arrow, from the left half of frame 1, moves left by wobble and the
                // right arrow moves right, so the pair pulses apart by up to 4 px each.
                GameScreen.screenSize.drawRegion(24 - wobble, topY + 68 + scale * 7, 0, 0, 8, 11, this.menuImages, 1);
                GameScreen.screenSize.drawRegion(screenWidth - 24 + wobble, topY + 68 + scale * 7, 8, 0, 16, 11, this.menuImages, 1);
                // Full-width band made of a 1-px line, 2 px of highlight, a 92-px body and a 2-px
                // shadow with a closing line. The info, level, fee and prize lines are drawn on
                // it.
                GameScreen.screenSize.drawHLine(0, topY + 109 + scale * 10, screenWidth, 16643940);
                Draw.fillRect(0, topY + 110 + scale * 10, screenWidth, 2, 16777215);
                Draw.fillRect(0, topY + 112 + scale * 10, screenWidth, 92, 16243563);
                Draw.fillRect(0, topY + 204 + scale * 10, screenWidth, 2, 11965203);
                GameScreen.screenSize.drawHLine(0, topY + 206 + scale * 10, screenWidth, 14200597);
                // Defaults kept when cupIndex is outside 0..7.
                String cupTitle = "";
                String cupInfo = "";
                String levelText = "";
                int tabType = -1;
                int fee = -1;
                int prize = -1;
                // Eight cups, indices 0 to 7. The entry fee and prize grow with the index, from
                // 500 and 2000 up to 3000 and 10000, and cupInfo is shared in pairs (0-1, 2-3,
                // 4-5, 6-7). tabType and levelText always agree with drawTabFrame's own mapping,
                // so the tab's label repeats the level line: tabType 2 goes with getText(185, 1)
                // in both places.
                switch (MenuScreen.cupIndex) {
                    case 0:
                        cupTitle = MenuUi.getString(152);
                        tabType = 0;
                        cupInfo = MenuUi.getString(175);
                        levelText = MenuUi.getText(185, 0);
                        fee = 500;
                        prize = 2000;
                        break;
                    case 1:
                        cupTitle = MenuUi.getString(153);
                        tabType = 1;
                        cupInfo = MenuUi.getString(175);
                        levelText = MenuUi.getText(185, 3);
                        fee = 500;
                        prize = 2500;
                        break;
                    case 2:
                        cupTitle = MenuUi.getString(142);
                        tabType = 0;
                        cupInfo = MenuUi.getString(216);
                        levelText = MenuUi.getText(185, 0);
                        fee = 800;
                        prize = 3000;
                        break;
                    case 3:
                        cupTitle = MenuUi.getString(143);
                        tabType = 2;
                        cupInfo = MenuUi.getString(216);
                        levelText = MenuUi.getText(185, 1);
                        fee = 800;
                        prize = 3500;
                        break;
                    case 4:
                        cupTitle = MenuUi.getString(144);
                        tabType = 1;
                        cupInfo = MenuUi.getString(176);
                        levelText = MenuUi.getText(185, 3);
                        fee = 1000;
                        prize = 4000;
                        break;
                    case 5:
                        cupTitle = MenuUi.getString(145);
                        tabType = 3;
                        cupInfo = MenuUi.getString(176);
                        levelText = MenuUi.getText(185, 2);
                        fee = 1000;
                        prize = 5000;
                        break;
                    case 6:
                        cupTitle = MenuUi.getString(146);
                        tabType = 2;
                        cupInfo = MenuUi.getString(177);
                        levelText = MenuUi.getText(185, 1);
                        fee = 2000;
                        prize = 7000;
                        break;
                    case 7:
                        cupTitle = MenuUi.getString(147);
                        tabType = 3;
                        cupInfo = MenuUi.getString(177);
                        levelText = MenuUi.getText(185, 2);
                        fee = 3000;
                        prize = 10000;
                        break;
                    default:
                        break;
                }

                // Only cup 3 wraps its title when the title is wider than the screen; the wrapped
                // block starts half a font height above the single-line baseline. Every other
                // title is drawn on one line at the centred x.
                int titleWidth = Font.stringWidth(2, cupTitle);
                if (MenuScreen.cupIndex == 3 && titleWidth > screenWidth) {
                    String[] lines = MenuUi.wrapText(cupTitle, screenWidth, 2);
                    int halfHeight = Font.height(2) >> 1;
                    MenuUi.drawLines(GameScreen.renderer.getGraphics(), lines, topY + 24 + scale * 3 - halfHeight, screenWidth, 2);
                } else {
                    Font.drawString(GameScreen.renderer.getGraphics(), 2, cupTitle, screenWidth - titleWidth >> 1, topY + 24 + scale * 3, 0);
                }

                // Neither half flag is set, so drawTabFrame centres the 65-px frame on the screen.
                drawTab(screenWidth / 2 - 33, topY + 48 + scale * 7, tabType);
                Font.drawString(GameScreen.renderer.getGraphics(), 2, cupInfo, screenWidth - Font.stringWidth(2, cupInfo) >> 1, topY + 117 + scale * 10, 0);
                String levelLine = MenuUi.getString(96) + ": " + levelText;
                Font.drawString(GameScreen.renderer.getGraphics(), 2, levelLine, screenWidth - Font.stringWidth(2, levelLine) >> 1, topY + 138 + scale * 10 + 2, 0);
                // Each money line is centred using an estimated width: label width + 8, plus 7 per
                // ByteReader.digitCount of the amount, + 2, plus the unit's width in font 6. The
                // number is drawn straight after the label, 2 px lower.
                int unitWidth = Font.stringWidth(6, MenuUi.getString(136));
                String feeLabel = MenuUi.getString(97) + ": ";
                String prizeLabel = MenuUi.getString(98) + ": ";
                int feeLabelWidth = Font.stringWidth(2, feeLabel);
                int prizeLabelWidth = Font.stringWidth(2, prizeLabel);
                int feeWidth = feeLabelWidth + 8 + ByteReader.digitCount(fee) * 7 + 2 + unitWidth;
                int feeX = screenWidth - feeWidth >> 1;
                Font.drawString(GameScreen.renderer.getGraphics(), 2, feeLabel, feeX, topY + 159 + scale * 10, 0);
                Config.drawNumber(feeX + feeLabelWidth, topY + 159 + scale * 10 + 2, fee, 6, 1, false);
                int prizeWidth = prizeLabelWidth + 8 + ByteReader.digitCount(prize) * 7 + 2 + unitWidth;
                int prizeX = screenWidth - prizeWidth >> 1;
                Font.drawString(GameScreen.renderer.getGraphics(), 2, prizeLabel, prizeX, topY + 182 + scale * 10, 0);
                Config.drawNumber(prizeX + prizeLabelWidth, topY + 182 + scale * 10 + 2, prize, 6, 1);
                // Cups from 0 up to cupsWon can be entered. With cupsWon 2, cups 0, 1 and 2 show
                // the left soft key and cups 3 to 7 do not.
                if (MenuScreen.cupIndex <= GameState.cupsWon) {
                    drawLabel(0, MenuUi.getSoftKey(1));
                }

                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            }
            case 800:
                // tabIndex 1 draws the alternate catalogue (slotOwnedAlt and passCosts). Every
                // other value draws the primary one (slotOwned and itemCosts).
                if (MenuScreen.tabIndex == 1) {
                    drawInfo(true);
                } else {
                    drawInfo(false);
                }

                drawLabel(0, MenuUi.getSoftKey(1));
                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            case 900:
                // Standard frame with scenery, header and text box, plus the two string-table
                // captions.
                drawMenuFrame(true, true);
                drawLabel(0, MenuUi.getLabel(29));
                drawLabel(1, MenuUi.getLabel(30));
                break;
            case 1000: {
                drawTiledBackground(13543548);
                drawHeader();
                // This state positions everything through MenuUi.rowY instead of using fixed y
                // values.
                Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getText(168, 0), screenWidth - Font.stringWidth(2, MenuUi.getText(168, 0)) >> 1, MenuUi.rowY(9), 0);
                int tabY = MenuUi.rowY(60);
                // courseSlot doubles as the tab type, so the tab's picture and label follow the
                // selected course slot.
                drawTab(screenWidth / 2 - 33, tabY, MenuScreen.courseSlot);
                int arrowFrame;
                int arrowShift;
                // selectorMode chooses the active row: 0 is the tab arrows, 1 the holeRangeChoice
                // line and 2 the levelIndex line. The active row's arrows use frame 13 and bob by
                // idleCount % 5; the others use frame 1 and do not move.
                if (MenuScreen.selectorMode != 0) {
                    arrowFrame = 1;
                    arrowShift = 0;
                } else {
                    arrowFrame = 13;
                    arrowShift = GameScreen.idleCount % 5;
                }

                GameScreen.screenSize.drawRegion(30 - arrowShift, MenuUi.rowY(77), 0, 0, 8, 11, this.menuImages, arrowFrame);
                GameScreen.screenSize.drawRegion(screenWidth - 38 + arrowShift, MenuUi.rowY(77), 8, 0, 16, 11, this.menuImages, arrowFrame);
                // A band at rowY(155) made of a top line, a 2-px highlight, a 60-px body, a 2-px
                // shadow and a closing line. The record, range and level lines sit on it.
                int panelY = MenuUi.rowY(155);
                GameScreen.screenSize.drawHLine(0, panelY, screenWidth, 16643940);
                Draw.fillRect(0, panelY + 1, screenWidth, 2, 16777215);
                Draw.fillRect(0, panelY + 3, screenWidth, 60, 16243563);
                Draw.fillRect(0, panelY + 3 + 60, screenWidth, 2, 11965203);
                GameScreen.screenSize.drawHLine(0, panelY + 3 + 60 + 2, screenWidth, 14200597);
                String recordLabel = MenuUi.getString(203) + ": ";
                int textWidth = Font.stringWidth(2, recordLabel);
                int lineHeight = Font.height(2);
                // The record label is centred on its own and the number follows at the label's
                // right end, so label and number together sit right of centre.
                int textX = screenWidth - textWidth >> 1;
                Font.drawString(GameScreen.renderer.getGraphics(), 2, recordLabel, textX, MenuUi.rowY(167), 0);
                textX += textWidth;
                // Each courseSlot from 0 to 3 has its own stored record in GameState. Any other
                // slot shows only the label.
                if (MenuScreen.courseSlot == 0) {
                    Config.drawNumber(textX, MenuUi.rowY(167) + 1, GameState.firstCourseRecord, 0, 2);
                } else if (MenuScreen.courseSlot == 1) {
                    Config.drawNumber(textX, MenuUi.rowY(167) + 1, GameState.secondCourseRecord, 0, 2);
                } else if (MenuScreen.courseSlot == 2) {
                    Config.drawNumber(textX, MenuUi.rowY(167) + 1, GameState.thirdCourseRecord, 0, 2);
                } else if (MenuScreen.courseSlot == 3) {
                    Config.drawNumber(textX, MenuUi.rowY(167) + 1, GameState.fourthCourseRecord, 0, 2);
                }

                // Same unlock thresholds as the venue grid in state 600: slot 0 is always open,
                // then 1, 3 and 5 cups.
                boolean canStart = false;
                if (MenuScreen.courseSlot == 0) {
                    canStart = true;
                } else if (MenuScreen.courseSlot == 1 && GameState.cupsWon >= 1) {
                    canStart = true;
                } else if (MenuScreen.courseSlot == 2 && GameState.cupsWon >= 3) {
                    canStart = true;
                } else if (MenuScreen.courseSlot == 3 && GameState.cupsWon >= 5) {
                    canStart = true;
                }

                if (canStart) {
                    drawLabel(0, MenuUi.getSoftKey(1));
                }

                drawLabel(1, MenuUi.getSoftKey(4));
                if (MenuScreen.selectorMode != 1) {
                    arrowFrame = 1;
                    arrowShift = 0;
                } else {
                    arrowFrame = 13;
                    arrowShift = GameScreen.idleCount % 5;
                }

                // Lines step by one font height plus 5 px: the record is at rowY(167), the range
                // line below it, and the level line (modeY) one step further down.
                int choiceY = MenuUi.rowY(167) + lineHeight + 5;
                // holeRangeChoice runs opposite to the text index: 0 shows entry 2 and 2 shows
                // entry 0. Any other value leaves textX and textWidth from the record line, so the
                // arrows bracket that position instead.
                if (MenuScreen.holeRangeChoice == 0) {
                    String choice = MenuUi.getText(186, 2);
                    textWidth = Font.stringWidth(2, choice);
                    textX = screenWidth - textWidth >> 1;
                    Font.drawString(GameScreen.renderer.getGraphics(), 2, choice, textX, choiceY, 0);
                } else if (MenuScreen.holeRangeChoice == 1) {
                    String choice = MenuUi.getText(186, 1);
                    textWidth = Font.stringWidth(2, choice);
                    textX = screenWidth - textWidth >> 1;
                    Font.drawString(GameScreen.renderer.getGraphics(), 2, choice, textX, choiceY, 0);
                } else if (MenuScreen.holeRangeChoice == 2) {
                    String choice = MenuUi.getText(186, 0);
                    textWidth = Font.stringWidth(2, choice);
                    textX = screenWidth - textWidth >> 1;
                    Font.drawString(GameScreen.renderer.getGraphics(), 2, choice, textX, choiceY, 0);
                }

                // The range arrows bracket the current textX and textWidth, 10 px left of the text
                // and 2 px past its end, and move outward by the bob offset.
                GameScreen.screenSize.drawRegion(textX - 8 - 2 - arrowShift, choiceY, 0, 0, 8, 11, this.menuImages, arrowFrame);
                GameScreen.screenSize.drawRegion(textX + textWidth + 2 + arrowShift, choiceY, 8, 0, 16, 11, this.menuImages, arrowFrame);
                int modeY = MenuUi.rowY(167) + (lineHeight << 1) + 10;
                String modeText;
                // levelIndex 3 has its own label. Every other value maps to label 31 + levelIndex.
                if (MenuScreen.levelIndex == 3) {
                    modeText = MenuUi.getLabel(24);
                } else {
                    modeText = MenuUi.getLabel(31 + MenuScreen.levelIndex);
                }

                // modeX and modeWidth only place the arrows; the text itself is centred again with
                // / 2.
                int modeWidth = Font.stringWidth(2, modeText);
                int modeX = screenWidth - modeWidth >> 1;
                if (MenuScreen.selectorMode != 2) {
                    arrowFrame = 1;
                    arrowShift = 0;
                } else {
                    arrowFrame = 13;
                    arrowShift = GameScreen.idleCount % 5;
                }

                GameScreen.screenSize.drawRegion(modeX + modeWidth + 2 + arrowShift, modeY, 8, 0, 16, 11, this.menuImages, arrowFrame);
                GameScreen.screenSize.drawRegion(modeX - 8 - 2 - arrowShift, modeY, 0, 0, 8, 11, this.menuImages, arrowFrame);
                Font.drawString(GameScreen.renderer.getGraphics(), 2, modeText, screenWidth / 2 - Font.stringWidth(2, modeText) / 2, modeY, 0);
                break;
            }
            case 1100:
                drawMenuFrame(true, true);
                // Framed panel with a string drawn at the fixed point (40, 185) through
                // ByteReader.drawText.
                ByteReader.drawText(40, 185, MenuUi.getString(31), 16777215);
                break;
            case 1200:
                // Options list at no offset: three rows unless the font mode forces two, with
                // scenery, cursor and frame.
                drawOptionList(0, 0, false, true, true, true);
                break;
            case 1300:
                drawMainSelect(1300);
                break;
            case 1450:
            case 1490:
                drawMenuFrame(true, true);
                drawLabel(0, MenuUi.getLabel(29));
                drawLabel(1, MenuUi.getLabel(30));
                // Runs after drawMenuFrame, so at the end of the frame menuOffset holds 70 or 0
                // instead of the ground-image height that drawScenery stored.
                if (screenWidth > 176) {
                    this.menuOffset = 70;
                } else {
                    this.menuOffset = 0;
                }
                break;
            case 1460:
                drawMenuFrame(true, true);
                drawLabel(1, MenuUi.getSoftKey(4));
                if (screenWidth > 176) {
                    this.menuOffset = 70;
                } else {
                    this.menuOffset = 0;
                }
                break;
            case 1470:
                // Without scenery, drawFrame neither clears the screen nor draws the header, so
                // this fill is the whole background. The panel top also drops from 70 to 52.
                Draw.fillRect(0, 0, screenWidth, screenHeight, 6998840);
                drawMenuFrame(true, false);
                drawLabel(0, MenuUi.getLabel(29));
                drawLabel(1, MenuUi.getLabel(30));
                break;
            case 1480:
                MenuUi.drawBackdrop(GameScreen.renderer.getGraphics(), screenWidth, screenHeight);
                break;
            case 1600:
                // The first 76 idle ticks (0..75) show the logo screen. After that, title frame 2
                // is centred on a screen cleared to colour 0.
                GameScreen.screenSize.fillScreen(0);
                if (GameScreen.idleCount <= 75) {
                    drawLogo();
                } else {
                    Draw.drawImage(screenWidth - this.titleImages.getWidth(2) >> 1, screenHeight - this.titleImages.getHeight(2) >> 1, this.titleImages, 2);
                }
                break;
            case 1700: {
                // Intro animation keyed to idleCount. Ticks 0 to 31 tile titleImages frame 4 over
                // the screen, add two extra tile rows at y 128 and 144 (as many tiles as fit into
                // half the screen height), and draw frame 7 centred at y 144.
                if (GameScreen.idleCount <= 31) {
                    for (int row = 0; 16 * row < screenHeight; ++row) {
                        for (int col = 0; 16 * col < screenWidth; ++col) {
                            Draw.drawImage(16 * col, 16 * row, this.titleImages, 4);
                        }
                    }

                    for (int col = 0; 16 * col < screenHeight / 2; ++col) {
                        Draw.drawImage(16 * col, 128, this.titleImages, 4);
                        Draw.drawImage(16 * col, 144, this.titleImages, 4);
                    }

                    Draw.drawImage(screenWidth / 2 - 15, 144, this.titleImages, 7);
                    if (GameScreen.idleCount <= 25) {
                        // The sprite alternates frames 5 and 6 on even and odd ticks and advances
                        // 4 px per tick, so tick 25 puts it at x 100. Ticks 26 to 28 keep it
                        // moving and drop it 3 px per tick to y 143.
                        Draw.drawImage(4 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
                    } else if (GameScreen.idleCount == 26) {
                        Draw.drawImage(4 * GameScreen.idleCount, 137, this.titleImages, 5 + GameScreen.idleCount % 2);
                    } else if (GameScreen.idleCount == 27) {
                        Draw.drawImage(4 * GameScreen.idleCount, 140, this.titleImages, 5 + GameScreen.idleCount % 2);
                    } else if (GameScreen.idleCount == 28) {
                        Draw.drawImage(4 * GameScreen.idleCount, 143, this.titleImages, 5 + GameScreen.idleCount % 2);
                        // Frame 8 is shown as four 30-px slices, one per tick from 28 to 31, at
                        // the spot frame 7 occupies. The sound starts on the single tick where
                        // idleCount equals 28.
                        GameScreen.screenSize.drawRegion(screenWidth / 2 - 15, 126, 0, 0, 30, 32, this.titleImages, 8);
                        GameLogic.playSound("goalin.mmf");
                    } else if (GameScreen.idleCount == 29) {
                        GameScreen.screenSize.drawRegion(screenWidth / 2 - 15, 126, 30, 0, 60, 32, this.titleImages, 8);
                    } else if (GameScreen.idleCount == 30) {
                        GameScreen.screenSize.drawRegion(screenWidth / 2 - 15, 126, 60, 0, 90, 32, this.titleImages, 8);
                    } else if (GameScreen.idleCount == 31) {
                        GameScreen.screenSize.drawRegion(screenWidth / 2 - 15, 126, 90, 0, 120, 32, this.titleImages, 8);
                    }
                }

                // Ticks 32 to 34 draw nothing in this state. From tick 35 the sky fill and stripes
                // replace the intro. The stripes use the y values drawScenery uses on wide
                // screens, for example 2 + 2 * 2 = 6 and 11 + 2 * 3 = 17, whatever the screen
                // width.
                if (GameScreen.idleCount > 34) {
                    GameScreen.screenSize.fillScreen(12841463);
                    Draw.fillRect(0, 6, screenWidth, 1, 10610930);
                    Draw.fillRect(0, 17, screenWidth, 3, 10610930);
                    Draw.fillRect(0, 24, screenWidth, 1, 10610930);
                    Draw.fillRect(0, 29, screenWidth, 3, 10610930);
                    Draw.fillRect(0, 38, screenWidth, 1, 10610930);
                    Draw.fillRect(0, 42, screenWidth, 1, 10610930);
                }

                if (GameScreen.idleCount > 34) {
                    int shiftX;
                    int shiftY;
                    if (screenWidth > 176) {
                        shiftX = 20;
                        shiftY = 16;
                    } else {
                        shiftX = 0;
                        shiftY = 0;
                    }

                    // Same scenery pieces and ground image as drawScenery, piece for piece, so
                    // both screens show the same scenery.
                    Draw.drawImage(0, shiftY + 35, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 105, shiftY + 32, 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(54, shiftY + 39, 0, 0, 68, 4, this.menuImages, 34);
                    GameScreen.screenSize.drawRegion(0, 50 + (shiftY << 1), 2, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 68, shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 105, shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(135 + (shiftX << 1), shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(0, shiftY + 58, 33, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 35, shiftY + 58, 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 70, 68 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(137 + (shiftX << 1), 68 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 3, 76 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 96, 76 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 35, 82 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(shiftX + 137, 82 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
                    GameScreen.screenSize.drawRegion(0, 94 + shiftY * 3, 5, 0, 68, 4, this.menuImages, 34);
                    GameScreen.screenSize.drawRegion(shiftX + 63, 94 + shiftY * 3, 0, 0, 68, 4, this.menuImages, 34);
                    GameScreen.screenSize.drawRegion(130 + (shiftX << 1), 94 + shiftY * 3, 0, 0, 68, 4, this.menuImages, 34);
                    this.menuOffset = this.menuImages.getHeight(31);
                    Draw.drawImage(0, screenHeight - this.menuOffset, this.menuImages, 31);
                    int logoShift;
                    if (screenWidth > 176) {
                        logoShift = 8;
                    } else {
                        logoShift = 0;
                    }

                    // Tick 35 fills the screen with one colour and plays a sound. Ticks 36 and 37
                    // draw the header over a 60-px grid of frame 71, ticks 38 to 40 over frame 73,
                    // and tick 41 over frame 73 at the header's resting place; from tick 42 only
                    // the scenery remains. Wide screens step the header through y 59, 57 and 54.
                    // Narrow screens slide it 6 px per tick, e.g. tick 36 at 82 and tick 40 at 58,
                    // then jump to 28.
                    if (GameScreen.idleCount == 35) {
                        GameScreen.screenSize.fillScreen(16777215);
                        GameLogic.playSound("sk.mmf");
                    } else if (GameScreen.idleCount < 38) {
                        if (screenWidth > 176) {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 59, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        } else {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 82 - 6 * (GameScreen.idleCount % 9) - logoShift, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        }

                        for (int row = 0; row * 60 < screenHeight; ++row) {
                            for (int col = 0; col * 60 < screenWidth; ++col) {
                                Draw.drawImage(col * 60, row * 60, this.menuImages, 71);
                            }
                        }
                    } else if (GameScreen.idleCount < 41) {
                        if (screenWidth > 176) {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 57, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        } else {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 82 - 6 * (GameScreen.idleCount % 9) - logoShift, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        }

                        for (int row = 0; row * 60 < screenHeight; ++row) {
                            for (int col = 0; col * 60 < screenWidth; ++col) {
                                Draw.drawImage(col * 60, row * 60, this.menuImages, 73);
                            }
                        }
                    } else if (GameScreen.idleCount < 42) {
                        if (screenWidth > 176) {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 54, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        } else {
                            GameScreen.screenSize.drawRegion(screenWidth / 2 - 65, 28 - logoShift, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
                        }

                        for (int row = 0; row * 60 < screenHeight; ++row) {
                            for (int col = 0; col * 60 < screenWidth; ++col) {
                                Draw.drawImage(col * 60, row * 60, this.menuImages, 73);
                            }
                        }
                    }
                }
                break;
            }
            case 1900: {
                drawTiledBackground(13543548);
                drawHeader();
                // Both coordinates are derived from screenWidth: 240 wide gives boxX 19 and boxY
                // 70. The frame is 202 x 158, with double edges inset 5 px at the corners and
                // corner images from menu2Images frames 2 to 5.
                int boxX = screenWidth / 2 - 101;
                int boxY = screenWidth / 2 - 50;
                Draw.fillRect(boxX + 5, boxY, 192, 1, 1135636);
                Draw.fillRect(boxX + 5, boxY + 1, 192, 1, 1210132);
                Draw.fillRect(boxX + 5, boxY + 157, 192, 1, 1135636);
                Draw.fillRect(boxX + 5, boxY + 156, 192, 1, 1210132);
                Draw.fillRect(boxX, boxY + 5, 1, 148, 1135636);
                Draw.fillRect(boxX + 1, boxY + 5, 1, 148, 1210132);
                Draw.fillRect(boxX + 201, boxY + 5, 1, 148, 1135636);
                Draw.fillRect(boxX + 200, boxY + 5, 1, 148, 1210132);
                Draw.fillRect(boxX + 2, boxY + 2, 198, 154, 6998840);
                Draw.drawImage(boxX, boxY - 1, menu2Images, 2);
                Draw.drawImage(boxX + 192, boxY, menu2Images, 3);
                Draw.drawImage(boxX, boxY + 151, menu2Images, 4);
                Draw.drawImage(boxX + 195, boxY + 151, menu2Images, 5);
                // The title starts 32 px left of centre rather than being measured.
                Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getString(224), screenWidth / 2 - 32, 10, 0);
                // Box text and scroll marks are centred using MenuUi.titleWidth.
                MenuUi.drawBoxText(GameScreen.renderer.getGraphics(), screenWidth - MenuUi.titleWidth >> 1, 90, 0, false);
                MenuUi.drawScrollMarks(GameScreen.renderer.getGraphics(), screenWidth - MenuUi.titleWidth >> 1, 90, 0, 9, 197);
                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            }
            case 2100:
            case 2200:
                drawMenuFrame(true, true);
                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            default:
                break;
        }

    }

    /**
     * Same outline, fill and corners as drawFrame's panel, but static and with no scenery, header
     * or text box. The top edge is raised by 100 px and the body is 201 px tall, so the bottom
     * edge stays where drawFrame puts it. offsetY shifts the whole frame: on a wide screen with
     * offsetY 0 the top line is at y 63 and the body runs from 65 to 266.
     */
    private static void drawPanel(int offsetY) {
        int top;
        if (screenWidth > 176) {
            top = 70;
        } else {
            top = 0;
        }

        GameScreen.screenSize.drawHLine(screenWidth / 2 - 76, top + 93 - 100 + offsetY, screenWidth / 2 + 76, 1135636);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 76, top + 94 - 100 + offsetY, screenWidth / 2 + 76, 1210132);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 79, top + 196 + offsetY, screenWidth / 2 + 79, 1210132);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 79, top + 197 + offsetY, screenWidth / 2 + 79, 1135636);
        GameScreen.screenSize.drawVLine(screenWidth / 2 - 84, top + 110 - 100 + offsetY, top + 191 + offsetY, 1135636);
        GameScreen.screenSize.drawVLine(screenWidth / 2 - 83, top + 110 - 100 + offsetY, top + 191 + offsetY, 1210132);
        GameScreen.screenSize.drawVLine(screenWidth / 2 + 82, top + 101 - 100 + offsetY, top + 191 + offsetY, 1210132);
        GameScreen.screenSize.drawVLine(screenWidth / 2 + 83, top + 101 - 100 + offsetY, top + 192 + offsetY, 1135636);
        Draw.fillRect(screenWidth / 2 - 82, top + 95 - 100 + offsetY, 164, 201, 6998840);
        GameScreen.screenSize.drawRegion(screenWidth / 2 - 84, top + 92 - 100 + offsetY, 0, 0, 16, 18, menu2Images, 2);
        GameScreen.screenSize.drawRegion(screenWidth / 2 + 74, top + 93 - 100 + offsetY, 0, 0, 10, 9, menu2Images, 3);
        GameScreen.screenSize.drawRegion(screenWidth / 2 - 84, top + 191 + offsetY, 0, 0, 6, 6, menu2Images, 4);
        GameScreen.screenSize.drawRegion(screenWidth / 2 + 77, top + 191 + offsetY, 0, 0, 6, 6, menu2Images, 5);
    }

    /**
     * Loading screen driven by idleCount: titleImages frame 4 is tiled everywhere, frame 7 sits at
     * x centre - 5, and a percentage text is drawn at (30, screenHeight - 30). The text advances
     * one step every five ticks, from 10% at ticks 1 to 4 up to 90% at 40 to 45 and 100% at 46 to
     * 50. Meanwhile the sprite moves 3 px per tick along y 134. Tick 0 and ticks past 50 show only
     * the backdrop.
     */
    private void drawProgress() {

        for (int row = 0; 16 * row < screenHeight; ++row) {
            for (int col = 0; 16 * col < screenWidth; ++col) {
                Draw.drawImage(16 * col, 16 * row, this.titleImages, 4);
            }
        }
        Draw.drawImage(screenWidth / 2 - 5, 144, this.titleImages, 7);
        // For example, idleCount 12 falls in 10 to 14: the text reads 30% and the sprite is at x
        // 36 with frame 5, since 12 is even.
        if (GameScreen.idleCount < 5 && GameScreen.idleCount > 0) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "10%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 5 && GameScreen.idleCount < 10) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "20%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 10 && GameScreen.idleCount < 15) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "30%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 15 && GameScreen.idleCount < 20) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "40%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 20 && GameScreen.idleCount < 25) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "50%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 25 && GameScreen.idleCount < 30) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "60%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 30 && GameScreen.idleCount < 35) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "70%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 35 && GameScreen.idleCount < 40) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "80%", 16777215);
            Draw.drawImage(3 * GameScreen.idleCount, 134, this.titleImages, 5 + GameScreen.idleCount % 2);
        } else if (GameScreen.idleCount >= 40 && GameScreen.idleCount < 46) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "90%", 16777215);
            // Ticks 40 to 42 drop the sprite 3 px per tick to y 143. From tick 42 the frame-8
            // slices play one per tick as in the state-1700 intro, here centred 10 px further
            // right.
            if (GameScreen.idleCount == 40) {
                Draw.drawImage(3 * GameScreen.idleCount, 137, this.titleImages, 5 + GameScreen.idleCount % 2);
            } else if (GameScreen.idleCount == 41) {
                Draw.drawImage(3 * GameScreen.idleCount, 140, this.titleImages, 5 + GameScreen.idleCount % 2);
            } else if (GameScreen.idleCount == 42) {
                Draw.drawImage(3 * GameScreen.idleCount, 143, this.titleImages, 5 + GameScreen.idleCount % 2);
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 5, 126, 0, 0, 30, 32, this.titleImages, 8);
            } else if (GameScreen.idleCount == 43) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 5, 126, 30, 0, 60, 32, this.titleImages, 8);
            } else if (GameScreen.idleCount == 44) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 5, 126, 60, 0, 90, 32, this.titleImages, 8);
            } else if (GameScreen.idleCount == 45) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 5, 126, 90, 0, 120, 32, this.titleImages, 8);
            }
        } else if (GameScreen.idleCount >= 46 && GameScreen.idleCount <= 50) {
            GameScreen.screenSize.drawText(30, screenHeight - 30, "100%", 16777215);
        }

    }

    /**
     * Draws the options panel with up to three rows: row 0 shows MenuScreen.soundOn, row 1 shows
     * MenuScreen.frameDelay, and row 2 is a nameless entry centred on the screen. The frame is
     * drawn before offsetY is adjusted. On screens under 270 px the rows then use -30 when the
     * caller passed 0 and -60 otherwise, replacing the caller's value. The selected row gets a
     * highlight, filled bracket pieces and the bobbing cursor, and the right soft key is always
     * drawn.
     */
    public final void drawOptionList(int offsetX, int offsetY, boolean compact, boolean withScenery, boolean showCursor, boolean showFrame) {
        int top;
        if (screenWidth > 176) {
            top = 70;
        } else {
            top = 0;
        }

        if (showFrame) {
            this.drawFrame(offsetX, offsetY, false, withScenery);
        }

        int frame = GameScreen.idleCount;
        // Font mode 1 or the compact flag cuts the list to two rows, which hides row 2.
        if (Font.fontMode != 1 && !compact) {
            MenuScene.visibleItems = 3;
        } else {
            MenuScene.visibleItems = 2;
        }

        if (screenHeight < 270) {
            if (offsetY != 0) {
                offsetY = -60;
            } else {
                offsetY = -30;
            }
        }

        int count = MenuScene.visibleItems;
        // The first row is at top + 113, which is y 183 on wide screens and 113 on narrow ones.
        // Each row sits one font height plus 5 px below the last.
        int listTop = top + 93 + 20;
        int rowHeight = Font.height(2) + 5;
        // An optionIndex beyond the last drawn row is reset to 0 in MenuScreen. Switching to two
        // rows while row 2 is selected therefore moves the selection to row 0.
        if (MenuScreen.optionIndex > MenuScene.visibleItems - 1) {
            MenuScreen.optionIndex = 0;
        }

        for (int row = 0; row < count; ++row) {
            int highlightX = screenWidth / 2 - 70 - 12 + offsetX;
            int highlightY = listTop + row * rowHeight + offsetY;
            int highlightHeight = Font.height(2) + 4;
            if (MenuScreen.optionIndex == row) {
                MenuUi.drawHighlight(highlightX, highlightY, highlightHeight, 163);
            }

            String name = "";
            String value = "";
            switch (row) {
                case 0:
                    name = MenuUi.getString(238);
                    // Sound reads as on for any positive value. frameDelay 1 and 15 have their
                    // own labels, and every other value shares the third.
                    if (MenuScreen.soundOn > 0) {
                        value = MenuUi.getString(228);
                    } else {
                        value = MenuUi.getString(230);
                    }
                    break;
                case 1:
                    name = MenuUi.getString(226);
                    if (MenuScreen.frameDelay == 1) {
                        value = MenuUi.getString(232);
                    } else if (MenuScreen.frameDelay == 15) {
                        value = MenuUi.getString(234);
                    } else {
                        value = MenuUi.getString(236);
                    }
                    break;
                case 2:
                    name = "";
                    value = MenuUi.getSoftKey(0);
                    break;
                default:
                    break;
            }

            if (!name.equals("")) {
                Font.drawString(GameScreen.renderer.getGraphics(), 2, name, screenWidth / 2 - 70 + offsetX, listTop + row * rowHeight + offsetY, 20);
            }

            // Named rows centre their value in a 61-px column that starts 4 px right of centre;
            // the nameless row centres on the screen. For example, 240 wide with a 31-px value
            // gives valueX = 124 + 15 = 139, drawn at 144 after the + 5.
            int valueColumn = screenWidth / 2 + 4;
            int valueWidth = Font.stringWidth(2, value);
            int valueX = valueColumn + (61 - valueWidth >> 1);
            if (name.equals("")) {
                valueX = screenWidth - valueWidth >> 1;
            }

            Font.drawString(GameScreen.renderer.getGraphics(), 2, value, valueX + offsetX + 5, listTop + row * rowHeight + offsetY, 20);
            // The selected row draws the first two 4-px pieces of frame 23 at the bracket spots,
            // and unselected rows draw the last two. Named rows bracket the fixed value column,
            // while the nameless row brackets its own text.
            if (MenuScreen.optionIndex == row) {
                if (!name.equals("")) {
                    GameScreen.screenSize.drawRegion(screenWidth / 2 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 0, 0, 4, 7, menu2Images, 23);
                    GameScreen.screenSize.drawRegion(screenWidth / 2 + 65 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 4, 0, 8, 7, menu2Images, 23);
                } else {
                    GameScreen.screenSize.drawRegion(valueX - 6 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 0, 0, 4, 7, menu2Images, 23);
                    GameScreen.screenSize.drawRegion(valueX + valueWidth + 2 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 4, 0, 8, 7, menu2Images, 23);
                }

                int cursorX;
                // The cursor x is centre - 70 - frame % 4 - cursor width, and the cursor is drawn
                // only when that is non-negative. On a 176-wide screen this is 18 - frame % 4 -
                // width, so a cursor wider than 18 px never shows there and one wider than 15 px
                // shows only on some frames.
                if ((cursorX = screenWidth / 2 - 70 - frame % 4 - menu2Images.getWidth(0)) >= 0 && showCursor) {
                    Draw.drawImage(cursorX + offsetX, offsetY + (listTop + row * rowHeight) - frame % 4 + 4 - menu2Images.getHeight(0), menu2Images, 0);
                }
            } else if (!name.equals("")) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 8, 0, 12, 7, menu2Images, 23);
                GameScreen.screenSize.drawRegion(screenWidth / 2 + 65 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 12, 0, 16, 7, menu2Images, 23);
            } else {
                GameScreen.screenSize.drawRegion(valueX - 6 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 8, 0, 12, 7, menu2Images, 23);
                GameScreen.screenSize.drawRegion(valueX + valueWidth + 2 + offsetX + 5, listTop + row * rowHeight + 6 + offsetY, 12, 0, 16, 7, menu2Images, 23);
            }
        }

        drawLabel(1, MenuUi.getSoftKey(4));
    }

    /**
     * Fills the screen, loads the logo and pattern images the first time, centres the logo and
     * tiles the pattern along the top and bottom edges. If a load throws, the exception is
     * swallowed and the empty Image2 created just before stays in the field. The tile count is
     * screenWidth / tile width + 1, so the row always reaches the right edge: a 50-px tile on 240
     * wide gives 5 tiles covering 250 px.
     */
    private static void drawLogo() {
        GameScreen.screenSize.fillScreen(16777215);
        if (logoImage == null) {
            logoImage = new Image2();
            try {
                logoImage = Image2.load("/logo_small.png");
            } catch (Exception e) {
            }
        }

        if (patternImage == null) {
            patternImage = new Image2();
            try {
                patternImage = Image2.load("/logo_pattern.png");
            } catch (Exception e) {
            }
        }

        GameScreen.renderer.drawImage(logoImage, screenWidth - logoImage.getWidth() >> 1, screenHeight - logoImage.getHeight() >> 1, 0);
        int tiles = screenWidth / patternImage.getWidth() + 1;
        for (int tile = 0; tile < tiles; tile++) {
            GameScreen.renderer.drawImage(patternImage, tile * patternImage.getWidth(), 0, 0);
        }

        for (int tile = 0; tile < tiles; tile++) {
            GameScreen.renderer.drawImage(patternImage, tile * patternImage.getWidth(), screenHeight - patternImage.getHeight(), 0);
        }
    }

    /**
     * Panel at zero offset with its text box; withScenery chooses whether the sky, scenery and
     * header are drawn first.
     */
    private void drawMenuFrame(boolean withIcon, boolean withScenery) {
        drawFrame(0, 0, true, withScenery);
    }

    /**
     * Draws the central panel: optional scenery and header, then two-tone edges, the body fill,
     * menu2Images corner frames 2 to 5, and optionally MenuUi's text box 15 px inside the body.
     * Screens under 270 px always use offsetY -30, whatever the caller passed. The header pushes
     * the panel top from 52 to 70, so with scenery on a tall screen the top line is at y 163 and
     * the 101-px body starts at 165.
     */
    private void drawFrame(int offsetX, int offsetY, boolean withIcon, boolean withScenery) {
        if (screenHeight < 270) {
            offsetY = -30;
        }

        if (withScenery) {
            drawScenery();
        }

        int top = 52;
        if (withScenery) {
            // A headerY of -1, or negative from drawMainSelect's centring, becomes 0, so the
            // header never starts above the screen.
            if (this.headerY < 0) {
                this.headerY = 0;
            }

            GameScreen.screenSize.drawRegion(this.headerX, this.headerY, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
            top = 70;
        }

        GameScreen.screenSize.drawHLine(screenWidth / 2 - 76 + offsetX, top + 93 + offsetY, screenWidth / 2 + 76, 1135636);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 76 + offsetX, top + 94 + offsetY, screenWidth / 2 + 76, 1210132);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 79 + offsetX, top + 196 + offsetY, screenWidth / 2 + 79, 1210132);
        GameScreen.screenSize.drawHLine(screenWidth / 2 - 79 + offsetX, top + 197 + offsetY, screenWidth / 2 + 79, 1135636);
        GameScreen.screenSize.drawVLine(screenWidth / 2 - 84 + offsetX, top + 110 + offsetY, top + 191 + offsetY, 1135636);
        GameScreen.screenSize.drawVLine(screenWidth / 2 - 83 + offsetX, top + 110 + offsetY, top + 191 + offsetY, 1210132);
        GameScreen.screenSize.drawVLine(screenWidth / 2 + 82 + offsetX, top + 101 + offsetY, top + 191 + offsetY, 1210132);
        GameScreen.screenSize.drawVLine(screenWidth / 2 + 83 + offsetX, top + 101 + offsetY, top + 192 + offsetY, 1135636);
        Draw.fillRect(screenWidth / 2 - 82 + offsetX, top + 95 + offsetY, 164, 101, 6998840);
        GameScreen.screenSize.drawRegion(screenWidth / 2 - 84 + offsetX, top + 92 + offsetY, 0, 0, 16, 18, menu2Images, 2);
        GameScreen.screenSize.drawRegion(screenWidth / 2 + 74 + offsetX, top + 93 + offsetY, 0, 0, 10, 9, menu2Images, 3);
        GameScreen.screenSize.drawRegion(screenWidth / 2 - 84 + offsetX, top + 191 + offsetY, 0, 0, 6, 6, menu2Images, 4);
        GameScreen.screenSize.drawRegion(screenWidth / 2 + 77 + offsetX, top + 191 + offsetY, 0, 0, 6, 6, menu2Images, 5);
        if (withIcon) {
            MenuUi.drawTextBox(GameScreen.renderer.getGraphics(), screenWidth / 2 - 82 + 15 + offsetX, top + 95 + 15 + offsetY, 0);
        }
    }

    /**
     * Draws a vertical stack of buttons on a pole over the scenery for menu 100 (five buttons, or
     * six with Flags.enabled), menu 200 (five) or menu 1300 (two). Buttons are numbered from 1 at
     * the top. The loop draws from the bottom, starting with item itemCount, and highlights the
     * button equal to the selection index read from MenuScreen. The header above the stack is
     * placed on the first call only, and the bobbing cursor points at the selected button.
     */
    private void drawMainSelect(int menu) {
        Graphics graphics = GameScreen.renderer.getGraphics();
        // Local count that shadows the field; it is copied to this.itemCount once the menu is
        // known. An unknown menu leaves it at -1.
        int itemCount = -1;
        int selected = -1;
        switch (menu) {
            case 100:
                selected = MenuScreen.menuChoice;
                if (Flags.enabled) {
                    itemCount = 6;
                    break;
                }
                itemCount = 5;
                break;
            case 200:
                selected = MenuScreen.selectionIndex;
                itemCount = 5;
                break;
            case 1300:
                selected = MenuScreen.resultChoice;
                itemCount = 2;
                break;
            default:
                break;
        }

        this.itemCount = itemCount;
        int rowHeight = this.menuImages.getHeight(27);
        // Top of the stack as a y value: up from the bottom by an 18-px margin, half a pole row,
        // the cap height and one pole row per item. It is used only for the first header
        // placement.
        int listTop = screenHeight - 18 - (rowHeight >> 1) - this.menuImages.getHeight(28) - itemCount * rowHeight;
        drawScenery();
        // Computed on the first call only, so a later menu with a different item count keeps the
        // first header spot. headerY centres the header in the space above listTop: listTop 150
        // with a 60-px header gives 45.
        if (this.headerX == -1) {
            this.headerX = screenWidth - this.menuImages.getWidth(30) >> 1;
        }

        if (this.headerY == -1) {
            this.headerY = listTop - this.menuImages.getHeight(30) >> 1;
        }

        if (this.headerY < 0) {
            this.headerY = 0;
        }

        GameScreen.screenSize.drawRegion(this.headerX, this.headerY, 0, 0, this.menuImages.getWidth(30), this.menuImages.getHeight(30), this.menuImages, 30);
        int selectedWidth = this.menuImages.getWidth(37);
        // The frame-35 image is centred in the space to the right of half the selected-button
        // width, and skipped when it would pass the right edge. For example, 240 wide with a
        // 100-px button and a 40-px image gives signX 170 and gap 15, so it is drawn at x 185 and
        // ends at 225.
        int signX = (screenWidth >> 1) + (selectedWidth >> 1);
        int signGap = screenWidth - signX - this.menuImages.getWidth(35) >> 1;
        if (signX + signGap + this.menuImages.getWidth(35) <= screenWidth) {
            Draw.drawImage(signX + signGap, screenHeight - 106, this.menuImages, 35);
        }

        // Pole of itemCount + 1 frame-27 segments stacked up from the bottom, overlapping the
        // button column by one pixel. poleY ends one row above the last segment, so the cap adds
        // rowHeight back and sits on top of the pole.
        int poleWidth = this.menuImages.getWidth(27);
        int poleX = (screenWidth - this.menuImages.getWidth(39) >> 1) - poleWidth + 1;
        int poleY = screenHeight - this.menuImages.getHeight(39);
        for (int segment = 0; segment < itemCount + 1; segment++) {
            GameScreen.screenSize.drawRegion(poleX, poleY, 0, 0, poleWidth, rowHeight, this.menuImages, 27);
            poleY -= rowHeight;
        }

        GameScreen.screenSize.drawRegion((screenWidth - this.menuImages.getWidth(39) >> 1) - poleWidth, poleY + rowHeight - this.menuImages.getHeight(28), 0, 0, 11, 7, this.menuImages, 28);
        int buttonHeight = this.menuImages.getHeight(39);
        int buttonWidth = this.menuImages.getWidth(39);
        int buttonX = screenWidth - buttonWidth >> 1;
        // The bottom button sits 18 px above the bottom edge, and each following button goes one
        // button height plus the gap higher.
        int buttonY = screenHeight - 18 - buttonHeight;
        int item = itemCount;
        int fontId = 2;
        String text = "";
        int wobble = GameScreen.idleCount % 4;
        int gap = 5;
        // Screens under 250 px high pack the buttons with 3-px gaps instead of 5.
        if (screenHeight < 250) {
            gap = 3;
        }

        // Items are drawn from the bottom up, the last item first.
        for (int row = 0; row < itemCount; row++) {
            // drawButton mode 1 draws frame 37 for the selected button, and mode 3 draws frame 39
            // for the rest.
            if (selected == item) {
                drawButton(buttonX, buttonY, 1);
            } else {
                drawButton(buttonX, buttonY, 3);
            }

            switch (menu) {
                case 100:
                    // With six buttons, an extra entry becomes item 2 and the other captions move
                    // down one place. Only that entry uses font 3, and its caption is a literal
                    // rather than a string-table entry.
                    if (itemCount == 6) {
                        if (Flags.enabled && item == 2) {
                            fontId = 3;
                        } else {
                            fontId = 2;
                        }

                        switch (item) {
                            case 1:
                                text = MenuUi.getString(187);
                                break;
                            case 2:
                                text = "Buy";
                                break;
                            case 3:
                                text = MenuUi.getString(189);
                                break;
                            case 4:
                                text = MenuUi.getString(188);
                                break;
                            case 5:
                                text = MenuUi.getSoftKey(3);
                                break;
                            case 6:
                                text = MenuUi.getSoftKey(11);
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    switch (item) {
                        case 1:
                            text = MenuUi.getString(187);
                            break;
                        case 2:
                            text = MenuUi.getString(189);
                            break;
                        case 3:
                            text = MenuUi.getString(188);
                            break;
                        case 4:
                            text = MenuUi.getSoftKey(3);
                            break;
                        case 5:
                            text = MenuUi.getSoftKey(11);
                            break;
                        default:
                            break;
                    }
                    break;
                case 200:
                    // With Flags.enabled, every caption in menu 200 except item 1 uses font 4.
                    if (Flags.enabled && item != 1) {
                        fontId = 4;
                    } else {
                        fontId = 2;
                    }

                    switch (item) {
                        case 1:
                            text = MenuUi.getString(193);
                            break;
                        case 2:
                            text = MenuUi.getString(195);
                            break;
                        case 3:
                            text = MenuUi.getString(194);
                            break;
                        case 4:
                            text = MenuUi.getString(196);
                            break;
                        case 5:
                            text = MenuUi.getString(197);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1300:
                    switch (item) {
                        case 1:
                            text = MenuUi.getString(158);
                            break;
                        case 2:
                            text = MenuUi.getString(213);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // For language code ru the caption is drawn 2 px lower. Otherwise it is centred
            // vertically by (buttonHeight - font height) >> 1.
            if (Font.languages[Font.languageIndex].toLowerCase().equals("ru")) {
                Font.drawString(graphics, fontId, text, screenWidth - Font.stringWidth(fontId, text) >> 1, buttonY + 2 + (buttonHeight - Font.height(fontId) >> 1), 0);
            } else {
                Font.drawString(graphics, fontId, text, screenWidth - Font.stringWidth(fontId, text) >> 1, buttonY + (buttonHeight - Font.height(fontId) >> 1), 0);
            }

            buttonY -= buttonHeight + gap;
            item--;
        }

        // This is the same position the loop reached for the selected button. itemCount 5,
        // selected 1, 20-px buttons and a 5-px gap give screenHeight - 138, four steps above the
        // bottom button at screenHeight - 38. A selection outside 1..itemCount puts the cursor off
        // the stack.
        int cursorY = screenHeight - 18 - buttonHeight - (itemCount - selected) * (buttonHeight + gap);
        // The cursor is drawn only when its left edge is not negative.
        if (buttonX + 15 + wobble - menu2Images.getWidth(0) >= 0) {
            GameScreen.screenSize.drawRegion(buttonX + 15 + wobble - menu2Images.getWidth(0), cursorY + wobble - menu2Images.getHeight(0), 0, 0, 27, 21, menu2Images, 0);
        }

        // Menu 100 uses a string-table caption for the right key and returns early; menus 200 and
        // 1300 share the standard pair.
        switch (menu) {
            case 100:
                drawLabel(0, MenuUi.getSoftKey(1));
                drawLabel(1, MenuUi.getString(192));
                return;
            case 200:
            case 1300:
                drawLabel(0, MenuUi.getSoftKey(1));
                drawLabel(1, MenuUi.getSoftKey(4));
                break;
            default:
                break;
        }
    }

    /**
     * Draws a catalogue of six slots for one of two lists, slotOwned with itemCosts or
     * slotOwnedAlt with passCosts. Pulsing corners mark MenuScreen.itemSlot, and below the box the
     * selected entry's name, cost and four stat deltas are listed. A message is overlaid when
     * notEnoughMoney or alreadyOwned is set. Screens under 275 px high shift most of the layout up
     * by 20 px.
     */
    private void drawInfo(boolean alternate) {
        int offsetY = 0;
        if (screenHeight < 275) {
            offsetY = -20;
        }

        // Everything in the catalogue box hangs off boxY = offsetY + 80, which is 80 or 60.
        int boxY = offsetY + 80;
        drawTiledBackground(13543548);
        drawHeader();
        int extraHeight;
        int extraY;
        if (screenWidth > 176) {
            extraHeight = 16;
            extraY = 25;
        } else {
            extraHeight = 0;
            extraY = 0;
        }

        Draw.drawImage(screenWidth / 2 + 43, boxY + 15, this.menuImages, 35);
        int boxHeight = 91;
        int boxWidth = 119;
        // A fixed 119 x 91 box at x 35 holds the six slot tiles. It is drawn from two-tone edges,
        // a fill and menu2Images corner frames 2 to 5.
        int boxX = 35;
        Draw.fillRect(35 + 5, boxY, boxWidth - 6, 1, 1135636);
        Draw.fillRect(boxX + 5, boxY + 1, boxWidth - 6, 1, 1210132);
        GameScreen.screenSize.drawVLine(boxX, boxY + 6, boxY + boxHeight - 3, 1135636);
        GameScreen.screenSize.drawVLine(boxX + 1, boxY + 6, boxY + boxHeight - 3, 1210132);
        GameScreen.screenSize.drawVLine(boxX + 2 + boxWidth + 1, boxY + 6, boxY + boxHeight - 3, 1135636);
        GameScreen.screenSize.drawVLine(boxX + 2 + boxWidth, boxY + 6, boxY + boxHeight - 3, 1210132);
        GameScreen.screenSize.drawHLine(boxX + 5, boxY + boxHeight + 2, boxX + 5 + boxWidth - 6, 1210132);
        GameScreen.screenSize.drawHLine(boxX + 5, boxY + boxHeight + 2 + 1, boxX + 5 + boxWidth - 6, 1135636);
        Draw.fillRect(boxX + 2, boxY + 2, boxWidth, boxHeight, 6998840);
        Draw.drawImage(boxX, boxY - 1, menu2Images, 2);
        Draw.drawImage(boxX + 2 + boxWidth + 2 - menu2Images.getWidth(3), boxY, menu2Images, 3);
        Draw.drawImage(boxX, boxY + boxHeight + 4 - menu2Images.getHeight(4), menu2Images, 4);
        Draw.drawImage(boxX + boxWidth + 4 - menu2Images.getWidth(5), boxY + boxHeight + 4 - menu2Images.getHeight(5), menu2Images, 5);
        // Band under the box; on wide screens it starts 25 px lower and is 16 px taller.
        GameScreen.screenSize.drawHLine(0, boxY + 86 + extraY + 10, screenWidth, 16643940);
        Draw.fillRect(0, boxY + 87 + extraY + 10, screenWidth, 2, 16777215);
        Draw.fillRect(0, boxY + 89 + extraY + 10, screenWidth, extraHeight + 31, 16243563);
        Draw.fillRect(0, boxY + 120 + extraY + extraHeight + 10, screenWidth, 2, 11965203);
        String title = MenuUi.getString(196);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, title, screenWidth - Font.stringWidth(2, title) >> 1, 9, 0);
        Draw.drawImage(screenWidth / 2 + 43 + 30, boxY - 11 + extraHeight, this.menuImages, 69);
        // Three equal columns of screenWidth / 3. The first holds the entry name and cost; the
        // second and third each hold a label and a delta on two lines (y 205/217 and 228/240
        // before offsetY).
        int columnWidth = screenWidth / 3;
        String upperLeftName = MenuUi.getString(199);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, upperLeftName, (columnWidth - Font.stringWidth(2, upperLeftName) >> 1) + columnWidth, offsetY + 205, 0);
        String lowerLeftName = MenuUi.getString(201);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, lowerLeftName, (columnWidth - Font.stringWidth(2, lowerLeftName) >> 1) + columnWidth, offsetY + 228, 0);
        String upperRightName = MenuUi.getString(200);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, upperRightName, (columnWidth - Font.stringWidth(2, upperRightName) >> 1) + columnWidth * 2, offsetY + 205, 0);
        String lowerRightName = MenuUi.getString(202);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, lowerRightName, (columnWidth - Font.stringWidth(2, lowerRightName) >> 1) + columnWidth * 2, offsetY + 228, 0);
        String heading;
        if (alternate) {
            heading = MenuUi.getEntryText(25, 0);
        } else {
            heading = MenuUi.getEntryText(25, 1);
        }

        Draw.drawImage(40, offsetY + 55, menu2Images, 1);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, heading, 40 + (menu2Images.getWidth(1) - Font.stringWidth(2, heading) >> 1), 55 + (menu2Images.getHeight(1) - Font.height(2) >> 1) + 2 + offsetY, 0);
        // The top row holds slots 0 to 2 and the second row slots 3 to 5, 33 px apart. A slot
        // whose flag is 0 gets frame 52 plus its picture: frame 14 in the primary list, or a slice
        // of frame 12 in the alternate one. Any other flag value draws frame 53 alone.
        for (int col = 0; col < 3; col++) {
            byte owned;
            if (alternate) {
                owned = GameScreen.resources.slotOwnedAlt[col];
            } else {
                owned = GameScreen.resources.slotOwned[col];
            }

            if (owned == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 70 + col * 33, offsetY + 93, 0, 0, 30, 30, this.menuImages, 52);
                if (alternate) {
                    // The slice for slot n spans source x 27n to 27n + 27, for example 54 to 81
                    // for slot 2; the lower row uses n = col + 3.
                    GameScreen.screenSize.drawRegion(screenWidth / 2 - 68 + col * 33, offsetY + 98, 0 + col * 27, 0, 27 + col * 27, 18, this.menuImages, 12);
                } else {
                    Draw.drawImage(screenWidth / 2 - 66 + col * 33, offsetY + 98, this.menuImages, 14);
                }
            } else {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 70 + col * 33, offsetY + 93, 0, 0, 30, 30, this.menuImages, 53);
            }
        }

        for (int col = 0; col < 3; col++) {
            byte owned;
            if (alternate) {
                owned = GameScreen.resources.slotOwnedAlt[col + 3];
            } else {
                owned = GameScreen.resources.slotOwned[col + 3];
            }

            if (owned == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 70 + col * 33, offsetY + 135, 0, 0, 30, 30, this.menuImages, 52);
                if (alternate) {
                    GameScreen.screenSize.drawRegion(screenWidth / 2 - 68 + col * 33, offsetY + 142, 0 + (col + 3) * 27, 0, 27 + (col + 3) * 27, 18, this.menuImages, 12);
                } else {
                    Draw.drawImage(screenWidth / 2 - 66 + col * 33, offsetY + 140, this.menuImages, 14);
                }
            } else {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 70 + col * 33, offsetY + 135, 0, 0, 30, 30, this.menuImages, 53);
            }
        }

        // Four corner pieces of frame 16 surround the selected slot: itemSlot % 3 picks the column
        // and itemSlot < 3 picks the row. The pulse moves the corners inward by up to 3 px. For
        // example, itemSlot 4 puts the left corners at centre - 74 + 33 + pulse and the row's top
        // at 131 + pulse before offsetY.
        int pulse = GameScreen.idleCount % 4;
        if (MenuScreen.itemSlot < 3) {
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 74 + MenuScreen.itemSlot % 3 * 33 + pulse, pulse + 64 + 25 + offsetY, 0, 0, 8, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 44 + MenuScreen.itemSlot % 3 * 33 - pulse, pulse + 64 + 25 + offsetY, 8, 0, 16, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 74 + MenuScreen.itemSlot % 3 * 33 + pulse, 94 - pulse + 25 + offsetY, 16, 0, 24, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 44 + MenuScreen.itemSlot % 3 * 33 - pulse, 94 - pulse + 25 + offsetY, 24, 0, 32, 8, this.menuImages, 16);
        } else {
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 74 + MenuScreen.itemSlot % 3 * 33 + pulse, pulse + 106 + 25 + offsetY, 0, 0, 8, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 44 + MenuScreen.itemSlot % 3 * 33 - pulse, pulse + 106 + 25 + offsetY, 8, 0, 16, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 74 + MenuScreen.itemSlot % 3 * 33 + pulse, 136 - pulse + 25 + offsetY, 16, 0, 24, 8, this.menuImages, 16);
            GameScreen.screenSize.drawRegion(screenWidth / 2 - 44 + MenuScreen.itemSlot % 3 * 33 - pulse, 136 - pulse + 25 + offsetY, 24, 0, 32, 8, this.menuImages, 16);
        }

        int upperLeftDelta = 0;
        int upperRightDelta = 0;
        int lowerLeftDelta = 0;
        int lowerRightDelta = 0;
        String itemName = "";
        // In the primary list, slots whose flag is 0 also get their own slice of frame 15, each at
        // a hand-tuned offset.
        if (!alternate) {
            if (GameScreen.resources.slotOwned[0] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 70, offsetY + 93, 0, 0, 12, 14, this.menuImages, 15);
            }
            if (GameScreen.resources.slotOwned[1] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 60 + 33, offsetY + 101, 13, 0, 22, 14, this.menuImages, 15);
            }
            if (GameScreen.resources.slotOwned[2] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 61 + 66, offsetY + 102, 22, 0, 34, 14, this.menuImages, 15);
            }
            if (GameScreen.resources.slotOwned[3] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 61, offsetY + 142, 34, 0, 45, 14, this.menuImages, 15);
            }
            if (GameScreen.resources.slotOwned[4] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 62 + 33, offsetY + 143, 45, 0, 58, 14, this.menuImages, 15);
            }
            if (GameScreen.resources.slotOwned[5] == 0) {
                GameScreen.screenSize.drawRegion(screenWidth / 2 - 62 + 66, offsetY + 142, 58, 0, 71, 14, this.menuImages, 15);
            }

            // Delta table for the primary list: upper-left, upper-right, lower-left and
            // lower-right numbers per itemSlot, plus the name label. The alternate list below has
            // its own table. An itemSlot outside 0 to 5 leaves all deltas at 0 and the name empty.
            if (MenuScreen.itemSlot == 0) {
                upperLeftDelta = 0;
                upperRightDelta = 5;
                lowerLeftDelta = 0;
                lowerRightDelta = 0;
                itemName = MenuUi.getLabel(72);
            } else if (MenuScreen.itemSlot == 1) {
                upperLeftDelta = 0;
                upperRightDelta = 10;
                lowerLeftDelta = 5;
                lowerRightDelta = 0;
                itemName = MenuUi.getLabel(73);
            } else if (MenuScreen.itemSlot == 2) {
                upperLeftDelta = 5;
                upperRightDelta = -10;
                lowerLeftDelta = 10;
                lowerRightDelta = -10;
                itemName = MenuUi.getLabel(75);
            } else if (MenuScreen.itemSlot == 3) {
                upperLeftDelta = -5;
                upperRightDelta = 10;
                lowerLeftDelta = 10;
                lowerRightDelta = -10;
                itemName = MenuUi.getLabel(74);
            } else if (MenuScreen.itemSlot == 4) {
                upperLeftDelta = 5;
                upperRightDelta = 10;
                lowerLeftDelta = -5;
                lowerRightDelta = 10;
                itemName = MenuUi.getLabel(28);
            } else if (MenuScreen.itemSlot == 5) {
                upperLeftDelta = 5;
                upperRightDelta = -5;
                lowerLeftDelta = 10;
                lowerRightDelta = -10;
                itemName = MenuUi.getLabel(76);
            }
        } else if (MenuScreen.itemSlot == 0) {
            upperLeftDelta = 0;
            upperRightDelta = 0;
            lowerLeftDelta = 0;
            lowerRightDelta = 0;
            itemName = MenuUi.getLabel(72);
        } else if (MenuScreen.itemSlot == 1) {
            upperLeftDelta = -5;
            upperRightDelta = 0;
            lowerLeftDelta = 10;
            lowerRightDelta = 0;
            itemName = MenuUi.getLabel(73);
        } else if (MenuScreen.itemSlot == 2) {
            upperLeftDelta = 5;
            upperRightDelta = -5;
            lowerLeftDelta = 5;
            lowerRightDelta = 5;
            itemName = MenuUi.getLabel(75);
        } else if (MenuScreen.itemSlot == 3) {
            upperLeftDelta = 0;
            upperRightDelta = 15;
            lowerLeftDelta = 5;
            lowerRightDelta = 0;
            itemName = MenuUi.getLabel(74);
        } else if (MenuScreen.itemSlot == 4) {
            upperLeftDelta = -5;
            upperRightDelta = 5;
            lowerLeftDelta = 0;
            lowerRightDelta = 10;
            itemName = MenuUi.getLabel(28);
        } else if (MenuScreen.itemSlot == 5) {
            upperLeftDelta = 10;
            upperRightDelta = -10;
            lowerLeftDelta = 5;
            lowerRightDelta = -5;
            itemName = MenuUi.getLabel(76);
        }

        // The cost comes from passCosts or itemCosts at itemSlot, so itemSlot must index inside
        // the chosen array.
        int value;
        if (alternate) {
            value = MenuScreen.passCosts[MenuScreen.itemSlot];
        } else {
            value = MenuScreen.itemCosts[MenuScreen.itemSlot];
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 2, itemName, columnWidth - Font.stringWidth(2, itemName) >> 1, offsetY + 214, 0);
        // Cost width = 7 px per digitCount of |value|, plus the unit's width, plus 8 more when the
        // value is not zero, plus 2; the result is centred in the first column.
        int digitsWidth = ByteReader.digitCount(Math.abs(value)) * 7;
        int signWidth;
        if (value != 0) {
            signWidth = 8;
        } else {
            signWidth = 0;
        }

        Config.drawNumber(columnWidth - (digitsWidth + Font.stringWidth(6, MenuUi.getString(136)) + signWidth + 2) >> 1, offsetY + 230, value, 6, 7);
        int upperLeftSign;
        if (upperLeftDelta != 0) {
            upperLeftSign = 8;
        } else {
            upperLeftSign = 0;
        }

        // Deltas are centred the same way in columns two and three. The right column subtracts 2
        // more from the width before halving, so it ends up about 1 px further right in its
        // column. A zero delta adds no sign width.
        Config.drawNumber((columnWidth - (ByteReader.digitCount(upperLeftDelta) * 7 + upperLeftSign + 2) >> 1) + columnWidth + 2, offsetY + 217, upperLeftDelta, 7, 2);
        int lowerLeftSign;
        if (lowerLeftDelta != 0) {
            lowerLeftSign = 8;
        } else {
            lowerLeftSign = 0;
        }

        Config.drawNumber((columnWidth - (ByteReader.digitCount(lowerLeftDelta) * 7 + lowerLeftSign + 2) >> 1) + columnWidth + 2, offsetY + 240, lowerLeftDelta, 7, 2);
        int upperRightSign;
        if (upperRightDelta != 0) {
            upperRightSign = 8;
        } else {
            upperRightSign = 0;
        }

        Config.drawNumber((columnWidth - (ByteReader.digitCount(upperRightDelta) * 7 + upperRightSign + 2 + 2) >> 1) + (columnWidth << 1) + 2, offsetY + 217, upperRightDelta, 7, 2);
        int lowerRightSign;
        if (lowerRightDelta != 0) {
            lowerRightSign = 8;
        } else {
            lowerRightSign = 0;
        }

        Config.drawNumber((columnWidth - (ByteReader.digitCount(lowerRightDelta) * 7 + lowerRightSign + 2 + 2) >> 1) + (columnWidth << 1) + 2, offsetY + 240, lowerRightDelta, 7, 2);
        // Money text at the left edge, between the band and the name row.
        Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getString(101) + " " + GameState.money, 5, offsetY + 185, 0);
        // When both flags are set, alreadyOwned's message wins because it is assigned last.
        // heading is reused to hold the message, which is wrapped to 130 px. One line is drawn
        // centred at mid-screen; otherwise the first two lines go half a font height above and
        // below that point.
        if (MenuScreen.notEnoughMoney || MenuScreen.alreadyOwned) {
            Config.showOverlay();
            if (MenuScreen.notEnoughMoney) {
                heading = MenuUi.getString(99);
            }

            if (MenuScreen.alreadyOwned) {
                heading = MenuUi.getString(100);
            }

            String[] lines = MenuUi.wrapText(heading, 130, 2);
            int centerY = screenHeight - Font.height(2) >> 1;
            if (lines.length == 1) {
                GameScreen.screenSize.drawCenteredText(centerY, heading, 255);
                return;
            }

            int halfHeight = Font.height(2) >> 1;
            GameScreen.screenSize.drawCenteredText(centerY - halfHeight, lines[0], 255);
            GameScreen.screenSize.drawCenteredText(centerY + halfHeight, lines[1], 255);
        }
    }

    /**
     * Paints the sky fill and six stripes whose y grows with step (0 narrow, 2 wide, so the second
     * stripe is at 11 or 17). Then it draws the scenery pieces from frames 33 and 34, shifted by
     * shiftX and shiftY, and the ground frame 31 flush with the bottom edge. The ground height is
     * recorded in menuOffset.
     */
    private void drawScenery() {
        int step;
        if (screenWidth > 176) {
            step = 2;
        } else {
            step = 0;
        }

        Draw.fillRect(0, 0, screenWidth, screenHeight, 12841463);
        Draw.fillRect(0, 2 + (step << 1), screenWidth, 1, 10610930);
        Draw.fillRect(0, 11 + step * 3, screenWidth, 3, 10610930);
        Draw.fillRect(0, 16 + (step << 2), screenWidth, 1, 10610930);
        Draw.fillRect(0, 19 + step * 5, screenWidth, 3, 10610930);
        Draw.fillRect(0, 26 + step * 6, screenWidth, 1, 10610930);
        Draw.fillRect(0, 28 + step * 7, screenWidth, 1, 10610930);
        int shiftX;
        int shiftY;
        if (screenWidth > 176) {
            shiftX = 20;
            shiftY = 16;
        } else {
            shiftX = 0;
            shiftY = 0;
        }

        Draw.drawImage(0, shiftY + 35, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 105, shiftY + 32, 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(54, shiftY + 39, 0, 0, 68, 4, this.menuImages, 34);
        GameScreen.screenSize.drawRegion(0, 50 + (shiftY << 1), 2, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 68, shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 105, shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(135 + (shiftX << 1), shiftY + 50, 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(0, shiftY + 58, 33, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 35, shiftY + 58, 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 70, 68 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(137 + (shiftX << 1), 68 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 3, 76 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 96, 76 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 35, 82 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(shiftX + 137, 82 + (shiftY << 1), 0, 0, 67, 3, this.menuImages, 33);
        GameScreen.screenSize.drawRegion(0, 94 + shiftY * 3, 5, 0, 68, 4, this.menuImages, 34);
        GameScreen.screenSize.drawRegion(shiftX + 63, 94 + shiftY * 3, 0, 0, 68, 4, this.menuImages, 34);
        GameScreen.screenSize.drawRegion(130 + (shiftX << 1), 94 + shiftY * 3, 0, 0, 68, 4, this.menuImages, 34);
        this.menuOffset = this.menuImages.getHeight(31);
        Draw.drawImage(0, screenHeight - this.menuOffset, this.menuImages, 31);
    }

    /**
     * Mode 1 draws frame 37 and mode 3 frame 39, each from source x 1; any other mode draws
     * nothing.
     */
    private void drawButton(int x, int y, int mode) {
        if (mode == 1) {
            GameScreen.screenSize.drawRegion(x, y, 1, 0, this.menuImages.getWidth(37), this.menuImages.getHeight(37), this.menuImages, 37);
            return;
        }

        if (mode == 3) {
            GameScreen.screenSize.drawRegion(x, y, 1, 0, this.menuImages.getWidth(39), this.menuImages.getHeight(39), this.menuImages, 39);
        }
    }

    /**
     * Draws a stat panel for MenuScreen.modeIndex with two scrolling selector strips below it, one
     * for MenuScreen.itemIndex and one for MenuScreen.columnIndex. The panel's four-row table
     * shows a label per row, a grade icon per row, the fifth stat as a number in the first row,
     * and bars in the other three. Stats are per-mode base values plus bonuses from the selected
     * item and column, capped at 275 and graded in 25-point bands. The strips keep their scroll
     * windows in the scrollTop, lastIndex and scrollStart fields, and MenuScreen.focusIndex
     * decides which control animates.
     */
    private void drawSettings(boolean animate) {
        int extra;
        if (screenWidth > 176) {
            extra = 16;
        } else {
            extra = 0;
        }

        int wobble;
        // animate true stores the fresh 0..4 bob offset; false reuses the stored one, so the
        // arrows hold still.
        if (animate) {
            wobble = GameScreen.idleCount % 5;
            this.animFrame = wobble;
        } else {
            wobble = this.animFrame;
        }

        drawTiledBackground(4083475);
        drawHeader();
        Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getText(168, 1), screenWidth - Font.stringWidth(2, MenuUi.getText(168, 1)) >> 1, MenuUi.rowY(9), 0);
        int panelX = screenWidth / 2 - 74;
        // The panel sits 32 px lower on wide screens (extra * 2) before MenuUi.rowY maps the
        // value.
        int panelY = MenuUi.rowY(35 + (extra << 1));
        int mode = MenuScreen.modeIndex;
        // Row height is font 6's height plus 2, and every table measure below scales with it.
        int rowHeight = Font.height(6) + 2;
        GameScreen.screenSize.fillBox(panelX + 1, panelY, panelX + 96, panelY + rowHeight + 4, 16201010);
        GameScreen.screenSize.drawVLine(panelX, panelY + 1, panelY + rowHeight + 4, 16201010);
        GameScreen.screenSize.drawVLine(panelX + 97, panelY + 1, panelY + rowHeight + 4, 16201010);
        GameScreen.screenSize.fillBox(panelX + 10, panelY + 2, panelX + 95, panelY + 2 + rowHeight, 16777215);
        String modeName = "";
        switch (mode) {
            case 0:
                modeName = MenuUi.getLabel(55);
                break;
            case 1:
                modeName = MenuUi.getLabel(56);
                break;
            case 2:
                modeName = MenuUi.getLabel(71);
                break;
            default:
                break;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 6, modeName, panelX + 17, panelY + 3, 20);
        // Table rows start 3 px below tableTop and sit rowHeight + 2 apart. With rowHeight 10,
        // tableTop is 15 and the rows begin at 18, 30, 42 and 54 relative to panelY.
        int tableTop = rowHeight + 5;
        int tableHeight = rowHeight * 4 + 9;
        GameScreen.screenSize.fillBox(panelX + 1, panelY + tableTop, panelX + 96, panelY + tableTop + 1, 15263970);
        GameScreen.screenSize.fillBox(panelX + 1, panelY + tableTop + tableHeight + 2, panelX + 96, panelY + tableTop + tableHeight + 3, 15263970);
        GameScreen.screenSize.fillBox(panelX, panelY + tableTop, panelX + 1, panelY + tableTop + tableHeight + 2, 15263970);
        GameScreen.screenSize.fillBox(panelX + 96, panelY + tableTop, panelX + 97, panelY + tableTop + tableHeight + 2, 15263970);
        GameScreen.screenSize.drawRect(panelX + 2, panelY + tableTop + 2, panelX + 95, panelY + tableTop + tableHeight + 1, 5724244);
        GameScreen.screenSize.drawVLine(panelX + 45, panelY + tableTop + 3, panelY + tableTop + tableHeight, 5724244);
        GameScreen.screenSize.drawVLine(panelX + 53, panelY + tableTop + 3, panelY + tableTop + tableHeight, 5724244);
        tableTop += 3;
        int row2 = tableTop + rowHeight + 2;
        int row3 = tableTop + (rowHeight << 1) + 4;
        int row4 = tableTop + rowHeight * 3 + 6;
        GameScreen.screenSize.drawHLine(panelX + 2, panelY + row2 - 1, panelX + 95, 5724244);
        GameScreen.screenSize.drawHLine(panelX + 2, panelY + row3 - 1, panelX + 95, 5724244);
        GameScreen.screenSize.drawHLine(panelX + 2, panelY + row4 - 1, panelX + 95, 5724244);
        GameScreen.screenSize.fillBox(panelX + 3, panelY + tableTop, panelX + 44, panelY + tableTop + rowHeight, 16761537);
        GameScreen.screenSize.fillBox(panelX + 3, panelY + row2, panelX + 44, panelY + row2 + rowHeight, 16248720);
        GameScreen.screenSize.fillBox(panelX + 3, panelY + row3, panelX + 44, panelY + row3 + rowHeight, 13365927);
        GameScreen.screenSize.fillBox(panelX + 3, panelY + row4, panelX + 44, panelY + row4 + rowHeight, 12309493);
        // The text is nudged 1 px down inside each row; tableTop is restored right after the
        // labels.
        tableTop++;
        // Long stat names get one pixel less of left padding.
        int inset = 4;
        if (Font.stringWidth(6, MenuUi.getEntryText(69, 0).toLowerCase()) > 41) {
            inset = 3;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 6, MenuUi.getEntryText(69, 0).toLowerCase(), panelX + inset, panelY + tableTop + 0, 20);
        if (Font.stringWidth(6, MenuUi.getEntryText(69, 1).toLowerCase()) > 41) {
            inset = 3;
        } else {
            inset = 4;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 6, MenuUi.getEntryText(69, 1).toLowerCase(), panelX + inset, panelY + tableTop + rowHeight + 2, 20);
        if (Font.stringWidth(6, MenuUi.getEntryText(69, 2).toLowerCase()) > 41) {
            inset = 3;
        } else {
            inset = 4;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 6, MenuUi.getEntryText(69, 2).toLowerCase(), panelX + inset, panelY + tableTop + (rowHeight << 1) + 4, 20);
        if (Font.stringWidth(6, MenuUi.getEntryText(69, 3).toLowerCase()) > 41) {
            inset = 3;
        } else {
            inset = 4;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 6, MenuUi.getEntryText(69, 3).toLowerCase(), panelX + inset, panelY + tableTop + rowHeight * 3 + 6, 20);
        tableTop--;
        int barRow1 = tableTop + rowHeight + 2;
        int barRow2 = tableTop + (rowHeight << 1) + 4;
        int barRow3 = tableTop + rowHeight * 3 + 6;
        GameScreen.screenSize.fillBox(panelX + 46, panelY + tableTop, panelX + 52, panelY + tableTop + rowHeight, 16777215);
        GameScreen.screenSize.fillBox(panelX + 46, panelY + barRow1, panelX + 52, panelY + barRow1 + rowHeight, 16777215);
        GameScreen.screenSize.fillBox(panelX + 46, panelY + barRow2, panelX + 52, panelY + barRow2 + rowHeight, 16777215);
        GameScreen.screenSize.fillBox(panelX + 46, panelY + barRow3, panelX + 52, panelY + barRow3 + rowHeight, 16777215);
        // The first row's bar area is filled solid and holds the number; the other three rows get
        // framed tracks for the bars.
        GameScreen.screenSize.fillBox(panelX + 54, panelY + tableTop, panelX + 94, panelY + tableTop + rowHeight, 5724244);
        GameScreen.screenSize.fillBox(panelX + 55, panelY + barRow1 + 1, panelX + 93, panelY + barRow1 + rowHeight - 1, 16777215);
        GameScreen.screenSize.fillBox(panelX + 55, panelY + barRow2 + 1, panelX + 93, panelY + barRow2 + rowHeight - 1, 16777215);
        GameScreen.screenSize.fillBox(panelX + 55, panelY + barRow3 + 1, panelX + 93, panelY + barRow3 + rowHeight - 1, 16777215);
        GameScreen.screenSize.drawRect(panelX + 54, panelY + barRow1, panelX + 94, panelY + barRow1 + rowHeight, 11711151);
        GameScreen.screenSize.drawRect(panelX + 54, panelY + barRow2, panelX + 94, panelY + barRow2 + rowHeight, 11711151);
        GameScreen.screenSize.drawRect(panelX + 54, panelY + barRow3, panelX + 94, panelY + barRow3 + rowHeight, 11711151);
        barRow1++;
        barRow2++;
        barRow3++;
        // Four pairs of tick marks per track, 10 px apart, at x + 59 and x + 64. The tracks sit
        // rowHeight + 2 apart, matching barRow1 to barRow3.
        for (int bar = 0; bar < 3; bar++) {
            for (int tick = 0; tick < 4; tick++) {
                int rowOffset = bar * (rowHeight + 2);
                GameScreen.screenSize.drawVLine(panelX + 59 + tick * 10, panelY + rowOffset + barRow1, panelY + rowOffset + barRow1 + 2, 11711151);
                GameScreen.screenSize.drawVLine(panelX + 59 + tick * 10, panelY + rowOffset + barRow1 + rowHeight - 4, panelY + rowOffset + barRow1 + rowHeight - 2, 11711151);
                GameScreen.screenSize.drawVLine(panelX + 64 + tick * 10, panelY + rowOffset + barRow1, panelY + rowOffset + barRow1 + 4, 11711151);
                GameScreen.screenSize.drawVLine(panelX + 64 + tick * 10, panelY + rowOffset + barRow1 + rowHeight - 6, panelY + rowOffset + barRow1 + rowHeight - 2, 11711151);
            }
        }

        // stats[0..3] are graded, while stats[4] only becomes the number in the first row.
        int[] barLengths = new int[3];
        int[] grades = new int[4];
        int[] stats = new int[5];
        int iconX;
        int iconStart;
        int iconEnd;
        if (mode == 0) {
            // Mode 0 takes its base values from firstModeStats and adds the selected item's and
            // column's bonuses to the first four stats, each capped at 275; the fifth stat gets no
            // bonus.
            for (int k = 0; k < 5; k++) {
                stats[k] = GameScreen.resources.firstModeStats[k];
            }

            for (int k = 0; k < 4; k++) {
                stats[k] += GameState.itemStatBonus[MenuScreen.itemIndex][k];
                stats[k] += GameState.columnStatBonus[MenuScreen.columnIndex][k];
                if (stats[k] > 275) {
                    stats[k] = 275;
                }
            }

            // Mode 0 always shows frame 2. Modes 1 and 2 below switch between an unlocked and a
            // locked frame by cups won.
            Draw.drawImage(panelX + 107, panelY, this.menuImages, 2);
            // Grades by 25-point band: up to 150 is 4, 151 to 175 is 3, 176 to 200 is 2, 201 to
            // 225 is 1, 226 to 250 is 0, and above 250 is 5. For example, 210 gives grade 1. The
            // grade picks a 5-px slice of frame 7 for the row's icon.
            for (int k = 0; k < 4; k++) {
                if (stats[k] <= 150) {
                    grades[k] = 4;
                } else if (stats[k] > 150 && stats[k] <= 175) {
                    grades[k] = 3;
                } else if (stats[k] > 175 && stats[k] <= 200) {
                    grades[k] = 2;
                } else if (stats[k] > 200 && stats[k] <= 225) {
                    grades[k] = 1;
                } else if (stats[k] > 225 && stats[k] <= 250) {
                    grades[k] = 0;
                } else if (stats[k] > 250) {
                    grades[k] = 5;
                }
            }

            // The first stat's grade shifts the number shown: grade 4 subtracts 10, 3 leaves it, 2
            // adds 10, 1 adds 20, 0 adds 30 and 5 adds 40. For example, a first stat of 240 (grade
            // 0) adds 30.
            if (grades[0] == 4) {
                stats[4] -= 10;
            } else if (grades[0] == 2) {
                stats[4] += 10;
            } else if (grades[0] == 1) {
                stats[4] += 20;
            } else if (grades[0] == 0) {
                stats[4] += 30;
            } else if (grades[0] == 5) {
                stats[4] += 40;
            }

            // Source slice of frame 8 for the mode icon at the panel's left: x 0 to 5 for mode 0,
            // 5 to 11 for mode 1, and 11 to 17 for mode 2.
            iconX = 3;
            iconStart = 0;
            iconEnd = 5;
            // Bar lengths for rows two to four come from grades[1..3]: grade 5 gives 30 px, 0
            // gives 25, 1 gives 20, 2 gives 15, 3 gives 10 and 4 gives 5.
            for (int k = 0; k < 3; k++) {
                if (grades[k + 1] == 5) {
                    barLengths[k] = 30;
                } else if (grades[k + 1] == 0) {
                    barLengths[k] = 25;
                } else if (grades[k + 1] == 1) {
                    barLengths[k] = 20;
                } else if (grades[k + 1] == 2) {
                    barLengths[k] = 15;
                } else if (grades[k + 1] == 3) {
                    barLengths[k] = 10;
                } else if (grades[k + 1] == 4) {
                    barLengths[k] = 5;
                }
            }
        } else if (mode == 1) {
            // Mode 1 shows frame 3 once 7 cups are won and frame 112 before that, the same
            // threshold render uses for its left soft key.
            if (GameState.cupsWon >= 7) {
                Draw.drawImage(panelX + 99, panelY, this.menuImages, 3);
            } else {
                Draw.drawImage(panelX + 99, panelY, this.menuImages, 112);
            }

            for (int k = 0; k < 5; k++) {
                stats[k] = GameScreen.resources.secondModeStats[k];
            }

            for (int k = 0; k < 4; k++) {
                stats[k] += GameState.itemStatBonus[MenuScreen.itemIndex][k];
                stats[k] += GameState.columnStatBonus[MenuScreen.columnIndex][k];
                if (stats[k] > 275) {
                    stats[k] = 275;
                }
            }

            for (int k = 0; k < 4; k++) {
                if (stats[k] <= 150) {
                    grades[k] = 4;
                } else if (stats[k] > 150 && stats[k] <= 175) {
                    grades[k] = 3;
                } else if (stats[k] > 175 && stats[k] <= 200) {
                    grades[k] = 2;
                } else if (stats[k] > 200 && stats[k] <= 225) {
                    grades[k] = 1;
                } else if (stats[k] > 225 && stats[k] <= 250) {
                    grades[k] = 0;
                } else if (stats[k] > 250) {
                    grades[k] = 5;
                }
            }

            if (grades[0] == 4) {
                stats[4] -= 10;
            } else if (grades[0] == 2) {
                stats[4] += 10;
            } else if (grades[0] == 1) {
                stats[4] += 20;
            } else if (grades[0] == 0) {
                stats[4] += 30;
            } else if (grades[0] == 5) {
                stats[4] += 40;
            }

            iconX = 2;
            iconStart = 5;
            iconEnd = 11;
            for (int k = 0; k < 3; k++) {
                if (grades[k + 1] == 5) {
                    barLengths[k] = 30;
                } else if (grades[k + 1] == 0) {
                    barLengths[k] = 25;
                } else if (grades[k + 1] == 1) {
                    barLengths[k] = 20;
                } else if (grades[k + 1] == 2) {
                    barLengths[k] = 15;
                } else if (grades[k + 1] == 3) {
                    barLengths[k] = 10;
                } else if (grades[k + 1] == 4) {
                    barLengths[k] = 5;
                }
            }
        } else {
            // Any mode other than 0 and 1 lands here and is drawn as mode 2, with the 8-cup
            // threshold.
            if (GameState.cupsWon >= 8) {
                Draw.drawImage(panelX + 109, panelY, this.menuImages, 4);
            } else {
                Draw.drawImage(panelX + 109, panelY, this.menuImages, 113);
            }

            for (int k = 0; k < 5; k++) {
                stats[k] = GameScreen.resources.thirdModeStats[k];
            }

            for (int k = 0; k < 4; k++) {
                stats[k] += GameState.itemStatBonus[MenuScreen.itemIndex][k];
                stats[k] += GameState.columnStatBonus[MenuScreen.columnIndex][k];
                if (stats[k] > 275) {
                    stats[k] = 275;
                }
            }

            for (int k = 0; k < 4; k++) {
                if (stats[k] <= 150) {
                    grades[k] = 4;
                } else if (stats[k] > 150 && stats[k] <= 175) {
                    grades[k] = 3;
                } else if (stats[k] > 175 && stats[k] <= 200) {
                    grades[k] = 2;
                } else if (stats[k] > 200 && stats[k] <= 225) {
                    grades[k] = 1;
                } else if (stats[k] > 225 && stats[k] <= 250) {
                    grades[k] = 0;
                } else if (stats[k] > 250) {
                    grades[k] = 5;
                }
            }

            // In mode 2 the table is one step higher: grade 4 adds nothing, grade 3 adds 10, and
            // so on up to 50 for grade 5.
            if (grades[0] == 4) {
                stats[4] = stats[4];
            } else if (grades[0] == 3) {
                stats[4] += 10;
            } else if (grades[0] == 2) {
                stats[4] += 20;
            } else if (grades[0] == 1) {
                stats[4] += 30;
            } else if (grades[0] == 0) {
                stats[4] += 40;
            } else if (grades[0] == 5) {
                stats[4] += 50;
            }

            iconX = 2;
            iconStart = 11;
            iconEnd = 17;
            for (int k = 0; k < 3; k++) {
                if (grades[k + 1] == 5) {
                    barLengths[k] = 30;
                } else if (grades[k + 1] == 0) {
                    barLengths[k] = 25;
                } else if (grades[k + 1] == 1) {
                    barLengths[k] = 20;
                } else if (grades[k + 1] == 2) {
                    barLengths[k] = 15;
                } else if (grades[k + 1] == 3) {
                    barLengths[k] = 10;
                } else if (grades[k + 1] == 4) {
                    barLengths[k] = 5;
                }
            }
        }

        // Each bar is a body of rowHeight - 1 plus a top line and a bottom line, with one of three
        // colour sets per row.
        Draw.fillRect(panelX + 55, panelY + barRow1, barLengths[0], rowHeight - 1, 14200597);
        Draw.fillRect(panelX + 55, panelY + barRow1, barLengths[0], 1, 15917093);
        Draw.fillRect(panelX + 55, panelY + barRow1 + rowHeight - 2, barLengths[0], 1, 12616468);
        Draw.fillRect(panelX + 55, panelY + barRow2, barLengths[1], rowHeight - 1, 1210132);
        Draw.fillRect(panelX + 55, panelY + barRow2, barLengths[1], 1, 2660392);
        Draw.fillRect(panelX + 55, panelY + barRow2 + rowHeight - 2, barLengths[1], 1, 1135636);
        Draw.fillRect(panelX + 55, panelY + barRow3, barLengths[2], rowHeight - 1, 1716198);
        Draw.fillRect(panelX + 55, panelY + barRow3, barLengths[2], 1, 1341164);
        Draw.fillRect(panelX + 55, panelY + barRow3 + rowHeight - 2, barLengths[2], 1, 1190764);
        // Grade icons are centred vertically in their row using frame 7's height.
        int gradeOffset = rowHeight - this.menuImages.getHeight(7) >> 1;
        GameScreen.screenSize.drawRegion(panelX + 47, panelY + tableTop + gradeOffset, grades[0] * 5, 0, (grades[0] + 1) * 5, 5, this.menuImages, 7);
        GameScreen.screenSize.drawRegion(panelX + 47, panelY + barRow1 + gradeOffset, grades[1] * 5, 0, (grades[1] + 1) * 5, 5, this.menuImages, 7);
        GameScreen.screenSize.drawRegion(panelX + 47, panelY + barRow2 + gradeOffset, grades[2] * 5, 0, (grades[2] + 1) * 5, 5, this.menuImages, 7);
        GameScreen.screenSize.drawRegion(panelX + 47, panelY + barRow3 + gradeOffset, grades[3] * 5, 0, (grades[3] + 1) * 5, 5, this.menuImages, 7);
        int iconOffset = rowHeight - this.menuImages.getHeight(8) >> 1;
        GameScreen.screenSize.drawRegion(panelX + iconX, panelY + iconOffset + 2, iconStart, 0, iconEnd, 7, this.menuImages, 8);
        Config.drawNumber(panelX + 68 - 4, panelY + tableTop + (rowHeight - 9 >> 1), stats[4], 1, 2);
        int arrowFrame;
        // focusIndex picks the focused control: 0 is the top arrows, 1 the item strip and 2 the
        // column strip. Unfocused controls use still frames (1 for arrows, 16 for corners).
        if (MenuScreen.focusIndex != 0) {
            arrowFrame = 1;
            wobble = 0;
        } else {
            arrowFrame = 13;
        }

        GameScreen.screenSize.drawRegion(20 - wobble, 87, 0, 0, 8, 11, this.menuImages, arrowFrame);
        GameScreen.screenSize.drawRegion(screenWidth - 28 + wobble, 87, 8, 0, 16, 11, this.menuImages, arrowFrame);

        // Item row: a scrolling strip of up to six slots.
        drawStripe(0, 121 + extra * 3, 31);
        // The strip top is 121 on narrow screens and 169 on wide ones (extra * 3 = 48).
        int itemRowY = 121 + extra * 3;
        int selectedItem = MenuScreen.itemIndex;
        int itemPulse = GameScreen.idleCount % 4;
        // The tab takes the selected index as its category, so its colours and name follow the
        // selection.
        drawCategoryTab(0, itemRowY, selectedItem);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getEntryText(25, 0), 3 + (this.cellWidth - Font.stringWidth(2, MenuUi.getEntryText(25, 0)) >> 1), itemRowY + 4, 0);
        // Slots start at cellWidth + 15, which is x 80 with the default width of 65.
        int itemListX = this.cellWidth + 6 + 11 + 2 - 4;
        // The slot step is a sixth of frame 12's width plus 2. With six 27-px slices that is 29,
        // the same 29-px spacing the slots are drawn at.
        int itemStep = this.menuImages.getWidth(12) / 6 + 2;
        int itemVisible;
        // Visible slots = (screenWidth - 91 + 2) / step, at most 6. At 240 wide with step 29 that
        // gives 151 / 29 = 5; at 176 wide it gives 3.
        if ((itemVisible = (screenWidth - (itemListX + 8 + 3) + 2) / itemStep) > 6) {
            itemVisible = 6;
        }

        int itemSlot = 0;
        // The window follows the selection one step per change. A move right advances scrollTop1;
        // once that would pass the last visible slot, scrollTop1 is pinned there and the window
        // slides so the selection is last. A move left mirrors this at slot 0. For example, with 5
        // visible and the selection going from 4 to 5 while scrollTop1 is 4: scrollTop1 becomes 5,
        // is pinned back to 4, and scrollStart1 = 5 + 1 - 5 = 1.
        if (this.lastIndex1 != selectedItem) {
            if (this.lastIndex1 < selectedItem) {
                this.scrollTop1++;
                if (this.scrollTop1 > itemVisible - 1) {
                    this.scrollTop1 = itemVisible - 1;
                    this.scrollStart1 = selectedItem + 1 - itemVisible;
                }
            } else {
                this.scrollTop1--;
                if (this.scrollTop1 < 0) {
                    this.scrollTop1 = 0;
                    this.scrollStart1 = selectedItem + 1 - 1;
                    if (this.scrollStart1 < 0) {
                        this.scrollStart1 = 0;
                    }
                }
            }
        }

        this.lastIndex1 = selectedItem;
        // Draws the visible slots from scrollStart1. A 0 in slotOwnedAlt shows frame 25; any other
        // value shows that index's 27-px slice of frame 12. Indices run up to scrollStart1 +
        // visible - 1.
        for (int index = this.scrollStart1; index < itemVisible + this.scrollStart1; index++) {
            if (GameScreen.resources.slotOwnedAlt[index] == 0) {
                Draw.drawImage(itemListX + 0 + itemSlot * 29, itemRowY + 10, this.menuImages, 25);
            } else {
                GameScreen.screenSize.drawRegion(itemListX + 0 + itemSlot * 29, itemRowY + 10, 0 + index * 27, 0, 27 + index * 27, 18, this.menuImages, 12);
            }
            itemSlot++;
        }

        int itemCornerFrame;
        int itemArrowFrame;
        if (MenuScreen.focusIndex != 1) {
            itemCornerFrame = 16;
            itemArrowFrame = 1;
            itemPulse = 0;
        } else {
            itemCornerFrame = 9;
            itemArrowFrame = 13;
        }

        // Corner brackets go around slot selection - scrollStart1, starting 4 px left of the slot
        // with 24 px between corners, and spread outward by the pulse when the strip has focus.
        itemListX -= 4;
        GameScreen.screenSize.drawRegion(itemListX + 0 + (selectedItem - this.scrollStart1) * 29 - itemPulse, itemRowY + 1 - itemPulse, 0, 0, 8, 8, this.menuImages, itemCornerFrame);
        GameScreen.screenSize.drawRegion(itemListX + 0 + 24 + (selectedItem - this.scrollStart1) * 29 + itemPulse, itemRowY + 1 - itemPulse, 8, 0, 16, 8, this.menuImages, itemCornerFrame);
        GameScreen.screenSize.drawRegion(itemListX + 0 + (selectedItem - this.scrollStart1) * 29 - itemPulse, itemRowY + 25 + itemPulse, 16, 0, 24, 8, this.menuImages, itemCornerFrame);
        GameScreen.screenSize.drawRegion(itemListX + 0 + 24 + (selectedItem - this.scrollStart1) * 29 + itemPulse, itemRowY + 25 + itemPulse, 24, 0, 32, 8, this.menuImages, itemCornerFrame);
        // The arrows are centred vertically on frame 12's height within the slot row.
        int itemArrowY = (this.menuImages.getHeight(12) - this.menuImages.getHeight(itemArrowFrame) >> 1) + 10 - 1;
        itemListX += 2;
        // The right arrow shows while more of the six slots lie past the window, and the left
        // arrow once the window has scrolled. For example, with 5 visible the right arrow shows
        // only while scrollStart1 is 0.
        if (this.scrollStart1 < 6 - itemVisible) {
            GameScreen.screenSize.drawRegion(itemListX + 0 + itemStep * itemVisible + itemPulse + 1, itemRowY + itemArrowY, 8, 0, 16, 11, this.menuImages, itemArrowFrame);
        }

        if (this.scrollStart1 > 0) {
            int leftArrowX = itemListX + 0 - (this.menuImages.getWidth(itemArrowFrame) >> 1) - itemPulse - 1;
            GameScreen.screenSize.drawRegion(leftArrowX, itemRowY + itemArrowY, 0, 0, 8, 11, this.menuImages, itemArrowFrame);
        }

        // Column row: same strip layout for the second category.
        drawStripe(0, 157 + extra * 3, 31);
        // y 157 on narrow screens or 205 on wide ones, 36 px below the item strip. This strip
        // scrolls with scrollTop2, lastIndex2 and scrollStart2 by the same rules.
        int columnRowY = 157 + extra * 3;
        int selectedColumn = MenuScreen.columnIndex;
        int columnPulse = GameScreen.idleCount % 4;
        drawCategoryTab(0, columnRowY, selectedColumn);
        Font.drawString(GameScreen.renderer.getGraphics(), 2, MenuUi.getEntryText(25, 1), 3 + (this.cellWidth - Font.stringWidth(2, MenuUi.getEntryText(25, 1)) >> 1), columnRowY + 4, 0);
        int columnListX = this.cellWidth + 6 + 11 + 2 - 4;
        int columnStep = this.menuImages.getWidth(12) / 6 + 2;
        int columnVisible;
        if ((columnVisible = (screenWidth - (columnListX + 8 + 3) + 2) / columnStep) > 6) {
            columnVisible = 6;
        }

        int columnSlot = 0;
        if (this.lastIndex2 != selectedColumn) {
            if (this.lastIndex2 < selectedColumn) {
                this.scrollTop2++;
                if (this.scrollTop2 > columnVisible - 1) {
                    this.scrollTop2 = columnVisible - 1;
                    this.scrollStart2 = selectedColumn + 1 - columnVisible;
                }
            } else {
                this.scrollTop2--;
                if (this.scrollTop2 < 0) {
                    this.scrollTop2 = 0;
                    this.scrollStart2 = selectedColumn + 1 - 1;
                    if (this.scrollStart2 < 0) {
                        this.scrollStart2 = 0;
                    }
                }
            }
        }

        this.lastIndex2 = selectedColumn;
        for (int index = this.scrollStart2; index < columnVisible + this.scrollStart2; index++) {
            // A 0 in slotOwned draws frame 26. Other values draw frame 14 plus that index's slice
            // of frame 15, each slice with its own small offset.
            if (GameScreen.resources.slotOwned[index] == 0) {
                Draw.drawImage(columnListX + 0 + 2 + columnSlot * 29, columnRowY + 7, this.menuImages, 26);
            } else {
                Draw.drawImage(columnListX + 0 + 2 + columnSlot * 29, columnRowY + 7, this.menuImages, 14);
                switch (index) {
                    case 0:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 6, columnRowY + 9, 0, 0, 13, 15, this.menuImages, 15);
                        break;
                    case 1:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 8, columnRowY + 9, 13, 0, 22, 15, this.menuImages, 15);
                        break;
                    case 2:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 7, columnRowY + 10, 22, 0, 34, 15, this.menuImages, 15);
                        break;
                    case 3:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 7, columnRowY + 9, 34, 0, 45, 15, this.menuImages, 15);
                        break;
                    case 4:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 6, columnRowY + 10, 45, 0, 58, 15, this.menuImages, 15);
                        break;
                    case 5:
                        GameScreen.screenSize.drawRegion(columnListX + 0 + columnSlot * 29 + 6, columnRowY + 9, 58, 0, 71, 15, this.menuImages, 15);
                        break;
                    default:
                        break;
                }
            }
            columnSlot++;
        }

        int columnCornerFrame;
        int columnArrowFrame;
        if (MenuScreen.focusIndex != 2) {
            columnCornerFrame = 16;
            columnArrowFrame = 1;
            columnPulse = 0;
        } else {
            columnCornerFrame = 9;
            columnArrowFrame = 13;
        }

        columnListX -= 4;
        GameScreen.screenSize.drawRegion(columnListX + 0 + (selectedColumn - this.scrollStart2) * 29 - columnPulse, columnRowY + 1 - columnPulse, 0, 0, 8, 8, this.menuImages, columnCornerFrame);
        GameScreen.screenSize.drawRegion(columnListX + 0 + 24 + (selectedColumn - this.scrollStart2) * 29 + columnPulse, columnRowY + 1 - columnPulse, 8, 0, 16, 8, this.menuImages, columnCornerFrame);
        GameScreen.screenSize.drawRegion(columnListX + 0 + (selectedColumn - this.scrollStart2) * 29 - columnPulse, columnRowY + 25 + columnPulse, 16, 0, 24, 8, this.menuImages, columnCornerFrame);
        GameScreen.screenSize.drawRegion(columnListX + 0 + 24 + (selectedColumn - this.scrollStart2) * 29 + columnPulse, columnRowY + 25 + columnPulse, 24, 0, 32, 8, this.menuImages, columnCornerFrame);
        int columnArrowY = (this.menuImages.getHeight(12) - this.menuImages.getHeight(columnArrowFrame) >> 1) + 10 - 1;
        columnListX += 2;
        if (this.scrollStart2 < 6 - columnVisible) {
            GameScreen.screenSize.drawRegion(columnListX + 0 + columnStep * columnVisible + columnPulse + 1, columnRowY + columnArrowY, 8, 0, 16, 11, this.menuImages, columnArrowFrame);
        }

        if (this.scrollStart2 > 0) {
            int leftArrowX = columnListX + 0 - (this.menuImages.getWidth(columnArrowFrame) >> 1) - columnPulse - 1;
            GameScreen.screenSize.drawRegion(leftArrowX, columnRowY + columnArrowY, 0, 0, 8, 11, this.menuImages, columnArrowFrame);
        }
    }

    /**
     * Top bar made of 2-px and 1-px lines, a body of 14 px (23 on wide screens), then 1-px and
     * 2-px lines, for a total height of 20 or 29 px.
     */
    private static void drawHeader() {
        int extra;
        if (screenWidth > 176) {
            extra = 3;
        } else {
            extra = 0;
        }

        Draw.fillRect(0, 0, screenWidth, 2, 9681137);
        Draw.fillRect(0, 2, screenWidth, 1, 5665428);
        Draw.fillRect(0, 3, screenWidth, 14 + extra * 3, 5474249);
        Draw.fillRect(0, 17 + extra * 3, screenWidth, 1, 1190764);
        Draw.fillRect(0, 18 + extra * 3, screenWidth, 2, 3889268);
    }

    /**
     * Full-width band 34 px tall: two edge lines on top, a fill from y + 2 to y + 31, and two edge
     * lines mirrored below.
     */
    private static void drawStripe(int x, int y, int height) {
        int width = GameScreen.screenWidth;
        GameScreen.screenSize.drawHLine(0, y, 0 + width, 16242089);
        GameScreen.screenSize.drawHLine(0, y + 1, width + 0, 16314545);
        GameScreen.screenSize.fillBox(0, y + 2, width + 0, y + 31, 16777215);
        GameScreen.screenSize.drawHLine(0, y + 31 + 1, width + 0, 16314545);
        GameScreen.screenSize.drawHLine(0, y + 31 + 2, width + 0, 16242089);
    }

    /**
     * Draws a bevelled box in one of six colour sets, labelled with a string-table name, under a
     * strip filled with colour 0 (y + 3 to y + 13). drawSettings draws the strip title in that
     * strip. Categories outside 0 to 5 keep all colours at 0 and take the last name.
     */
    private void drawCategoryTab(int x, int y, int category) {
        int outline = 0;
        int fill = 0;
        int light = 0;
        int dark = 0;
        switch (category) {
            case 0:
                outline = 4735806;
                fill = 9407886;
                light = 13092807;
                dark = 6908011;
                break;
            case 1:
                outline = 1210132;
                fill = 6010203;
                light = 11131304;
                dark = 2660392;
                break;
            case 2:
                outline = 12616468;
                fill = 15917093;
                light = 16184751;
                dark = 14200597;
                break;
            case 3:
                outline = 10558225;
                fill = 16740977;
                light = 16761537;
                dark = 15938098;
                break;
            case 4:
                outline = 167061;
                fill = 54503;
                light = 10810102;
                dark = 30596;
                break;
            case 5:
                outline = 0;
                fill = 2631720;
                light = 5724244;
                dark = 1579032;
                break;
            default:
                break;
        }

        GameScreen.screenSize.fillBox(x + 1, y + 3, x + this.cellWidth + 2, y + 13, 0);
        GameScreen.screenSize.drawRect(x + 1, y + 14, x + this.cellWidth + 2, y + 30, outline);
        GameScreen.screenSize.fillBox(x + 3, y + 16, x + this.cellWidth, y + 28, fill);
        GameScreen.screenSize.drawHLine(x + 3, y + 15, x + this.cellWidth, light);
        GameScreen.screenSize.drawHLine(x + 3, y + 29, x + this.cellWidth, dark);
        GameScreen.screenSize.drawVLine(x + 2, y + 16, y + 28, light);
        GameScreen.screenSize.drawVLine(x + this.cellWidth + 1, y + 16, y + 28, dark);
        GameScreen.screenSize.drawHLine(x + this.cellWidth + 1, y + 15, x + this.cellWidth + 1, fill);
        GameScreen.screenSize.drawHLine(x + this.cellWidth + 1, y + 29, x + this.cellWidth + 1, outline);
        GameScreen.screenSize.drawHLine(x + 2, y + 29, x + 2, fill);
        String name;
        if (category == 0) {
            name = MenuUi.getLabel(72);
        } else if (category == 1) {
            name = MenuUi.getLabel(73);
        } else if (category == 2) {
            name = MenuUi.getLabel(74);
        } else if (category == 3) {
            name = MenuUi.getLabel(75);
        } else if (category == 4) {
            name = MenuUi.getLabel(28);
        } else {
            name = MenuUi.getLabel(76);
        }

        // The name is centred within cellWidth, 3 px in from x.
        int textX = this.cellWidth - Font.stringWidth(6, name) >> 1;
        Font.drawString(GameScreen.renderer.getGraphics(), 6, name, x + textX + 3, y + 18, 0);
    }

    /**
     * Caption box at the bottom of the screen. Side 0 sits at x 3; any other side is right-aligned
     * 3 px from the edge. The box extends 2 px around the text with cut corners. For language
     * codes el and ru the text is drawn 2 px lower. For example, a 320-high screen with a 12-px
     * font puts the text top at y 306.
     */
    public static void drawLabel(int side, String text) {
        int textWidth = Font.stringWidth(2, text);
        int textHeight = Font.height(2);
        int x;
        if (side == 0) {
            x = 3;
        } else {
            x = screenWidth - textWidth - 3;
        }

        int y = screenHeight - textHeight - 2;
        GameScreen.screenSize.drawHLine(x - 2, y - 2, x + textWidth + 1, 1135636);
        GameScreen.screenSize.drawHLine(x - 2, y + textHeight + 1, x + textWidth + 1, 1135636);
        GameScreen.screenSize.drawVLine(x - 3, y - 1, y + textHeight, 1135636);
        GameScreen.screenSize.drawVLine(x + textWidth + 2, y - 1, y + textHeight, 1135636);
        GameScreen.screenSize.fillBox(x - 2, y - 1, x + textWidth + 1, y + textHeight, 6998840);
        if (!Font.languages[Font.languageIndex].toLowerCase().equals("el") && !Font.languages[Font.languageIndex].toLowerCase().equals("ru")) {
            Font.drawString(GameScreen.renderer.getGraphics(), 2, text, x, y, 0);
            return;
        }

        Font.drawString(GameScreen.renderer.getGraphics(), 2, text, x, y + 2, 0);
    }

    /**
     * Tab centred on the screen, with no half flags set.
     */
    private void drawTab(int x, int y, int type) {
        drawTabFrame(x, y, type, false, false);
    }

    /**
     * Draws a 65 x 48 frame of five shaded rings with a picture inside and a label plate below it
     * holding the type's name from getText(185, ...). The frame's x comes from the half flags and
     * the screen width; y is the given top.
     */
    private void drawTabFrame(int x, int y, int type, boolean leftHalf, boolean rightHalf) {
        // Ring k uses shades[k] on its top, left and bottom edges and shades[4 - k] on its right
        // edge, so the right edge's ordering runs the other way.
        int[] shades = {9528642, 7949075, 6035470, 0, 2888975};
        int[] bottomShades = {9528642, 7949075, 6035470, 0, 2888975};
        String name = "";
        if (type == 0) {
            name = MenuUi.getText(185, 0);
        } else if (type == 1) {
            name = MenuUi.getText(185, 3);
        } else if (type == 2) {
            name = MenuUi.getText(185, 1);
        } else if (type == 3) {
            name = MenuUi.getText(185, 2);
        }

        // The label plate is the text width plus 8, with a minimum of 65; shorter text is padded
        // by half the difference. For example, a 40-px name gives 48, so the padding is 8 and the
        // width 65.
        int labelWidth = Font.stringWidth(2, name) + 8;
        int labelPad = 0;
        if (labelWidth < 65) {
            labelPad = 65 - labelWidth >> 1;
            labelWidth = 65;
        }

        int labelHeight = Font.height(2) + 1;
        int frameX;
        if (rightHalf) {
            // The frame's x comes from the half flags: centred in the right half, the left half or
            // the whole screen. On a 240-wide screen that is 147, 27 or 87.
            frameX = (GameScreen.screenWidth >> 1) + ((GameScreen.screenWidth >> 1) - 65 >> 1);
        } else if (leftHalf) {
            frameX = (GameScreen.screenWidth >> 1) - 65 >> 1;
        } else {
            frameX = GameScreen.screenWidth - 65 >> 1;
        }

        GameScreen.screenSize.drawRect(frameX, y, frameX + 65, y + 48, 0);
        GameScreen.screenSize.drawRect(frameX + 6, y + 6, frameX + 59, y + 42, 16777215);
        for (int ring = 0; ring < 5; ring++) {
            GameScreen.screenSize.drawHLine(frameX + 1 + ring, y + 1 + ring, frameX + 63 - ring, shades[ring]);
            GameScreen.screenSize.drawVLine(frameX + 1 + ring, y + 1 + ring, y + 46 - ring, shades[ring]);
            GameScreen.screenSize.drawHLine(frameX + 1 + ring, y + 47 - ring, frameX + 63 - ring, bottomShades[ring]);
            GameScreen.screenSize.drawVLine(frameX + 64 - ring, y + 1 + ring, y + 47 - ring, shades[4 - ring]);
        }

        // Types 0 and 4 show frame 19, and types 1 to 3 show frames 117 to 119; any other type
        // shows no picture.
        if (type != 0 && type != 4) {
            if (type == 1) {
                Draw.drawImage(frameX + 7, y + 7, this.menuImages, 117);
            } else if (type == 2) {
                Draw.drawImage(frameX + 7, y + 7, this.menuImages, 118);
            } else if (type == 3) {
                Draw.drawImage(frameX + 7, y + 7, this.menuImages, 119);
            }
        } else {
            Draw.drawImage(frameX + 7, y + 7, this.menuImages, 19);
        }

        int labelX;
        if (rightHalf) {
            labelX = (GameScreen.screenWidth >> 1) + ((GameScreen.screenWidth >> 1) - labelWidth >> 1);
        } else if (leftHalf) {
            labelX = (GameScreen.screenWidth >> 1) - labelWidth >> 1;
        } else {
            labelX = GameScreen.screenWidth - labelWidth >> 1;
        }

        String[] lines = null;
        int firstWidth = -1;
        int secondWidth = -1;
        // A name too wide for the left half is split over two lines.
        if (labelX < 0 && leftHalf) {
            // Two lines tall. The plate takes the wider line plus 8 and is centred again in the
            // left half.
            labelHeight = Font.height(2) + 1 << 1;
            lines = MenuUi.wrapText(name, GameScreen.screenWidth >> 1, 2);
            firstWidth = Font.stringWidth(2, lines[0]);
            secondWidth = Font.stringWidth(2, lines[1]);
            if (firstWidth > secondWidth) {
                labelWidth = firstWidth + 8;
            } else {
                labelWidth = secondWidth + 8;
            }
            labelX = (GameScreen.screenWidth >> 1) - labelWidth >> 1;
        }

        // Type 4 and above draw no plate, only the text.
        if (type < 4) {
            GameScreen.screenSize.drawRect(labelX, y + 49, labelX + labelWidth, y + 50 + labelHeight + 2, 1210132);
            GameScreen.screenSize.fillBox(labelX + 1, y + 50, labelX + labelWidth - 1, y + 50 + labelHeight + 1, 11131304);
            GameScreen.screenSize.drawVLine(labelX + 1, y + 50, y + 50 + labelHeight + 1, 6010203);
            GameScreen.screenSize.drawVLine(labelX + labelWidth - 1, y + 50, y + 50 + labelHeight + 1, 6010203);
            GameScreen.screenSize.drawVLine(labelX + 1, y + 50, y + 50, 2660392);
            GameScreen.screenSize.drawVLine(labelX + 1, y + 50 + labelHeight + 1, y + 50 + labelHeight + 1, 2660392);
            GameScreen.screenSize.drawVLine(labelX + labelWidth - 1, y + 50, y + 50, 2660392);
            GameScreen.screenSize.drawVLine(labelX + labelWidth - 1, y + 50 + labelHeight + 1, y + 50 + labelHeight + 1, 2660392);
            GameScreen.screenSize.drawVLine(labelX + 2, y + 50 + labelHeight + 1, y + 50 + labelHeight + 1, 6010203);
            GameScreen.screenSize.drawVLine(labelX + labelWidth - 2, y + 50, y + 50, 6010203);
            GameScreen.screenSize.drawVLine(labelX + labelWidth - 2, y + 50 + labelHeight + 1, y + 50 + labelHeight + 1, 6010203);
            GameScreen.screenSize.drawVLine(labelX + 2, y + 50, y + 50, 6010203);
        }

        if (lines == null) {
            Font.drawString(GameScreen.renderer.getGraphics(), 2, name, labelX + 4 + labelPad, y + 50 + 3, 0);
            return;
        }

        // Each wrapped line is centred in the left half on its own, with the second line one font
        // height plus 1 lower.
        int firstX = (GameScreen.screenWidth >> 1) - firstWidth >> 1;
        Font.drawString(GameScreen.renderer.getGraphics(), 2, lines[0], firstX + labelPad, y + 50 + 3, 0);
        int secondX = (GameScreen.screenWidth >> 1) - secondWidth >> 1;
        Font.drawString(GameScreen.renderer.getGraphics(), 2, lines[1], secondX + labelPad, y + 50 + 3 + Font.height(2) + 1, 0);
    }

    /**
     * Fills the screen with color, then tiles it. Wide screens use a 60 x 35 grid starting at
     * (-16, -3) and choose menuImages frames 107 to 111 by menuState, etcImages frame
     * GameState.backgroundFrame for states 400, 500 and 510, and etcImages frame 0 otherwise.
     * Narrow screens always draw three columns of etcImages frame 0 from y 10. rows is
     * screenHeight / frame 107's height, so a partial bottom row is not drawn.
     */
    private void drawTiledBackground(int color) {
        int shift = 0;
        Draw.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight, color);
        int rows = screenHeight / this.menuImages.getHeight(107);
        int cols = screenWidth / (this.menuImages.getWidth(107) + 16) + 1;
        if (screenWidth > 176) {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    if (GameScreen.menuState == 1000) {
                        // On wide screens the shift is subtracted, so an offset row starts 30 px
                        // further left; only rows 1, 3, 5, 7 and 9 get the offset.
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.menuImages, 107);
                    } else if (GameScreen.menuState == 700) {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.menuImages, 108);
                    } else if (GameScreen.menuState == 600) {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.menuImages, 109);
                    } else if (GameScreen.menuState == 800) {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.menuImages, 110);
                    } else if (GameScreen.menuState == 1900) {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.menuImages, 111);
                    } else if (GameScreen.menuState != 400 && GameScreen.menuState != 500 && GameScreen.menuState != 510) {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.etcImages, 0);
                    } else {
                        Draw.drawImage(-16 + col * 60 - shift, -3 + row * 35, this.etcImages, GameState.backgroundFrame);
                    }
                }

                // Odd rows are shifted by half a tile.
                if (row != 0 && row != 2 && row != 4 && row != 6 && row != 8) {
                    shift = 0;
                } else {
                    shift = 30;
                }
            }
        } else {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < 3; col++) {
                    Draw.drawImage(col * 60 + shift, 10 + row * 35, this.etcImages, 0);
                }

                // Narrow screens add the shift instead, moving rows 1, 3 and 5 right by 30 px.
                if (row != 0 && row != 2 && row != 4) {
                    shift = 0;
                } else {
                    shift = 30;
                }
            }
        }
    }
}
