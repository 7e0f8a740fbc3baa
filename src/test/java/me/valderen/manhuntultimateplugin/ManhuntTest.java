/*
 * Runs the plug-in end to end: StandInServer loads it once, then each test feeds it scripted lines
 * such as "join NAME op", "NAME /manhunt ...", "NAME move X Y Z", "wait SECONDS" or "dragon dies",
 * and checks what each player received and the plug-in's static state. Expected messages are built
 * from the live configuration through msg, so they follow any edit of config.yml. The plug-in and
 * its static team lists outlive each test, so clear empties them before every test and
 * restoreConfig writes the default file back and reloads it afterwards.
 */
package me.valderen.manhuntultimateplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Runs the plug-in as the stand-in server loads it (once, in target/), one act line at a time. */
class ManhuntTest {
	/**
	 * Resolved against the working directory; the first test expects the plug-in to have written
	 * the bundled defaults here.
	 */
	static final Path CONFIG = Path.of("plugins/ManhuntUltimate/config.yml");
	static String defaults;
	static Main plugin;

	@BeforeAll
	static void load() throws Exception {
		// Deleting first makes the start write a fresh copy, which the first test compares with
		// the bundled text.
		Files.deleteIfExists(CONFIG);
		plugin = (Main) StandInServer.load();
		// restoreConfig writes this text back, and some tests edit a copy of it.
		defaults = new String(ManhuntTest.class.getResourceAsStream("/config.yml").readAllBytes());
	}

	@BeforeEach
	void clear() {
		Bukkit.getOnlinePlayers().clear();
		// These lists are static, so without clearing them one test's hunters and team-chat
		// members would carry into the next.
		ManhuntCommand.hunters.clear();
		ManhuntCommand.stuckinheadstart.clear();
		ManhuntCommand.inteamchat.clear();
		// the last test's timers run out with nobody online
		act("wait 60");
	}

	@AfterEach
	void restoreConfig() throws IOException {
		// Order matters: the file is rewritten, reloadConfig re-reads it, and only then does
		// loadConfig copy the values into the static fields; skipping loadConfig would leave an
		// edited prefix in place.
		Files.writeString(CONFIG, defaults);
		plugin.reloadConfig();
		plugin.loadConfig();
	}

	static void act(String... lines) {
		for(String line : lines) {
			StandInServer.act(line);
		}
	}

	static Player p(String name) {
		// Names match ignoring case; an unknown name gives null, which makes reply throw.
		return Bukkit.getPlayerExact(name);
	}

	/** What name receives while line is acted; so do the others' received lists. */
	static List<String> reply(String name, String line) {
		// Every list is emptied first, so afterwards each player's list holds only what this one
		// line sent, which lets tests check that others got nothing.
		Bukkit.getOnlinePlayers().forEach(player -> player.received.clear());
		act(line);
		return p(name).received;
	}

	/** The setting's message with the prefix, each placeholder in pairs filled, and colours. */
	static String msg(String key, String... pairs) {
		// The prefix is put in front before placeholders are filled and colours translated, so &
		// codes in both become section signs. pairs alternate placeholder and value, and an odd
		// count throws on the missing value; msg("hunteradded", "%player%", "Alex") gives the
		// prefix plus that setting with Alex in place of %player%.
		String message = Utils.prefix + plugin.getConfig().getString(key);
		for(int i = 0; i < pairs.length; i += 2) {
			message = message.replace(pairs[i], pairs[i + 1]);
		}
		return Utils.color(message);
	}

	@Test
	void startWritesTheDefaultConfigAndReadsIt() throws IOException {
		// Holds only because load deleted the file first; the template keeps its & code, since
		// loadConfig stores it untranslated.
		assertEquals(defaults, Files.readString(CONFIG));
		assertEquals("&c%player%", Main.huntername);
		assertEquals(10, plugin.getConfig().getInt("headstartduration"));
	}

	@Test
	void help() {
		act("join Steve");
		List<String> help = plugin.getConfig().getStringList("helpmessage").stream().map(Utils::color).toList();
		// Help lines are coloured but, unlike msg, carry no prefix.
		assertEquals(help, reply("Steve", "Steve /manhunt help"));
	}

