/*
 * Checks the refusals of the clock commands and the rules of drawing, each test starting the
 * server and reading replies, clocks.yml and the world through the ServerTest helpers. Refusals
 * are checked to leave the saved clocks unchanged, and the drawing tests read the world along each
 * facing and under the GMT+05:30 default zone.
 */
package ValriZo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The rules and refusals that the jobs rest on.
 */
class RulesTest extends ServerTest {

    @Test
    void clockRefusals() throws Exception {
        start();
        // An unknown direction letter is named in the refusal, yellow with the rest red.
        assertEquals("[player] \u00a77[\u00a7eValriZo\u00a77] \u00a7eX \u00a7cis an invalid Direction!", say("/valrizo addTimer X t1"));
        assertEquals("[player] [ValriZo] Q is an invalid Direction!", plain("/valrizo addCountdown Q 5000 c1"));
        // A length that is not a number and a negative one both get the addCountdown usage line.
        assertEquals("[player] [ValriZo] /blockclock addCountdown <N|S|E|W> <ms> <Name> | Add Countdown", plain("/valrizo addCountdown E abc c1"));
        assertEquals("[player] [ValriZo] /blockclock addCountdown <N|S|E|W> <ms> <Name> | Add Countdown", plain("/valrizo addCountdown E -5000 c1"));
        // None of the refused adds saved anything, so no Clock section exists yet.
        assertEquals(null, clocks().getConfigurationSection("Clock"));
        say("/valrizo addTimer E t1");
        // Names are unique across types: a countdown may not reuse a timer's name.
        assertEquals("[player] [ValriZo] Clock with Name t1 does already exist!", plain("/valrizo addCountdown E 5000 t1"));
        // 86400001 is one millisecond above a day of 86400000 ms.
        assertEquals("[player] [ValriZo] The used number is too high!", plain("/valrizo addCountdown E 86400001 c1"));
        // The player has not moved, so t1's blocks fill the tick clock's place.
        assertEquals("[player] [ValriZo] Failed to place Clock, there are blocks in the way. Remove them first!", plain("/valrizo addTickClock E tc"));
        assertEquals("[console] [ValriZo] Clock with Name x does not exist!", plain("valrizo remove x"));
        assertEquals(Collections.singleton("t1"), clocks().getConfigurationSection("Clock").getKeys(false));
    }

    @Test
    void commandRefusals() throws Exception {
        start();
        say("/valrizo addCountdown E 5000 c1");
        say("tp 0 100 10");
        say("/valrizo addTimer E t1");
        assertEquals("[player] [ValriZo]  The Command has been added to Clock c1", plain("/valrizo addCommand c1 say hi"));
        assertEquals("[player] [ValriZo]  The Command does already exist.", plain("/valrizo addCommand c1 say hi"));
        assertEquals("[console] [ValriZo]  The Command does not exist.", plain("valrizo removeCommand c1 say bye"));
        assertEquals("[player] [ValriZo]  The Command doesn\u00b4t work for this Clock!", plain("/valrizo addCommand t1 say hi"));
        assertEquals("[console] [ValriZo] Clock with Name x does not exist!", plain("valrizo addCommand x say hi"));
        assertEquals(Arrays.asList("say hi"), clocks().getStringList("Clock.c1.Commands"));
        assertEquals(Collections.emptyList(), clocks().getStringList("Clock.t1.Commands"));
    }

    @Test
    void startStopRefusals() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        // A new timer starts stopped, so stopping it is refused.
        assertEquals("[player] [ValriZo]  This Clock has already been stopped!", plain("/valrizo stop t1"));
        say("/valrizo start t1");
        assertEquals("[console] [ValriZo]  This Clock has already been started!", plain("valrizo start t1"));
        assertEquals("[player] [ValriZo] Clock with Name x does not exist!", plain("/valrizo start x"));
    }

    @Test
    void glyphsFaceAlongEachDirection() throws Exception {
        start();
        say("/valrizo addTimer W w");
        say("tp 10 100 0");
        say("/valrizo addTimer N n");
        say("tp 20 100 0");
        say("/valrizo addTimer S s");
        // Read along each clock's direction the glyphs keep their shape but the stairs turn with
        // it: west makes east's e^w into w^e, north gives n^s along -Z, south s^n along +Z.
        assertEquals("w^e.w^e|#.#.#.#|W_E.W_E", picture(0, 0, -1, 0, 7));
        assertEquals("n^s.n^s|#.#.#.#|N_S.N_S", picture(10, 0, 0, -1, 7));
        assertEquals("s^n.s^n|#.#.#.#|S_N.S_N", picture(20, 0, 0, 1, 7));
    }

    @Test
    void durationsAreShownInGmt() throws Exception {
        start();
        say("/valrizo addCountdown E 90000 c1");
        // 90000 ms draws as 00:01:30 and a fresh timer as 00:00:00 although the default zone is
        // GMT+05:30, which would have shifted them to 05:31:30 and 05:30:00.
        assertEquals(expected("00:01:30"), picture(0, 0, 1, 0, 31));
        say("tp 0 100 10");
        say("/valrizo addTimer E t1");
        assertEquals(expected("00:00:00"), picture(0, 10, 1, 0, 31));
    }
}
