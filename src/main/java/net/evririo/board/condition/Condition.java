/*
 * Defines a single-method test on a player, and maps configuration type names to the condition
 * classes that implement it.
 */
package net.evririo.board.condition;

import java.util.Optional;

import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.condition.impl.PermissionCondition;
import net.evririo.board.condition.impl.WorldCondition;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface Condition {

    boolean test(final Player player);

    /**
     * Names match exactly and case-sensitively, so "world" gives an empty Optional. "EVENT" maps
     * to CooldownCondition, and a null name throws from the string switch.
     */
    static Optional<Class<? extends Condition>> getConditionClass(final String conditionName) {
        switch (conditionName) {
            case "WORLD": return Optional.of(WorldCondition.class);
            case "PERMISSION": return Optional.of(PermissionCondition.class);
            case "EVENT": return Optional.of(CooldownCondition.class);
            default: return Optional.empty();
        }
    }

}