	@Test
	void hunterTogglesMembershipAndGivesOneCompass() {
		act("join Steve op", "join Alex");
		// The added message is read from the sender's list, the removed one below from Alex's own
		// list.
		assertEquals(List.of(msg("hunteradded", "%player%", "Alex")), reply("Steve", "Steve /manhunt hunter Alex"));
		assertEquals(List.of(p("Alex")), ManhuntCommand.hunters);
		assertEquals(List.of(msg("hunterremoved", "%player%", "Alex")), reply("Alex", "Steve /manhunt hunter Alex"));
		assertTrue(ManhuntCommand.hunters.isEmpty());
		act("Steve /manhunt hunter Alex");
		// After add, remove and add again Alex holds one item, so toggling does not pile up
		// compasses.
		assertEquals(1, p("Alex").getInventory().size());
	}

	@Test
	void refusalsAndMissingPlayers() {
		act("join Steve", "join Sam op");
		// Steve joined without op, and Player.hasPermission answers with the op flag, so all three
		// subcommands refuse him and no hunter is added.
		for(String args : List.of("reloadconfig", "hunter Sam", "headstart")) {
			assertEquals(List.of(msg("nopermission")), reply("Steve", "Steve /manhunt " + args));
		}
		assertTrue(ManhuntCommand.hunters.isEmpty());
		List<String> unknown = List.of(msg("unknownorillegalargument"), msg("typehelpmessage"));
		// hunter with no name gets the same two-message reply as an unknown subcommand, and so
		// does chat with no text.
		assertEquals(unknown, reply("Sam", "Sam /manhunt hunter"));
		assertEquals(List.of(msg("hunterplayernotfound", "%player%", "Nobody")), reply("Sam", "Sam /manhunt hunter Nobody"));
		assertEquals(List.of(msg("nohuntersadded")), reply("Sam", "Sam /manhunt headstart"));
		assertEquals(unknown, reply("Sam", "Sam /manhunt chat"));
		List<String> console = new ArrayList<>();
		// console::add serves as a sender that is not a player; execute still returns true, and
		// the refusal is fixed text with no prefix rather than a setting.
		assertTrue(plugin.getCommand("manhunt").execute(console::add, "manhunt", new String[] {"help"}));
		assertEquals(List.of("\u00a7cOnly players can use this command."), console);
	}

	@Test
	void unknownOrMissingSubcommand() {
		act("join Steve");
		List<String> unknown = List.of(msg("unknownorillegalargument"), msg("typehelpmessage"));
		assertEquals(unknown, reply("Steve", "Steve /manhunt"));
		assertEquals(unknown, reply("Steve", "Steve /manhunt fly"));
	}

	@Test
	void headstartFreezesAndBlindsHunters() {
		act("join Steve op", "join Alex", "Steve /manhunt hunter Alex");
		// The 10 is headstartduration from the default config.
		assertEquals(List.of(msg("headstartactivated", "%duration%", "10")), reply("Steve", "Steve /manhunt headstart"));
		// The move, hurts of any cause and a hit by the hunter on a speedrunner are all expected
		// to be stopped; 20 is the starting health.
		act("Alex move 5 64 5", "Alex hurt", "Alex hurt by block", "Steve hurt by Alex");
		Player alex = p("Alex");
		assertEquals(0, alex.getLocation().getBlockX());
		assertEquals(20, alex.getHealth());
		assertEquals(20, p("Steve").getHealth());
		// 200 ticks at 20 ticks a second is the 10-second head start.
		assertEquals(List.of(new PotionEffect(PotionEffectType.BLINDNESS, 200, 1)), alex.effects);
		// Block events are fired through the plugin manager directly, and their cancelled flag is
		// read back.
		for(Event e : List.of(new BlockPlaceEvent(alex), new BlockBreakEvent(alex))) {
			Bukkit.getPluginManager().callEvent(e);
			assertTrue(e.isCancelled());
		}
	}

