package es.welreria.farmaciareig_ecomm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;

/** The start command (README): from the launcher to the main tabs, printing what the screen shows. */
public class StartApp extends AppTest {
    @Test
    public void startsToTheMainTabs() {
        MainActivity main = startApp();
        String screen = describe(main.getWindow().getDecorView());
        System.out.println(screen);
        assertTrue(screen, screen.contains("#tablayout_navigation") && screen.contains("#recycler_list_prods"));
    }
}
