/*
 * Drives device authorization from the app. fetchRegCode and fetchAccessToken make blocking HTTPS
 * calls authenticated with a client certificate from the bundled client.pkcs12 asset, and parse
 * the JSON reply into an AmazonSession. Their URLs come from AppConfig fields that
 * fetchAlexaProfile's callback fills in. The other calls send plain HTTP commands to the device's
 * httpapi.asp endpoint or ask the DLNA session for user info, with results reaching callers
 * through wrapping callbacks.
 */
package com.galsaza.storage.auth;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.http.HttpRequest;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.config.AmazonSession;
import com.galsaza.model.config.AppConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthClient {
	/**
	 * Blocks the calling thread for the whole request. Being synchronized on the class, it never
	 * overlaps fetchAccessToken's changes to the process-wide HTTPS defaults.
	 */
	public static synchronized void fetchRegCode(final AuthCallback callback) {
		try {
			HttpsURLConnection.setDefaultHostnameVerifier(new RegCodeHostnameVerifier());
			// The key store holds the client key that the key manager presents during the TLS
			// handshake.
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream keyInput = WAApplication.app.getResources().getAssets().open("client.pkcs12");
			keyStore.load(keyInput, "YOUR_KEYSTORE_PASSWORD".toCharArray());

			KeyManagerFactory keyFactory = KeyManagerFactory.getInstance("X509");
			keyFactory.init(keyStore, "YOUR_KEYSTORE_PASSWORD".toCharArray());

			SSLContext context = SSLContext.getInstance("TLS");
			// Passing null trust managers makes the SSLContext use the platform's default trust
			// managers.
			context.init(keyFactory.getKeyManagers(), null, new SecureRandom());
			// Sets the default for every later HttpsURLConnection in the process, not only this
			// request.
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

			String desturl=String.format("%s/provision/regCode?productId=%s&dsn=%s",
					AppConfig.getInstance().serverUrl,AppConfig.getInstance().accountId,AppConfig.getInstance().accountToken);
			
			URL url = new URL(desturl);
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			// Only the connect timeout is set, so reading uses the connection's default read
			// timeout.
			con.setConnectTimeout(15000);
			con.setRequestProperty("Content-Type","application/x-javascript; charset=utf-8");
			
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer sb=new StringBuffer();
			String res_buffer;
			while ((res_buffer = in.readLine()) != null) sb.append(res_buffer);
			
			con.disconnect();
			keyInput.close();

			try {
				JSONObject joRegCode = new JSONObject(sb.toString());
				AmazonSession amazonSession = new AmazonSession();
				// tokenType marks this session as carrying a registration code and session id.
				// Missing keys leave those fields at their defaults rather than causing a failure.
				amazonSession.tokenType = "SessionId";
				if (joRegCode.has("regCode"))
					amazonSession.regCode = joRegCode.getString("regCode");
				if (joRegCode.has("sessionId"))
					amazonSession.sessionId = joRegCode.getString("sessionId");
				callback.onSuccess(amazonSession);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e);
		}
	}

	/**
	 * Asks the device at device.ip for its profile; AlexaProfileCallback stores the result in
	 * AppConfig before calling back.
	 */
	public static void fetchAlexaProfile(AppPlayState device, TextResponseHandler callback) {
		String url = String.format("http://%s/httpapi.asp?command=getAlexaProfile", device.ip);
		HttpRequest.fetch(url, new AlexaProfileCallback(device, callback));
	}

	public static void setAmazonAccessToken(AppPlayState device, String accessToken, String refreshToken, TextResponseHandler callback) {
		// The command carries both tokens in order, separated by colons after the command name.
		String url = String.format("http://%s/httpapi.asp?command=setAmazonAccessToken:%s:%s", device.ip, accessToken, refreshToken);
		HttpRequest.fetch(url, new AmazonTokenCallback(callback));
	}

	/**
	 * Repeats fetchRegCode's TLS setup, then exchanges a session id from the registration-code
	 * step for access and refresh tokens.
	 */
	public static synchronized void fetchAccessToken(String sessionId, final AuthCallback callback) {
		try {
			HttpsURLConnection.setDefaultHostnameVerifier(new AccessTokenHostnameVerifier());
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream keyInput = WAApplication.app.getResources().getAssets().open("client.pkcs12");
			keyStore.load(keyInput, "YOUR_KEYSTORE_PASSWORD".toCharArray());

			KeyManagerFactory keyFactory = KeyManagerFactory.getInstance("X509");
			keyFactory.init(keyStore, "YOUR_KEYSTORE_PASSWORD".toCharArray());

			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyFactory.getKeyManagers(), null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			
			String desturl=String.format("%s/provision/accessToken?sessionId=%s",
					AppConfig.getInstance().serverUrl,sessionId);

			URL url = new URL(desturl);
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(15000);
			con.setRequestProperty("Content-Type", "application/x-javascript; charset=utf-8");

			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer sb=new StringBuffer();
			String res_buffer;
			while ((res_buffer = in.readLine()) != null) sb.append(res_buffer);

			con.disconnect();
			keyInput.close();

			try {
				JSONObject joAccessToken = new JSONObject(sb.toString());

				AmazonSession amazonSession = new AmazonSession();
				amazonSession.tokenType = "access_token";
				if (joAccessToken.has("access_token"))
					amazonSession.accessToken = joAccessToken.getString("access_token");
				if (joAccessToken.has("refresh_token"))
					amazonSession.refreshToken = joAccessToken.getString("refresh_token");
				
				callback.onSuccess(amazonSession);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e);
		}
	}
	
	/**
	 * Turns a user-info JSON string into an AmazonSession whose only set field is status. Status
	 * is the msg value when present; otherwise it is "not login", which is also used when the text
	 * is not valid JSON.
	 */
	static AmazonSession parseUserInfo(String resault){
		AmazonSession auth_token = new AmazonSession();
		try {
			JSONObject joResault = new JSONObject(resault);
			if (joResault.has("msg")){
				auth_token.status = joResault.getString("msg");
			} else {
				auth_token.status = "not login";
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			auth_token.status = "not login";
		}
		return auth_token;
	}

	public static void logOutAlexa(AppPlayState device, TextResponseHandler callback){
		String url = String.format("http://%s/httpapi.asp?command=alexaLogOut", device.ip);
		HttpRequest.fetch(url, new AlexaLogOutCallback(callback));
	}

	/**
	 * Fails immediately with "dlna service is null" when the app has no device session. Otherwise
	 * the reply arrives through UserInfoCallback, which runs parseUserInfo.
	 */
	public static void fetchUserInfo(String dlnaIp, final AuthCallback callback) {
		DeviceSession dlnaService = WAApplication.app.getDeviceSession();
		if (dlnaService == null) {
			callback.onFailure(new Exception("dlna service is null"));
		} else {
			dlnaService.getUserInfo(dlnaIp, new UserInfoCallback(callback));
		}
	}
}
