/*
 * An immutable set of three int words, fixed at construction.
 */
package com.galsaza.model.state;

/**
 * The three capability words of a speaker, in the order the speaker reports them: the PLM word
 * (input bits: 1 line-in, 2 bluetooth, 3 USB, 4 optical), the stream word and the capability word
 * (bit 19 input switching, other bits by source id). SourceTypes.isFlagSet tests them.
 */
public class DeviceCapability
{
    /**
     * Arguments come in reply order, but the fields have other names: plmFlags lands in sourceBits
     * and capability in flags.
     */
    public DeviceCapability(int plmFlags, int streamFlags, int capability)
    {
        this.sourceBits = plmFlags;
        this.streamFlags = streamFlags;
        this.flags = capability;
    }

    /** The capability word. */
    public final int flags;
    /** The PLM (input) word. */
    public final int sourceBits;
    public final int streamFlags;
}
