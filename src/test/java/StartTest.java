/*
 * Drives emulated start-up through the language list to the main menu, checks language, sound and
 * cursor, then checks that the back buffer follows a change in canvas height.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class StartTest {
    @Test
    public void startsThroughTheLanguageListToTheMainMenuInTheChosenLanguage() throws Exception {
        Emulator.start();
        assertTrue(MenuUi.active);
        // Choosing language entry 1 is expected to give Russian, checked through the font table
        // and a translated menu string.
        Emulator.toMainMenu(1);
        assertEquals("ru", Font.languages[Font.languageIndex]);
        assertEquals("Играть", MenuUi.getString(187));
        assertEquals(0, MenuScreen.soundOn);
        assertEquals(6, GameScreen.menuScreen.scene.itemCount);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        assertEquals(3, MenuScreen.menuChoice);
        // the canvas leaves full-screen mode and is painted before the next pass: the back buffer
        // takes the new height all the same
        final Canvas canvas = MenusTest.screen().canvas;
        // callSerially runs the mode change and forced paint in order on the display's thread, not
        // the test thread.
        DisplayManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                canvas.setFullScreenMode(false);
                canvas.repaint();
                canvas.serviceRepaints();
            }
        });
        // Nothing waits for the queued call, so this fixed pause lets it run before the heights
        // are read.
        Thread.sleep(300);
        assertTrue(canvas.getHeight() < 320);
        assertEquals(canvas.getHeight(), Emulator.buffer().getHeight());
    }
}
