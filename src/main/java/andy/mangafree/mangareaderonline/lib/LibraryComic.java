/*
 * Holds app-wide static state and small persistence helpers. The state is the remote Setting, a
 * KeyG key set and a type list. The helpers cover one SharedPreferences file named MyPref, Gson
 * JSON conversion and private text files. The preference helpers open MyPref on first use and keep
 * it in a static field, so RemoveListShare works only after another preference helper has run.
 * forceUpdate compares the installed version name with a given one and shows a non-cancelable
 * dialog linking to a store page when the installed one is older.
 */
package andy.mangafree.mangareaderonline.lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import andy.mangafree.mangareaderonline.R;
import andy.mangafree.mangareaderonline.model.DataTruyen;
import andy.mangafree.mangareaderonline.model.KeyG;
import andy.mangafree.mangareaderonline.model.Setting;
import andy.mangafree.mangareaderonline.model.TruyenChu;
import andy.mangafree.mangareaderonline.model.TypeTruyen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Set;

public class LibraryComic {
    public static KeyG KeyGen;
    /**
     * Read by lib.Admob for ad unit ids and the banner switch; stays null until some code assigns
     * it.
     */
    public static Setting Setting;
    private static SharedPreferences pref;
    public static List<TypeTruyen> ListFilmType;
    /**
     * Returns a new Setting with every field at its default, which is null for objects and 0 for
     * IsShowPopupApp. It does not assign the static Setting.
     */
    public static Setting GetDefaultSetting(){
        return new Setting();
    }
    /**
     * Shows the update dialog when the installed version is lower than newversion. They are
     * compared part by part as integers, so "1.10" is newer than "1.9", and a missing part counts
     * as 0. A non-digit part makes parseInt throw NumberFormatException.
     */
    public static void forceUpdate(Activity activity,String newversion) {


        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        if (version != null && version != "") {
            // versions are compared part by part, each part as an integer
            String[] installedParts = version.trim().split("\\.");
            String[] newParts = newversion.split("\\.");
            // The loop stops at the first differing part. Example: installed 2.3 against 2.3.1
            // compares 2 with 2, then 3 with 3, then the missing part 0 with 1, so compare is
            // negative and the dialog shows. Equal or newer installed versions leave compare at
            // zero or above.
            int compare = 0;
            for (int i = 0; compare == 0 && i < Math.max(installedParts.length, newParts.length); i++) {
                compare = Integer.compare(i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0,
                        i < newParts.length ? Integer.parseInt(newParts[i]) : 0);
            }
            if (compare < 0) {
                showForceUpdateDialog(activity);
            }
        }
    }
    /**
     * Shows a non-cancelable alert with the given message and one button labelled OK; the null
     * listener means the button only dismisses it. Any exception is swallowed, so the caller gets
     * no sign that nothing appeared.
     */
    public static void ShowDialog(final Activity activity, String message, String OK){
        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(activity.getApplicationContext().getResources().getString(R.string.alert));
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(OK , null);
            alertDialog.create();
            alertDialog.show();
        }
        catch (Exception e)
        {
        }
    }
    private static void showForceUpdateDialog(final Activity activity) {
        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(activity.getApplicationContext().getResources().getString(R.string.alert));
            alertDialog.setMessage(activity.getApplicationContext().getResources().getString(R.string.update_app));
            alertDialog.setCancelable(false);
            // The button opens the store details page through the market scheme for the package id
            // fixed in appPackage.
            alertDialog.setPositiveButton(activity.getApplicationContext().getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String appPackage="andy.mangahh.ssmangareader";
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                }
            });
            alertDialog.create();
            alertDialog.show();
        }
        catch (Exception e)
        {
        }
    }
    /**
     * MODE_PRIVATE replaces earlier file content instead of appending; failures are only printed.
     */
    public static void WriteFileLog(String text, String filename, Activity activity) {
        try {
            FileOutputStream out = activity.openFileOutput(filename, Context.MODE_PRIVATE);
            OutputStreamWriter outWriter = new OutputStreamWriter(out);
            outWriter.write(text);
            outWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void  WriteReference(String name, String data, Activity activity){
        if(pref==null){
            pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name,data);
        // commit writes synchronously, so the value is stored when this returns.
        editor.commit();
    }
    /**
     * Parses a JSON array, such as one WriteListReference wrote for DataTruyen items, into a list.
     * The TypeToken subclass carries the element type that erasure would otherwise lose.
     */
    public static List<DataTruyen> ConvertToList(String strlist){
        Gson gson=new Gson();
        return gson.fromJson(strlist,new TypeToken<List<DataTruyen>>(){}.getType());
    }
    /**
     * Returns null when nothing was ever written under name.
     */
    public static String ReadReference(String name, Activity activity){
        if(pref==null){
            pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        }
        return pref.getString(name,null);
    }
    public static <T> void  WriteListReference(String name, List<T> lstItem,Activity activity){
        if(pref==null){
            pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        }
        Gson gson=new Gson();
        String lstString=gson.toJson(lstItem);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name,lstString);
        editor.commit();
    }
    /**
     * Needs pref already opened by another helper. Only the "fav_manga" key of the favorites is
     * removed.
     */
    public static void  RemoveListShare(){
        pref.edit().remove("fav_manga").commit();
    }
    public static Set<String> ReadReferenceSet(String name, Activity activity){
        if(pref==null){
            pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        }
        return pref.getStringSet(name,null);
    }
    /**
     * A missing file ends in the catch and returns null.
     */
    public static  String ReadFileLog(String filename, Activity activity){
        try{
            FileInputStream in =activity.openFileInput(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            // only the first line of the file is read
            sb.append(bufferedReader.readLine());
            in.close();
            inputStreamReader.close();
            return sb.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Replaces KeyGen with a KeyG whose GacTruyen has only KeyItem, KeyDeXuat and KeyRoot set.
     * TruyenTranh and the other TruyenChu keys stay null.
     */
    public static void CreateKeyDefault(){
        KeyGen=new KeyG();
        TruyenChu TruyenKeChu = new TruyenChu();
        TruyenKeChu.setKeyItem("post-t");
        TruyenKeChu.setKeyDeXuat("post");
        TruyenKeChu.setKeyRoot("tt-content");
        KeyGen.setGacTruyen(TruyenKeChu);
    }
}
