/*
 * Lists the effects not yet in the theme directory, downloads the one the user picks as a zip
 * archive, unpacks it beside the archive and then closes the screen. onCreate first checks
 * connectivity and shows an exit dialog when there is no active network. With a connection, it
 * either filters the application's cached effect list into a three-column grid or queues a network
 * request whose callbacks receive this activity. A selection starts EffectDownloadTask, whose
 * phases share state through the activity fields downloadDialog and effectFile. onPreExecute shows
 * the dialog, doInBackground streams the file and reports percentages, and onPostExecute checks
 * and extracts the archive, deletes it, sets MyApplication.needsReload and finishes.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import app.listeners.EffectListLoadCallback;
import app.listeners.EffectListErrorCallback;
import app.listeners.EffectListRequest;

import helpers.AdapterHelper;

import models.EffectItem;

import ui.adapters.EffectMoreAdapter;

import com.android.volley.DefaultRetryPolicy;

import utils.ExitDialogListener;
import utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import androidx.appcompat.app.AppCompatActivity;

public class SelectEffectActivity extends AppCompatActivity {
    /**
     * Reset to FALSE every time onCreate runs.
     */
    public static Boolean hasNewEffects = Boolean.FALSE;

    /**
     * Its return value is passed as the request argument when the cached effect list is not used.
     */
    public native String Filter();

    public native String Effect();

    public ArrayList<EffectItem> effectItems = new ArrayList<>();
    public ProgressBar progressBar;
    public EffectMoreAdapter adapter;
    public RecyclerView effectRecycler;
    public TextView emptyView;
    public ImageView backButton;
    public MyApplication app;
    /**
     * Set in onPostExecute from whatever doInBackground returned, which is either the saved path
     * or an error message.
     */
    public File effectFile;
    /**
     * Created in onPreExecute and dismissed in onPostExecute on both the success and failure
     * paths.
     */
    public Dialog downloadDialog;
    /**
     * Static, so it keeps the zip URL of the last chosen effect across instances of this activity.
     */
    public static String effectUrl;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_effect);
        progressBar = findViewById(R.id.dProgressBar);
        effectRecycler = findViewById(R.id.dEffectRecycle);
        emptyView = findViewById(R.id.dNoEffectFound);
        backButton = findViewById(R.id.dBack);
        hasNewEffects = Boolean.FALSE;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        effectRecycler.setLayoutManager(new GridLayoutManager(this,3));
        app = (MyApplication) this.getApplicationContext();
        // Becomes true only when the active network is connected and the mobile or wifi network
        // also reports connected; in any other connected case nothing is loaded and no dialog is
        // shown.
        boolean bAuth = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // && binds tighter than ||, so this reads as (mobile connected) or (wifi connected).
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting() || wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                bAuth = true;
            }
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
            ExitDialogListener exitListener = new ExitDialogListener(this);
            builder.setPositiveButton("Ok", exitListener);
            builder.create().show();

        }
        if (bAuth) {
            // The cached list is reused only with two or more entries; with zero or one entry a
            // fresh request is sent.
            if(MyApplication.effectList.size()>1){
                progressBar.setVisibility(View.GONE);
                ArrayList<EffectItem> notDownloaded =new ArrayList<>();
                for (int i=0;i<MyApplication.effectList.size();i++){
                    // An effect counts as downloaded when a folder named after its folderName
                    // exists under themeDir, and such effects are left out of the grid.
                    File file = new File(FileUtils.themeDir,MyApplication.effectList.get(i).folderName);
                    if (!file.exists()){
                        notDownloaded.add(MyApplication.effectList.get(i));
                    }
                }
                adapter = new EffectMoreAdapter(notDownloaded, SelectEffectActivity.this);
                effectRecycler.setAdapter(adapter);
                // The adapter is still set when the list is empty; only the grid is swapped for
                // the empty-state text.
                if (notDownloaded.isEmpty()) {
                    effectRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // position indexes notDownloaded, the same list handed to the adapter, so grid
                // positions and list entries match.
                adapter.listener = new EffectMoreAdapter.EffectMoreListener() {
                    @Override
                    public void onEffectSelected(int position) {
                        String name = notDownloaded.get(position).name;
                        String previousUrl = effectUrl;
                        effectUrl = notDownloaded.get(position).zip;
                        // The URL is wrapped in a one-element String[] because doInBackground
                        // casts its raw Object[] back to String[].
                        new EffectDownloadTask().execute(new String[]{effectUrl});
                    }
                };
            }else {
                progressBar.setVisibility(View.VISIBLE);
                EffectListRequest jsonArrayRequest = new EffectListRequest(this, 1, Filter(), new EffectListLoadCallback(SelectEffectActivity.this), new EffectListErrorCallback(SelectEffectActivity.this));
                // Timeout 20000 ms with one retry; DefaultRetryPolicy adds timeout × multiplier on
                // each retry, so the retry waits 20000 + 20000 × 1.0 = 40000 ms.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                MyApplication application = MyApplication.getInstance();

                // Falls back to the default tag when none is given
                if (TextUtils.isEmpty("string_req")) {
                    String tag = MyApplication.TAG;
                }
                application.getRequestQueue().add(jsonArrayRequest);
            }
        }
    }
    /**
     * Raw AsyncTask: its parameters and progress values are String[] and its result is a path
     * String.
     */
    public class EffectDownloadTask extends AsyncTask {
        /**
         * fileName and savePath are kept in fields so the catch block can delete the partial file.
         */
        public String fileName;
        public String savePath;
        public TextView countText, messageText;
        @Override
        public Object doInBackground(Object[] objects) {
            String filePath = "";
            InputStream inputStream = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(((String[]) objects)[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length, which turns off
                // progress reporting below.
                long max = urlConnection.getContentLength();
                long total = 0;
                // The bytes are read through url.openStream(), which is a separate connection from
                // the one used only for the length.
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                // Takes the text after the last '/', so ".../effects/rose.zip" gives "rose.zip".
                fileName = ((String[]) objects)[0].substring(((String[]) objects)[0].lastIndexOf('/') + 1, ((String[]) objects)[0].length());
                savePath = FileUtils.themeDir.getAbsolutePath() + File.separator;
                File file = new File(savePath);
                // mkdirs creates themeDir along with any missing parent folders before the output
                // file is opened.
                if (file.exists() == false) {
                    file.mkdirs();
                }


                output = new FileOutputStream(savePath + fileName);
                byte[] bytes = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(bytes)) != -1) {
                    total += count;
                    // Integer percent of the reported length. For example, 512 of 2048 bytes gives
                    // "25". With no length reported (-1 or 0) no percentage is shown.
                    if (max > 0) publishProgress(new String[]{"" + (int) ((total * 100) / max)});
                    output.write(bytes, 0, count);
                }
                output.flush();
                output.close();
                inputStream.close();
                // filePath is set only after the streams have closed normally, so a real path
                // signals success.
                filePath = savePath + fileName;

            } catch (Exception e) {
                e.printStackTrace();
                // The streams are closed and a partly written archive is removed.
                try {
                    if (inputStream != null) inputStream.close();
                    if (output != null) {
                        output.close();
                        new File(savePath + fileName).delete();
                    }
                } catch (IOException ignored) {
                }
                // This message becomes the result, and onPostExecute treats it as a file path,
                // which normally does not exist, so the failure branch runs.
                filePath = "Something went wrong";
            }
            return filePath;
        }

        @Override
        public void onPostExecute(Object o) {

            String filePath = o.toString();
            effectFile = new File(filePath);

            if (effectFile.exists() == true) {

                // The parent of the archive is themeDir, so the effect unpacks beside its own zip.
                File file = effectFile.getParentFile();
                Objects.requireNonNull(file);
                String destPath = file.getPath();

                try {
                    // Every entry is checked before zip4j extracts anything, so an entry that
                    // resolves outside destPath stops the whole extraction.
                    if (!entriesStayInside(filePath, destPath)) {
                        throw new IOException("Archive entry outside of " + destPath);
                    }
                    net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(filePath);
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword("");

                    }
                    zipFile.extractAll(destPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SelectEffectActivity.this, "Effect Download Fail. Please Try Again", Toast.LENGTH_LONG).show();
                }

            } else {

                Toast.makeText(SelectEffectActivity.this, "Effect Download Fail. Please Try Again", Toast.LENGTH_LONG).show();
            }

            // This runs on both outcomes. The archive is deleted, needsReload is set, the dialog is
            // dismissed and the activity finishes, even after a failed download or extraction.
            try {
                // This also deletes the archive when extraction threw, so a failed effect has to
                // be downloaded again.
                if (effectFile.exists()) {
                    effectFile.delete();
                }
                MyApplication.needsReload = true;
                FileUtils.dismissDialog(downloadDialog);
                SelectEffectActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean entriesStayInside(String zipPath, String destPath) throws IOException {
            // The trailing separator stops "/data/theme" from matching "/data/themeX/a" as a
            // prefix.
            String base = new File(destPath).getCanonicalPath() + File.separator;
            ZipFile archive = new ZipFile(zipPath);
            try {
                Enumeration<? extends ZipEntry> entries = archive.entries();
                while (entries.hasMoreElements()) {
                    // getCanonicalPath resolves "..", so an entry "../x.png" becomes a path
                    // outside base and the method returns false.
                    String target = new File(destPath, entries.nextElement().getName()).getCanonicalPath();
                    // Appending a separator to target lets an entry that resolves to base itself
                    // pass as well.
                    if (!(target + File.separator).startsWith(base)) {
                        return false;
                    }
                }
            } finally {
                // Closed in finally, so the archive is released on an early false return or when
                // an exception is thrown.
                archive.close();
            }
            return true;
        }

        @Override
        public void onProgressUpdate(Object[] values) {

            String[] progress = (String[]) values;
            // progress[0] is the percentage string built in doInBackground; it is parsed back to
            // an int and shown as, for example, "25 %".
            countText.setText(AdapterHelper.newStringBuilder("").append(Integer.parseInt(progress[0])).append(" %").toString());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts; countText is made visible because
            // percentages will be written to it.
            downloadDialog = FileUtils.showLoadingDialog(SelectEffectActivity.this);
            countText = downloadDialog.findViewById(R.id.dDiloagCount);
            messageText = downloadDialog.findViewById(R.id.dDilaogText);
            countText.setVisibility(View.VISIBLE);
            messageText.setText("Downloading Effect...");
        }
    }
}
