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

    @Test
    void clockRefusals() throws Exception {
        start();
        assertEquals("[player] \u00a77[\u00a7eValriZo\u00a77] \u00a7eX \u00a7cis an invalid Direction!", say("/valrizo addTimer X t1"));
        assertEquals("[player] [ValriZo] Q is an invalid Direction!", plain("/valrizo addCountdown Q 5000 c1"));
        assertEquals(null, clocks().getConfigurationSection("Clock"));
    }
}
