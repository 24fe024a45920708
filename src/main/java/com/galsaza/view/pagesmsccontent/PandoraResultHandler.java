/*
 * Pandora login results go through the Douban result handling unchanged; only the menu fragment is
 * passed up.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Result of the speaker's Pandora login: handled as the Douban one is.
 */
final class PandoraResultHandler extends DoubanResultHandler {
    PandoraResultHandler(LeftMenuFragment fragment) {
        super(fragment);
    }
}
