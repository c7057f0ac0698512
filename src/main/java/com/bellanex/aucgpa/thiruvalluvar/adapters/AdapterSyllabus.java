/*
 * Lists syllabus entries by department and regulation, each with a download button gated by a
 * points counter kept in SharedPreferences under "ads_points". A tap re-reads the points: at zero
 * or below it shows a notice, otherwise a confirmation dialog. Confirming enqueues a
 * DownloadManager request that saves a PDF to the public Downloads folder and then deducts one
 * point. getPoints and setPoints both go through the same preferences file and key.
 */
package com.bellanex.aucgpa.thiruvalluvar.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.thiruvalluvar.model.ModelSyllabus;

import java.util.List;

public class AdapterSyllabus extends RecyclerView.Adapter<AdapterSyllabus.MyViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final String TAG="MyAdsActivity";
    Context context;
    List<ModelSyllabus> dataAdapters,searchList;
    int your_points;
    /**
     * dataAdapters and searchList refer to the same list object passed in. your_points is only a
     * snapshot taken at construction; download taps call getPoints again instead.
     */
    public AdapterSyllabus(Context context, List<ModelSyllabus> getDataAdapter) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context=context;
        this.searchList = getDataAdapter;
        your_points=getPoints();

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_feed,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final ModelSyllabus dataAdapter=dataAdapters.get(position);
        if(searchList.size()==0) {
            searchList.addAll(dataAdapters);
        }

        holder.dept.setText(dataAdapter.getDept()+" "+dataAdapter.getRegulation());

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reading from preferences on each tap picks up deductions made by earlier
                // downloads. Any positive balance, even 1, allows a download.
                if(getPoints()>0)
                {
                    new AlertDialog.Builder(context)
                            .setIcon(R.drawable.logo)
                            .setTitle("Are you sure do you want to download?")
                            .setMessage("")
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The link is trimmed so surrounding whitespace does not reach
                                    // Uri.parse.
                                    String url = dataAdapter.getLink().trim();
                                    downloadFile(url,dataAdapter.getDept()+" "+dataAdapter.getRegulation());
                                    // The point is deducted as soon as the request is queued,
                                    // without waiting for the download to finish.
                                    setPoints(1);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
                else
                {
                    new AlertDialog.Builder(context)
                            .setIcon(R.drawable.logo)
                            .setTitle("You don't have enough points")
                            .setMessage("You don't have enough points, you can get more points if you see ads")
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }

            }
        });


    }
    /**
     * The default of 0 means that when no "points" value was ever stored, every tap shows the
     * not-enough-points dialog.
     */
    private int getPoints()
    {
        SharedPreferences sharedPref = context.getSharedPreferences("ads_points",Context.MODE_PRIVATE);
        int defaultValue = 0;
        int highScore = sharedPref.getInt("points", defaultValue);
        return highScore;
    }
    /**
     * Reads the current value and writes back that value minus s; a stored 3 with setPoints(1)
     * becomes 2. apply() writes to disk in the background but updates the in-memory preferences at
     * once, so the next getPoints already sees the new value.
     */
    private void setPoints(int s)
    {
        int points=getPoints();
        int curr_points=points-s;
        SharedPreferences sharedPref = context.getSharedPreferences("ads_points",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("points",curr_points);
        editor.apply();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView dept;
        Button download;
        public MyViewHolder(View view)
        {
            super(view);
            this.dept=view.findViewById(R.id.dept);
            this.download=view.findViewById(R.id.download);
        }
    }
    public void downloadFile(String url, String name)
    {
        Toast.makeText(context,"Downloading...",Toast.LENGTH_SHORT).show();
        startDownloading(url,name);
    }
    /**
     * The download may use Wi-Fi or mobile data and keeps its notification after it completes. The
     * title and the file name are both the given name plus "_ExampleApps.pdf", so "CSE R2017" is
     * saved as "CSE R2017_ExampleApps.pdf" in the public Downloads directory.
     */
    private void startDownloading(String url,String name) {
        DownloadManager.Request request =new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        request.setTitle(name+"_ExampleApps.pdf");
        request.setDescription("Downloading file....");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name+"_ExampleApps.pdf");
        // DownloadManager performs the transfer in the background once the request is enqueued.
        DownloadManager manager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type means RecyclerView never reuses one position's holder
     * for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
