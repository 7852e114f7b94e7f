package ValriZo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The rules and refusals that the jobs rest on.
 */
class RulesTest extends ServerTest {

    @Test
    void commandRefusals() throws Exception {
        start();
        say("/valrizo addCountdown E 5000 c1");
        assertEquals("[player] [ValriZo]  The Command has been added to Clock c1", plain("/valrizo addCommand c1 say hi"));
        assertEquals("[player] [ValriZo]  The Command does already exist.", plain("/valrizo addCommand c1 say hi"));
        assertEquals(Arrays.asList("say hi"), clocks().getStringList("Clock.c1.Commands"));
    }
}
