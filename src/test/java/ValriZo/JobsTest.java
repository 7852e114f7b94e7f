/*
 * Each test starts the test server in a fresh temporary folder, types lines as the player (leading
 * slash) or the console (no slash), then checks the replies, clocks.yml read back from disk and
 * the blocks drawn in the world. Drawings are compared as three rows from y 100 down to 98, built
 * from the world by picture and from the digit glyphs by expected, each glyph three columns wide
 * with one air column between. The first clock is drawn from 0 100 0 and each later one where the
 * last tp put the player. Stopping and starting the server in the same folder carries state only
 * through the saved files.
 */
package ValriZo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the plug-in, run through the stand-in server as a player or the
 * console would.
 */
class JobsTest extends ServerTest {

    @Test
    void enableWritesDefaultsAndDrawsSavedClocks() throws Exception {
        start();
        File data = new File(folder, "plugins/ValriZo");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
        // 33 is the number of message keys the default config holds, so adding or dropping a
        // message changes it.
        assertEquals(33, config.getConfigurationSection("Messages").getKeys(false).size());
        assertEquals("valrizo.admin", config.getString("Permission"));
        assertEquals("HH:mm:ss aa", config.getString("TickClockFormat"));
        assertEquals("QUARTZ_STAIRS", config.getString("Material.Stairs"));
        assertTrue(new File(data, "clocks.yml").exists());
        // Starting creates clocks.yml without any Clock section, so list gives the no-clocks
        // reply.
        assertEquals("[player] [ValriZo]  There are no Clocks stored.", plain("/blockclock list"));
        // The server is stopped before clocks.yml is written by hand, so the next start must read
        // this running Timer at 0 100 0 facing east with 0 ms counted.
        server.stop();
        Files.write(new File(data, "clocks.yml").toPath(), ("Clock:\n  t1: {Type: Timer, Running: true, BlockFace: EAST, Time: 0,"
                + " Location: {World: world, X: 0, Y: 100, Z: 0}}\n").getBytes(StandardCharsets.UTF_8));
        start();
        // Width 31 covers eight glyphs of three columns plus seven gaps: 8 × 3 + 7 = 31.
        assertEquals(expected("00:00:00"), picture(0, 0, 1, 0, 31));
        // Twenty ticks make one second here, and the hand-written Running flag is honoured, so the
        // timer goes from 0 to 1000 ms and reads 00:00:01.
        server.tick(20);
        assertEquals(expected("00:00:01"), picture(0, 0, 1, 0, 31));
    }

    @Test
    void helpListsTheSubcommands() throws Exception {
        start();
        String[] player = plain("/valrizo").split("\n");
        assertEquals(10, player.length);
        assertEquals("[player] [ValriZo] /blockclock addTickClock <N|S|E|W> <Name> | Add Tick-Clock", player[0]);
        String console = String.join("\n", player[3], player[4], player[5], player[6], player[9]).replace("[player]", "[console]");
        assertEquals(console, plain("valrizo"));
    }

