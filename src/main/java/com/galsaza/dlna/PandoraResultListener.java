package com.galsaza.dlna;

/**
 * Result of asking the speaker for its Pandora login: the speaker's reply text (a JSON object with
 * "msg"), or failure.
 */
public interface PandoraResultListener extends DoubanResultListener
{
}
