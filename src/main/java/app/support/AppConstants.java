/*
 * Holds process-wide values: preference key names, two mutable flags, and ordered arrays of string
 * and raw resource IDs. It also has helpers that format the current time, read the app version
 * name and build a device description. The static fields are shared by all callers; updateRunning,
 * for one, is cleared by UpdateChecker when its request ends. The three lists belong to each
 * instance and start empty, so a caller must run the matching set method before the get method
 * returns anything.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galsavo.brexplorer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AppConstants {
    public static String deviceIdKey = "tmpUserDeviceID";
    public static String totalRequestsKey = "totalRequests";
    public static String totalDaysKey = "totalDays";
    /**
     * Mutable static flags shared by every caller in the process; nothing in this class resets
     * them.
     */
    public static boolean updateRunning = false;
    public static boolean firstRun = true;
    public static String lastLocationUrl;
    /**
     * Each set method appends, so calling it twice on one instance duplicates every entry.
     */
    public ArrayList<String> trainSeatNames = new ArrayList<>();
    public ArrayList<String> symptoms = new ArrayList<>();
    public ArrayList<String> lostItems =  new ArrayList<>();
    /**
     * These are fixed, ordered resource ID lists: 4 entries here, 9 in specialityTitleIds and 21
     * in coachTitleIds. Inserting an entry moves the index of every later one.
     */
    public static final int[] onboardExtraTitleIds = {
            R.string.ArrivalAlerm,
            R.string.lost_found,
            R.string.Medical_attention,
            R.string.Report_Stoning
    };
    public static final int[] specialityTitleIds = {
            R.string.sp_card ,
            R.string.sp_neu ,
            R.string.sp_gastro,
            R.string.sp_neo,
            R.string.sp_pae ,
            R.string.sp_sug ,
            R.string.sp_gyneo,
            R.string.sp_gm,
            R.string.sp_other
    };
    public static final int[] coachTitleIds = {
            R.string.tr_coach_KA,
            R.string.tr_coach_KHA,
            R.string.tr_coach_GA,
            R.string.tr_coach_GHA,
            R.string.tr_coach_UMA,
            R.string.tr_coach_CHA,
            R.string.tr_coach_SCHA,
            R.string.tr_coach_JA,
            R.string.tr_coach_JHA,
            R.string.tr_coach_NEO,
            R.string.tr_coach_TA,
            R.string.tr_coach_THA,
            R.string.tr_coach_DA,
            R.string.tr_coach_DHA,
            R.string.tr_coach_DANT,
            R.string.tr_coach_TO,
            R.string.tr_coach_THO,
            R.string.tr_coach_DOA,
            R.string.tr_coach_DHOA,
            R.string.tr_coach_Ext_1,
            R.string.tr_coach_Ext_2
    };
    /**
     * Slot 0 holds 0, not a resource ID, so the 21 route files sit at indexes 1 to 21, and index 0
     * must not be opened as a raw resource. Unlike the arrays above, this one is not final.
     */
    public static int[] routeRawIds = {0,
            R.raw.chittagong_chandpur_182km,
            R.raw.chittagong_mymensing_340km,
            R.raw.chittagong_sylhet_380km,
            R.raw.dhaka_chilahati_443km,
            R.raw.dhaka_chittagong_320km,
            R.raw.dhaka_coxesbazar_470km,
            R.raw.dhaka_dewangonj_212km,
            R.raw.dhaka_khulna_409km,
            R.raw.dhaka_kishorgonj_137km,
            R.raw.dhaka_kolkata_395km,
            R.raw.dhaka_lalmonirhat_451km,
            R.raw.dhaka_mohongonj_195km,
            R.raw.dhaka_noakhali_240km,
            R.raw.dhaka_ponchogor_509km,
            R.raw.dhaka_rajshahi_260km,
            R.raw.dhaka_rongpur_454km,
            R.raw.dhaka_sylhet_294km,
            R.raw.dhaka_tarakandi_207km,
            R.raw.khulna_chilahati_447km,
            R.raw.khulna_kolkata_175km,
            R.raw.khulna_rajshahi_263km
    };
    /**
     * A new formatter is made on each call, in the default locale and time zone, so no formatter
     * is shared between threads. A pattern such as "HH:mm" yields the current hour and minute. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String DateTime(String pattern){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(calendar.getTime());
    }
    /**
     * Returns the versionName string, or a single space if the package lookup fails.
     */
    public static String appVersionCode(final Context context) {
        String versionCode = " ";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Joins MODEL, DEVICE and BRAND with no separator; className only labels the error report.
     * With MODEL "M1", DEVICE "d" and BRAND null, the first chain throws before assigning, so the
     * fallback yields "M1d". If MODEL itself is null, every concat throws, the error is reported
     * and null is returned.
     */
    public static String getDeviceInfo(final Context context, String className) {
        String model = Build.MODEL;
        // concat fails on a missing value, so fall back to fewer parts
        try {
            model = model.concat(Build.DEVICE).concat(Build.BRAND);
        }
        catch (Exception e){
            try {
                model = model.concat(Build.DEVICE);
            }
            catch (Exception e2){
                try {
                    model = model.concat(Build.BRAND);
                }
                catch (Exception e3){
                    ErrorReporter errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(context, className, "Get model info error");
                }
            }
        }
        return model ;
    }
    public ArrayList<String> getLostItems(){
        return lostItems;
    }
    /**
     * Fixed English labels, not string resources, so they do not follow the device language.
     */
    public void setLostItems()
    {
        lostItems.add("Bag");
        lostItems.add("Mobile");
        lostItems.add("Wallet");
        lostItems.add("Purse");
        lostItems.add("Money");
        lostItems.add("Watch");
        lostItems.add("Passport");
        lostItems.add("Person");
        lostItems.add("Others");
    }
    public ArrayList<String> getSymptomsList(){
        return symptoms;
    }
    /**
     * Entry 0 is the R.string.symptoms text and the last entry is the submit label, with eleven
     * items between them: 13 entries in all.
     */
    public void setSymptomsList(Context context){
        symptoms.add(context.getResources().getString(R.string.symptoms));
        symptoms.add(context.getResources().getString(R.string.cat_chest_pain_left));
        symptoms.add(context.getResources().getString(R.string.cat_dizzing));
        symptoms.add(context.getResources().getString(R.string.cat_severe_sweating));
        symptoms.add(context.getResources().getString(R.string.cat_loosing_consiousness));
        symptoms.add(context.getResources().getString(R.string.cat_severe_stomach_pain_lower));
        symptoms.add(context.getResources().getString(R.string.cat_severe_stomach_pain_upper));
        symptoms.add(context.getResources().getString(R.string.cat_suffocating));
        symptoms.add(context.getResources().getString(R.string.cat_injury_causing_bleed_concussion));
        symptoms.add(context.getResources().getString(R.string.cat_food_poison));
        symptoms.add(context.getResources().getString(R.string.cat_labor_pain));
        symptoms.add(context.getResources().getString(R.string.sp_other));
        symptoms.add(context.getResources().getString(R.string.submit));
    }
    public ArrayList<String> getTrainSeatName(){
        return trainSeatNames;
    }
    /**
     * Eight fixed identifiers joined with underscores, appended in this order.
     */
    public void setTrainSeatName() {
        trainSeatNames.add("AC_Berth");
        trainSeatNames.add("AC_Seat");
        trainSeatNames.add("Shovon");
        trainSeatNames.add("Shovon_Chair");
        trainSeatNames.add("Snighdha");
        trainSeatNames.add("First_Class_Seat");
        trainSeatNames.add("First_Class_Berth");
        trainSeatNames.add("First_Class_Chair");
    }
}
