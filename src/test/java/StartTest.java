import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsThroughTheLanguageListToTheMainMenuInTheChosenLanguage() throws Exception {
        Emulator.start();
        assertTrue(MenuUi.active);
        Emulator.toMainMenu(1);
        assertEquals("ru", Font.languages[Font.languageIndex]);
        assertEquals("Играть", MenuUi.getString(187));
        assertEquals(0, MenuScreen.soundOn);
        assertEquals(6, GameScreen.gameData.scene.selectedIndex);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        assertEquals(3, MenuScreen.menuChoice);
    }
}
