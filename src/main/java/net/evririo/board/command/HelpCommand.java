/*
 * Handles "help" by sending a title line and then one line per subcommand registered with the
 * executor. Each line fills the label, name, argument usage and description into the HELP_FORMAT
 * template from the language settings.
 */
package net.evririo.board.command;

import net.evririo.board.adapter.LineBuilder;
import net.evririo.board.command.argument.ArgumentList;
import net.evririo.board.configuration.settings.LanguageSettings;

import org.bukkit.command.CommandSender;

public final class HelpCommand extends Subcommand {

    public HelpCommand() {
        super("help");
    }

    @Override
    public final String getDescription() {
        return LanguageSettings.HELP_DESCRIPTION;
    }

    @Override
    public final ArgumentList getArguments() {
        return ArgumentList.of(LineBuilder.of("page"));
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        // Both page placeholders are filled with the literal 1, and args is not read.
        sender.sendMessage(LanguageSettings.HELP_TITLE.replace("{page}", "1").replace("{max_page}", "1"));

        for (Subcommand out : this.getExecutor().getSubcommands()) {
            // {args} comes from ArgumentList.toString, so set shows as "<group> [player] " with a
            // trailing space, and {label} reuses the label passed in.
            sender.sendMessage(LanguageSettings.HELP_FORMAT.replace("{label}", label).replace("{command}", out.getName())
                .replace("{args}", out.getArguments().toString()).replace("{description}", out.getDescription()));
        }
    }
}
