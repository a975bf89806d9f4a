/*
 * Shows an image full-screen in a zoomable view inside a dialog, loading remote URLs through
 * Picasso and decoding local file paths with orientation correction through
 * AlertDialogue.rotateImage. A long press on a remote image opens a Save/Cancel chooser, and Save
 * fetches the image again into a Picasso Target that writes a JPEG into the public Pictures
 * directory and reports the result with a toast. The activity given to the constructor drives
 * Picasso, the chooser and the toasts, while the activity passed to the display method supplies
 * the window, inflater and builder of the image dialog.
 */
package com.syvelor.Alert_Dialogue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.syvelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageDownload_Alert {

    Activity activity;
    // Picasso holds a target only weakly, so the save target is kept here until it is called.
    Target target;

    public ImageDownload_Alert(Activity activity) {

        this.activity = activity;

    }

    /**
     * Any path starting with "http" is treated as remote and can be saved; every other string is
     * read as a local file path.
     */
    public void dialogueGlovie_Image(Activity activity,String path,String title){
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        AlertDialog alertDialog = builder.create();
        // The dialog's minimum size is 90% of the activity's visible frame, so a 1080x1920 frame
        // gives at least 972x1728.
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.gloive_image_dialogue, null);
        dialog.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
        dialog.setMinimumHeight((int)(displayRectangle.height() * 0.9f));

        alertDialog.setView(dialog);
        View customTitleView = inflater.inflate(R.layout.dialogue_titleview, null);
        alertDialog.setCustomTitle(customTitleView);
        TextView titletxtView = customTitleView.findViewById(R.id.tvDialogueTitle);
        ImageView img_title = customTitleView.findViewById(R.id.imgDialogue);
        // The custom title keeps its layout, but its icon is hidden here and its text is emptied
        // before showing, so no title content appears.
        img_title.setVisibility(View.GONE);

        TouchImageView imageView = dialog.findViewById(R.id.imgGlovie_Adaptor);

        Picasso.with(this.activity).load(path)
                .placeholder(R.drawable.placeholder_glovie)
                .into(imageView);

        if (path.startsWith("http")) {
            Picasso.with(this.activity).load(path)
                    .placeholder(R.drawable.placeholder_glovie)
                    .into(imageView);
        }else {


            // local file: decode and correct its orientation
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(new AlertDialogue(this.activity).rotateImage(path, bitmap));
        }
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                    // only remote images can be saved
                    if (path.startsWith("http")) {
                        // The click handler compares the chosen label's text, so renaming "Save"
                        // here means changing the check in onClick as well.
                        final CharSequence[] items = {"Save", "Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(ImageDownload_Alert.this.activity);
                        builder.setTitle("Save Image:");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (items[item].equals("Save")) {
                                    saveImage_fromUrl(path);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    // Returning false leaves the long press unconsumed, so other handling of the
                    // same gesture can still run.
                    return false;
            }
        });

       titletxtView.setText("");
        // The slide animation is set on the window attributes before show, so it applies when the
        // dialog opens.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        alertDialog.show();

    }

    private void saveImage_fromUrl(String imgUrl){


        // Each save replaces this field with a new Target, so only the latest request stays
        // referenced until its callback runs.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    File myDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "UJ Chevrolet");
                    // If the folder cannot be created, opening the output stream throws and the
                    // catch shows the failure toast.
                    if(!myDir.exists()) {
                        myDir.mkdirs();
                    }


                    // The name is the current time in milliseconds, so two saves in the same
                    // millisecond share a name and the second overwrites the first.
                    String ts = new Date().getTime() + ".jpg";

                    File file = new File(myDir, ts);
                    // Try-with-resources closes the stream even when compress or flush throws, and
                    // the exception then reaches the outer catch.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                        out.flush();
                    }

                    Toast.makeText(activity,"Saved",Toast.LENGTH_LONG).show();
                } catch(Exception e){
                    Log.d("json","onBitmapLoaded: "+e.getMessage());
                    Toast.makeText(activity,"Image downloading failed",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.d("json","onBitmapFailed: "+errorDrawable);
                Toast.makeText(activity,"Image downloading failed",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // The load runs asynchronously, so this method returns before the file is written or any
        // toast appears.
        Picasso.with(activity).load(imgUrl).into(target);

    }
}
