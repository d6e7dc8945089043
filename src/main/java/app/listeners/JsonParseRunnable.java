/*
 * Parses the skip-page JSON response on a worker thread. It stores the four ad unit ids in
 * AdConfig and appends one ApiItem per element of the optional data array to the owner's list. It
 * then publishes that list as MyApplication.serviceItems and reports the outcome to the page's
 * handler. The message codes are 1 for success, 2 for malformed JSON and 3 for a
 * NullPointerException.
 */
package app.listeners;

import com.beldelix.weddingeffects.Util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.ApiItem;

import utils.AdConfig;

public class JsonParseRunnable implements Runnable {
    public final JsonResponseListener owner;
    public final String json;

    public JsonParseRunnable(JsonResponseListener owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            // A missing ad key is caught here so the data array is still parsed. Keys read before
            // the missing one keep their new values, and the later ones keep their old ones.
            try {
                AdConfig.appOpenId = jsonObject.getString("appopen");
                AdConfig.bannerAdUnitId = jsonObject.getString("banner");
                AdConfig.nativeAdUnitId = jsonObject.getString("native");
                AdConfig.interstitialAdUnitId = jsonObject.getString("interstitial");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The data key is optional. Without it, the list is published unchanged and code 1 is
            // still sent.
            if (jsonObject.has("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // Items are appended to the owner's list and it is never cleared, so parsing a
                // second response adds to the entries already there.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    String apiName = itemObject.getString("apiname");
                    String apiImage = itemObject.getString("apiimg");
                    String apiLink = itemObject.getString("apilink");
                    String description = itemObject.getString("sort_description");
                    ApiItem apiItem = new ApiItem(apiName, apiImage, apiLink, description);
                    this.owner.list.add(apiItem);
                }
            }
            MyApplication.serviceItems = this.owner.list;
            this.owner.page.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            this.owner.page.handler.sendEmptyMessage(2);
            e.printStackTrace();
        } catch (NullPointerException e) {
            this.owner.page.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }


}
