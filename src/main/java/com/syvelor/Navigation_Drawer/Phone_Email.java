/*
 * Turns a number or address into a tel:, smsto: or mailto: URI and starts the matching intent.
 * Each call only opens the dialer or a composer, and the user still has to place the call or send
 * the message.
 */
package com.syvelor.Navigation_Drawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a call, an SMS or an e-mail to the phone's own apps.
 */
public class Phone_Email {

    private Activity activity;

    public Phone_Email(Activity activity) {
        this.activity = activity;
    }

    public void make_Call(String number) {
        // ACTION_DIAL fills in the dialer without calling, so no call permission is needed. The
        // number goes into the URI unescaped.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void sendSms(String number, String text) {
        // The sms_body extra prefills the message text in the messaging app.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)).putExtra("sms_body", text));
    }

    public void send_Email(String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
