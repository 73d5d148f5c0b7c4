/*
 * Shared base for board types: it keeps the board's name, type and YAML configuration, and load
 * reads the settings and visibility conditions before handing the content to the subclass. load
 * must run before the board is used, because mode, show delay and criteria are only filled there,
 * while priority is read from the configuration on every call. Subclasses supply loadSimple and
 * loadAdvanced, and load picks one of them by the advanced setting.
 */
package net.evririo.board.scoreboard.boards;

import java.util.Optional;

import net.evririo.board.condition.Condition;
import net.evririo.board.condition.ConditionRegistry;
import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.condition.impl.PermissionCondition;
import net.evririo.board.condition.impl.WorldCondition;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardType;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class AbstractBoard implements Board {

    private String name;
    private ConditionRegistry criteria = new ConditionRegistry();
    /**
     * Stays ADVANCED unless setting.advanced is present and false.
     */
    private DisplayMode mode = DisplayMode.ADVANCED;
    private YamlConfiguration config;
    private BoardType type;
    private int showDelay;

    AbstractBoard(String name, BoardType type, YamlConfiguration yamlConfiguration) {
        this.name = name;
        this.type = type;
        this.config = yamlConfiguration;
    }

    public final void load() {
        ConfigurationSection generalSection;
        if((generalSection = config.getConfigurationSection("setting")) != null) {

            // The isSet guards keep the field defaults when a key is absent, rather than taking
            // the getters' fallback values.
            if(generalSection.isSet("advanced")) {
                this.mode = generalSection.getBoolean("advanced") ? DisplayMode.ADVANCED : DisplayMode.SIMPLE;
            }

            if(generalSection.isSet("show-delay")) {
                this.showDelay = generalSection.getInt("show-delay");
            }

        }
        ConfigurationSection criteriaSection;
        // Conditions come from the assignment section unless a criteria key exists; criteria then
        // replaces it, and if criteria is present but is not a section, no conditions load at all.
        criteriaSection = config.getConfigurationSection("assignment");

        if(config.contains("criteria")) {
            criteriaSection = config.getConfigurationSection("criteria");
        }
        if(criteriaSection != null) {
            // Each child section is one condition, while entries that are not sections, have no
            // type or name an unknown type add nothing. Example: {type: PERMISSION, permission:
            // board.vip, default: true} adds a PermissionCondition for board.vip with true.
            for(String key : criteriaSection.getKeys(false)) {
                ConfigurationSection section;
                if((section = criteriaSection.getConfigurationSection(key)) == null) continue;
                String type = section.getString("type");
                Optional<Condition> optionalCriterion = Optional.empty();
                if(type != null) {
                    Optional<Class<? extends Condition>> optionalCriterionClass;
                    // Type names match case-sensitively, and EVENT maps to a cooldown condition.
                    switch (type) {
                        case "WORLD":
                            optionalCriterionClass = Optional.of(WorldCondition.class);
                            break;
                        case "PERMISSION":
                            optionalCriterionClass = Optional.of(PermissionCondition.class);
                            break;
                        case "EVENT":
                            optionalCriterionClass = Optional.of(CooldownCondition.class);
                            break;
                        default:
                            optionalCriterionClass = Optional.empty();
                    }

                    if(optionalCriterionClass.isPresent()) {
                        Class<? extends Condition> criterionClass = optionalCriterionClass.get();
                        // EVENT reads event and event-player, which defaults to getPlayer, plus
                        // stay-seconds, which defaults to 6.
                        if(criterionClass == CooldownCondition.class) {
                            // Event detection
                            optionalCriterion = Optional.of(new CooldownCondition(section.getString("event"), section.getString("event-player", "getPlayer"), section.getInt("stay-seconds", 6)));

                        }else if(criterionClass == PermissionCondition.class) {
                            // Permission detection

                            String permission = section.getString("permission");
                            // A missing default key reads as false.
                            boolean defaults = section.getBoolean("default");

                            optionalCriterion = Optional.of(new PermissionCondition(permission, defaults));

                        }else if(criterionClass == WorldCondition.class) {
                            // World detection
                            String world = section.getString("world");

                            optionalCriterion = Optional.of(new WorldCondition(world));

                        }else {
                            optionalCriterion = Optional.empty();
                        }
                    }

                }

                // Only conditions that were actually built reach the registry; empty results are
                // dropped here.
                optionalCriterion.ifPresent(criteria::addCondition);
            }
        }
        // Content loads last, once the mode has been settled from setting.advanced.
        if(mode == DisplayMode.SIMPLE) {
            loadSimple();
        }else loadAdvanced();
    }

    private void refresh() {
        if(this.mode == DisplayMode.SIMPLE) loadSimple();
        else loadAdvanced();
    }

    protected abstract void loadSimple();
    protected abstract void loadAdvanced();

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getPriority() {
        // Read from the configuration on each call rather than cached, so it is 0 when
        // setting.priority is absent.
        return config.getInt("setting.priority");
    }

    @Override
    public final BoardType getType() {
        return this.type;
    }

    private DisplayMode getMode() {
        return mode;
    }

    @Override
    public final ConditionRegistry getCriteria() {
        return this.criteria;
    }

    /**
     * Package-private, so only the board subclasses in this package read the raw configuration for
     * their content.
     */
    final YamlConfiguration getConfig() {
        return config;
    }

    @Override
    public final int getShowDelay() {
        return showDelay;
    }

}
