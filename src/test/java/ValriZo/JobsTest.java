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

    @Test
    void listNamesEverySavedClock() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        say("tp 0 100 20");
        say("/valrizo addTimer E t2");
        String listed = "\u00a77[\u00a7eValriZo\u00a77]  \u00a77The Following Clocks are saved: \u00a7at1\u00a77, \u00a7at2";
        assertEquals("[player] " + listed, say("/valrizo list"));
        assertEquals("[console] " + listed, say("valrizo list"));
        say("/valrizo remove t1");
        say("/valrizo remove t2");
        assertEquals("[player] [ValriZo]  There are no Clocks stored.", plain("/valrizo list"));
        assertEquals("[console] [ValriZo]  There are no Clocks stored.", plain("valrizo list"));
    }
}
