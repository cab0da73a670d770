/*
 * Names the insert-picture command and inherits the base's no-op result and release handling.
 */
package com.evtania.app.support.command;

@SuppressWarnings("ALL")
public class InsertPicture extends Command {


    @Override
    public String getName() {
        return "KT_Insert_Picture";
    }


}
