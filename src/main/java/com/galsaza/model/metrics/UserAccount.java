/*
 * A Metadata subclass holding login reply fields and the locally kept user name and password, all
 * as public text.
 */
package com.galsaza.model.metrics;

/** An iHeart login result and the credentials stored with it. Text fields start empty. */
public class UserAccount extends Metadata
{
    public String userId = "";
    public String sessionId = "";
    public String countryCode = "";
    public String status = "";
    public String subStatus = "";
    public String userMessage = "";
    public String localUserName = "";
    public String localPassword = "";
}
