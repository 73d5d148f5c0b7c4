/*
 * Per-player repeating task over a list of line updaters: construction renders each line once,
 * start schedules it asynchronously, and each run updates only the lines whose own interval has
 * passed. Once the player is null or offline it cancels itself, and cancel clears every line's
 * display.
 */
package net.evririo.board.display;

import java.math.BigInteger;
import java.util.List;

import net.evririo.board.KiteBoardPlugin;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BoardTask extends BukkitRunnable {
    private List<BoardTaskFactory> lines;
    private Player player;

    public BoardTask(Player player, List<BoardTaskFactory> lines) {
        this.lines = lines;
        this.player = player;
        lines.forEach(BoardTaskFactory::update);
    }

    @Override
    public void run() {
        if (player == null || !player.isOnline()) {
            cancel();
            return;
        }

        //Loop through all the lines
        lines.forEach(line -> {
            //See if the line is ready for an update.
            if (line.isReady()) {
                //Update the line.
                line.update();
            }
        });

    }

    @Override
    public void cancel() {
        super.cancel();
        lines.forEach(line -> line.getDisplay().clear());
    }


    protected final List<BoardTaskFactory> getLines() {
        return lines;
    }

    protected final Player getPlayer() {
        return player;
    }

    /**
     * Folds gcd across all intervals starting from 0, since gcd(x, 0) is x, so intervals 4 and 6
     * give a period of 2, a step that divides both; an empty list gives 0.
     */
    public int getPeriod() {
        int number = 0;
        for(BoardTaskFactory line : lines) {
            number = gcd(line.getInterval(), number);
        }
        return number;
    }
    
    protected static int gcd(int p, int q) {
        return BigInteger.valueOf(p).gcd(BigInteger.valueOf(q)).intValue();
    }
    
    public final void start(KiteBoardPlugin plugin) {
        runTaskTimerAsynchronously(plugin, 0L, getPeriod());
    }
}
