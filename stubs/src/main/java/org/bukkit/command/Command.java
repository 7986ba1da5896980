// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
