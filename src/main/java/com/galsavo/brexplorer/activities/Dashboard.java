/*
 * Home screen activity that picks a layout by screen height, sends its buttons to other screens,
 * and keeps three strips moving on their own: an image slider, an onboard-extras list and a
 * breaking-news list filled from the server. onCreate builds these in order: the slider and
 * buttons first, then the onboard list and its Timer, then the news request when online, and
 * finally the drawer and its menu. The news list moves on a main-thread Handler and the onboard
 * list on a Timer, and onDestroy stops both. A background task compares the local train table with
 * a stored row total and reports an empty or short table. The static
 * alert_dialog_for_onboard_extra can be called with any Context; its buttons use stored flags to
 * choose between a start screen and a dismiss screen.
 */
package com.galsavo.brexplorer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;
import com.galsavo.brexplorer.activities.OnboardExtras.DeActivateArrivalAlert;
import com.galsavo.brexplorer.activities.OnboardExtras.DismissLostFoundRequest;
import com.galsavo.brexplorer.activities.OnboardExtras.DismissMedicalAttentionRequest;
import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;
import com.galsavo.brexplorer.activities.OnboardExtras.Medical_attention;
import com.galsavo.brexplorer.activities.OnboardExtras.ReportStoning;
import com.galsavo.brexplorer.activities.User.NotificationPanel;
import com.galsavo.brexplorer.activities.User.User_info;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.LFBN_Model;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ImageSliderAdapter;
import app.adapter.LostFoundAdapter;
import app.adapter.OnboardExtrasAdapter;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;
import app.support.UpdateChecker;

import viewmodel.StationSearchViewModel;
import viewmodel.TrainViewModel;

import prefs.PreferenceStore;

import com.google.gson.Gson;

