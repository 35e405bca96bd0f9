/**
 * Runs the menu side of the game as a state machine that is stepped once per frame. Each
 * updateState call reads GameScreen.menuState and GameScreen.lastKeyCode, changes the static
 * choice indexes and settings, and asks the GameScreen controller to switch to another menu state
 * or into play. The main menu (100) leads to a sub-menu (200), then to the venue, cup and course
 * pickers (600, 700, 1000), then through the confirm screens (400, 500, 510) into the staged
 * loader (300), which hands control to play mode. After the state switch, each frame runs
 * handleSpecialKey, clears the last key and renders the scene. Settings are read from resources in
 * the constructor and written back when leaving the options screen.
 */
public final class MenuScreen {
    // --- Singletons & core objects ---
    public MenuScene scene;
    /**
     * Static so that the static handleSpecialKey can reach it. It is set only by the constructor,
     * so a MenuScreen must exist before any state change goes through it.
     */
    private static GameScreen controller;

    // --- Menu / ui choice indexes ---
    public static int modeIndex;
    /**
     * Index into resources.slotOwnedAlt checked on screen 400. It moves between 0 and 5 and stops
     * at the ends instead of wrapping.
     */
    public static int itemIndex;
    /**
     * Index into resources.slotOwned checked on screen 400. It stays within 0..5 in the same way
     * as itemIndex.
     */
    public static int columnIndex;
    /**
     * Row of the 2x2 venue grid on screen 600, wrapping between 0 and 1 on keys -2 and -1.
     */
    public static int venueRow;
    /**
     * Column of the same grid, wrapping between 0 and 1 on keys -4 and -3. Together with venueRow
     * it picks venue 0 to 3.
     */
    public static int venueColumn;
    /**
     * Course number on screen 600, wrapping within 1..18. It is copied into GameState.courseIndex
     * whenever -5 is pressed there.
     */
    public static int mapIndex;
    /**
     * Which of modeIndex, itemIndex and columnIndex the left and right keys edit on screen 400. It
     * wraps 0..2.
     */
    public static int focusIndex;
    /**
     * 1-based main-menu entry. What entries 2 to 5 lead to depends on Flags.enabled.
     */
    public static int menuChoice;
    /**
     * 1-based sub-menu entry. It later decides where BACK on screen 400 returns to, it is passed
     * to resources.record at the end of loading, and on the resume path it is overwritten from
     * resumeRecord[1].
     */
    public static int selectionIndex;
    /**
     * Cycled 0..3 with wrapping on screen 1000 while selectorMode is 2.
     */
    public static int levelIndex;
    /**
     * Cup on screen 700, wrapping 0..7. A cup can be picked only when its index is at most
     * GameState.cupsWon.
     */
    public static int cupIndex;
    /**
     * Shop tab, 1 or 2. Tab 1 buys into slotOwnedAlt at passCosts and tab 2 buys into slotOwned at
     * itemCosts. Changing tab resets itemSlot to 0.
     */
    public static int tabIndex;
    /**
     * Shop slot, wrapping 0..5. It indexes both cost arrays and both ownership arrays at once.
     */
    public static int itemSlot;
    /**
     * Chooses the branch in state 300: 0 takes the resume path, non-zero a fresh round. Confirming
     * screen 400 sets it to 1, and backing out of 500 sets it back to 0.
     */
    public static int newRound;
    /**
     * On screen 1000 this value is used directly as the venue number, wrapping 0..3. Venues 1, 2
     * and 3 need 1, 3 and 5 cups won.
     */
    public static int courseSlot;
    /**
     * Set to 0 when screen 510 is left with key -7. It is set to 1 when 510 is left with -6 or
     * when 500 is backed out of.
     */
    public static int playFlag;
    /**
     * Row on the options screen 1200. The constructor does not reset it, and it wraps over
     * MenuScene.visibleItems.
     */
    public static int optionIndex;
    /**
     * 1-based choice on screen 1300. On confirm, 1 goes to 2100 and 2 goes to 2200.
     */
    public static int resultChoice;
    /**
     * Row on screen 1000 that decides what left and right change. Keys -2 and -1 move it within
     * 0..2.
     */
    public static int selectorMode;
    /**
     * Set on screen 1000 and turned into GameState.holeRange on screen 510.
     */
    public static int holeRangeChoice;

    // --- Settings (loaded from resources) ---
    public static int soundOn        = 0;
    /**
     * Loaded and saved together with the other settings; nothing else in this class changes it.
     */
    public static int effectLevel    = 1;
    /**
     * Options screen 1200 cycles it through 1, 15 and 30.
     */
    public static int frameDelay     = 1;
    /**
     * Latch for a confirm key on screens 100, 200 and 1300. The action runs on a later frame once
     * idleCount passes a threshold, and on 100 and 200 the choice cannot move while the latch is
     * set.
     */
    private static boolean confirmPressed   = false;
    /**
     * Latch for BACK on screens 200 and 1300, handled with the same delay as confirmPressed.
     */
    private static boolean cancelPressed    = false;
    /**
     * Toggled by left and right on screen 1100. Leaving screens 1100, 1450, 1460 and 1490 in most
     * ways sets it back to true.
     */
    private static boolean selectable       = true;

