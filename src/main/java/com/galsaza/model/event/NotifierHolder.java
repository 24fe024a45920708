/*
 * Created on first use of the class; class initialization runs only once.
 */
package com.galsaza.model.event;

/**
 * Holds the one UpdateNotifier of the process.
 */
final class NotifierHolder
{
    static final UpdateNotifier INSTANCE = new UpdateNotifier((byte) 0);
}
