/*
 * Asks the promotion server in the background for version numbers only, and compares its private
 * version with the promoPrivate value stored in the game database. The callbacks passed to execute
 * run on the UI thread only when the reply was acknowledged and the server's version is higher.
 */
package com.calmelia.aslengine.Promotion;

import android.os.AsyncTask;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Server.Server;
import com.calmelia.aslengine.Utility.DebugLog;
import com.calmelia.aslengine.aslengineSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetPromoVersion extends AsyncTask<GenericCallback, Integer, Boolean> {

	public boolean isNew = false;
	public GenericCallback[] postActions;

	@Override
	protected Boolean doInBackground(GenericCallback... postActions) {
		this.postActions = postActions;

		// new Integer throws NumberFormatException if the stored value is not a whole number;
		// PromotionActivity writes this setting from the same server's replies.
		int promoPrivate = new Integer(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "promoPrivate"));

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("platform", aslengineSettings.Platform));
		nameValuePairs.add(new BasicNameValuePair("game", aslengineSettings.GameName));
		nameValuePairs.add(new BasicNameValuePair("getVersionOnly", "true"));

		String data = Server.postData(nameValuePairs, "https://play.google.com/store/apps/developer?id=SampleStudio");
		if (data == null) {
			return false;
		}

		int line = 0;

		String[] datas = data.split("\\r?\\n");	
		if (!datas[line++].equals("Acknowleged")) {
			DebugLog.e("GetPromoVersion", "Error connecting to server.");
			return false;
		}
		DebugLog.e("GetPromoVersion", "newPrivate:" + datas[2] + " oldPrivate:" + promoPrivate);
		int newPrivate = new Integer(datas[2]);
		isNew = (newPrivate > promoPrivate);
		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean isAck) {
		if (isAck && isNew) {
			for (GenericCallback postAction : postActions) {
				postAction.doCallback();
			}
		}

	}

}