	@Test
	void headstartEndsWhenItsTimeHasPassed() {
		// At 9.95 s the head start still holds Alex in place; the 0.05 s step that reaches 10 s
		// brings the end message.
		act("join Steve op", "join Alex", "Steve /manhunt hunter Alex", "Steve /manhunt headstart", "wait 9.95", "Alex move 5 64 5");
		assertEquals(0, p("Alex").getLocation().getBlockX());
		assertEquals(List.of(msg("headstartdeactivated", "%duration%", "10")), reply("Steve", "wait 0.05"));
		act("Alex move 5 64 5", "Alex hurt");
		assertEquals(5, p("Alex").getLocation().getBlockX());
		// One hurt takes 2 from 20, so damage is no longer blocked.
		assertEquals(18, p("Alex").getHealth());
	}

	@Test
	void shareLocationReachesOwnTeamOnly() {
		act("join Steve op", "join Alex", "join Sam", "Steve /manhunt hunter Alex", "Sam move 10.5 70 -3.2");
		// Block coordinates are floored: 10.5 gives 10 and -3.2 gives -4, not -3.
		String runners = msg("sharelocationmessagespeedrunner", "%x%", "10", "%y%", "70", "%z%", "-4", "%player%", "Sam");
		assertEquals(List.of(runners), reply("Steve", "Sam /manhunt sharelocation"));
		// The sender, a speedrunner, gets his own share; the hunter Alex gets nothing.
		assertEquals(List.of(runners), p("Sam").received);
		assertEquals(List.of(), p("Alex").received);
		// Alex never moved, so he reports the join point 0 64 0.
		String hunters = msg("sharelocationmessagehunter", "%x%", "0", "%y%", "64", "%z%", "0", "%player%", "Alex");
		assertEquals(List.of(hunters), reply("Alex", "Alex /manhunt sharelocation"));
		assertEquals(List.of(), p("Sam").received);
	}

	@Test
	void teamChatReachesOwnTeamOnly() {
		act("join Steve op", "join Alex", "Steve /manhunt hunter Alex");
		// The expected %message% starts with a space before the words typed after chat.
		String chat = msg("hunterchatformat", "%message%", " on my way", "%player%", "Alex");
		assertEquals(List.of(chat), reply("Alex", "Alex /manhunt chat on my way"));
		assertEquals(List.of(), p("Steve").received);
	}

	@Test
	void toggledTeamChatGoesToOwnTeamOnly() {
		act("join Steve op", "join Alex", "join Sam", "Steve /manhunt hunter Alex");
		assertEquals(List.of(msg("toggleteamchatenabled")), reply("Steve", "Steve /manhunt toggleteamchat"));
		String chat = msg("speedrunnerchatformat", "%message%", " hi", "%player%", "Steve");
		// Steve's plain chat now reaches Sam, a fellow speedrunner, in the speedrunner team
		// format, and not the hunter Alex.
		assertEquals(List.of(chat), reply("Sam", "Steve say hi"));
		assertEquals(List.of(), p("Alex").received);
	}

	@Test
	void teamHealthListsTeammates() {
		act("join Steve op", "join Sam", "join Alex", "Steve /manhunt hunter Alex", "Sam hurt");
		// Steve and Sam are listed in join order with health as a double; Sam's one hurt leaves
		// 18.0.
		assertEquals(List.of(msg("teamhealthmessagespeedrunner", "%player%", "Steve", "%health%", "20.0"),
				msg("teamhealthmessagespeedrunner", "%player%", "Sam", "%health%", "18.0")), reply("Steve", "Steve /manhunt teamhealth"));
		assertEquals(List.of(msg("teamhealthmessagehunter", "%player%", "Alex", "%health%", "20.0")), reply("Alex", "Alex /manhunt teamhealth"));
	}

