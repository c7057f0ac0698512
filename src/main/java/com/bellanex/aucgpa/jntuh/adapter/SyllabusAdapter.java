/*
 * Lists syllabus entries, each row labelled with department and regulation. Tapping a row's action
 * button adds a download entry for it to the private "Downloads" database, unless one with the
 * same file name is already there. A dialog then confirms and offers to open
 * DownloadManagerActivity. The flow matches MaterialsAdapter and writes to the same downloads
 * table, so file names from both lists share one namespace.
 */
package com.bellanex.aucgpa.jntuh.adapter;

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
import com.bellanex.aucgpa.model.Syllabus;

import java.util.List;

public class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.ViewHolder> {

    private static String file_url = "";
    private static String file_name = "";
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    private Handler mHandler;
    private Runnable runnable;
    private boolean running = true;
    String fileName;
    SQLiteDatabase db;
    Context context;
    List<Syllabus> syllabusList;
    /**
     * Reassigned on every bind, so it holds the holder bound most recently.
     */
    ViewHolder holder;


    public SyllabusAdapter(Context context, List<Syllabus> syllabusList) {
        this.context = context;
        this.syllabusList = syllabusList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.syllabus_list,parent,false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        this.holder=holder;
        // For example, a department "CSE" with regulation "R18" shows as "CSE - R18".
        holder.name.setText(syllabusList.get(position).getDepartment_name()+" - "+syllabusList.get(position).getRegulation());

        holder.button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click opens the database, ensures the downloads table exists, and closes
                // both cursor and database before returning.
                db=context.openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS downloads(id INTEGER primary key autoincrement,filename VARCHAR,link VARCHR,token VARCHAR);");
                // The name joins department and regulation, so "CSE" and "R18" give "CSE_R18.pdf".
                // Entries with the same pair map to one download row.
                String fileName=syllabusList.get(position).getDepartment_name()+"_"+syllabusList.get(position).getRegulation()+".pdf";
                // An exact file name match finds any earlier entry, including one written by the
                // materials list.
                Cursor c=db.rawQuery("SELECT * FROM downloads WHERE filename=?",new String[]{fileName});

                pDialog=new ProgressDialog(context);
                // True when a matching row exists; the insert branch runs only when none does.
                if (c.moveToFirst()){
                    //already exist
                    AlertDialog alertDialog=new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Already Added in Downloads. Check download page!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    // The adapter's context starts the activity and also hosts the dialog, so it
                    // must be an Activity context.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, DownloadManagerActivity.class));

                        }
                    });
                    alertDialog.show();
                }
                else{
                    //new file
                    db.execSQL("INSERT INTO downloads VALUES(NULL,?,?,?);",new Object[]{fileName,syllabusList.get(position).getLink(),syllabusList.get(position).getDepartment_name()});

                    AlertDialog alertDialog=new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Added in Downloads. Check download page!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, DownloadManagerActivity.class));

                        }
                    });
                    alertDialog.show();
                }
                // The cursor closes before the database on both branches.
                c.close();
                db.close();

            }
        });

    }

    @Override
    public int getItemCount() {
        return syllabusList.size();
    }


    /**
     * Binds the row views once per inflated row; only name and button_action are used when
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, tv_status;
        private View button_action;
        private ProgressBar progress_indeterminate_circular;
        private ImageView icon_download;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            tv_status=itemView.findViewById(R.id.tv_status);
            button_action=itemView.findViewById(R.id.button_action);
            progress_indeterminate_circular = itemView.findViewById(R.id.progress_indeterminate_circular);
            icon_download = itemView.findViewById(R.id.icon_download);

        }
    }
}
