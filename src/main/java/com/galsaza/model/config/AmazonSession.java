/*
 * A mutable result holder with public String fields, all null until a caller fills them; which
 * fields are set depends on the call.
 */
package com.galsaza.model.config;

/**
 * Result of the Amazon/Alexa calls of AuthClient: a provisioning session ("SessionId": regCode and
 * sessionId), the tokens ("access_token": accessToken and refreshToken), or the speaker's Alexa
 * login status ("login" / "not login").
 */
public final class AmazonSession {
	public String tokenType;

	public String regCode;

	public String sessionId;

	public String accessToken;

	public String refreshToken;

	public String status;
}
