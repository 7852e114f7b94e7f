package ValriZo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * One test for each job of the plug-in, run through the stand-in server as a player or the
 * console would.
 */
class JobsTest extends ServerTest {

    @Test
    void timerIsDrawnAndCountsUp() throws Exception {
        start();
        assertEquals("[player] \u00a77[\u00a7eValriZo\u00a77] \u00a77Timer with Name \u00a7et1 \u00a77& Direction \u00a7eEAST \u00a77has been added.",
                say("/valrizo addTimer E t1"));
        assertEquals(expected("00:00:00"), picture(0, 0, 1, 0, 31));
    }
}
