/*
 * Tracks at most one instance per Command class through weak references, so the registry alone
 * does not keep a command reachable. Registering another instance of the same class replaces the
 * earlier entry. releaseUnused calls release on each tracked command that is still reachable and
 * not pending, then forgets it.
 */
package com.evtania.app.support.command;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 命令注册器,用于管理命令的注销
 */
@SuppressWarnings("ALL")
public class CommandRegistry {

    private static CommandRegistry instance = null;
    private Map<Class <? extends Command>, WeakReference<Command>> commands = new HashMap<>();

    private CommandRegistry() {
    }

    public static CommandRegistry getInstance() {

        if (instance == null) {
            instance = new CommandRegistry();
        }

        return instance;
    }

    public void register(Command command) {
        if (command != null && command.getName() != null) {

            /*
             * 先清除旧版本
             */
            if (commands.containsKey(command.getClass())) {

                // Clearing the old reference drops only the registry's link; release is not called
                // on the replaced command.
                commands.get(command.getClass()).clear();

                commands.remove(command.getClass());
            }

            /*
             * 记录新版本
             */
            commands.put(command.getClass(), new WeakReference(command));
        }
    }

    public void releaseUnused() {

        if (!commands.isEmpty()) {

            // Iterates over a copy of the keys because entries are removed inside the loop;
            // removing from the map while iterating its own key set would throw
            // ConcurrentModificationException.
            Iterator<Class <? extends Command>> it = new HashSet<>(commands.keySet()).iterator();

            Class<? extends Command> type;
            WeakReference<Command> cmdRef;

            while (it.hasNext()) {
                type = it.next();

                cmdRef = commands.get(type);

                if (cmdRef.get() != null && !cmdRef.get().isPending()) {

                    cmdRef.get().release();
                    cmdRef.clear();

                    commands.remove(type);
                }
            }
        }
    }
}
