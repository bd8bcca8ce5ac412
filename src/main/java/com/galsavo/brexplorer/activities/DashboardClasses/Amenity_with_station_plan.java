/*
 * Shows the station plan for one of five stations and explains each marked amenity on tap.
 * onCreate reads the station name from the launching intent, picks that station's layout and ATM
 * label, and looks up every amenity button. It then registers this activity as click listener for
 * the buttons shared by all plans, plus the ones that station's plan alone uses. onClick maps the
 * tapped view's id to a short label and passes it to alert_for_stationInfo, which shows it in a
 * dialog. The on-screen back button and system back both end the activity.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import com.galsavo.brexplorer.R;

import java.util.Objects;

import app.support.ActivityTracker;

public class Amenity_with_station_plan extends BaseActivity implements View.OnClickListener {

    /**
     * Buttons with a numeric or station suffix mark a second spot of the same amenity or a spot
     * drawn on one station's plan only; a field stays null when the loaded layout lacks its id.
     */
    public ImageButton waitingRoom, waitingRoom2;
    public ImageButton atm, atm2;
    public ImageButton ramp, ramp2;
    public ImageButton washroom, washroom2, washroomCtg, washroom2Ctg;
    public ImageButton ticketCounter, ticketCounter2;
    public ImageButton shop, shop2, shop3, shop4;
    public ImageButton parking, parking2;
    public ImageButton infoButton, coffeeShop, police, prayerRoom, bookShop, canteen, canteen2, canteen3, canteen2Dh, phoneCenter;
    public ImageButton entry, exit, entryPlatform, exitPlatform, water, greenArea, greenArea2;
    public Button backButton;

    /**
     * stationName comes from the intent and decides both the layout and which buttons respond;
     * amenityText is the label for the atm button and is set only by the layout switch.
     */
    public String stationName, amenityText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTracker.setActivityCountToServer("AmenityWithStationPlan");

        stationName = getIntent().getStringExtra("stationName");
        // requireNonNull throws a NullPointerException when the intent has no stationName extra;
        // the case labels match exactly, so "Dhaka" loads activity_amenity_dhaka and sets the
        // two-line bank label for its atm button.
        switch (Objects.requireNonNull(stationName)) {
            case "Khulna":
                // With an empty label, Khulna's atm button opens a dialog with no text.
                amenityText = "";
                setContentView(R.layout.activity_amenity_khulna);
                break;
            case "Chittagong":
                amenityText = "DBBL atm \nbooth &\nNCC bank atm \nbooth";
                setContentView(R.layout.activity_amenity_chittagong);
                break;
            case "Sylhet":
                amenityText = "DBBL atm \nbooth";
                setContentView(R.layout.activity_amenity_sylhet);
                break;
            case "Dhaka":
                amenityText = "Pubali bank &\nPubali bank \nbooth";
                setContentView(R.layout.activity_amenity_dhaka);
                break;
            case "Rajshahi":
                amenityText = "DBBL atm \nbooth";
                setContentView(R.layout.activity_amenity_rajshahi);
                break;
        }

        // Every id is looked up whatever the station; ids absent from the loaded layout give null
        // fields, which does no harm while no listener is set on them.
        backButton = findViewById(R.id.back);
        ImageView amenity_image = findViewById(R.id.amenity_image);
        waitingRoom = findViewById(R.id.waiting_room);
        waitingRoom2 = findViewById(R.id.waiting_room_2);
        atm = findViewById(R.id.atm);
        atm2 = findViewById(R.id.atm_2);
        ramp = findViewById(R.id.ramp);
        ramp2 = findViewById(R.id.ramp_02);
        washroom = findViewById(R.id.washroom);
        washroom2 = findViewById(R.id.washroom_2);
        washroomCtg = findViewById(R.id.washroom_ctg);
        washroom2Ctg = findViewById(R.id.washroom_2_ctg);
        ticketCounter = findViewById(R.id.ticket_counter);
        ticketCounter2 = findViewById(R.id.ticket_counter_2);
        ticketCounter = findViewById(R.id.ticket_counter);
        ticketCounter = findViewById(R.id.ticket_counter);
        shop = findViewById(R.id.shop);
        shop2 = findViewById(R.id.shop_2);
        shop3 = findViewById(R.id.shop_3);
        shop4 = findViewById(R.id.shop_4);
        parking = findViewById(R.id.parking);
        parking2 = findViewById(R.id.parking_2);
        infoButton = findViewById(R.id.info);
        coffeeShop = findViewById(R.id.coffee_shop);
        police = findViewById(R.id.police);
        prayerRoom = findViewById(R.id.prayer_room);
        bookShop = findViewById(R.id.book_shop);
        canteen = findViewById(R.id.canteen);
        canteen2 = findViewById(R.id.canteen_2);
        canteen3 = findViewById(R.id.canteen_3);
        canteen2Dh = findViewById(R.id.canteen_2_dh);

        entry = findViewById(R.id.entry);
        entryPlatform = findViewById(R.id.entry_platform);
        exit = findViewById(R.id.exit);
        exitPlatform = findViewById(R.id.exit_platform);
        phoneCenter = findViewById(R.id.phone_center);
        water = findViewById(R.id.water);
        greenArea = findViewById(R.id.green_area);
        greenArea2 = findViewById(R.id.green_area2);

        // These thirteen buttons get listeners for every station, so each of the five layouts has
        // to contain them; a missing one would leave a null field and make setOnClickListener
        // throw.
        waitingRoom.setOnClickListener(this);
        waitingRoom2.setOnClickListener(this);
        atm.setOnClickListener(this);
        washroom.setOnClickListener(this);
        ticketCounter.setOnClickListener(this);
        ticketCounter2.setOnClickListener(this);
        entry.setOnClickListener(this);
        exit.setOnClickListener(this);
        entryPlatform.setOnClickListener(this);
        shop.setOnClickListener(this);
        parking.setOnClickListener(this);
        parking2.setOnClickListener(this);
        exitPlatform.setOnClickListener(this);

        // Station-specific buttons are wired only for the plan that draws them, so unwired ones
        // such as washroom_2 outside Rajshahi ignore taps; the ignore-case checks accept the same
        // names the layout switch matched.
        if (stationName.equalsIgnoreCase("chittagong")) {
            coffeeShop.setOnClickListener(this);
            police.setOnClickListener(this);
            prayerRoom.setOnClickListener(this);
            phoneCenter.setOnClickListener(this);
            bookShop.setOnClickListener(this);
            canteen.setOnClickListener(this);
            canteen2.setOnClickListener(this);
            canteen3.setOnClickListener(this);

            ramp.setOnClickListener(this);
            ramp2.setOnClickListener(this);
            washroomCtg.setOnClickListener(this);
            washroom2Ctg.setOnClickListener(this);
            greenArea.setOnClickListener(this);
            greenArea2.setOnClickListener(this);
        }
        else if (stationName.equalsIgnoreCase("sylhet")) {
            shop2.setOnClickListener(this);
            shop3.setOnClickListener(this);
            shop4.setOnClickListener(this);
            ramp.setOnClickListener(this);
            greenArea.setOnClickListener(this);
            greenArea2.setOnClickListener(this);
        }
        else if (stationName.equalsIgnoreCase("rajshahi")) {
            washroom2.setOnClickListener(this);
            shop2.setOnClickListener(this);
            phoneCenter.setOnClickListener(this);
        }
        else if (stationName.equalsIgnoreCase("khulna")) {
            prayerRoom.setOnClickListener(this);
        }
        else if (stationName.equalsIgnoreCase("dhaka")) {
            phoneCenter.setOnClickListener(this);
            atm2.setOnClickListener(this);
            canteen.setOnClickListener(this);
            canteen2Dh.setOnClickListener(this);
            police.setOnClickListener(this);
            shop2.setOnClickListener(this);
            infoButton.setOnClickListener(this);
            water.setOnClickListener(this);
        }

        // The on-screen back button goes through onBackPressed, so both ways back close the screen
        // the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*Shows the description of a station amenity in a dialog*/
    public void alert_for_stationInfo(String infoText) {
        // A fresh builder and body view are made on each call; the text goes into the body's
        // dialog_body_custom view, where the \n in labels becomes a line break.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialoge_body, null);
        builder.setView(view);
        TextView txtView = view.findViewById(R.id.dialog_body_custom);
        txtView.setText(infoText);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling runs.
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        this.finish();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Each case sets the label for one id or for a group of ids that share it, e.g. tapping
        // shop_3 on the Sylhet plan shows "Shop".
        String infoText = "";

        switch (view.getId()) {
            case R.id.entry:
                infoText = "Station entrance";
                break;
            case R.id.shop:
            case R.id.shop_2:
            case R.id.shop_3:
            case R.id.shop_4:
                infoText = "Shop";
                break;
            case R.id.entry_platform:
                infoText = "Platform entrance";
                break;
            case R.id.exit:
                infoText = "Station exit";
                break;
            case R.id.exit_platform:
                infoText = "Platform exit";
                break;
            case R.id.prayer_room:
                // Only Khulna's label gives the floor; Chittagong, the other station whose prayer
                // room is wired, shows the plain text.
                infoText = stationName.equalsIgnoreCase("khulna") ? "Prayer room \nat second floor" : "Prayer room";
                break;
            case R.id.book_shop:
                infoText = "Book shop";
                break;
            case R.id.police:
                infoText = "Security center";
                break;
            case R.id.info:
                infoText = "Information desk";
                break;
            case R.id.coffee_shop:
                infoText = "Coffee shop";
                break;
            case R.id.canteen:
                infoText = "Canteen area";
                break;
            case R.id.canteen_2:
            case R.id.canteen_3:
                infoText = "Restaurant at\n 2nd floor";
                break;
            case R.id.canteen_2_dh:
                infoText = "Biroti restaurant \nat 2nd floor";
                break;
            case R.id.waiting_room:
            case R.id.waiting_room_2:
                infoText = "Waiting space";
                break;
            // atm_2 is wired only on the Dhaka plan, where it marks a second booth beside the atm
            // button.
            case R.id.atm_2:
                infoText = "DBBL booth";
                break;
            case R.id.atm:
                // The atm label depends on the station and comes from amenityText set in onCreate,
                // e.g. "DBBL atm \nbooth" for Sylhet or Rajshahi.
                infoText = amenityText;
                break;
            case R.id.ramp:
            case R.id.ramp_02:
                infoText = "Ramp up";
                break;
            case R.id.washroom:
            case R.id.washroom_2:
                infoText = "Restroom";
                break;
            case R.id.washroom_2_ctg:
                infoText = "Restroom \nfor 2nd class";
                break;
            case R.id.washroom_ctg:
                infoText = "Restroom \nfor 1st class \nat 1st floor";
                break;
            case R.id.ticket_counter:
            case R.id.ticket_counter_2:
                infoText = "Ticket counter";
                break;
            case R.id.parking:
            case R.id.parking_2:
                infoText = "Parking area";
                break;
            case R.id.phone_center:
                infoText = "Grameen phone \ncentre";
                break;
            case R.id.water:
                infoText = "Drinking water";
                break;
            case R.id.green_area:
            case R.id.green_area2:
                infoText = "Green area";
                break;
            default:
                // Any id without a case returns here, before a dialog is built.
                return;
        }
        alert_for_stationInfo(infoText);
    }
}