    // --- Misc data buffers / state ---
    private static byte[] saveBuffer  = new byte[3];
    /**
     * Replaced with resources.readBytes(0) each time a main-menu choice is acted on. States 300
     * and 900 then read indexes 1 and 2 from that copy.
     */
    public static byte[] resumeRecord = new byte[3];
    /**
     * Prices are stored as negative numbers. The affordability check negates them and a purchase
     * adds them to money. For example, slot 3 needs money of at least 300 and leaves money lowered
     * by 300; slot 0 is free.
     */
    public static int[] itemCosts    = new int[] { 0, -100, -200, -300, -400, -500 };
    /**
     * Same layout and prices as itemCosts, used on shop tab 1 for slotOwnedAlt.
     */
    public static int[] passCosts    = new int[] { 0, -100, -200, -300, -400, -500 };
    /**
     * While this or notEnoughMoney is set, the shop accepts only -8 or -5, and either one clears
     * both flags.
     */
    public static boolean alreadyOwned  = false;
    /**
     * Set when money is below the negated price of the chosen slot; it blocks the shop the same
     * way alreadyOwned does.
     */
    public static boolean notEnoughMoney= false;
    /**
     * Set when state 300 hands over to play. On the next main-menu frame with idleCount 0 it
     * triggers saving and clearing the session caches, and it is cleared once a main-menu choice
     * is acted on.
     */
    public static boolean transitioning = false;

    /**
     * Delegates to scene.loadImages. It is the only method here that refills the image caches that
     * state 300 clears.
     */
    public final void refreshScene() {
        scene.loadImages();
    }

    /**
     * Makes this instance the static owner of the controller, builds a fresh MenuScene, and resets
     * the choice indexes: the 1-based ones (mapIndex, menuChoice, selectionIndex, tabIndex,
     * playFlag, resultChoice) to 1 and the rest to 0.
     */
    public MenuScreen(GameScreen controller) {
        MenuScreen.controller= controller;
        scene = new MenuScene();

        focusIndex = 0;
        selectorMode = 0;
        modeIndex = 0;
        itemIndex = 0;
        columnIndex = 0;
        venueRow = 0;
        venueColumn = 0;
        // Course numbers run from 1 to 18, so 1 is the first valid course.
        mapIndex = 1;
        menuChoice = 1;
        selectionIndex = 1;
        levelIndex = 0;
        cupIndex = 0;
        tabIndex = 1;
        itemSlot = 0;
        newRound = 0;
        courseSlot = 0;
        playFlag = 1;
        resultChoice = 1;
        holeRangeChoice = 0;

        // Load saved menu settings
        saveBuffer = GameScreen.resources.readBytes(3);
        // Each byte widens to an int, so the values stored by saveSettings come back unchanged.
        soundOn = saveBuffer[0];
        effectLevel = saveBuffer[1];
        frameDelay = saveBuffer[2];
    }

