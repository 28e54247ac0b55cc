package com.telderix.mbapi.util;

import com.telderix.mbapi.commands.BukkitCommand;

import java.lang.reflect.Type;

/**
 * The types that this API's own type-safe collections hold.
 */
public class CoreTypes {
    public static final Type STRING = String.class;
    public static final Type BUKKITCOMMAND = BukkitCommand.class;

    /**
     * Constants only; no instances.
     */
    private CoreTypes() {}
}
