/*
 * An immutable pair of a command name and its value, both set once in the constructor.
 */
package com.galsaza.utils.mcu.loogwood;

/** A message from the speaker's Loogwood MCU, as SourceStateManager.notifyLoogwoodMcu hands it on. */
public final class LoogwoodMessage {

    public final String command;
    public final String value;

    public LoogwoodMessage(String command, String value) {
        this.command = command;
        this.value = value;
    }
}