import ui.ApiHelper;
import ui.AboutClickListener;
import ui.DrawerToggleListener;
import ui.LanguageNoticeListener;
import ui.ReferFriendListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Home grid buttons; each one is sent to onClick, which tells them apart by view id.
     */
    public FloatingActionButton allTrainBtn, searchTrainBtn, loginBtn, amenityBtn, trainFareBtn, ticketBtn, trainRouteBtn, freightBtn;

    public Button bottomSheetButton;
    public TextView version_code;
    public ImageButton notificationButton;
    /**
     * Only assigned by loadBreakingNews, so it stays null until a load has run while online.
     */
    public LostFoundAdapter breakingNewsAdapter;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public SliderView imageSlider = null;
    /**
     * Next index the news auto-scroll moves to; reset to 0 each time LFBNItemsAutoScroll starts.
     */
    public int scrollPosition = 0;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread. It
     * carries only the news auto-scroll chain, which is why LFBNItemsAutoScroll and onDestroy can
     * clear all of its callbacks at once.
     */
    public final Handler newsScrollHandler = new Handler();
    /**
     * Drives OnboardScrollTask; set in onboardExtras during onCreate and cancelled in onDestroy.
     */
    public Timer timerOnboardExtra;
    /**
     * The activity itself, used where a Context or ViewModelStoreOwner is needed, including from
     * inner classes.
     */
    public Context context = Dashboard.this;


    /**
     * Backing list handed to breakingNewsAdapter; the response callback clears and refills this
     * same list in place.
     */
    public List<LFBN_Model> BreakingNewsItems = new ArrayList<>();
    public RecyclerView breakingNewsList;

    /**
     * Onboard extras strip, built in onboardExtras and moved by OnboardScrollTask.
     */
    public OnboardExtrasAdapter onboardExtrasAdapter;
    public RecyclerView onboardExtrasList;

    /**
     * Maps the clicked view's id to a target screen and starts it at the end. Cases that start no
     * screen (ticket, freight, bottom sheet, unknown ids) return early, so intent is set whenever
     * startActivity is reached.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.all_train:
                intent = new Intent(Dashboard.this, AllTrainInfo.class);
                break;
            case R.id.search_train:
                intent = new Intent(Dashboard.this, Search_Train.class);
                break;
            case R.id.user_notification:
                intent = new Intent(Dashboard.this, NotificationPanel.class);
                break;
            case R.id.login:
                intent = new Intent(Dashboard.this, User_info.class);
                break;
            case R.id.amenity:
                intent = new Intent(Dashboard.this, Amenity.class);
                break;
            // Ticket and freight share one branch: each shows a short toast and opens nothing.
            case R.id.train_ticket:
            case R.id.freight_service:
                Toast.makeText(getApplicationContext(), "Decision Pending", Toast.LENGTH_SHORT).show();
                return;
            case R.id.train_fare:
                intent = new Intent(Dashboard.this, TrainFare.class);
                break;
            case R.id.train_route:
                intent = new Intent(Dashboard.this, TrainRoutes.class);
                break;
            case R.id.bottom_sheet:
                // Inflated with no parent; the bottom sheet gives it one in setContentView below.
                final View view = getLayoutInflater().inflate(R.layout.menu_bottom_sheet_dashboard, null);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(Dashboard.this);

                Button shareLink, about, language;
                shareLink = view.findViewById(R.id.shareLink);
                about = view.findViewById(R.id.about);
                language = view.findViewById(R.id.language);
                language.setOnClickListener(new LanguageNoticeListener(this));
                // Replaces the layout label of the share button; its click goes to
                // ReferFriendListener.
                shareLink.setText("Reference Code");
                shareLink.setOnClickListener(new ReferFriendListener(this));
                about.setOnClickListener(new AboutClickListener(this));
                // setContentView must come first: the inflated view has a parent container only
                // after this call, and the next statement colors that container black.
                mBottomSheetDialog.setContentView(view);
                ((View) view.getParent()).setBackgroundColor(context.getResources().getColor(R.color.mat_black));
                mBottomSheetDialog.show();
                return;
            // Ids not listed above do nothing.
            default:
                return;
        }

        // Reached only from the cases that set intent and break.
        startActivity(intent);
    }

    /**
     * Order matters: setContentView must run before any findViewById, and onboardExtras starts the
     * Timer that onDestroy later cancels.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Raw pixel height of the whole display in its current orientation, not dp. A 1920 px tall
        // screen gets the full layout and a 1280 px one the small-screen layout; exactly 1300 also
        // counts as small.
        int device_height = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (device_height > 1300) {
            setContentView(R.layout.dashboard);
        } else {
            setContentView(R.layout.dashboard_small_screen);
        }

        // Runs after setContentView because it looks up the slider view.
        start_slide();

        allTrainBtn = findViewById(R.id.all_train);
        searchTrainBtn = findViewById(R.id.search_train);
        loginBtn = findViewById(R.id.login);
        amenityBtn = findViewById(R.id.amenity);
        trainFareBtn = findViewById(R.id.train_fare);
        ticketBtn = findViewById(R.id.train_ticket);
        trainRouteBtn = findViewById(R.id.train_route);
        freightBtn = findViewById(R.id.freight_service);
        bottomSheetButton = findViewById(R.id.bottom_sheet);
        version_code = findViewById(R.id.version_code);
        notificationButton = findViewById(R.id.user_notification);

        String versionMessage = "V: ".concat(AppConstants.appVersionCode(context));
        version_code.setText(versionMessage);


        allTrainBtn.setOnClickListener(this);
        searchTrainBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        amenityBtn.setOnClickListener(this);
        ticketBtn.setOnClickListener(this);
        trainFareBtn.setOnClickListener(this);
        trainRouteBtn.setOnClickListener(this);
        freightBtn.setOnClickListener(this);
        bottomSheetButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);

        onboardExtras();

        // Only the value "0" changes the icon here; any other stored value keeps the layout's
        // icon. loadBreakingNews later switches to the available icon when the server returns "1".
        String hasNotification = PreferenceStore.getString("hasNotification", "0");
        if (hasNotification.equalsIgnoreCase("0")) {
            notificationButton.setImageResource(R.drawable.notification_menu);
        }


        // Offline at startup means no request, no news adapter and no auto-scroll until onRestart
        // finds a connection.
        if (NetworkUtils.isConnected(Dashboard.this)) {
            loadBreakingNews();
        }

        drawerLayout = findViewById(R.id.activity_navigation_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Ties the toolbar to the drawer; the open and close strings are the toggle's
        // accessibility descriptions.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);

        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toggle with the drawer's current open or closed state once it is registered.
        drawerToggle.syncState();
        // Mirrors the whole window into right-to-left layout whatever the device language is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        // With the drawer indicator off, the toolbar shows the nav_bar icon set below. Clicks on
        // it go to the listener set after that icon, and the toggle does not open the drawer
        // itself.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.nav_bar);
        drawerToggle.setToolbarNavigationClickListener(new DrawerToggleListener(Dashboard.this));

        NavigationView nv = findViewById(R.id.nv);
        Menu menuItem = nv.getMenu();
        // A null tint keeps the menu icons in their own colors.
        nv.setItemIconTintList(null);
        // The stored physician flag decides the physician registration item: when set, the item is
        // retitled; when clear, it is only made visible.
        boolean read_physician = PreferenceStore.getBoolean("Physician", false);

        if (read_physician) {

            menuItem.findItem(R.id.action_physician_registration).setTitle(getString(R.string.register_your_trip));

        } else {
            menuItem.findItem(R.id.action_physician_registration).setVisible(true);
        }


        nv.setNavigationItemSelectedListener(new DashboardNavigationListener(Dashboard.this));


        // Checks the local train database in the background and reports when it is empty or outdated
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // context is this activity, so the cast works and both ViewModels are scoped to
                // this screen.
                TrainViewModel trainViewModel = new ViewModelProvider((ViewModelStoreOwner) Dashboard.this.context).get(TrainViewModel.class);
                StationSearchViewModel stationViewModel = new ViewModelProvider((ViewModelStoreOwner) Dashboard.this.context).get(StationSearchViewModel.class);
                // Stored expected train row count; with the default "0", only an empty table
                // triggers the check.
                String trainTotalRows = PreferenceStore.getString("totalTrainDBRows", "0");
                int trainRows = Integer.valueOf(trainTotalRows);
                // Triggers when the local table is empty or shorter than the stored total, e.g.
                // 700 local rows against a stored 850.
                if (trainViewModel.getTrainListCount() < trainRows || trainViewModel.getTrainListCount() == 0) {
                    if (NetworkUtils.isConnected(Dashboard.this)) {
                        // The update check and the no-internet alert both touch the UI, so they
                        // are posted to the main thread from this background runnable.
                        UpdateChecker updateChecker = new UpdateChecker();
                        runOnUiThread(() -> updateChecker.checkApp_DB_update(context));
                    } else {
                        runOnUiThread(() -> AlertDialogs.alerter_for_no_internet(Dashboard.this));
                    }

                    // The report string joins phone, app version, train count, station count and
                    // the two API versions with underscores. Any exception while building it falls
                    // back to the phone plus a fixed note.
                    String status = "";
                    ErrorReporter errorReporter = new ErrorReporter();
                    try {
                        status = PreferenceStore.getString("Phone").concat("_")
                                .concat(AppConstants.appVersionCode(Dashboard.this)).concat("_").
                                concat(String.valueOf(trainViewModel.getTrainListCount())).concat("_").
                                concat(String.valueOf(stationViewModel.getStationListCount())).concat("_").
                                concat(PreferenceStore.getString("ApiVersionTrain")).concat("_").
                                concat(PreferenceStore.getString("ApiVersionStation"));
                    } catch (Exception e) {
                        status = PreferenceStore.getString("Phone").concat("_").concat("error to retrieve data");
                    }
                    // Sent under the tag "DBEmpty" whether or not the device was online.
                    errorReporter.sendErrorToServer(Dashboard.this, "DBEmpty", status);

                }
            }
        });

    }

    /**
     * Static, so it can be opened from any Context, not only this activity. Each of its four
     * buttons starts one screen and then dismisses the dialog.
     */
    public static void alert_dialog_for_onboard_extra(final Context context) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_for_onboard_activities, null);
        dialog.setView(dialogView);

        final AlertDialog alertDialog = dialog.create();
        // Shown before the lookups below, because the buttons are found through the dialog, whose
        // content is installed when it is shown.
        alertDialog.show();

        View arrival_alarm = alertDialog.findViewById(R.id.arrival_alarm);


        arrival_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // Only the string "true", in any letter case, counts as an active alarm. A missing
                // value defaults to "null" and opens the activate screen.
                String alarmStatus = PreferenceStore.getString("alarmStatus", "null");

                if (alarmStatus.equalsIgnoreCase("true")) {
                    intent = new Intent(context, DeActivateArrivalAlert.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, ActivateArrivalAlarm.class);
                    context.startActivity(intent);
                }


                alertDialog.dismiss();
            }
        });


        View lost_found = alertDialog.findViewById(R.id.lost_found);
        lost_found.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An open lost-or-found request leads to its dismiss screen; otherwise the user
                // files a new one.
                boolean is_user_lost_something = PreferenceStore.getBoolean("isUserLostFoundSomething", false);
                Intent intent;
                if (is_user_lost_something) {
                    intent = new Intent(context, DismissLostFoundRequest.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LostOrFoundThing.class);
                    context.startActivity(intent);
                }

                alertDialog.dismiss();
            }

        });


        View media_attention = alertDialog.findViewById(R.id.media_attention);
        media_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Same pattern for medical attention: an open request goes to the dismiss screen,
                // otherwise the request form opens.
                boolean is_user_seeking_medical_attention = PreferenceStore.getBoolean("isUserSeekingMedicalAttention", false);
                if (is_user_seeking_medical_attention) {
                    intent = new Intent(context, DismissMedicalAttentionRequest.class);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                } else {
                    intent = new Intent(context, Medical_attention.class);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            }
        });

        View report_stoning = alertDialog.findViewById(R.id.report_stoning);
        report_stoning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stoning reports read no stored flag, so this opens the report screen every time.
                context.startActivity(new Intent(context, ReportStoning.class));
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Starts a self-reposting runnable that moves the news list one position forward every 1.5 s.
     * When the position reaches the item count, the adapter's load() extends the list first, so
     * the scroll keeps going forward. With 3 items it scrolls to 0, 1 and 2; at 3, load() runs and
     * position 3 exists. While the list is still empty, count and position are both 0, so load()
     * runs on nothing and the scroll targets 0.
     */
    public void LFBNItemsAutoScroll() {
        scrollPosition = 0;
        // Stops the chain of an earlier call, so only one scroll runs after each reload.
        newsScrollHandler.removeCallbacksAndMessages(null);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Checked when the position equals the count: 3 items grow to 6 at position 3,
                // then to 12 at position 6.
                if (scrollPosition == breakingNewsAdapter.getItemCount()) {
                    breakingNewsAdapter.load();
                    breakingNewsAdapter.notifyDataSetChanged();
                }
                // Post-increment: scrolls to the current index and leaves the next one for the
                // following run.
                breakingNewsList.smoothScrollToPosition(scrollPosition++);
                // Reposts itself every 1500 ms until the next call to this method replaces it or
                // the screen is destroyed.
                newsScrollHandler.postDelayed(this, 1500);
            }
        };

        newsScrollHandler.postDelayed(runnable, 1500);
    }


    /**
     * Sends the getLostFoundBreakingNewsOther request, then builds a new news adapter and layout
     * manager and restarts the auto-scroll without waiting for the reply. The response callback
     * refills BreakingNewsItems, the same list the new adapter is given.
     */
    public final void loadBreakingNews() {

        // A JSONException is only printed, so the request still goes out with the keys put before
        // the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getLostFoundBreakingNewsOther");
            jsonObject.put("appVersion", AppConstants.appVersionCode(this));
            jsonObject.put("os", "android");
            jsonObject.put("uID", PreferenceStore.getString("uID", "null"));
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Raw map handed to ApiHelper.storeAndCreate together with the JSON under the key "data",
        // then sent as the call's parameters.
        final HashMap params = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(jsonObject, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> getApiResponse = api.all(params);
        getApiResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> res) {
                Gson gson = new Gson();
                try {
                    // Any failure from here on, such as a null body or a missing field, falls into
                    // the catch and is reported to the server.
                    UserResponseModel lfbnResponse = gson.fromJson(res.body(), UserResponseModel.class);
                    // Both values are stored; onRestart reads the notification flag back without a
                    // new request.
                    PreferenceStore.putString("supportContact", lfbnResponse.getSupportContact());
                    PreferenceStore.putString("hasNotification", lfbnResponse.getHasNotification());
                    if (lfbnResponse.getHasNotification().equalsIgnoreCase("1")) {
                        notificationButton.setImageResource(R.drawable.notification_available);
                    }
                    // Items are separated by three marks, and asterisks count as hashes, so
                    // "A***B" and "A###B" both split into "A" and "B". Trailing separators give no
                    // empty item, and an empty message gives one empty item.
                    String breaking_news_message = lfbnResponse.getMessage().replace("*", "#");
                    String[] msgToBreaking = breaking_news_message.split("###");

                    // Cleared and refilled in place because the adapter holds this same list.
                    BreakingNewsItems.clear();
                    for (String s : msgToBreaking) {
                        LFBN_Model lfbnModel = new LFBN_Model(s);
                        BreakingNewsItems.add(lfbnModel);
                    }
                    breakingNewsAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                    ErrorReporter errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(Dashboard.this, "getLostFoundBreakingNewsOther", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


        // load() appends the adapter's items to that same list, doubling it, so the auto-scroll
        // can keep moving past the last item.
        breakingNewsAdapter = new LostFoundAdapter(Dashboard.this, BreakingNewsItems) {
            @Override
            public void load() {
                items.addAll(items);
            }
        };

        breakingNewsList = findViewById(R.id.lost_found_breaking_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Dashboard.this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(Dashboard.this) {

                    // calculateSpeedPerPixel returns milliseconds per pixel, so 4000 / densityDpi
                    // is about 8.3 ms per pixel at 480 dpi. That is 160 times slower than the
                    // library default of 25 / densityDpi.
                    private static final float SPEED = 4000f;
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal reverse layout puts position 0 at the end edge, so higher positions run
        // toward the start edge.
        linearLayoutManager.setReverseLayout(true);
        // Called before the layout manager and adapter are attached. This works because the first
        // run is posted 1.5 s later on the main thread, after this method has returned.
        LFBNItemsAutoScroll();
        breakingNewsList.setLayoutManager(linearLayoutManager);
        breakingNewsList.setHasFixedSize(true);
        breakingNewsList.setAdapter(breakingNewsAdapter);
    }

    /**
     * Back first closes an open drawer; otherwise it asks for confirmation and never reaches the
     * default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View view = getLayoutInflater().inflate(R.layout.dialoge_body_yes_no, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();


            TextView title = view.findViewById(R.id.dialog_body_custom);
            title.setText(getString(R.string.app_is_going_to_close));

            // Yes uses finishAffinity, which ends this activity and the ones beneath it in the
            // same task.
            dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Toast.makeText(Dashboard.this, getString(R.string.app_is_closed), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finishAffinity();
                }
            });
            dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // Removes queued news scrolls and cancels the onboard Timer, so neither reaches this
        // screen's views once it is gone. timerOnboardExtra is set during onCreate, so it is not
        // null here.
        finish();
        newsScrollHandler.removeCallbacksAndMessages(null);
        timerOnboardExtra.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the toggle handle the toolbar home item first; anything else goes to the default
        // handling.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the user returns to this screen. It refreshes the notification icon from the
     * stored flag and, when online, reloads the news, which replaces the adapter and restarts the
     * auto-scroll chain.
     */
    @Override
    public void onRestart() {

        String hasNotification = PreferenceStore.getString("hasNotification", "0");
        if (hasNotification.equalsIgnoreCase("0")) {
            notificationButton.setImageResource(R.drawable.notification_menu);
        }


        if (NetworkUtils.isConnected(Dashboard.this)) {
            loadBreakingNews();
        }


        super.onRestart();
    }

    /**
     * Builds the onboard extras list and starts its 10 s scroll timer. onCreate calls it on the
     * main thread, where runOnUiThread runs the block at once, so the list and timer exist before
     * onCreate returns.
     */
    public void onboardExtras() {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                onboardExtrasList = findViewById(R.id.onboardExtras);
                onboardExtrasList.setHasFixedSize(true);
                // The no-argument LinearLayoutManager uses the default vertical orientation.
                LinearLayoutManager horizontalLayout = new LinearLayoutManager(Dashboard.this);
                onboardExtrasList.setLayoutManager(horizontalLayout);
                onboardExtrasAdapter = new OnboardExtrasAdapter(Dashboard.this);
                onboardExtrasList.setAdapter(onboardExtrasAdapter);

                timerOnboardExtra = new Timer();
                // First scroll comes after 10 s, then one every 10 s, timed on the Timer's own
                // thread until the screen is destroyed.
                timerOnboardExtra.scheduleAtFixedRate(new OnboardScrollTask(), 10000, 10000);

            }
        });


    }

    // Scrolls the onboard extras list forward and back between its ends
    public class OnboardScrollTask extends TimerTask {

        /**
         * Index last scrolled to; it starts at 0, so the first tick moves to 1.
         */
        public int position;
        /**
         * True while moving back toward 0.
         */
        public boolean reverse;

        @Override
        public void run() {

            // Bounces between 0 and onboardExtraTitleIds.length - 1. With 4 titles the sequence is 1, 2,
            // 3, 2, 1, 0, 1. Needs at least two titles, or position runs negative.
            if (position == AppConstants.onboardExtraTitleIds.length - 1)
                reverse = true;
            else if (position == 0)
                reverse = false;
            if (reverse)
                position--;
            else
                position++;

            // The Timer only counts the time; the scroll itself runs on the UI thread.
            final int target = position;
            runOnUiThread(() -> onboardExtrasList.smoothScrollToPosition(target));

        }
    }


    /**
     * Attaches the image adapter to the slider and starts auto-cycling, moving to the next slide
     * every 15 s. It looks the slider up by id, so it must run after setContentView.
     */
    public void start_slide() {
        imageSlider = findViewById(R.id.imageSlider);
        final ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(Dashboard.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                imageSlider.setSliderAdapter(sliderAdapter);
                imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                imageSlider.setAutoCycleDirection(2);
                imageSlider.setIndicatorRadius(0);
                imageSlider.setScrollTimeInSec(15);
                imageSlider.startAutoCycle();

            }
        });


    }


}
