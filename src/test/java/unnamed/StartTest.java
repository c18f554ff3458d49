package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadingScreenThenMainMenu() {
        Game.start();
        assertEquals(-1, Constants.bombCount);
    }
}
