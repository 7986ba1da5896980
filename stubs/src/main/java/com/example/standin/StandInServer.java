// Stand-in for a Paper 1.21 server, which no registry here serves: an in-process host that loads
// a plug-in, joins players, fires events, dispatches commands and advances ticks.
package com.example.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** One class plays the server, its plug-in manager, its scheduler and its console. */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    public final StandInWorld world = new StandInWorld();
    /** What the console was sent. */
    public final List<String> messages = new ArrayList<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Plugin> enabled = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public StandInServer() {
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml through the loader, creates the main class and registers its commands. */
    public JavaPlugin loadPlugin(ClassLoader loader, File dataFolder) throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), dataFolder);
        Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        declared.keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
        return plugin;
    }

    public StandInPlayer join(String name, Location location) {
        StandInPlayer player = new StandInPlayer(this, name, location);
        players.put(player.getUniqueId(), player);
        return player;
    }

    /** Fires PlayerQuitEvent while the player is still online, then takes them off the list. */
    public void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
    }

    /** Runs every task that falls due in the next ticks, at 20 ticks a second. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun <= currentTick && tasks.contains(task)) {
                    task.runnable.run();
                    if (task.period > 0) {
                        task.nextRun += task.period;
                    } else {
                        tasks.remove(task);
                    }
                }
            }
        }
    }

    /** Disables every enabled plug-in. */
    public void stop() {
        new ArrayList<>(enabled).forEach(this::disablePlugin);
    }

    @Override
    public String getVersion() {
        // A fixed string, not the running server's version.
        return "git-Paper-standin (MC: 1.21.4)";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public StandInPlayer getPlayer(UUID id) {
        return players.get(id);
    }

    /** A second recipe under the same key is refused. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        // The cast to ShapedRecipe makes any other recipe type throw ClassCastException here,
        // where Bukkit accepts every Recipe.
        return recipes.putIfAbsent(((ShapedRecipe) recipe).getKey(), recipe) == null;
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        // Only the exact names under commands in plugin.yml are known here. Aliases and the
        // plug-in-name prefix, both of which Bukkit accepts, are not, and an unknown name returns
        // false.
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /** Runs the handlers in priority order, each seeing what those before it did to the event. */
    @Override
    public void callEvent(Event event) {
        // Every handler runs even on a cancelled event, since the ignoreCancelled flag is never
        // read. A thrown exception also ends the loop, where Bukkit logs it and goes on to the
        // next handler.
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.plugin.getName(), e);
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // There is no check for a plug-in already enabled: a second call runs onEnable again and
        // lists the plug-in twice, where Bukkit skips an enabled one.
        plugin.onEnable();
        enabled.add(plugin);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
            cancelTasks(plugin);
            handlers.removeIf(handler -> handler.plugin == plugin);
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, Math.max(1, period));
    }

    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(0, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        new ArrayList<>(tasks).stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }

    private final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
