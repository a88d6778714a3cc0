/*
 * Holds the fields of a real-name check response read from a JSON object, with accessors and a
 * toString for logging.
 */
package zty.sdk.http;

import org.json.JSONObject;

public class CardInfo {
	
	private String result;
	private String resultMsg;
	private String forceAuthen;
	
	private String authType;
	private String authHeadMsg;
	
	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthHeadMsg() {
		return authHeadMsg;
	}

	public void setAuthHeadMsg(String authHeadMsg) {
		this.authHeadMsg = authHeadMsg;
	}

	public String getForceAuthen() {
		return forceAuthen;
	}

	public void setForceAuthen(String forceAuthen) {
		this.forceAuthen = forceAuthen;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/**
	 * optString without a default turns a missing key into an empty string, not null, so callers
	 * can call equals on every field. The JSON key for forceAuthen is the lowercase "forceauthen".
	 */
	public CardInfo(JSONObject content){
		result = content.optString("result");
		resultMsg = content.optString("resultMsg");
		forceAuthen = content.optString("forceauthen");
		authType = content.optString("authType");
		authHeadMsg = content.optString("authHeadMsg");
	}

	@Override
	public String toString() {
		return "CardInfo [result=" + result + ", resultMsg=" + resultMsg
				+ ", forceAuthen=" + forceAuthen + ", authType=" + authType
				+ ", authHeadMsg=" + authHeadMsg + "]";
	}
}
