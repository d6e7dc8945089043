/*
 * Parses the effect list response and fills the activity's list with effects whose folder is not
 * yet in the theme directory. Each listed item updates the list and empty views. Then a fresh
 * adapter is bound to the recycler. A tap on a row goes to EffectDownloadSelectListener, which
 * reads the same shared list by position. The activity field is public so that listener can reach
 * the activity's download task.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import models.EffectItem;
import utils.FileUtils;
import ui.adapters.EffectMoreAdapter;

public class EffectListLoadCallback implements com.android.volley.Response.Listener<String> {

    public final SelectEffectActivity activity;

    public EffectListLoadCallback(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {

        // result must be the raw JSON string. A parse error or missing key hides the list and the
        // progress view and shows the empty view.
        String response = (String) result;

        try {
            JSONObject jsonObject = new JSONObject(response);
            Boolean status = jsonObject.getBoolean("success");

            if (status == true) {

                // Cleared first so that a repeated response replaces the list instead of appending
                // to it.
                activity.effectItems.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("eff");

                // An empty eff array shows the empty view and binds no adapter.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectStatus = jsonArray.getJSONObject(i);

                        // Only effects not yet downloaded are listed
                        File destinationDirectory = new File(FileUtils.themeDir, jsonObjectStatus.getString("folder_name"));
                        // Visibility is settled item by item. Once one effect is listed, the list
                        // stays shown for the rest of this load: onCreate clears hasNewEffects
                        // before it.
                        if (!destinationDirectory.exists()) {

                            // Example: three entries where only the third folder is missing,
                            // starting with hasNewEffects false. The first two entries show the
                            // empty view and the third shows the list, so the list ends visible
                            // with one row.
                            EffectItem items = new EffectItem();
                            items.id = jsonObjectStatus.getString("id");
                            jsonObjectStatus.getString("name");
                            items.thumb = jsonObjectStatus.getString("thumb");
                            items.zip = jsonObjectStatus.getString("zip");
                            items.folderName = jsonObjectStatus.getString("folder_name");

                            activity.effectItems.add(items);
                            activity.effectRecycler.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                            SelectEffectActivity.hasNewEffects = Boolean.TRUE;
                        } else {
                            if (!SelectEffectActivity.hasNewEffects) {
                                activity.emptyView.setVisibility(View.VISIBLE);
                                activity.effectRecycler.setVisibility(View.GONE);
                            } else {
                                activity.effectRecycler.setVisibility(View.VISIBLE);
                                activity.emptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The shared list becomes the same object as effectItems. The positions the
                    // adapter reports therefore index the same entries that the download listener
                    // reads.
                    MyApplication.effectList = activity.effectItems;
                    activity.adapter = new EffectMoreAdapter(MyApplication.effectList, activity);
                    activity.effectRecycler.setAdapter(activity.adapter);
                    // Passing this gives the listener the activity through the public activity
                    // field.
                    activity.adapter.listener = new EffectDownloadSelectListener(this);

                } else {
                    activity.effectRecycler.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                activity.progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any JSONException from a missing key or wrong type ends here, as does any runtime
            // error raised while filling the views.
            e.printStackTrace();
            activity.effectRecycler.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
