/*
 * An immutable pair of a command name and its value, both set once in the constructor.
 */
package com.galsaza.utils.mcu.youzhuan;

/** A message from the speaker's Youzhuan MCU, as SourceStateManager.notifyYouzhuanMcu hands it on. */
public final class YouzhuanMessage {

    public final String command;
    public final String value;

    public YouzhuanMessage(String command, String value) {
        this.command = command;
        this.value = value;
    }
}
