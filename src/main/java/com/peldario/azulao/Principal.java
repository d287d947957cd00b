/*
 * Runs the main screen: a toolbar with a custom title, a navigation drawer, two tabs, a list of
 * other apps fetched as JSON over HTTP with Volley, an interstitial ad, two repeating broadcast
 * alarms, and a rating or exit dialog. Default shared preferences carry state across launches.
 * "NAMEE" marks that the first-launch download ping was sent, and "ENAME" decides whether the back
 * key shows the rating dialog. onCreate fixes the order of setup: ads and interstitial, drawer,
 * app list request, title, first-launch check, tabs, then alarms. The dialog handlers write
 * preferences and call loadName again, so the next back press sees the new value in nameView.
 */
package com.peldario.azulao;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.peldario.azulao.apps.AppAdapter;
import com.peldario.azulao.apps.AppItem;
import com.peldario.azulao.apps.MoreAppsFragment;
import com.peldario.azulao.feed.MyBroadCastReceiver;
import com.peldario.azulao.noite.MyBroadCastReceiver_Noite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Principal extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public Toolbar toolbar;
    /**
     * Never added to the layout; it only holds the "ENAME" preference string, which loadName
     * writes and onBackPressed reads.
     */
    TextView nameView;
    /**
     * None of these views are attached to the layout. launchCountView holds the "NAMEE" string for
     * the first-launch check, and extraView holds the launching intent's "EcpF" extra.
     */
    TextView extraView,launchCountView;
    //Creating a List of AppItem
    List<AppItem> apps;

    //Creating Views
    RecyclerView recyclerView;
    /**
     * Assigned in onCreate before loadApps runs. The adapter is only created once a response
     * arrives in onAppsLoaded.
     */
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    /**
     * Returns a JSON array, and onAppsLoaded reads each element using the key fields below.
     */
    String appListUrl = "http://apps.example/api/api_aplicativos1.php";

    //Creating a json array request
    JsonArrayRequest request;

    RequestQueue requestQueue;

    /**
     * JSON field names read in onAppsLoaded. typeKey's value is also the field checked there
     * against "passaros".
     */
    String idKey = "id";
    String nameKey = "nome";
    String imageKey = "link_image";
    String playKey = "link_play";
    String typeKey = "tipo";

    /**
     * Assigned separately for each alarm in onCreate, so after both are scheduled they refer to
     * the night alarm.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    /**
     * sendDownloadCount appends an id to this prefix.
     */
    private String downloadCountUrl = "http://apps.example/api/contadordedownloadapps1.php?id=";

    /**
     * Null until a load succeeds. It is set back to null when the ad is dismissed, fails to show,
     * or fails to load, so a non-null value means an ad is ready to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Reads "NAMEE", defaulting to "0" when the key is missing. onCreate parses the result as an
     * int, and this class only ever stores "1" there.
     */
    private void loadLaunchCount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Principal.this);
        String name = preferences.getString("NAMEE", "0");
        launchCountView.setText(name);
    }

    /**
     * With no ad loaded, this starts a load instead of showing anything. That ad becomes available
     * only to a later call, not to this one.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(Principal.this);
        } else {
            prepareInterstitial();
        }
    }

    /**
     * Guards against starting a load while an ad is already held. Callers reach it when the field
     * may still be null.
     */
    private void prepareInterstitial() {
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }
    /**
     * Exit path of the back dialog. Putting null removes "CHECKBOX", and "ENAME" is set to "0", so
     * the next back press shows the dialog again. The ad is shown before finish, so it can appear
     * over the closing activity when one is already loaded.
     */
    private void dismissAndExit(final AlertDialog alertDialog) {
        storeString("CHECKBOX",null);
        storeString("ENAME","0");
        loadName();
        alertDialog.dismiss();
        showInterstitial();
        finish();
    }

    /**
     * The order of addFragment calls sets the tab order: position 0 is "Sons" and position 1 is "+
     * Aplicativos".
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RingtonePlayerFragment(), "Sons");
        adapter.addFragment(new MoreAppsFragment(), "+ Aplicativos");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both together, so
     * index i of titles is always the tab label for fragment i.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE tells the ViewPager that every page has changed whenever
         * notifyDataSetChanged is called, so pages are rebuilt rather than reused.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the stored instance itself. FragmentPagerAdapter calls this only when no
         * fragment exists yet for the position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The listener is empty, so loading the interstitial right after does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The load is asynchronous, so interstitialAd is still null when prepareInterstitial runs.
        // That call therefore starts a second load, and whichever callback arrives last sets the
        // field.
        loadInterstitial();
        prepareInterstitial();
        LinearLayout send = findViewById(R.id.enviarfoto);
        LinearLayout more = findViewById(R.id.mais_visualizados);
        more.setOnClickListener(this);
        send.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The app name string serves as both the open and the close description. syncState aligns
        // the hamburger icon with the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // The list must exist before loadApps, because loadApps clears it and onAppsLoaded appends
        // to it.
        apps = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView1);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadApps();

        TextView titleTextView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleTextView.setLayoutParams(params);
        titleTextView.setText(getString(R.string.app_name));
        titleTextView.setTextSize(23);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        titleTextView.setTypeface(typeface);
// now we can set the layout of the ActionBar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // DISPLAY_SHOW_CUSTOM is the only display option set, so the default title is hidden and
        // this centered text view with the asset font takes its place.
        getSupportActionBar().setCustomView(titleTextView);
        launchCountView = new TextView(this);
        loadLaunchCount();
        // On first launch "NAMEE" is missing and reads as "0", so 0 < 1 is true: the ping is sent
        // and "NAMEE" becomes "1". On later launches 1 < 1 is false, so the ping is skipped.
        if (Integer.parseInt(launchCountView.getText().toString()) < 1) {
            sendDownloadCount();
            saveBoolean("CHECKBOXX", true);
            saveString("NAMEE", "1");
        }
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Must be created before loadName, which writes into it. onBackPressed compares its text
        // with "1".
        nameView = new TextView(this);
        loadName();
        extraView = new TextView(this);
        // getStringExtra returns null when the launching intent has no such extra, and the view
        // then shows no text.
        extraView.setText(getIntent().getStringExtra("EcpF"));
        //////////alarme feed

        // true when no such alarm exists yet
        boolean alarmeFeedNovo = (PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyBroadCastReceiver.class),
                PendingIntent.FLAG_NO_CREATE) == null);

        // Both checks use request code 0 but different receiver classes. The intents do not match
        // each other, so each alarm is detected on its own.
        boolean alarmeNoiteNovo = (PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyBroadCastReceiver_Noite.class),
                PendingIntent.FLAG_NO_CREATE) == null);

        // Scheduled only when FLAG_NO_CREATE found no existing PendingIntent. Later launches
        // therefore keep the alarm already registered instead of resetting it.
        if (alarmeFeedNovo) {
            Log.i("Script", "novo alarme MainActivity");
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, MyBroadCastReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    intent, 0);

            // A trigger time of 0 on the RTC_WAKEUP clock is in the past, so the first broadcast
            // fires as soon as the system allows. Repeats follow at roughly 10000 ms, which the
            // inexact mode lets the system shift and batch.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, 10000, pendingIntent);
        } else
            Log.i("Script", "Alarme feed j\u00e1 ativo MainActivity");


        // Same scheduling as the feed alarm, but aimed at the night receiver.
        if (alarmeNoiteNovo) {
            Log.i("Script", "novo alarme noite MainActivity");
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, MyBroadCastReceiver_Noite.class);
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    intent, 0);

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, 10000, pendingIntent);
        } else
            Log.i("Script", "Alarme noite j\u00e1 ativo MainActivity");

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the two ids below are handled here. Any other item falls through to the superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.more_apps) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this);
            builder.setIcon(R.drawable.icon_app);
            builder.setTitle("Obrigado por usar este aplicativo\ud83d\ude18");
            builder.setMessage("\ud83c\udf43\u2764\u2764\ud83c\udf43Por favor avalile 5 Estrelas e deixe seu Comentario\ud83c\udf43\u2764\u2764\ud83c\udf43");
            // The listeners are null here because each button's handler is attached after show();
            // getButton returns the buttons only once the dialog is shown. A handler set directly
            // on a button does not auto-dismiss the dialog, so each one dismisses it itself.
            builder.setPositiveButton("5 Estrelas", null);
            builder.setNegativeButton("Compartilhar", null);
            final AlertDialog alertDialog = builder.create();
            // This blocks only taps outside the dialog. The dialog stays cancelable, so the back
            // key can still close it without either button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();


            Button rateAppButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            rateAppButton.setTextColor(getResources().getColor(R.color.green));
            rateAppButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same steps as rateApp. Setting "ENAME" to "1" makes later back presses
                    // finish directly without the dialog.
                    alertDialog.dismiss();
                    storeString("CHECKBOX",null);
                    storeString("ENAME","1");
                    loadName();
                    Intent m = new Intent(Intent.ACTION_VIEW);
                    m.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(m);
                }
            });

            // Sharing changes no preference, so the back dialog still appears afterwards.
            Button shareAppButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            shareAppButton.setTextColor(getResources().getColor(R.color.green));
            shareAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Estou te enviando um Exelente aplicativo " + getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
                }
            });
            return true;
        }
        // Opens the channel page in whatever app handles the view intent, then shows a short toast
        // on top.
        if (itemId == R.id.youtube) {

            Intent n = new Intent(Intent.ACTION_VIEW);
            n.setData(Uri.parse("https://youtube.com/channel/UC0000000000000000000000"));
            startActivity(n);
            Toast.makeText(this, "Inscreva-se em nosso canal no YouTube!\ud83d\udd4a", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The list is cleared before the request is queued. The error listener is empty, so on failure
     * the list stays empty and no adapter is set. Each call creates a new request queue.
     */
    public void loadApps() {
        apps.clear();
        request = new JsonArrayRequest(appListUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                onAppsLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Builds one AppItem per array element and keeps only elements whose "tipo" is "passaros". For
     * example, with two elements of types "passaros" and "jogos", only the first is listed. The
     * image link fills both image and thumbnail.
     */
    public void onAppsLoaded(JSONArray response) {

        for (int i = 0; i < response.length(); i++) {
            AppItem item = new AppItem();
            JSONObject object = null;
            // A JSONException on any field is printed and skipped. The item keeps the fields set
            // before the failing one, and the filter below still decides whether it is added.
            try {
                object = response.getJSONObject(i);
                item.setId(object.getString(idKey));//id
                item.setImage(object.getString(imageKey));//image
                item.setThumbnail(object.getString(imageKey));//image
                item.setPlayLink(object.getString(playKey));//link
                item.setType(object.getString(typeKey));//tipo
                item.setName(object.getString(nameKey));//name
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (object.getString("tipo").equals("passaros"))
                    apps.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A new adapter replaces the old one on every response rather than notifying the existing
        // one.
        adapter = new AppAdapter(apps, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is skipped only when the "ENAME" preference holds exactly "1". A missing
        // key reads as "0", so the dialog shows.
        if (nameView.getText().toString().equals("1")) {
            finish();
        } else {
            // Built the same way as the menu dialog. Its positive and negative handlers go through
            // rateApp and dismissAndExit, which write "ENAME" as "1" or "0" respectively.
            final AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this);
            builder.setIcon(R.drawable.icon_app);
            builder.setTitle("Obrigado por usar este aplicativo\ud83d\ude18");
            builder.setMessage("\ud83c\udf43\u2764\u2764\ud83c\udf43Por favor antes de sair avalile 5 Estrelas e deixe seu Comentario \ud83c\udf43\u2764\u2764\ud83c\udf43");
            builder.setPositiveButton("5 Estrelas", null);
            builder.setNegativeButton("Sair", null);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();


            Button rateAppButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            rateAppButton.setTextColor(getResources().getColor(R.color.green));
            rateAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateApp(alertDialog);
                }
            });

            Button exitButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            exitButton.setTextColor(getResources().getColor(R.color.green));
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAndExit(alertDialog);
                }
            });
        }
    }

    /**
     * Dismisses the dialog, removes "CHECKBOX", stores "ENAME" as "1" and reloads nameView so the
     * next back press finishes immediately, then opens the store listing built from the package
     * name. The activity stays open.
     */
    private void rateApp(final AlertDialog alertDialog) {
        alertDialog.dismiss();
        storeString("CHECKBOX",null);
        storeString("ENAME","1");
        loadName();
        Intent s = new Intent(Intent.ACTION_VIEW);
        s.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(s);
    }



    /**
     * A missing "ENAME" key reads as "0".
     */
    private void loadName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String name = preferences.getString("ENAME", "0");
        nameView.setText(name);
    }

    /**
     * The ad unit id comes from a string resource. The result arrives only through the callback,
     * which sets or clears interstitialAd.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Principal.this, getString(R.string.inter_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The full-screen callback is attached as soon as the ad loads, so dismissal or a
                // failure to show clears the field before the next show attempt.
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the field here lets a later showInterstitial or prepareInterstitial
                // start a fresh load.
                Log.i(TAG, loadAdError.getMessage());
                interstitialAd = null;


            }
        });
    }

    /**
     * Sends one GET with id 113 appended to the counter URL. The response body is ignored and
     * errors are only logged. It uses the application context, so the queue is not tied to this
     * activity.
     */
    private void sendDownloadCount() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        String url = downloadCountUrl + "113";
        // Request a JSON object from the provided URL.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    }
                });

        // Add the request to the RequestQueue.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    /**
     * commit writes synchronously before returning. Passing null as the value removes the key,
     * which is how "CHECKBOX" is cleared.
     */
    private void storeString(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Behaves the same as storeString and is used for "NAMEE" on first launch.
     */
    private void saveString(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stores "CHECKBOXX" as true on first launch alongside "NAMEE".
     */
    private void saveBoolean(String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }





    /**
     * Handles the two drawer entries registered in onCreate. The first opens the store listing,
     * and the second opens a share chooser whose text is the share string, the app name and the
     * listing URL. Both close the drawer afterwards.
     */
    @Override
    public void onClick(View view) {
        Intent n;
        switch(view.getId())
        {
            case R.id.enviarfoto:
                n = new Intent(Intent.ACTION_VIEW);
                n.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(n);
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.mais_visualizados:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + " " + getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // Wrapping the intent in a chooser makes the system ask which app to share with
                // each time, instead of using a remembered default.
                sendIntent = Intent.createChooser(sendIntent, getString(R.string.app_name));
                startActivity(sendIntent);
                drawerLayout.closeDrawer(Gravity.START);
                break;
            default:
                break;
        }

    }
}