    @Test
    void tickClockShowsTheTimeOfDay() throws Exception {
        start();
        assertEquals("[player] [ValriZo] Tick-Clock with Name tc & Direction EAST has been added.", plain("/valrizo addTickClock E tc"));
        assertEquals("TickClock", clocks().getString("Clock.tc.Type"));
        // The clock is broken, so only the next redraw can bring it back; the redraw is taken
        // again until the wall-clock second stayed the same around it.
        Bukkit.getWorld("world").getBlocks().clear();
        SimpleDateFormat local = new SimpleDateFormat("HH:mm:ss");
        String shown;
        do {
            shown = local.format(new Date());
            server.tick(20);
        } while (!shown.equals(local.format(new Date())));
        // The tick clock shows local time in the GMT+05:30 zone that ServerTest sets; the first 31
        // columns are the HH:mm:ss glyphs.
        String clock = picture(0, 0, 1, 0, 31);
        // Parsing the shown local time as GMT gives milliseconds since midnight, for example
        // 13:05:07 gives 47107000, always below the 86400000 ms limit on countdowns; durations are
        // drawn in GMT, so a countdown of that length shows the same digits.
        SimpleDateFormat gmt = new SimpleDateFormat("HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The player moves so the countdown is drawn at z 10, clear of the tick clock.
        say("tp 0 100 10");
        say("/valrizo addCountdown E " + gmt.parse(shown).getTime() + " same");
        // The countdown is never started, so it still shows the length it was added with.
        assertEquals(picture(0, 10, 1, 0, 31), clock);
    }

    @Test
    void timerCountsUpWhileStarted() throws Exception {
        start();
        // say keeps the colour codes, grey brackets and text with a yellow name and direction;
        // plain strips every § with the character after it.
        assertEquals("[player] \u00a77[\u00a7eValriZo\u00a77] \u00a77Timer with Name \u00a7et1 \u00a77& Direction \u00a7eEAST \u00a77has been added.",
                say("/valrizo addTimer E t1"));
        assertEquals(expected("00:00:00"), picture(0, 0, 1, 0, 31));
        assertEquals("[player] [ValriZo]  The Clock t1 has been started", plain("/valrizo start t1"));
        // Forty ticks while running add 2000 ms.
        server.tick(40);
        assertEquals(expected("00:00:02"), picture(0, 0, 1, 0, 31));
        assertEquals("[player] [ValriZo]  The Clock t1 has been stopped", plain("/valrizo stop t1"));
        // Once stopped, further ticks add nothing.
        server.tick(40);
        assertEquals(expected("00:00:02"), picture(0, 0, 1, 0, 31));
        // After stop, clocks.yml holds the 2000 counted milliseconds as Time.
        assertEquals(2000, clocks().getLong("Clock.t1.Time"));
    }

    @Test
    void countdownRunsItsCommandsAtZero() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        say("tp 0 100 10");
        // 1500 ms is drawn as 00:00:01 because the part below one second is dropped.
        assertEquals("[player] [ValriZo] Countdown with Name c1 & Direction EAST has been added.", plain("/valrizo addCountdown E 1500 c1"));
        assertEquals(expected("00:00:01"), picture(0, 10, 1, 0, 31));
        // Everything after the clock name is one command line, later run by the console without
        // the slash.
        say("/valrizo addCommand c1 valrizo start t1");
        say("/valrizo start c1");
        int before = server.getMessages().size();
        // After one second 500 ms remain, drawn as 00:00:00, yet no command has run: they wait for
        // the remaining time to reach 0, not the display.
        server.tick(20);
        assertEquals(expected("00:00:00"), picture(0, 10, 1, 0, 31));
        assertEquals(before, server.getMessages().size());
        // The second second brings the time to 0 and runs the command once as the console, which
        // starts t1.
        server.tick(20);
        assertEquals(Arrays.asList("[console] \u00a77[\u00a7eValriZo\u00a77]  \u00a77The Clock \u00a7et1 \u00a77has been started"),
                server.getMessages().subList(before, server.getMessages().size()));
        // Two more seconds at 0 bring no further message, so the commands run only once, and the
        // countdown stays at 0 rather than going below it.
        server.tick(40);
        assertEquals(expected("00:00:00"), picture(0, 10, 1, 0, 31));
        assertEquals(0, clocks().getLong("Clock.c1.Time"));
        assertEquals(before + 1, server.getMessages().size());
    }

    @Test
    void countdownCommandsAreAddedAndRemoved() throws Exception {
        start();
        say("/valrizo addCountdown E 5000 c1");
        // Player and console can both add; the list keeps the order of adding and whole multi-word
        // commands.
        assertEquals("[player] [ValriZo]  The Command has been added to Clock c1", plain("/valrizo addCommand c1 say hi there"));
        assertEquals("[console] [ValriZo]  The Command has been added to Clock c1", plain("valrizo addCommand c1 say bye"));
        assertEquals(Arrays.asList("say hi there", "say bye"), clocks().getStringList("Clock.c1.Commands"));
        // Removal matches the whole command text.
        assertEquals("[player] [ValriZo]  The Command has been removed from Clock c1", plain("/valrizo removeCommand c1 say hi there"));
        assertEquals("[console] [ValriZo]  The Command has been removed from Clock c1", plain("valrizo removeCommand c1 say bye"));
        assertEquals(Collections.emptyList(), clocks().getStringList("Clock.c1.Commands"));
    }

