/*
 * Covers the profile screens, reached from Your_Profile or by key. These are the Glovie list with
 * delete and add, its full-screen image dialog and save, EXIF rotation of a local photo, Legacy
 * bucks versus Loyalty cash, referral products with their empty and timeout cases, and which
 * profile rows each kind of user sees. Native graphics mode runs actual bitmap decoding, drawing
 * and compression.
 */
package com.syvelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvelor.Alert_Dialogue.ImageDownload_Alert;
import com.syvelor.DashBoard.DashBoard_New;
import com.syvelor.DashBoard.SecondaryDashboard_Naviagtion;
import com.syvelor.Navigation_Drawer.Drawer;
import com.syvelor.Network_Volley.HttpStringRequest;
import com.syvelor.Profile_MYPCP.AddFile_Glovie;
import com.syvelor.Profile_MYPCP.Billing_Payment;
import com.syvelor.Profile_MYPCP.Glovie;
import com.syvelor.Profile_MYPCP.LegacyBucks;
import com.syvelor.Profile_MYPCP.RefrellPoint;
import com.syvelor.Profile_MYPCP.Your_Profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Glovie, the image dialog, Legacy bucks, Referral points and Your profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    /**
     * Set by start() in each test and read by open; JUnit makes a new instance for each test.
     */
    private Drawer drawer;

    private View open(String key) throws Exception {
        // Opens the screen for the key through the same navigator the tiles use, and returns its
        // root view after idling the looper.
        new SecondaryDashboard_Naviagtion(drawer).returnFragment(key, "", "");
        return visible(drawer).getView();
    }

    private static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // -1 means there is no adapter yet, so a wait on a count cannot mistake an unloaded list
        // for an empty one.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void press(View view, int keyCode) {
        // Only ACTION_DOWN is dispatched; the back tests pass on that alone.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void glovieListsEntriesAndContractsAndDeletesAfterYes() throws Exception {
        drawer = start();
        View glovie = open("glovie");
        RecyclerView list = glovie.findViewById(R.id.rv);
        // Both lists must show two server rows before their items are read; the second wait lets
        // the list lay out child views.
        waitFor(() -> rows(list) == 2 && rows(glovie.findViewById(R.id.rv_StoneEagleGrid)) == 2);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Insurance card", text(list.getChildAt(0), R.id.tvTitle));

        // Delete opens a confirm dialog, and its positive button sends the request.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list) == 1 && toast() != null);
        assertEquals("Glovie entry deleted.", toast());
        // The third recorded call carries entry id "11". Afterwards the server holds only entry
        // "12", and the static Glovie.arrays has one element of length 0.
        assertEquals("11", server.received.get(2).get("glovie_id"));
        JSONArray left = server.data.getJSONArray("glovie_list");
        assertEquals(1, left.length());
        assertEquals("12", left.getJSONObject(0).getString("glovie_id"));
        assertEquals(1, Glovie.arrays.size());
        assertEquals(0, Glovie.arrays.get(0).length());

        glovie.findViewById(R.id.imgBtn_Add).performClick();
        assertEquals(AddFile_Glovie.class, visible(drawer).getClass());
        // The add button opens AddFile_Glovie and leaves the static Glovie.editOrNot true.
        assertTrue(Glovie.editOrNot);
    }

    @Test
    public void glovieShowsTheServersRefusal() throws Exception {
        drawer = start();
        // Only the token is made stale, after the dashboard has loaded, so the glovie call is
        // refused; its message shows as a toast and the drawer's progress bar is hidden again.
        prefs.edit().putString("auth_token", "stale").commit();
        open("glovie");
        waitFor(() -> toast() != null);
        assertEquals("Your session has expired, please sign in again.", toast());
        assertEquals(View.GONE, drawer.findViewById(R.id.progressBar_Drawer).getVisibility());
    }

    @Test
    public void documentOpensFullScreenAndSaveWritesAJpeg() throws Exception {
        drawer = start();
        RecyclerView list = open("glovie").findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.imgDoc).performClick();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imgGlovie_Adaptor);
        // The wait ends once the dialog's image view holds a 64-pixel-wide drawable.
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64);

        // Picasso's invalidate drops the memory-cached copy of the document URL before the save is
        // chosen.
        Picasso.with(drawer).invalidate(server.baseUrl() + "/images/document.png");
        image.performLongClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first choice in the long-click menu saves the image and ends with a "Saved" toast.
        choices.performItemClick(null, 0, 0);
        System.gc();
        waitFor(() -> "Saved".equals(toast()));
        // The file lands in a subfolder of the public Pictures directory, and exactly one file is
        // expected there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "UJ Chevrolet").listFiles();
        assertEquals(1, saved.length);
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(start);
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG even though the
        // URL names a .png.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void localImageIsTurnedByItsExifOrientation() throws Exception {
        drawer = start();
        File photo = new File(drawer.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Rotate-90 in EXIF means a 40x20 photo should be shown 20 wide and 40 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Given a local file path, the dialog is expected to show the bitmap already turned, with
        // width and height swapped.
        new ImageDownload_Alert(drawer).dialogueGlovie_Image(drawer, photo.getPath(), "Photo");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imgGlovie_Adaptor)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void legacyBucksShowsWalletAndLoyaltyCash() throws Exception {
        drawer = start();
        View bucks = open("bucks");
        RecyclerView history = bucks.findViewById(R.id.recyclerview);
        // Two history rows appear, and their price texts get different colours; the second
        // recorded call is "wallet".
        waitFor(() -> history.getChildCount() == 2);
        assertEquals("$15", text(bucks, R.id.tvPrice));
        assertEquals("Legacy Bucks", text(bucks, R.id.tvLegacy_Bucks));
        assertEquals(Color.parseColor("#2E7D32"), ((TextView) history.getChildAt(0).findViewById(R.id.tvPrice)).getCurrentTextColor());
        assertEquals(Color.parseColor("#C62828"), ((TextView) history.getChildAt(1).findViewById(R.id.tvPrice)).getCurrentTextColor());
        assertEquals("wallet", server.received.get(1).get("function"));

        // Back from Legacy bucks, opened by key, returns to the dashboard.
        bucks.findViewById(R.id.imgBtn_Back).performClick();
        assertEquals(DashBoard_New.class, visible(drawer).getClass());

        // The loyalty cash screen sets the flag before it opens this one.
        prefs.edit().putString("loyaltycash", "yes").commit();
        open("profile").findViewById(R.id.layout_Billing_Sub).performClick();
        assertEquals(Billing_Payment.class, visible(drawer).getClass());
        // getFragment shows LegacyBucks directly. With the flag "yes" it shows "$30" under
        // "Loyalty Cash", and back returns to Billing_Payment instead of the dashboard.
        drawer.getFragment(new LegacyBucks(), -1);
        View loyalty = visible(drawer).getView();
        waitFor(() -> text(loyalty, R.id.tvPrice).equals("$30"));
        assertEquals("Loyalty Cash", text(loyalty, R.id.tvLegacy_Bucks));
        loyalty.findViewById(R.id.imgBtn_Back).performClick();
        assertEquals(Billing_Payment.class, visible(drawer).getClass());
    }

    @Test
    public void referralPointsListProductsOrTheMessage() throws Exception {
        drawer = start();
        open("profile").findViewById(R.id.layout_refrellPoint).performClick();
        assertEquals(RefrellPoint.class, visible(drawer).getClass());
        ListView products = visible(drawer).getView().findViewById(R.id.lvRefrellPoint);
        // The adapter is set once the products reply arrives, and the server returns two products.
        waitFor(() -> products.getAdapter() != null);
        assertEquals(2, products.getAdapter().getCount());

        // Once the server's products are emptied, a fresh RefrellPoint shows its message view
        // instead.
        server.data.put("products", new JSONArray());
        drawer.getFragment(new RefrellPoint(), -1);
        TextView message = visible(drawer).getView().findViewById(R.id.tvNoRefrellData);
        waitFor(() -> message.getText().length() > 0);
        assertEquals("No referral products yet.", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        // Port 0 picks a free port. The socket accepts connections at the OS level but never
        // answers, so the request runs to the client's timeout and the toast "Request timeout";
        // the socket closes when the block ends.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(HttpStringRequest.SERVER, "http://127.0.0.1:" + silent.getLocalPort());
            drawer.getFragment(new RefrellPoint(), -1);
            waitFor(() -> "Request timeout".equals(toast()));
        }
    }

    @Test
    public void yourProfileShowsRowsByUserAndOpensThem() throws Exception {
        drawer = start();
        View profile = open("profile");
        // A default session shows the guest layout and the billing row, and hides the salesperson
        // change row.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_Profile_Guest).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_ChangeSalesPerson).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_BillingSubs).getVisibility());

        profile.findViewById(R.id.layout_Glovie).performClick();
        assertEquals(Glovie.class, visible(drawer).getClass());
        // Back from Glovie returns to Your_Profile, and back again returns to the dashboard, so
        // each screen returns to the one that opened it.
        press(visible(drawer).getView(), KeyEvent.KEYCODE_BACK);
        assertEquals(Your_Profile.class, visible(drawer).getClass());
        press(visible(drawer).getView(), KeyEvent.KEYCODE_BACK);
        assertEquals(DashBoard_New.class, visible(drawer).getClass());

        // A salesperson with IsMainaintance "0" sees the change row and not billing.
        prefs.edit().putBoolean("is_sales_person", true).putString("IsMainaintance", "0").commit();
        profile = open("profile");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_ChangeSalesPerson).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_BillingSubs).getVisibility());

        // Setting guest_prefs hides the guest layout.
        prefs.edit().putBoolean("guest_prefs", true).commit();
        profile = open("profile");
        assertEquals(View.GONE, profile.findViewById(R.id.layout_Profile_Guest).getVisibility());
    }
}