    /**
     * Steps one frame. It handles the key for the current menuState, then runs the shared key
     * handler, clears the key and renders. The only early return is on screen 200 with
     * Flags.enabled, and it skips those last three steps for that frame.
     */
    public final void updateState() {
        // Top-level menu state machine (numeric cases = screens)
        switch (GameScreen.menuState) {
            case 100: // Main menu
            {
                // Runs only on the first main-menu frame (idleCount 0) after a game. It saves
                // player data, then drops cached tiles, effects, the level sprite sheet and
                // background bitmap, and the stage pickups.
                if (GameScreen.idleCount == 0 && transitioning) {
                    GameScreen.playerData.save();
                    GameScreen.playerData.session.tiles.clear();
                    GameScreen.playerData.session.effects.clear();
                    GameScreen.playerData.session.levels.spriteSheet.clear();
                    GameScreen.playerData.session.levels.backgroundBitmap.clear();
                    GameState.stage.pickups.clear();
                }

                // The main-menu tune starts whenever idleCount is 0 here.
                if (GameScreen.idleCount == 0) {
                    GameLogic.playSound("sk.mmf");
                }

                switch (GameScreen.lastKeyCode) {
                    // BACK is ignored once a confirm is latched, so a pending choice cannot be
                    // interrupted. Otherwise it leads to screen 1490.
                    case -8: // BACK
                        if (!confirmPressed) {
                            controller.setMenuState(1490);
                        }
                        break;
                    case -6:
                    case -5:
                    case 53: // numeric center
                        // Latches the confirm and zeroes idleCount, so the choice is acted on in a
                        // later frame rather than this one.
                        confirmPressed = true;
                        GameScreen.idleCount = 0;
                        break;
                }

                // While a confirm is pending, keys -2 and -1 no longer move the selection, so the
                // acted-on entry is the one that was highlighted.
                if (!confirmPressed) {
                    menuChoice = cycleIndex(GameScreen.lastKeyCode, menuChoice);
                }

                // Acts once idleCount is above 0 again after the latch zeroed it.
                if (GameScreen.idleCount > 0 && confirmPressed) {
                    transitioning = false;
                    // menu processing after confirm
                    MenuScreen.resumeRecord = GameScreen.resources.readBytes(0);
                    if (menuChoice == 1) {
                        // resumeRecord comes from readBytes(0). Index 0 picks between 900 and the
                        // sub-menu here, index 1 seeds selectionIndex in state 300, and index 2
                        // becomes the venue in state 900.
                        if (MenuScreen.resumeRecord[0] == 1) {
                            controller.setMenuState(900);
                        } else {
                            controller.setMenuState(200);
                        }
                        confirmPressed = false;
                    } else if (menuChoice == 2) {
                        // With Flags.enabled the entries shift by one: 2 saves and opens
                        // DisplayHelper, 3 leads to 1200, 4 to 1300, 5 to 1460 and 6 saves and
                        // closes. Without the flag, 2 leads to 1200, 3 to 1300, 4 to 1460, and 5
                        // or 6 save and close.
                        if (Flags.enabled) {
                            GameScreen.playerData.save();
                            DisplayHelper.open();
                        } else {
                            controller.setMenuState(1200);
                        }
                        confirmPressed = false;
                    } else if (menuChoice == 3) {
                        if (Flags.enabled) {
                            controller.setMenuState(1200);
                        } else {
                            controller.setMenuState(1300);
                        }
                        confirmPressed = false;
                    } else if (menuChoice == 4) {
                        if (Flags.enabled) {
                            controller.setMenuState(1300);
                        } else {
                            controller.setMenuState(1460);
                        }
                        confirmPressed = false;
                    } else if (menuChoice == 5) {
                        if (Flags.enabled) {
                            controller.setMenuState(1460);
                        } else {
                            GameScreen.playerData.save();
                            DisplayHelper.close();
                        }
                        confirmPressed = false;
                    } else if (menuChoice == 6) {
                        // Entry 6 saves and closes DisplayHelper whether or not Flags.enabled is
                        // set.
                        GameScreen.playerData.save();
                        DisplayHelper.close();
                        confirmPressed = false;
                    }
                }
                break;
            }

            case 200: // Sub-menu
            {
                switch (GameScreen.lastKeyCode) {
                    case -8: // BACK
                        // Unlike the main menu, BACK here is latched too. Both latches wait until
                        // idleCount is above 3 before acting.
                        cancelPressed = true;
                        GameScreen.idleCount = 0;
                        break;
                    case -6:
                    case -5:
                    case 53:
                        confirmPressed = true;
                        GameScreen.idleCount = 0;
                        break;
                }

                // The selection freezes as soon as either latch is set.
                if (!confirmPressed && !cancelPressed) {
                    selectionIndex = cycleIndex(GameScreen.lastKeyCode, selectionIndex);
                }

                if (GameScreen.idleCount > 3 && (confirmPressed || cancelPressed)) {
                    if (confirmPressed) {
                        confirmPressed = false;
                        // With Flags.enabled only entry 1 leads to the course selector and every
                        // other entry saves and opens DisplayHelper. The return then skips
                        // handleSpecialKey, resetLastKey and render for this frame.
                        if (Flags.enabled) {
                            if (selectionIndex == 1) {
                                controller.setMenuState(1000);
                            } else {
                                GameScreen.playerData.save();
                                DisplayHelper.open();
                            }
                            return;
                        }
                        // Without the flag, 1 leads to course selector 1000, 2 to cup selection
                        // 700, 3 to venue grid 600, 4 to shop 800 and 5 to 1900. Any other value
                        // clears the latch without moving.
                        if (selectionIndex == 3) {
                            controller.setMenuState(600);
                        } else if (selectionIndex == 1) {
                            controller.setMenuState(1000);
                        } else if (selectionIndex == 2) {
                            controller.setMenuState(700);
                        } else if (selectionIndex == 4) {
                            controller.setMenuState(800);
                        } else if (selectionIndex == 5) {
                            controller.setMenuState(1900);
                        }
                    } else if (cancelPressed) {
                        // A latched BACK returns to the main menu.
                        cancelPressed = false;
                        controller.setMenuState(100);
                    }
                }
                break;
            }

            // Spreads stage loading over several frames. Each step runs only on the frame where
            // idleCount equals its threshold (5, 10, 15, 20, 25, 30, 35, 40, 50), so the steps
            // happen in that order.
            case 300: // Start / stage setup handling
            {
                if (GameScreen.idleCount == 5) {
                    scene.menuImages.clear();
                    // newRound 0 means the resume path: resources and rewards are reset and
                    // selectionIndex is taken from resumeRecord[1]. Otherwise bonus state is
                    // cleared, along with column 3 of the first 8 Slots.cells rows.
                    if (newRound == 0) {
                        GameScreen.resources.reset();
                        GameState.rewardRecord.reset();
                        selectionIndex = MenuScreen.resumeRecord[1];
                    } else {
                        GameState.bonusFlag = 0;
                        GameState.pendingBonus = 0;
                        // Indexes rows 0 to 7 of column 3, so Slots.cells needs at least 8 rows of
                        // at least 4 entries.
                        for (int i = 0; i < 8; i++) {
                            Slots.cells[i][3] = 0;
                        }
                    }
                } else if (GameScreen.idleCount == 10) {
                    // The second step drops the other image cache and saves player data. The Slots
                    // table is cleared only for a fresh round, which keeps it when resuming.
                    scene.etcImages.clear();
                    GameScreen.playerData.save();
                    if (newRound != 0) {
                        Slots.clear();
                    }
                } else if (GameScreen.idleCount == 15) {
                    // A new LevelLoader replaces session.levels before session.reset runs at 20
                    // and a new Stage is created at 25. The Stage created at 25 is the one loaded
                    // at 30 and later.
                    GameScreen.playerData.session.levels = new LevelLoader();
                } else if (GameScreen.idleCount == 20) {
                    GameScreen.playerData.session.reset();
                } else if (GameScreen.idleCount == 25) {
                    GameState.stage = new Stage();
                } else if (GameScreen.idleCount == 30) {
                    // choose map file based on venue
                    if (GameState.venue == 0) {
                        GameState.stage.load("/data/map/sakura/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 3) {
                        GameState.stage.load("/data/map/western/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 1) {
                        GameState.stage.load("/data/map/aloha/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 2) {
                        GameState.stage.load("/data/map/bagpipe/" + GameState.courseIndex + ".dat");
                    }
                } else if (GameScreen.idleCount == 35) {
                    // Frame 35 calls stage.load with the same venue-to-folder rule and path as
                    // frame 30.
                    if (GameState.venue == 0) {
                        GameState.stage.load("/data/map/sakura/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 3) {
                        GameState.stage.load("/data/map/western/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 1) {
                        GameState.stage.load("/data/map/aloha/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 2) {
                        GameState.stage.load("/data/map/bagpipe/" + GameState.courseIndex + ".dat");
                    }
                } else if (GameScreen.idleCount == 40) {
                    // Frame 40 repeats the same load call once more.
                    if (GameState.venue == 0) {
                        GameState.stage.load("/data/map/sakura/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 3) {
                        GameState.stage.load("/data/map/western/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 1) {
                        GameState.stage.load("/data/map/aloha/" + GameState.courseIndex + ".dat");
                    } else if (GameState.venue == 2) {
                        GameState.stage.load("/data/map/bagpipe/" + GameState.courseIndex + ".dat");
                    }
                } else if (GameScreen.idleCount == 50) {
                    // The last step marks the stage ready, stops the menu sound and flushes
                    // resources. It then calls record with 1, selectionIndex and venue, the same
                    // three values in the same order that the main menu and states 300 and 900
                    // read from resumeRecord.
                    Config.stageReady = true;
                    GameLogic.stopSound();
                    GameScreen.resources.flush();
                    GameScreen.resources.record(1, selectionIndex, GameState.venue);
                    controller.setPlayState(100);
                    GameScreen.setGameState(200);
                    // Marks the hand-over so the next main-menu frame with idleCount 0 saves and
                    // clears the session caches.
                    transitioning = true;
                }
                break;
            }

            case 400: // Selection/confirm screen
            {
                switch (GameScreen.lastKeyCode) {
                    // BACK returns to the picker that led here: selectionIndex 1 to 1000, 2 to
                    // 700, 3 to 600. Other values stay on this screen.
                    case -8:
                        if (selectionIndex == 1) {
                            controller.setMenuState(1000);
                        } else if (selectionIndex == 2) {
                            controller.setMenuState(700);
                        } else if (selectionIndex == 3) {
                            controller.setMenuState(600);
                        }
                        break;
                    case -6:
                    case -5:
                        // Proceeds only when both chosen slots are owned (columnIndex in
                        // slotOwned, itemIndex in slotOwnedAlt) and the mode's cup requirement is
                        // met. Keys -6 and -5 confirm here, but 53 does not.
                        if (GameScreen.resources.slotOwned[columnIndex] == 1 && GameScreen.resources.slotOwnedAlt[itemIndex] == 1) {
                            if (modeIndex == 1 && GameState.cupsWon < 7) {
                                break;
                            }
                            if (modeIndex == 2 && GameState.cupsWon < 8) {
                                break;
                            }
                            // Sub-menu entries 1 to 3 all mark a fresh round and open screen 500.
                            // For entries 4 and 5 the confirm has no effect.
                            if (selectionIndex == 2) {
                                newRound = 1;
                                controller.setMenuState(500);
                            } else if (selectionIndex == 3) {
                                controller.setMenuState(500);
                                newRound = 1;
                            } else if (selectionIndex == 1) {
                                controller.setMenuState(500);
                                newRound = 1;
                            }
                        }
                        break;
                    case -4: // dpad right/next
                        // The mode wraps from 2 to 0, while itemIndex and columnIndex stop at 5.
                        if (focusIndex == 0) {
                            modeIndex++;
                            if (modeIndex == 3) modeIndex = 0;
                        } else if (focusIndex == 1) {
                            itemIndex++;
                            if (itemIndex == 6) itemIndex = 5;
                        } else if (focusIndex == 2) {
                            columnIndex++;
                            if (columnIndex == 6) columnIndex = 5;
                        }
                        break;
                    case -3: // dpad left/prev
                        // Moving left wraps the mode from 0 to 2, while the two slot indexes stop
                        // at 0.
                        if (focusIndex == 0) {
                            modeIndex--;
                            if (modeIndex == -1) modeIndex = 2;
                        } else if (focusIndex == 1) {
                            itemIndex--;
                            if (itemIndex == -1) itemIndex = 0;
                        } else if (focusIndex == 2) {
                            columnIndex--;
                            if (columnIndex == -1) columnIndex = 0;
                        }
                        break;
                    case -2: // focus next
                        // Focus wraps across the three fields in both directions.
                        focusIndex++;
                        if (focusIndex > 2) focusIndex = 0;
                        break;
                    case -1: // focus prev
                        focusIndex--;
                        if (focusIndex < 0) focusIndex = 2;
                        break;
                }
                break;
            }

            case 500: // Confirm dialog screen
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        // Backing out restores playFlag to 1 and clears newRound, so a return to
                        // 400 does not leave a fresh round pending.
                        controller.setMenuState(400);
                        playFlag = 1;
                        newRound = 0;
                        break;
                    case -5:
                    case -6:
                        // Both confirm keys move on to the hole-range screen 510.
                        controller.setMenuState(510);
                        break;
                }
                // scrollText runs after the screen's own switch, so -4 and -3 also scroll
                // MenuUi on this screen.
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 510:
            {
                // Both exits go to loader 300. Key -7 leaves with playFlag 0, and -6 leaves with
                // playFlag 1 and the range chosen on screen 1000.
                switch (GameScreen.lastKeyCode) {
                    case -7:
                        // Key -7 starts with playFlag 0 and holeRange 0, whatever holeRangeChoice
                        // holds.
                        playFlag = 0;
                        GameState.holeRange = 0;
                        holeRangeChoice = 0;
                        controller.setMenuState(300);
                        break;
                    case -6:
                        playFlag = 1;
                        if (holeRangeChoice == 0) {
                            // holeRangeChoice 0, 1 and 2 become holeRange 0, 1 and 2, and choice 2
                            // also forces courseIndex to 10. holeRangeChoice is reset to 0 on every
                            // exit so the next visit starts at the first choice.
                            GameState.holeRange = 0;
                            holeRangeChoice = 0;
                            controller.setMenuState(300);
                        } else if (holeRangeChoice == 1) {
                            GameState.holeRange = 1;
                            holeRangeChoice = 0;
                            controller.setMenuState(300);
                        } else {
                            if (holeRangeChoice == 2) {
                                GameState.holeRange = 2;
                                GameState.courseIndex = 10;
                            }
                            holeRangeChoice = 0;
                            controller.setMenuState(300);
                        }
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 600: // stage / type selection (keypad handling)
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(200);
                        break;
                    case -5:
                        // Grid cell to venue: (0,0) is always open as venue 0; (1,0) needs 1 cup
                        // for venue 1; (0,1) needs 3 cups for venue 2; (1,1) needs 5 cups for
                        // venue 3. A locked cell keeps this screen.
                        if (venueColumn == 0 && venueRow == 0) {
                            controller.setMenuState(400);
                            GameState.venue = 0;
                        } else if (venueColumn == 1 && venueRow == 0 && GameState.cupsWon >= 1) {
                            controller.setMenuState(400);
                            GameState.venue = 1;
                        } else if (venueColumn == 0 && venueRow == 1 && GameState.cupsWon >= 3) {
                            controller.setMenuState(400);
                            GameState.venue = 2;
                        } else if (venueColumn == 1 && venueRow == 1 && GameState.cupsWon >= 5) {
                            controller.setMenuState(400);
                            GameState.venue = 3;
                        }
                        // The course is copied even when the chosen cell is locked and the screen
                        // does not change.
                        GameState.courseIndex = mapIndex;
                        break;
                    case 51:
                        // Key 51 steps back and key 49 steps forward, wrapping within 1..18: back
                        // from 1 gives 18 and forward from 18 gives 1.
                        mapIndex--;
                        if (mapIndex == 0) mapIndex = 18;
                        break;
                    case 49:
                        mapIndex++;
                        if (mapIndex == 19) mapIndex = 1;
                        break;
                    case -4:
                        venueColumn++;
                        if (venueColumn == 2) venueColumn = 0;
                        break;
                    case -3:
                        venueColumn--;
                        if (venueColumn == -1) venueColumn = 1;
                        break;
                    case -2:
                        venueRow++;
                        if (venueRow == 2) venueRow = 0;
                        break;
                    case -1:
                        venueRow--;
                        if (venueRow == -1) venueRow = 1;
                        break;
                }
                break;
            }

            case 700: // Cup selection
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(200);
                        break;
                    case -5:
                        // A cup is open when its index is at most cupsWon, so 3 cups won opens
                        // cups 0 to 3. Cups map to venues in pairs: 0 and 2 to venue 0, 1 and 4 to
                        // 1, 3 and 6 to 2, 5 and 7 to 3. courseIndex is left as it was.
                        if (cupIndex <= GameState.cupsWon) {
                            if (cupIndex == 0 || cupIndex == 2) {
                                GameState.venue = 0;
                            } else if (cupIndex == 1 || cupIndex == 4) {
                                GameState.venue = 1;
                            } else if (cupIndex == 3 || cupIndex == 6) {
                                GameState.venue = 2;
                            } else if (cupIndex == 7 || cupIndex == 5) {
                                GameState.venue = 3;
                            }
                            controller.setMenuState(400);
                        }
                        break;
                    case -4:
                        cupIndex++;
                        if (cupIndex > 7) cupIndex = 0;
                        break;
                    case -3:
                        cupIndex--;
                        if (cupIndex < 0) cupIndex = 7;
                        break;
                }
                break;
            }

            case 800: // shop / buy items
            {
                // While a message flag is set, only the dismiss keys below are handled.
                if (!notEnoughMoney && !alreadyOwned) {
                    switch (GameScreen.lastKeyCode) {
                        case -8:
                            controller.setMenuState(200);
                            break;
                        case 49:
                            // Key 49 switches from tab 2 to tab 1 and key 51 from tab 1 to tab 2.
                            // Pressing a key for the tab already shown does nothing.
                            if (tabIndex == 2) {
                                tabIndex = 1;
                                itemSlot = 0;
                            }
                            break;
                        case -5:
                            if (tabIndex == 1) {
                                // Tab 1 buys passes. For example, with money 250 and slot 2, 250
                                // is at least 200, so the slot is marked owned, money drops to 50
                                // and the change is committed. Slot 3 would raise notEnoughMoney
                                // instead.
                                if (GameScreen.resources.slotOwnedAlt[itemSlot] == 0) {
                                    if (GameState.money >= -passCosts[itemSlot]) {
                                        GameScreen.resources.slotOwnedAlt[itemSlot] = 1;
                                        GameState.money += passCosts[itemSlot];
                                        GameScreen.resources.commit();
                                    } else {
                                        notEnoughMoney = true;
                                    }
                                } else {
                                    alreadyOwned = true;
                                }
                            } else if (GameScreen.resources.slotOwned[itemSlot] == 0) {
                                if (GameState.money >= -itemCosts[itemSlot]) {
                                    GameScreen.resources.slotOwned[itemSlot] = 1;
                                    GameState.money += itemCosts[itemSlot];
                                    GameScreen.resources.commit();
                                } else {
                                    notEnoughMoney = true;
                                }
                            } else {
                                alreadyOwned = true;
                            }
                            break;
                        case 51:
                            if (tabIndex == 1) {
                                tabIndex = 2;
                                itemSlot = 0;
                            }
                            break;
                        case -4:
                            // The slot wraps 0..5 in both directions.
                            itemSlot++;
                            if (itemSlot == 6) itemSlot = 0;
                            break;
                        case -3:
                            itemSlot--;
                            if (itemSlot == -1) itemSlot = 5;
                            break;
                    }
                } else {
                    switch (GameScreen.lastKeyCode) {
                        case -8:
                        case -5:
                            notEnoughMoney = false;
                            alreadyOwned = false;
                            break;
                    }
                }
                break;
            }

            case 900:
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(200);
                        break;
                    case -6:
                    case -5:
                        // Resume takes the saved venue. State 300 follows the resume branch only
                        // when newRound is 0, which the constructor and backing out of screen 500
                        // set.
                        GameState.venue = MenuScreen.resumeRecord[2];
                        controller.setMenuState(300);
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 1000: // course selector
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(200);
                        break;
                    case -5:
                        // courseSlot is used directly as the venue, with the same cup thresholds
                        // as the grid on screen 600: none, 1, 3 and 5. courseIndex is not changed
                        // here.
                        if (courseSlot == 0) {
                            GameState.venue = 0;
                            controller.setMenuState(400);
                        } else if (courseSlot == 1 && GameState.cupsWon >= 1) {
                            GameState.venue = 1;
                            controller.setMenuState(400);
                        } else if (courseSlot == 2 && GameState.cupsWon >= 3) {
                            GameState.venue = 2;
                            controller.setMenuState(400);
                        } else if (courseSlot == 3 && GameState.cupsWon >= 5) {
                            GameState.venue = 3;
                            controller.setMenuState(400);
                        }
                        break;
                    case -4:
                        // selectorMode picks what left and right change: 0 the course, 1
                        // holeRangeChoice (later read in state 510), 2 levelIndex. It clamps at 0..2
                        // instead of wrapping.
                        if (selectorMode == 0) {
                            courseSlot++;
                            if (courseSlot > 3) courseSlot = 0;
                        } else if (selectorMode == 1) {
                            holeRangeChoice++;
                            if (holeRangeChoice > 2) holeRangeChoice = 0;
                        } else if (selectorMode == 2) {
                            levelIndex++;
                            if (levelIndex == 4) levelIndex = 0;
                        }
                        break;
                    case -3:
                        if (selectorMode == 0) {
                            courseSlot--;
                            if (courseSlot < 0) courseSlot = 3;
                        } else if (selectorMode == 1) {
                            holeRangeChoice--;
                            if (holeRangeChoice < 0) holeRangeChoice = 2;
                        } else if (selectorMode == 2) {
                            levelIndex--;
                            if (levelIndex == -1) levelIndex = 3;
                        }
                        break;
                    case -2:
                        selectorMode++;
                        if (selectorMode > 2) selectorMode = 2;
                        break;
                    case -1:
                        selectorMode--;
                        if (selectorMode < 0) selectorMode = 0;
                        break;
                }
                break;
            }

            case 1100: // toggle/confirm small interactions
            {
                switch (GameScreen.lastKeyCode) {
                    // Keys -8 and 50 leave with selectable reset to true. Keys -5 and 49 leave
                    // with the toggled value kept.
                    case -8:
                    case 50:
                        selectable = true;
                        controller.setMenuState(100);
                        break;
                    case -5:
                    case 49:
                        controller.setMenuState(100);
                        break;
                    // Keys -4 and -3 both flip selectable, so the direction does not matter.
                    case -4:
                        if (selectable) {
                            selectable = false;
                        } else {
                            selectable = true;
                        }
                        break;
                    case -3:
                        if (selectable) {
                            selectable = false;
                        } else {
                            selectable = true;
                        }
                        break;
                }
                break;
            }

            case 1200: // options screen
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        // Leaving the options restarts the menu tune, returns to the main menu and
                        // saves the settings.
                        GameLogic.playSound("sk.mmf");
                        controller.setMenuState(100);
                        // The settings are stored in the same order the constructor reads them
                        // back: soundOn, effectLevel, frameDelay.
                        GameScreen.resources.saveSettings(soundOn, effectLevel, frameDelay);
                        break;
                    case -3:
                        // Left and right both toggle sound the same way: turning it on starts the
                        // menu tune and turning it off stops sound. "goalin.mmf" is then played in
                        // both cases.
                        if (optionIndex == 0) {
                            if (soundOn == 0) { soundOn = 1; GameLogic.playSound("sk.mmf"); } else { soundOn = 0; GameLogic.stopSound(); }
                            GameLogic.playSound("goalin.mmf");
                        } else if (optionIndex == 1) {
                            // The two directions cycle frameDelay through 1, 15 and 30 in
                            // opposite orders. A value outside these three is left unchanged.
                            if (frameDelay == 1) frameDelay = 15;
                            else if (frameDelay == 15) frameDelay = 30;
                            else if (frameDelay == 30) frameDelay = 1;
                        } else if (optionIndex == 2) {
                            // The third row steps the MenuUi selection, sets the default face,
                            // reloads GameFont through GameJlet.instance's class, and then
                            // repaints.
                            MenuUi.selectPrev();
                            MenuUi.setActiveFace(GameFont.defaultFace);
                            GameFont.load(GameJlet.instance.getClass());
                            MenuUi.repaint();
                        }
                        break;
                    case -4:
                        if (optionIndex == 0) {
                            if (soundOn == 0) { soundOn = 1; GameLogic.playSound("sk.mmf"); } else { soundOn = 0; GameLogic.stopSound(); }
                            GameLogic.playSound("goalin.mmf");
                        } else if (optionIndex == 1) {
                            if (frameDelay == 1) frameDelay = 30;
                            else if (frameDelay == 15) frameDelay = 1;
                            else if (frameDelay == 30) frameDelay = 15;
                        } else if (optionIndex == 2) {
                            MenuUi.selectNext();
                            MenuUi.setActiveFace(GameFont.defaultFace);
                            GameFont.load(GameJlet.instance.getClass());
                            MenuUi.repaint();
                        }
                        break;
                    case -2:
                        // Each row move plays the key-move sound before the index changes.
                        GameLogic.playSound("keymove.mmf");
                        optionIndex++;
                        // optionIndex wraps over MenuScene.visibleItems entries.
                        if (optionIndex == MenuScene.visibleItems) optionIndex = 0;
                        break;
                    case -1:
                        GameLogic.playSound("keymove.mmf");
                        optionIndex--;
                        if (optionIndex == -1) optionIndex = MenuScene.visibleItems - 1;
                        break;
                }
                break;
            }

            case 1300: // mini selector
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        GameScreen.idleCount = 0;
                        cancelPressed = true;
                        break;
                    case -5:
                    case 53:
                        GameScreen.idleCount = 0;
                        confirmPressed = true;
                        break;
                }
                // Unlike screens 100 and 200, the choice keeps moving with -2 and -1 even while a
                // latch is set.
                resultChoice = cycleIndex(GameScreen.lastKeyCode, resultChoice);
                // The latched key acts once idleCount is above 0 again. A confirm with a
                // resultChoice other than 1 or 2 leaves the latch set.
                if (GameScreen.idleCount > 0 && (confirmPressed || cancelPressed)) {
                    if (confirmPressed) {
                        if (resultChoice == 1) {
                            controller.setMenuState(2100);
                            confirmPressed = false;
                        } else if (resultChoice == 2) {
                            controller.setMenuState(2200);
                            confirmPressed = false;
                        }
                    } else if (cancelPressed) {
                        cancelPressed = false;
                        controller.setMenuState(100);
                        confirmPressed = false;
                    }
                }
                break;
            }

            case 1450:
            {
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        selectable = true;
                        controller.setMenuState(100);
                        break;
                    case -5:
                        selectable = true;
                        // Confirm clears the key right away and asks the controller to reload
                        // through needsReload, without changing the menu state here.
                        GameScreen.resetLastKey();
                        controller.needsReload = true;
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 1460:
            {
                // Keys -8 and 50 return to the main menu; -4 and -3 scroll the text through
                // scrollText.
                switch (GameScreen.lastKeyCode) {
                    case -8:
                    case 50:
                        selectable = true;
                        controller.setMenuState(100);
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 1470: // sound on/off choice
            {
                // Both confirm keys turn sound on and BACK turns it off, and either choice moves
                // on to 1600. This screen does not save the choice; settings are saved only when
                // leaving screen 1200.
                if (GameScreen.lastKeyCode == -5 || GameScreen.lastKeyCode == -6) {
                    soundOn = 1;
                    controller.setMenuState(1600);
                }
                if (GameScreen.lastKeyCode == -8) {
                    soundOn = 0;
                    controller.setMenuState(1600);
                }
                break;
            }

            case 1475:
            {
                // Waits until idleCount is above 0, then opens the sound choice screen 1470.
                if (GameScreen.idleCount > 0) {
                    controller.setMenuState(1470);
                }
                break;
            }

            case 1480: // ui widget / custom screen
            {
                // Every key is passed to MenuUi.handleKey first. Key -5 also moves on to 1475.
                MenuUi.handleKey(GameScreen.lastKeyCode);
                if (GameScreen.lastKeyCode == -5) {
                    controller.setMenuState(1475);
                }
                break;
            }

            case 1490:
            {
                // Reached by BACK from the main menu. Keys -8 and 50 go back; -6, -5 and 49 call
                // MenuUi.confirm and stay on this screen.
                switch (GameScreen.lastKeyCode) {
                    case -8:
                    case 50:
                        selectable = true;
                        controller.setMenuState(100);
                        break;
                    case -6:
                    case -5:
                    case 49:
                        selectable = true;
                        MenuUi.confirm();
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 1600: // timed transition, skippable after a delay
            {
                // Advances by itself when idleCount reaches 150. Pressing -5 at or before 75 jumps
                // the count to 76, and a press after that advances at once. For example, a press
                // at 40 gives 76 and a second press at 80 moves to 1700.
                if (GameScreen.idleCount == 150) {
                    controller.setMenuState(1700);
                }
                if (GameScreen.lastKeyCode == -5) {
                    if (GameScreen.idleCount <= 75) {
                        GameScreen.idleCount = 76;
                    } else {
                        controller.setMenuState(1700);
                    }
                }
                break;
            }

            case 1700:
            {
                // Returns to the main menu on its own at idleCount 41. Key -5 returns at once,
                // zeroing idleCount and starting the menu tune.
                if (GameScreen.idleCount == 41) {
                    controller.setMenuState(100);
                }
                if (GameScreen.lastKeyCode == -5) {
                    GameScreen.idleCount = 0;
                    controller.setMenuState(100);
                    GameLogic.playSound("sk.mmf");
                }
                break;
            }

            case 1900:
            {
                // Only BACK leaves, to the sub-menu; -4 and -3 scroll the text.
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(200);
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            case 2100:
            case 2200:
            {
                // The two result screens share one handler: BACK returns to 1300 and -4 and -3
                // scroll.
                switch (GameScreen.lastKeyCode) {
                    case -8:
                        controller.setMenuState(1300);
                        break;
                }
                scrollText(GameScreen.lastKeyCode);
                break;
            }

            default:
                break;
        }

        // Global / always-run handlers for certain screens
        handleSpecialKey();
        // Reset last key at end of frame
        GameScreen.resetLastKey();
        // Rendering runs after the key is cleared, so the scene draws whatever state this frame's
        // input produced.
        scene.render();
    }

    /**
     * Extra number-key handling, only while MenuUi is active.
     */
    public static void handleSpecialKey() {
        // Runs after the state switch while the key is still set, so a key can act on its screen
        // and then here in the same frame. Key 48 sets cupsWon to 8, which meets every cup and
        // venue threshold in this class. Key 55 switches the play state to 1900, and key 57 sets
        // debugEnabled. Each handled key is cleared first.
        if (!MenuUi.active) {
            return;
        }
        switch (GameScreen.lastKeyCode) {
            case 48: // Key "0"
                GameScreen.resetLastKey();
                GameState.cupsWon = 8;
                break;
            case 55: // Key "7"
                GameScreen.resetLastKey();
                controller.setPlayState(1900);
                break;
            case 57: // Key "9"
                GameScreen.resetLastKey();
                GameScreen.debugEnabled = true;
                break;
        }
    }

    /**
     * Scrolls the text box: -4 up, -3 down.
     */
    public static void scrollText(int key) {
        // Keys other than -4 and -3 are ignored.
        switch (key) {
            case -4:
                MenuUi.scrollUp();
                break;
            case -3:
                MenuUi.scrollDown();
                break;
        }
    }

    /**
     * Generic cycle helper to move through indexed option lists.
     */
    private int cycleIndex(int key, int index) {
        // The index is passed by value, so callers must assign the returned value back, as every
        // caller here does.
        switch (key) {
            case -2:
                index++;
                // Indexes are 1-based and wrap between 1 and scene.itemCount. With
                // itemCount 4, next from 4 gives 1 and prev from 1 gives 4. Keys other than -2
                // and -1 return the index unchanged.
                if (index == scene.itemCount + 1) index = 1;
                break;
            case -1:
                index--;
                if (index == 0) index = scene.itemCount;
                break;
        }
        return index;
    }
}