	@Test
	void reloadConfigAppliesEditsOrReportsFailure() throws IOException {
		act("join Steve op");
		// Works only while the default text holds these exact fragments; it changes the
		// speedrunner colour from &a to &b and puts &l in front of the prefix.
		Files.writeString(CONFIG, defaults.replace("speedrunnername: '&a", "speedrunnername: '&b").replace("prefix: '", "prefix: '&l"));
		List<String> reloaded = reply("Steve", "Steve /manhunt reloadconfig");
		assertEquals(List.of(msg("reloadconfig")), reloaded);
		assertTrue(reloaded.get(0).startsWith("\u00a7l"));
		assertEquals("\u00a7bSteve", p("Steve").getPlayerListName());
		// Unparsable YAML; the expected failure text is built from whatever values remain after
		// the failed load.
		Files.writeString(CONFIG, "prefix: [");
		assertEquals(List.of(msg("reloadconfigfailed")), reply("Steve", "Steve /manhunt reloadconfig"));
	}

	@Test
	void switchesTurnedOff() throws IOException {
		act("join Steve op", "join Alex", "Steve /manhunt hunter Alex", "Steve /manhunt toggleteamchat");
		// Turns off every setting written as ": true" at once; Steve stays in team chat and Alex
		// stays a hunter from before the reload.
		Files.writeString(CONFIG, defaults.replace(": true", ": false"));
		act("Steve /manhunt reloadconfig", "Steve /manhunt headstart");
		assertTrue(p("Alex").effects.isEmpty());
		assertEquals(List.of(msg("cannottrackinheadstartmessage")), reply("Alex", "Alex use compass"));
		// A head start was begun above, yet ten seconds pass with no end message.
		assertEquals(List.of(), reply("Steve", "wait 10"));
		assertEquals(List.of(msg("sharelocationdisabled")), reply("Steve", "Steve /manhunt sharelocation"));
		assertEquals(List.of(msg("teamchatdisabled")), reply("Steve", "Steve /manhunt chat hi"));
		assertEquals(List.of(msg("teamchatdisabled")), reply("Steve", "Steve /manhunt toggleteamchat"));
		// Steve is still toggled into team chat: he is told it is off, and the line then goes out
		// in the default "<name> message" form.
		assertEquals(List.of(msg("teamchatdisabled"), "<Steve> hi"), reply("Steve", "Steve say hi"));
		assertEquals(List.of(msg("teamhealthcommanddisabled")), reply("Steve", "Steve /manhunt teamhealth"));
		assertEquals(List.of(), reply("Steve", "dragon dies"));
		// The literal percent sign must come through the chat formatting intact.
		assertEquals(List.of("\u00a7f<Alex\u00a7f> 100% sure"), reply("Steve", "Alex say 100% sure"));
		act("join Sam");
		assertEquals("\u00a7fSam", p("Sam").getPlayerListName());
		World world = p("Alex").getWorld();
		// Cleared first so that only particles from this compass use count.
		world.particles.clear();
		act("Alex use compass");
		assertTrue(world.particles.isEmpty());
	}

	@Test
	void publicChatShowsListNameAndPercent() {
		act("join Steve", "join Alex");
		// List name, grey colon, then the message in white.
		assertEquals(List.of("\u00a7aSteve\u00a77: \u00a7f100% sure"), reply("Alex", "Steve say 100% sure"));
	}

	@Test
	void compassTracksNearestSpeedrunner() {
		// Steve at 30 64 40 is 50 blocks from Alex at the origin, Sam at 3 64 4 only 5 (a 3-4-5
		// triangle), so Sam is the target.
		act("join Steve op", "join Alex", "join Sam", "Steve /manhunt hunter Alex", "Steve move 30 64 40", "Sam move 3 64 4");
		World world = p("Alex").getWorld();
		world.particles.clear();
		assertEquals(List.of(msg("tracking", "%target%", "Sam", "%distance%", "5")), reply("Alex", "Alex use compass"));
		assertEquals(0, p("Alex").compassTarget.distance(p("Sam").getLocation()));
		// Ten particles are spawned and the fifth falls exactly on Sam.
		assertEquals(10, world.particles.size());
		assertEquals(0, world.particles.get(4).distance(p("Sam").getLocation()), 1e-9);
		p("Sam").getInventory().addItem(new ItemStack(Material.COMPASS));
		// A speedrunner holding a compass is refused.
		assertEquals(List.of(msg("compassnothunter")), reply("Sam", "Sam use compass"));
	}

