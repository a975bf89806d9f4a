/*
 * Binds each row map into a card, showing the title and description for every row. When GLOVIE_DOC
 * is "1", it parses GLOVIE_DOC_ARRAY as JSON and loads the first object's doc_image with Picasso
 * while that row's spinner shows. A tap on that image passes the path and title to
 * ImageDownload_Alert. Delete asks in a dialog, stores the row's current position in pos and then
 * calls the interface, so pos already holds that row when comman_Stuff runs. The static
 * progressBar is shared by every adapter instance and row.
 */
package com.syvelor.Adaptor_MYPCP;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.syvelor.Alert_Dialogue.ImageDownload_Alert;
import com.syvelor.Item_Interface.Comman_Stuff_Interface;
import com.syvelor.Profile_MYPCP.Glovie;
import com.syvelor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Glovie rows: title, description and, for an entry with documents, the first document's image;
 * the delete button asks first and, on yes, sets pos and answers "y" to the screen.
 */
public class Glovie_Adaptor extends RecyclerView.Adapter<Glovie_Adaptor.Glovie_ViewHolder> {

    /**
     * Key, inside each object of the document array, whose value is the image path or URL handed
     * to Picasso.
     */
    public static final String GLOVIE_DOC_IMAGE = "doc_image";
    /**
     * The spinner of the image that loaded last; shown while it loads.
     */
    public static ProgressBar progressBar;
    /**
     * Written only by a confirmed delete, with the holder's adapter position at the moment Yes is
     * tapped. It starts at 0, so reading it before any confirm gives the first row.
     */
    public int pos;
    private Activity activity;
    private ArrayList<HashMap<String, String>> list;
    private Comman_Stuff_Interface comman_stuff_interface;

    /**
     * The list is stored as passed, not copied, so rows removed from it elsewhere change what
     * getItemCount and binding see once the adapter is notified.
     */
    public Glovie_Adaptor(Activity activity, ArrayList<HashMap<String, String>> list, Comman_Stuff_Interface comman_stuff_interface) {
        this.activity = activity;
        this.list = list;
        this.comman_stuff_interface = comman_stuff_interface;
    }

    @NonNull
    @Override
    public Glovie_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.glovie_adaptor, parent, false);
        return new Glovie_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Glovie_ViewHolder holder, final int position) {
        HashMap<String, String> map = list.get(position);
        final String title = map.get(Glovie.GLOVIE_TITLE);
        holder.tvTitle.setText(title);
        holder.tvDescription.setText(map.get(Glovie.GLOVIE_DESC));
        // Hidden first on every bind because holders are recycled; without this, a row with no
        // documents would keep the image of the row whose holder it reuses.
        holder.imgDoc.setVisibility(View.GONE);
        try {
            // A row without a GLOVIE_DOC entry makes this line throw, and the catch below leaves
            // the image hidden.
            if (map.get(Glovie.GLOVIE_DOC).equals("1")) {
                // An empty array, a malformed string or an object without doc_image throws here,
                // before the image is made visible, so such rows show no image.
                final String path = new JSONArray(map.get(Glovie.GLOVIE_DOC_ARRAY)).getJSONObject(0).getString(GLOVIE_DOC_IMAGE);
                holder.imgDoc.setVisibility(View.VISIBLE);
                // Overwrites the shared static field with this row's spinner, while the callbacks
                // below hide holder.progressBar directly.
                progressBar = holder.progressBar;
                progressBar.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(path).placeholder(R.drawable.placeholder_glovie).into(holder.imgDoc, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });
                // This listener is set only in this branch, so a recycled holder may keep an
                // earlier row's listener, but its image is GONE and cannot be tapped.
                holder.imgDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageDownload_Alert(activity).dialogueGlovie_Image(activity, path, title);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset on every bind so that the title in the message and the captured holder belong to
        // the row now shown.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage("Delete " + title + "?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Read at the moment Yes is tapped, not at bind time, so the index
                                // stays right if rows moved. It is RecyclerView.NO_POSITION (-1)
                                // if the row was removed meanwhile.
                                pos = holder.getAdapterPosition();
                                comman_stuff_interface.comman_Stuff("y");
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Glovie_ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription;
        ImageView imgDoc;
        ProgressBar progressBar;
        Button btnDelete;

        Glovie_ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            imgDoc = itemView.findViewById(R.id.imgDoc);
            progressBar = itemView.findViewById(R.id.progressBar_Glovie);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
