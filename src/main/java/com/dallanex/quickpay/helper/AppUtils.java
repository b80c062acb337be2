/*
 * Static helpers shared by the payment screens. They build a looping frame animation from numbered
 * drawables, read a configured hex string with a built-in fallback, and turn an amount in fen into
 * a yuan string. They also hide the soft keyboard, show one-button alert dialogs that cannot be
 * cancelled, check connectivity, validate 11-digit mobile numbers and obtain a device identifier.
 * The methods keep no state of their own and can be called in any order, each working only through
 * the Context or Activity passed in.
 */
package com.dallanex.quickpay.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些typical的应用程序帮助类
 */

public final class AppUtils {

    /**
     * Looks up eleven frames named drawableName followed by 1 to 11 and shows each for 200 ms,
     * e.g. "loading" yields loading1 through loading11.
     */
    public static AnimationDrawable createFrameAnimation(Context context, String drawableName) {
        AnimationDrawable animationDrawable = new AnimationDrawable();

        // 依次加载 drawableName1 到 drawableName11 作为动画帧
        for (int index = 1; index <= 11; index++) {
            animationDrawable.addFrame(context.getResources().getDrawable(ResourceUtils.getDrawableId(context, drawableName + index)), 200);
        }

        // Passing false to setOneShot makes the animation loop until stopped instead of halting on
        // the last frame.
        animationDrawable.setOneShot(false);

        return animationDrawable;
    }

    /**
     * Reads the value stored under config key newestUmpSeq; when it is null or empty, the built-in
     * hex string is returned instead, so the result is never empty.
     */
    public static String getPublicKey(Context context) {
        ConfigStore configStore = new ConfigStore(context);
        String publicKey = configStore.getConfig("newestUmpSeq");
        if (TextUtils.isEmpty(publicKey))
            publicKey = "30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001";
        return publicKey;
    }

    /**
     * 格式化金额，单位为分，显示为元
     *
     * @param amount
     * @return
     */
    public static String formatAmount(String amount) {
        // The "00" pattern pads the fen remainder to two digits, e.g. "12305" splits into 123 and
        // 5 and prints as "123.05".
        DecimalFormat df = new DecimalFormat("00");
        try {
            amount = new StringBuilder()
                    .append(String.valueOf(Long.parseLong(amount) / 100)).append(".")
                    .append(df.format(Long.parseLong(String.valueOf(Long.parseLong(amount) % 100))))
                    .toString();
        } catch (Exception e) {
            // A parse failure, such as null, empty or non-digit input, yields an empty string
            // rather than an exception.
            amount = "";
        }
        return amount;
    }

    /**
     * 给内容进行添加"()"
     *
     * @param url
     * @param title
     * @return
     */
    public static String formatTagged(String url, String title) {
        // Wraps the first argument in parentheses and appends the second, e.g. ("a", "b") gives
        // "(a)b".
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(url).append(")").append(title);
        return sb.toString();
    }


    /**
     * 隐藏虚拟键盘
     *
     * @param activity
     */
    public static void hideKeyboardFocused(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus() returns null; the resulting exception is
            // caught and logged, so the call then does nothing.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息的快捷提示
     *
     * @param context
     * @param title
     * @param msg
     */
    public static final void showAlert(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Back key and outside touches cannot close the dialog; only the 确定 button, whose
        // DismissClickListener dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DismissClickListener());
        builder.create();
        builder.show();
    }


    /**
     * Same dialog that cannot be cancelled, but the caller supplies the action run by the 确定
     * button.
     */
    public static final void showAlertWithListener(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", listener);
        builder.create();
        builder.show();
    }

    /**
     * 消息的快捷提示
     *
     * @param context
     * @param title
     * @param msg
     */
    public static final void showAlertWithKeyListener(Context context, String title, String msg, DialogInterface.OnClickListener dialogOnClickListener, DialogInterface.OnKeyListener dialogOnKeyListener) {
        // The key listener lets the caller react to keys such as back, which setCancelable(false)
        // otherwise ignores.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", dialogOnClickListener);
        builder.setOnKeyListener(dialogOnKeyListener);
        builder.create();
        builder.show();
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param activity
     */
    public static void hideKeyboardWindow(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the decor view's window token, which exists even when no view holds focus,
            // unlike hideKeyboardFocused.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every network that reports connected and returns true only when two or more are up at
     * once, e.g. Wi-Fi and mobile together; a null manager gives false.
     */
    public static boolean hasMultipleNetworks(Context context) {
        boolean isMultipleNetworks = false;
        int aliveNetworks = 0;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo infos[] = manager.getAllNetworkInfo();

            for (int i = 0; i < infos.length; i++) {
                if (infos[i].isConnected()) {
                    aliveNetworks++;
                }
            }

            if (aliveNetworks > 1) {
                isMultipleNetworks = true;
            }
        }
        return isMultipleNetworks;
    }

    /**
     * 判断是否是手机号
     *
     * @param mobiles
     * @return
     */
    public static boolean isValidPhoneNumber(String mobiles) {
        if (mobiles != null) {
            // Accepts only strings of exactly 11 characters that start with '1' and are all
            // digits, e.g. "12345678901" passes, while null and 10-digit input fail.
            if (mobiles.startsWith("1")) {
                if (mobiles.length() == 11) {
                    // matches() must cover the whole string, so any non-digit character fails the
                    // check.
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(mobiles);
                    return m.matches();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports available; no active network
        // gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = null;
        try {
            // A SecurityException, e.g. when the phone-state permission is missing, is logged and
            // treated like an empty id.
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Without a device id, a random UUID with its dashes removed (32 hex characters) is
            // returned, a new value on each call.
            deviceId = UUID.randomUUID().toString().replaceAll("-", "");
        }

        return deviceId;
    }
}
