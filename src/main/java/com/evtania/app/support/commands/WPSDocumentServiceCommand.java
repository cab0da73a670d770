package com.evtania.app.support.commands;

import android.content.Context;

import com.evtania.app.support.commands.callback.CommandCallback;

/**
 * Base of the commands sent to the Word document service: {@link #execute} hands the arguments,
 * by position, to the command.
 */
public abstract class WPSDocumentServiceCommand {
    protected final Context context;

    public WPSDocumentServiceCommand(Context context) {
        this.context = context;
    }

    public abstract String label();

    public void execute(CommandCallback callback, Object... args) {
        executeInternal(new CommandParameters(args), callback);
    }

    abstract void executeInternal(CommandParameters params, CommandCallback callback);
}
