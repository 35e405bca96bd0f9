/*
 * Runs a Java ME game screen. The constructor creates shared static subsystems, sizes an
 * off-screen image to the canvas and opens the first menu state. The first start call shows the
 * canvas and starts one thread on run. Each run call fires a pending resume deadline, sleeps for
 * the frame delay, and rebuilds the off-screen image if the canvas height changed. It then
 * advances menu updates (gameState 100) or play updates (200), measures frame rate and repaints;
 * renderFrame copies the off-screen image to the target. handleKey remaps keys by state, while
 * setPlayState and setMenuState run each state's entry actions, such as building text pages.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// GameScreen - the main game screen plus the actual engine

public final class GameScreen extends BaseCanvas implements Runnable
{ private boolean paused = false;
  /**
   * Clip rectangle shared through setClipRect, which clamps it; the constructor widens it to the
   * full screen.
   */
  private static int clipX = 0, clipY = 0, clipWidth = 0, clipHeight = 0;
  private DisplayManager dm = DisplayManager.create(GameJlet.instance);
  /**
   * Off-screen image that renderFrame copies to the screen; run recreates it whenever the canvas
   * height no longer equals the image height.
   */
  private Image doubleBuffer;
  /**
   * Flipped each time the remapped key code 48 reaches the end of handleKey.
   */
  private boolean menuToggled = false;
  private Graphics bufferGraphics;
  /**
   * The first target passed to renderFrame; run skips all updates while this is still null.
   */
  public static Renderer renderer;
  public static Draw screenSize;
  public static GameLogic engine;
  public static ResourceLoader resources;
  public static GameState playerData;
  public static MenuScreen menuScreen;
  public static int screenWidth, screenHeight;
  /**
   * Compared against 100 (menu updates and menu key mapping) and 200 (play updates and play key
   * mapping) in run and handleKey.
   */
  private static int gameState;
  // game states
  public static int menuState; // in the menu
  public static int playState; // playing the game
  /**
   * Set by setPlayState; the next run call clears it and restarts idleCount.
   */
  private static boolean stateChanged = false;
  /**
   * Key code after the remapping in handleKey; -1000 is written after resets and state changes.
   */
  public static int lastKeyCode;
  public static boolean debugEnabled = false;
  /**
   * Checked after each repaint in run; when set, the current language texts are reloaded and the
   * flag is cleared.
   */
  public boolean needsReload = false;
  /**
   * Lets setPlayState tell the first entry into 1400 from later ones; entering 2400 clears it.
   */
  public boolean helpShown = false;
  /**
   * frameCount, frameTimeMs, displayTimeMs and frameRateFps together measure frames per second
   * over windows longer than one second.
   */
  private static int frameCount;
  private static long frameTimeMs;
  private static long displayTimeMs;
  private static long frameRateFps;
  /**
   * Set by the first start call, so only that call creates the game thread.
   */
  private boolean buffersReady = false;
  /**
   * Long.MAX_VALUE means no deadline is pending; resume sets it one second ahead when sound is on.
   */
  private long pauseDeadline = Long.MAX_VALUE;
  /**
   * Counts unpaused run calls since the last state change; every state setter resets it to 0.
   */
  public static int idleCount;
  private Graphics screenGraphics;
  private boolean needsRedraw = false;
  private boolean deadlineActive = false;

  /**
   * Writes the global mute flag.
   */
  public final void setSoundMuted(boolean muted) {
    Flags.muted = muted;
  }

  /**
   * On the first call this marks the buffers ready, shows the canvas and starts the thread; later
   * calls only show the canvas again when the display is not already showing it.
   */
  public final void start()
  { if (buffersReady)
    { if (DisplayManager.getDisplay().getCurrent() != canvas)
      { DisplayManager.create(GameJlet.instance);
        DisplayManager.show(this);
      }
    } else {
      buffersReady = true;
      DisplayManager.create(GameJlet.instance);
      DisplayManager.show(this);
      new Thread(this).start ();
    }
  }

  /**
   * Order matters: screen size is read before the off-screen image is created, and MenuUi is
   * initialised before GameState and MenuScreen receive this screen.
   */
  public GameScreen()
  { super();
    screenSize = new Draw();
    resources = new ResourceLoader();
    new FileReader();
    engine = new GameLogic() ;
    canvas.setFullScreenMode(true);
    idleCount = 0;
    screenWidth = canvas.getWidth();
    screenHeight = canvas.getHeight();
    frameCount = 0;
    displayTimeMs = System.currentTimeMillis();
    GameState.phase = 0;
    // This runs before playerData exists and works because 100 matches no branch of setPlayState
    // that reads playerData.
    setPlayState(100);
    clipWidth = screenWidth;
    clipHeight = screenHeight;
    // Sized to the full canvas read just above; renderFrame and run keep it in step with later
    // height changes.
    doubleBuffer = Image.createImage(screenWidth, screenHeight);
    bufferGraphics = doubleBuffer.getGraphics();
    screenSize.width = screenWidth;
    screenSize.height = screenHeight;
    MenuUi.init ();
    MenuUi.loadAssets();
    playerData = new GameState(this);
    menuScreen = new MenuScreen(this);
    // gameState 100 makes run drive menuScreen.updateState until play starts.
    setGameState(100);
    // The language list opens only when languages are offered and there is more than one.
    // Otherwise the start menu opens.
    if (MenuUi.offersLanguages && Font.languages.length > 1)
    { setMenuState(1480);
    } else {
      setMenuState(1470);
    }
  }

  /**
   * Updates the height fields when the canvas height changes but leaves rebuilding the image to
   * run. The first call only stores the target as renderer; later calls also draw doubleBuffer at
   * 0,0. Any exception is swallowed, so a failing frame just draws nothing further.
   */
  protected final void renderFrame(Renderer target)
  { try
    { int height;
      if ((height = canvas.getHeight()) != screenHeight)
      { screenHeight = height;
        clipHeight = height;
        screenSize.height = height;
        MenuScene.screenHeight = height;
      }
      screenGraphics = target.getGraphics();
      target.drawTo(bufferGraphics);
      if (renderer == null)
      { renderer = target;
      } else {
        screenGraphics.drawImage(doubleBuffer, 0, 0, 0);
      }
    }
    catch (Exception e)
    {}
  }

  /**
   * One frame of work; a pending deadline, a height change, state updates, frame-rate measurement
   * and repaint run in that order, and exceptions in each part are swallowed.
   */
  public final void run()
  { try
    { if (deadlineActive && System.currentTimeMillis() > pauseDeadline)
      { pauseDeadline = Long.MAX_VALUE;
        GameLogic.onDeadline();
        deadlineActive = false;
      }
      if (stateChanged)
      { idleCount = 0;
        stateChanged = false;
      }
      // An interrupted sleep is ignored and the frame continues early.
      try { Thread.sleep(MenuScreen.frameDelay); }
      catch (Exception e) {}
      try
      { int height;
        // Only height is compared, so the image keeps screenWidth and is rebuilt whenever the
        // canvas height differs from its own.
        if ((height = canvas.getHeight()) != doubleBuffer.getHeight())
        { screenHeight = height;
          clipHeight = height;
          screenSize.height = height;
          MenuScene.screenHeight = height;
          doubleBuffer = Image.createImage(screenWidth, screenHeight);
          bufferGraphics = doubleBuffer.getGraphics();
        }
        // Updates wait until renderFrame has stored a renderer and stop while paused; the repaint
        // below still runs in both cases.
        if (renderer != null && !paused)
        { if (gameState == 100)
          { menuScreen.updateState();
          }
          // Each update step clears both flags before it runs, and the next step runs only if the
          // previous one set both again. Stale flags from an earlier frame can never chain steps.
          // drawBoxes needs only flagB after the last step that ran.
          if (gameState == 200)
          { playerData.flagA = false;
            playerData.flagB = false;
            //=======================================================
            playerData.updatePlay();
            //=======================================================
            if (playerData.flagA && playerData.flagB)
            { playerData.flagA = false;
              playerData.flagB = false;
              playerData.drawBackground();
            }
            if (playerData.flagA && playerData.flagB)
            { playerData.flagA = false;
              playerData.flagB = false;
              playerData.drawBall();
            }
            if (playerData.flagA && playerData.flagB)
            { playerData.flagA = false;
              playerData.flagB = false;
              playerData.drawScores();
            }
            if (playerData.flagB)
            { playerData.drawBoxes();
             }
          }
          // Runs for both menu and play states, using the stored renderer's graphics.
          MenuUi.update(renderer.getGraphics());
          frameCount++;
          frameTimeMs = System.currentTimeMillis();
          // For example, 45 frames over 1500 ms gives 1000 * 45 / 1500 = 30; the count then
          // restarts for the next window.
          long elapsed = frameTimeMs - displayTimeMs;
          if (elapsed > 1000L)
          { frameRateFps = 1000 * frameCount / elapsed;
            displayTimeMs = System.currentTimeMillis();
            frameCount = 0;
          }
        }
      } catch (Exception e) {}
      // serviceRepaints waits for the requested paint, so renderFrame has run before Painter.draw
      // is called.
      canvas.repaint();
      canvas.serviceRepaints();
      Painter.draw(this);
      if (needsReload) {
        needsReload = false;
        // The language is reloaded here, after the frame, using the current language index.
        MenuUi.loadLanguage(Font.languages[Font.languageIndex]);
        GameJlet.instance.started = false;
      }
    }
    catch (Exception e)
    {
    } finally {
      // Counts this call even if an exception was swallowed, but never while paused.
      if (!this.paused) { idleCount++; }
    }
  }

  /**
   * Negative x or y become 0 and width or height larger than the screen shrink to it. For example,
   * on a 280-pixel-high screen, height 297 becomes 280.
   */
  static void setClipRect(int x, int y, int w, int h)
  { clipX = x < 0 ? 0 : x;
    clipY = y < 0 ? 0 : y;
    clipWidth = w > screenWidth ? screenWidth : w;
    clipHeight = h > screenHeight ? screenHeight : h;
  }

  /**
   * Reports every raw key first, turns -11 into -7, then maps the code through MenuUi using
   * navigate for the listed states and handleKey otherwise. The returned false is the same for
   * every key.
   */
  protected final boolean handleKey(int type, int code)
  { DisplayHelper.notifyKey(code);
    if (code == -11)
    { code = -7;
    }
    if (gameState == 100 )
    { switch (menuState)
      { case 510:
          code = MenuUi.navigate(code, true, true);
          break;
        default:
          code = MenuUi.handleKey(code);
          break;
      }
    } else if (gameState == 200)
    { switch (playState)
      { case 400:
        case 500:
        case 1400:
        case 1500:
          code = MenuUi.navigate(code, true, false);
          break;
        default:
          code = MenuUi.handleKey(code);
          break;
      }
    }
    lastKeyCode = code;
    // Compared after remapping, so 48 here is the code MenuUi returned.
    if (code == 48)
    { if (menuToggled) {
        menuToggled = false;
      } else {
        menuToggled = true;
      }
    }
    return false;
  }

  /**
   * -1000 is the same value the state setters write into lastKeyCode.
   */
  public static void resetLastKey()
  { lastKeyCode = -1000;
  }

  /**
   * Joins ten strings read by key, separated by "||", and shows them with the same placement as
   * the other text pages; play state 2700 and menu state 2100 both open it.
   */
  private static void showHelpText()
  { String string = ByteReader.readString("str4_2") + "||" + ByteReader.readString("str4_1") + "||" + ByteReader.readString("str2_1") + "||" + ByteReader.readString("str2_9") + "||" + ByteReader.readString("str2_2") + "||" + ByteReader.readString("str2_3") + "||" + ByteReader.readString("str2_4") + "||" + ByteReader.readString("str2_5") + "||" + ByteReader.readString("str2_6") + "||" + ByteReader.readString("str2_10");
    MenuUi.showText(string, 135, 75, 2, true, true);
  }

  /**
   * Joins five strings the same way; play state 2800 and menu state 2200 both open it.
   */
  private static void showCreditsText()
  { String string = ByteReader.readString("str3_1") + "||" + ByteReader.readString("str3_2") + "||" + ByteReader.readString("str3_3") + "||" + ByteReader.readString("str3_4") + "||" + ByteReader.readString("str3_5");
    MenuUi.showText(string, 135, 75, 2, true, true);
  }

  /**
   * Entry actions for a play state: some cases run before playState is stored and others after it,
   * then lastKeyCode and idleCount are reset.
   */
  public final void setPlayState(int i)
  { stateChanged = true;
    switch (i)
    { case 400:
      case 1400:
        // Entering 400 or 1400 restarts the HUD animation from step 0.
        playerData.hud.animationStep = 0;
        break;
      case 2800:
        showCreditsText();
        break;
      case 2700:
        showHelpText();
        break;
    }
    playState = i;
    lastKeyCode = -1000;
    // The first entry into 1400 only sets helpShown. Later entries reset the round counters and
    // reroll the distance left. Because 2400 clears helpShown, returning to 1400 after a pause does not
    // reset the round.
    if (i == 1400)
    { if (helpShown)
      { GameState.roundTimer = 0;
        GameState.roundTicks = 0;
        GameState.roundPhase = 0;
        GameState.roundEvents = 0;
        GameState.roundStep = 0;
        playerData.clearRound();
        // The reroll scales a random roll by the old distance band. For example, oldDistance 150
        // with roll 80 gives 18 * 80 / 100 = 14 after integer division.
        int oldDistance = GameState.distanceLeft;
        // The reroll happens only when scoreReady is already true, and the flag stays true
        // afterwards.
        if (GameState.scoreReady)
        { int roll = ByteReader.randomInt(GameState.rerollLow, GameState.rerollHigh);
          if (!GameState.bonusMode)
          { if (oldDistance < 40)
            { GameState.distanceLeft = 10 * roll / 100;
            } else if (oldDistance < 100 && oldDistance >= 40)
            { GameState.distanceLeft = 15 * roll / 100;
            } else if (oldDistance >= 100 && oldDistance < 200)
            { GameState.distanceLeft = 18 * roll / 100;
            } else if (oldDistance >= 200)
            { GameState.distanceLeft = 24 * roll / 100;
            }
          } else {
            // In bonus mode the distance is 100 plus a tens draw and a units draw, so the old
            // distance plays no part.
            GameState.distanceLeft = 100 + 10 * ByteReader.randomBelow(10)
                                  + ByteReader.randomBelow(10);
          }
          GameState.scoreReady = true;
        }
      } else {
        helpShown = true;
      }
    } else if (i == 500 || i == 1500) {
      // Entering 500 or 1500 fixes the clip rectangle, which setClipRect then clamps to the
      // screen.
      setClipRect(45, 247, 205, 297);
    } else if (i == 2400)
    { playerData.hud.level.loadImages("gameui/3_", 10);
      MenuScene.menu2Images.loadImages("menu2", 24);
      helpShown = false;
    }
    idleCount = 0;
  }

  /**
   * Changing the game state also restarts the idle count.
   */
  public static void setGameState(int i)
  { idleCount = 0;
    gameState = i;
  }

  /**
   * Stores the menu state, then builds and shows that state's text page or runs its setup; states
   * with no case only change menuState.
   */
  public final void setMenuState(int i)
  { idleCount = 0;
    menuState = i;
    switch (i)
    { case 100:
        GameState.menuPage = 7;
        break;
      case 500:
        // Builds a settings summary; selectionIndex 1 or 2 uses strings 34 to 43 with a cup or
        // level label, any other index uses strings 44 to 51. Each field after the first starts
        // after "||".
        String string = "";
        if (MenuScreen.selectionIndex == 1 || MenuScreen.selectionIndex == 2)
        { if (MenuScreen.selectionIndex == 2)
          { string += MenuUi.getString(34) + " ";
            // cupIndex 0 and 1 map to 152 and 153, and 2 to 7 map to 142 to 147.
            int cupLabel = -1;
            switch (MenuScreen.cupIndex)
            { case 0:
                cupLabel = 152;
                break;
              case 1:
                cupLabel = 153;
                break;
              case 2:
                cupLabel = 142;
                break;
              case 3:
                cupLabel = 143;
                break;
              case 4:
                cupLabel = 144;
                break;
              case 5:
                cupLabel = 145;
                break;
              case 6:
                cupLabel = 146;
                break;
              case 7:
                cupLabel = 147;
                break;
              default:
                break;
            }
            string += MenuUi.getString(cupLabel);
          } else {
            string += MenuUi.getString(35) + " ";
            if (MenuScreen.levelIndex == 0)
            { string += MenuUi.getLabel(31);
            } else if (MenuScreen.levelIndex == 1)
            { string += MenuUi.getLabel(32);
            } else if (MenuScreen.levelIndex == 2) {
              string += MenuUi.getLabel(33);
            } else
            { string += MenuUi.getLabel(24);
            }
          }
          string += "||" + MenuUi.getString(36) + " ";
          // A difficulty outside 0 to 3 leaves only the label with nothing after it.
          if (GameState.difficulty == 0)
          { string += MenuUi.getString(37);
          } else if (GameState.difficulty == 1)
          { string += MenuUi.getString(38);
          } else if (GameState.difficulty == 2)
          { string += MenuUi.getString(39);
          } else if (GameState.difficulty == 3)
          { string += MenuUi.getString(40);
          }
          string += "||" + MenuUi.getString(41) + " ";
          if (MenuScreen.modeIndex == 0)
          { string += MenuUi.getLabel(55);
          } else if (MenuScreen.modeIndex == 1)
          { string += MenuUi.getLabel(56);
          } else
          { string += MenuUi.getLabel(71);
          }
          string += "||" + MenuUi.getString(42) + " ";
          if (MenuScreen.itemIndex == 0)
          { string += MenuUi.getLabel(72);
          } else if (MenuScreen.itemIndex == 1)
          { string += MenuUi.getLabel(73);
          } else if (MenuScreen.itemIndex == 2)
          { string += MenuUi.getLabel(74);
          } else if (MenuScreen.itemIndex == 3)
          { string += MenuUi.getLabel(75);
          } else if (MenuScreen.itemIndex == 4)
          { string += MenuUi.getLabel(28);
          } else if (MenuScreen.itemIndex == 5)
          { string += MenuUi.getLabel(76);
          }
          string += "||" + MenuUi.getString(43) + " ";
          if (MenuScreen.columnIndex == 0)
          { string += MenuUi.getLabel(72);
          } else if (MenuScreen.columnIndex == 1)
          { string += MenuUi.getLabel(73);
          } else if (MenuScreen.columnIndex == 2)
          { string += MenuUi.getLabel(74);
          } else if (MenuScreen.columnIndex == 3)
          { string += MenuUi.getLabel(75);
          } else if (MenuScreen.columnIndex == 4)
          { string += MenuUi.getLabel(28);
          } else if (MenuScreen.columnIndex == 5)
          { string += MenuUi.getLabel(76);
          }
        } else {
          string += MenuUi.getString(44) + " ";
          if (GameState.difficulty == 0)
          { string += MenuUi.getString(45);
          } else if (GameState.difficulty == 1)
          { string += MenuUi.getString(46);
          } else if (GameState.difficulty == 2)
          { string += MenuUi.getString(47);
          } else if (GameState.difficulty == 3)
          { string += MenuUi.getString(48);
          }
          string += "||" + MenuUi.getString(49) + " ";
          if (MenuScreen.modeIndex == 0)
          { string += MenuUi.getLabel(55);
          } else if (MenuScreen.modeIndex == 1)
          { string += MenuUi.getLabel(56);
          } else
          { string += MenuUi.getLabel(71);
          }
          string += "||" + MenuUi.getString(50) + " ";
          if (MenuScreen.itemIndex == 0)
          { string += MenuUi.getLabel(72);
          } else if (MenuScreen.itemIndex == 1)
          { string += MenuUi.getLabel(73);
          } else if (MenuScreen.itemIndex == 2)
          { string += MenuUi.getLabel(74);
          } else if (MenuScreen.itemIndex == 3)
          { string += MenuUi.getLabel(75);
          } else if (MenuScreen.itemIndex == 4)
          { string += MenuUi.getLabel(28);
          } else if (MenuScreen.itemIndex == 5)
          { string += MenuUi.getLabel(76);
          }
          string += "||" + MenuUi.getString(51) + " ";
          if (MenuScreen.columnIndex == 0)
          { string += MenuUi.getLabel(72);
          } else if (MenuScreen.columnIndex == 1)
          { string += MenuUi.getLabel(73);
          } else if (MenuScreen.columnIndex ==  2)
          { string += MenuUi.getLabel(74);
          } else if (MenuScreen.columnIndex == 3)
          { string += MenuUi.getLabel(75);
          } else if (MenuScreen.columnIndex == 4)
          { string += MenuUi.getLabel(28);
          } else if (MenuScreen.columnIndex == 5)
          { string += MenuUi.getLabel(76);
          }
        }
        MenuUi.showText(string, 140, 180, 2, false, false);
        break;
      case 510:
        MenuUi.showText(MenuUi.getString(178), 140, 180, 2, true, true);
        break;
      case 1470:
        // The language index is wrapped before MenuUi.setLanguage and Font.init use it, and the
        // game data and level are reset first.
        playerData.reload();
        menuScreen.refreshScene();
        // A language index past the last language wraps to 0 before its texts are loaded.
        if (Font.languageIndex > Font.languages.length - 1)
        { Font.languageIndex = 0;
        }
        GameLogic.resetLevel();
        MenuUi.reset();
        MenuUi.setLanguage(Font.languageIndex);
        Font.init(GameJlet.instance.getClass());
        MenuUi.showText(MenuUi.getMessage(9), 135, 75, 2, true, true);
        break;
      case 2100:
        showHelpText();
        break;
      case 900:
        // resumeRecord[1] values 1, 2 and 3 pick strings 193, 195 and 194; any other value adds
        // nothing between the two parts.
        string = MenuUi.getString(172) + " " + MenuUi.getString(173) + ":" + "||";
        switch (MenuScreen.resumeRecord[1])
        { case 1:
            string += MenuUi.getString(193);
            break;
          case 2:
            string += MenuUi.getString(195);
            break;
          case 3:
            string += MenuUi.getString(194);
            break;
          default:
            break;
        }
        string += "||" + MenuUi.getString(174);
        MenuUi.showText(string, 135, 75, 2, true, true);
        break;
      case 1700:
        // Entering 1700 drops the reference to the logo image.
        MenuScene.logoImage = null;
        break;
      case 2200:
        showCreditsText();
        break;
      case 1900:
        // Builds the statistics page; each line is a label, a value and often a unit string,
        // separated by "||".
        String stats = MenuUi.getString(52) + ": +" + GameState.prizeMoneyWon + " " + MenuUi.getString(136) + "||";
        stats += MenuUi.getString(53) + ": " + GameState.bestPrize + " " + MenuUi.getString(136) + "||";
        stats += MenuUi.getString(54) + "||";
        string = "";
        if (GameState.rankIndex == 0)
        { string = MenuUi.getString(56);
        } else if (GameState.rankIndex == 1)
        { string = MenuUi.getString(57);
        } else if (GameState.rankIndex == 2)
        { string = MenuUi.getString(58);
        } else if (GameState.rankIndex == 3)
        { string = MenuUi.getString(59);
        } else if (GameState.rankIndex == 4)
        { string = MenuUi.getString(60);
        }
        stats += MenuUi.getString(55) + ": " + string + "||";
        // longestPutt is held in tenths, so 123 shows as "12.3m".
        stats += MenuUi.getString(70) + ": " + GameState.longestPutt / 10 + "." + GameState.longestPutt % 10 + "m" + "||";
        // longestDrive is converted with yardsToMetres first. For example, 1000 becomes 914, which
        // shows as "91.4m".
        stats += MenuUi.getString(71) + ": " + yardsToMetres(GameState.longestDrive) / 10 + "." + yardsToMetres(GameState.longestDrive) % 10 + "m" + "||";
        int accuracy = 0;
        if (GameState.shotsTotal != 0)
        { accuracy = 100 * GameState.shotsHit / GameState.shotsTotal;
        }
        stats += MenuUi.getString(72) + ": " + accuracy + "||";
        // Adding 256 before % 256 turns a value from -256 upward into 0 to 255 before 72 is
        // subtracted. For example, -60 becomes 196 - 72 = 124, and 70 becomes 70 - 72 = -2.
        stats += MenuUi.getString(73) + ": " + ((GameState.firstCourseRecord + 256) % 256 - 72) + "||";
        stats += MenuUi.getString(74) + ": " + ((GameState.secondCourseRecord + 256) % 256 - 72) + "||";
        stats += MenuUi.getString(75) + ": " + ((GameState.thirdCourseRecord + 256) % 256 - 72) + "||";
        stats += MenuUi.getString(76) + ": " + ((GameState.fourthCourseRecord + 256) % 256 - 72) + "||";
        stats += MenuUi.getString(77) + ": " + GameState.wins + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(79) + ": " + GameState.runnerUps + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(81) + ": " + GameState.otherPlaces + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(83) + ": " + GameState.holesInOne + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(85) + ": " + GameState.eagles + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(87) + ": " + "||";
        stats += MenuUi.getString(88) + ": " + GameState.birdies + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(90) + ": " + GameState.pars + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(92) + ": " + GameState.bogeys + " " + MenuUi.getString(78) + "||";
        stats += MenuUi.getString(94) + ": " + GameState.worseHoles + " " + MenuUi.getString(78);
        MenuUi.showText(stats, 180, 125, 2, false, false);
      break;
      case 1460:
        // The version text comes from the application property "MIDlet-Version".
        MenuUi.showText(MenuUi.getLabel(78) + " " + GameJlet.instance.getAppProperty("MIDlet-Version") + "||" + MenuUi.getLabel(77), 135, 75, 2, true, true);
        break;
      case 1450:
        MenuUi.showText(MenuUi.getMessage(12), 135, 75, 2, true, true);
        break;
      case 1490:
        MenuUi.showText(MenuUi.getMessage(5), 135, 75, 2, true, true);
        break;
      case 1480:
        // Entering 1480 opens the menu that the constructor selects when more than one language is
        // offered.
        MenuUi.showMenu();
        break;
    }
  }

  protected final void pause()
  { // In: this
    // Out: None
    // Action: pause the app
    // Only in-game play states are recorded in returnState before switching to 2400. Menu-like
    // states are paused in place.
    if (playState == 400 || playState == 300 || playState == 1400 || playState == 2300 || playState == 500 || playState == 1500)
    { GameState.returnCount = 0;
      GameState.returnState = playState;
      setPlayState(2400);
      lastKeyCode = -1000;
    }
    // paused stops updates and idle counting in run, and clearing the deadline cancels any
    // onDeadline still pending from an earlier resume.
    paused = true;
    pauseDeadline = Long.MAX_VALUE;
    if (MenuScreen.soundOn == 1)
    { GameLogic.onPause();
    }
  }

  /**
   * Shows the canvas again through start and redraws the last off-screen image at once. With sound
   * on, GameLogic.onDeadline is scheduled for the first run call more than one second later.
   */
  protected final void resume()
  { start();
    if (screenGraphics != null && doubleBuffer != null)
    { screenGraphics.drawImage(doubleBuffer, 0, 0, 0);
    }
    if (MenuScreen.soundOn == 1)
    { pauseDeadline = System.currentTimeMillis() + 1000L;
      deadlineActive = true;
    }
    paused = false;
  }

  public static int yardsToMetres(int value)
  { // yards to metres (1 yd = 0.9144 m)
    // Integer arithmetic truncates, so 1000 gives 9144000 / 10000 = 914; a value above 234851
    // overflows int in the multiplication.
    return (value * 9144) / 10000;
  }
}
