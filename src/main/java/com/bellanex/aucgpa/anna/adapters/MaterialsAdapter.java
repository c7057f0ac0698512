/*
 * Lists study materials by title and time, and a tap on a row's action button queues that file in
 * the local Downloads database. Each click opens the database, makes sure the downloads table
 * exists and derives a file name from the title and time. If a row with that name exists, it only
 * reports so; otherwise it inserts the file name, link and a token. Either way a dialog offers a
 * button that opens DownloadManagerActivity, and the cursor and database are closed before the
 * click handler returns.
 */
package com.bellanex.aucgpa.anna.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.cloud.activities.DownloadManagerActivity;
import com.bellanex.aucgpa.model.Materials;

import java.util.List;

public class MaterialsAdapter extends RecyclerView.Adapter<MaterialsAdapter.ViewHolder> {

    Context context;
    List<Materials> materialsList;

    public MaterialsAdapter(Context context, List<Materials> materialsList) {
        this.context = context;
        this.materialsList = materialsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.syllabus_list, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Overwritten on every bind, so it refers only to the last bound holder.
     */
    ViewHolder holder;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holders, int position) {
        holder = holders;

        // Title and time are shown on two lines of the same TextView.
        holder.name.setText(materialsList.get(position).getTitle() + "\n" +
                materialsList.get(position).getTime());

        holder.button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opened on each click and closed at the end of it, so no database handle outlives
                // a click.
                db = context.openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS downloads(id INTEGER primary key autoincrement,filename VARCHAR,link VARCHR,token VARCHAR);");

                // Also the duplicate key: title "Unit1" and time "v2" give "Unit1_v2.pdf", so a
                // second tap on the same item finds the row inserted by the first.
                String drive_filename = materialsList.get(position).getTitle() + "_" + materialsList.get(position).getTime() + ".pdf";

                Cursor cursor = db.rawQuery("SELECT * FROM downloads WHERE filename=?", new String[]{drive_filename});
                pDialog = new ProgressDialog(context);

                // moveToFirst is true only when at least one row matched, which means the file is
                // already queued.
                if (cursor.moveToFirst()) {

                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Already Added in Downloads. Check download page!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, DownloadManagerActivity.class));
                        }
                    });
                    alertDialog.show();
                } else {

                    // NULL lets SQLite assign the autoincrement id. The token is the title
                    // followed by "materials", for example "Unit1materials".
                    db.execSQL("INSERT INTO downloads VALUES(NULL,?,?,?);", new Object[]{drive_filename, materialsList.get(position).getLink(), materialsList.get(position).getTitle() + "materials"});

                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Added in Downloads. Check download page!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, DownloadManagerActivity.class));
                        }
                    });
                    alertDialog.show();
                }
                // Closed before the dialog's buttons can be pressed; the buttons only dismiss the
                // dialog or start an activity and don't use the database.
                cursor.close();
                db.close();
            }
        });
    }

    @Override
    public int getItemCount() {
        return materialsList.size();
    }


    /**
     * Looks up the row views of syllabus_list, the same layout that SyllabusAdapter inflates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tv_status;
        private View button_action;
        private ProgressBar progress_indeterminate_circular;
        private ImageView icon_download;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            tv_status = itemView.findViewById(R.id.tv_status);
            button_action = itemView.findViewById(R.id.button_action);
            progress_indeterminate_circular = itemView.findViewById(R.id.progress_indeterminate_circular);
            icon_download = itemView.findViewById(R.id.icon_download);

        }
    }

    /**
     * Reassigned on every click in onBindViewHolder, so it holds only the most recent handle.
     */
    SQLiteDatabase db;

    private static String file_url = "";
    private static String file_name = "";
    private Handler mHandler;
    private Runnable runnable;
    private boolean running = true;
    String fileName;
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;


}