	@Test
	void compassInHeadstartRoundsOrFindsNoTarget() {
		act("join Alex op", "Alex /manhunt hunter Alex", "Alex /manhunt headstart");
		// During the head start a lone hunter is told there is no target.
		assertEquals(List.of(msg("notargettotrack")), reply("Alex", "Alex use compass"));
		act("join Sam", "Sam move 3 64 4.4");
		// Sam at 3 64 4.4 is about 5.33 away, shown as 5.
		assertEquals(List.of(msg("tracking", "%target%", "Sam", "%distance%", "5")), reply("Alex", "Alex use compass"));
	}

	@Test
	void compassSkipsSpeedrunnersInOtherWorlds() {
		act("join Alex op", "Alex /manhunt hunter Alex");
		assertEquals(List.of(), reply("Alex", "Alex use compass"));
		// Sam moves to another world; the compass must skip him rather than fail in
		// Location.distance, which throws across worlds.
		act("join Sam", "Sam move 1 64 1 nether");
		assertEquals(List.of(), reply("Alex", "Alex use compass"));
		assertNull(p("Alex").compassTarget);
		act("join Max", "Max move 3 64 4");
		assertEquals(List.of(msg("tracking", "%target%", "Max", "%distance%", "5")), reply("Alex", "Alex use compass"));
	}

	@Test
	void onlyHuntersCannotDropTheirCompass() {
		// Steve is added and then removed, so only Alex is a hunter when both drop.
		act("join Steve op", "join Alex", "Steve /manhunt hunter Alex", "Steve /manhunt hunter Steve", "Steve /manhunt hunter Steve");
		assertEquals(List.of(msg("cantdropcompass")), reply("Alex", "Alex drop compass"));
		assertEquals(1, p("Alex").getInventory().size());
		act("Steve drop compass");
		assertTrue(p("Steve").getInventory().isEmpty());
	}

	@Test
	void huntersDropNoCompassOnDeath() {
		act("join Steve op", "join Sam", "Steve /manhunt hunter Steve");
		for(String name : List.of("Steve", "Sam")) {
			// The drops list is mutable because a listener may remove from it; List.of would throw
			// on removal.
			PlayerDeathEvent e = new PlayerDeathEvent(p(name), new ArrayList<>(List.of(new ItemStack(Material.COMPASS))));
			Bukkit.getPluginManager().callEvent(e);
			// Only the speedrunner Sam keeps his compass among the drops.
			assertEquals(name.equals("Sam"), !e.getDrops().isEmpty());
		}
	}

	@Test
	void huntersRespawnWithACompass() {
		act("join Steve op", "Steve /manhunt hunter Steve", "Steve die", "Steve respawn");
		assertEquals(Material.COMPASS, p("Steve").getInventory().get(0).getType());
	}

	@Test
	void dragonDeathBroadcast() {
		act("join Steve");
		List<String> broadcast = plugin.getConfig().getStringList("enderdragonkilledbroadcast").stream()
				.map(m -> Utils.color(Utils.prefix + m)).toList();
		assertEquals(broadcast, reply("Steve", "dragon dies"));
	}

	@Test
	void listNamesFollowTheTeam() {
		act("join Steve op", "join Alex");
		// Speedrunners get §a and hunters §c from the default templates; each toggle updates the
		// list name, and chat shows it too.
		assertEquals("\u00a7aAlex", p("Alex").getPlayerListName());
		act("Steve /manhunt hunter Alex");
		assertEquals("\u00a7cAlex", p("Alex").getPlayerListName());
		assertEquals(List.of("\u00a7cAlex\u00a77: \u00a7fhi"), reply("Steve", "Alex say hi"));
		act("Steve /manhunt hunter Alex");
		assertEquals("\u00a7aAlex", p("Alex").getPlayerListName());
	}
}