    @Test
    void listNamesEverySavedClock() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        say("tp 0 100 20");
        say("/valrizo addTimer E t2");
        // Names come in the order the clocks were added, green with grey commas.
        String listed = "\u00a77[\u00a7eValriZo\u00a77]  \u00a77The Following Clocks are saved: \u00a7at1\u00a77, \u00a7at2";
        assertEquals("[player] " + listed, say("/valrizo list"));
        assertEquals("[console] " + listed, say("valrizo list"));
        say("/valrizo remove t1");
        say("/valrizo remove t2");
        assertEquals("[player] [ValriZo]  There are no Clocks stored.", plain("/valrizo list"));
        assertEquals("[console] [ValriZo]  There are no Clocks stored.", plain("valrizo list"));
    }

    @Test
    void removeErasesTheClock() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        say("tp 0 100 10");
        say("/valrizo addTimer E t2");
        assertEquals("[player] [ValriZo] Clock with Name t1 has been removed.", plain("/valrizo remove t1"));
        assertEquals(Collections.singleton("t2"), clocks().getConfigurationSection("Clock").getKeys(false));
        // Removing t1 erases its drawing: the expected picture with every column turned to '.'
        // means all three rows are air.
        assertEquals(expected("00:00:00").replaceAll("[^|]", "."), picture(0, 0, 1, 0, 31));
        assertEquals("[console] [ValriZo] Clock with Name t2 has been removed.", plain("valrizo remove t2"));
        assertEquals(Collections.emptySet(), clocks().getConfigurationSection("Clock").getKeys(false));
        // With both clocks removed no block is left in the world.
        assertEquals(Collections.emptyList(), server.blocks());
    }

    @Test
    void startAndStopFromTheConsoleButNotForTickClocks() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        say("tp 0 100 10");
        say("/valrizo addTickClock E tc");
        assertEquals("[console] [ValriZo]  The Clock t1 has been started", plain("valrizo start t1"));
        // A console start works like a player's: 20 ticks count 1000 ms, and the ticks after stop
        // add none.
        server.tick(20);
        assertEquals("[console] [ValriZo]  The Clock t1 has been stopped", plain("valrizo stop t1"));
        server.tick(20);
        assertEquals(1000, clocks().getLong("Clock.t1.Time"));
        // A tick clock follows the time of day, so start and stop are refused for both senders and
        // Running stays false.
        assertEquals("[player] [ValriZo]  This Clock can\u00b4t be started!", plain("/valrizo start tc"));
        assertEquals("[console] [ValriZo]  This Clock can\u00b4t be stopped!", plain("valrizo stop tc"));
        assertEquals(false, clocks().getBoolean("Clock.tc.Running"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        start();
        say("/valrizo addTimer E t1");
        // config.yml is edited on disk while the server runs, then reload reads it.
        File file = new File(folder, "plugins/ValriZo/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("Messages.Reloaded", "&aDone");
        config.set("TimerFormat", "mm:ss");
        config.set("Material.Stairs", "QUARTZ_BLOCK");
        config.save(file);
        // The reply is the edited message alone, &a turned into §a and no prefix added.
        assertEquals("[console] \u00a7aDone", say("valrizo reload"));
        server.tick(20);
        // With TimerFormat mm:ss the drawing is five glyphs, 5 × 3 + 4 = 19 columns, and with
        // stairs set to QUARTZ_BLOCK every stair becomes a full block, so e, w, E and W turn into
        // #.
        assertEquals(expected("00:00").replaceAll("[ewEW]", "#"), picture(0, 0, 1, 0, 19));
    }

    @Test
    void disableErasesAndTheNextStartGoesOn() throws Exception {
        start();
        say("/valrizo addCountdown E 3000 c1");
        say("/valrizo start c1");
        server.tick(20);
        // One of the three seconds has passed; stopping erases every clock block and leaves the
        // remaining 2000 ms saved.
        server.stop();
        assertEquals(Collections.emptyList(), server.blocks());
        assertEquals(2000, clocks().getLong("Clock.c1.Time"));
        // The restart redraws 00:00:02 and, still running, counts on to 00:00:01.
        start();
        assertEquals(expected("00:00:02"), picture(0, 0, 1, 0, 31));
        server.tick(20);
        assertEquals(expected("00:00:01"), picture(0, 0, 1, 0, 31));
    }

    @Test
    void playerWithoutPermissionGetsNoAnswer() throws Exception {
        start();
        // After deop the player gets no reply at all, not even help, and nothing is placed or
        // saved.
        say("deop");
        assertEquals("", say("/valrizo"));
        assertEquals("", say("/valrizo addTimer E t1"));
        assertEquals(Collections.emptyList(), server.blocks());
        // The console confirms no clock was saved.
        assertEquals("[console] [ValriZo]  There are no Clocks stored.", plain("valrizo list"));
    }
}
