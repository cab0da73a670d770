/*
 * Names the accept-all-revisions command; its results fall to the base's empty handler.
 */
package com.evtania.app.support.command;

@SuppressWarnings("ALL")
public class AcceptAllRevisions extends Command {

    @Override
    public String getName() {
        return "KT_Accept_All_Revisions";
    }
}
