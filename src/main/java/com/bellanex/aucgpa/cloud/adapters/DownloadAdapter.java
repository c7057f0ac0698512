/*
 * Lists FileItem entries in download_list_item rows, with one row per list element. Only each
 * item's name is bound. The holder also looks up the size, speed and percent texts, the progress
 * bars and the action and delete buttons, but nothing in this adapter sets them. They keep what
 * the inflated layout gives them.
 */
package com.bellanex.aucgpa.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateRoundCornerProgressBar;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.dmanager.FileItem;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    /**
     * Stored by reference, so the row count follows the caller's list; after changing it the
     * caller must notify the adapter.
     */
    List<FileItem> fileItemList;
    Context context;

    public DownloadAdapter(Context context, List<FileItem> fileItemList) {
        this.context=context;
        this.fileItemList = fileItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Sets only the name text; the other looked-up views are never set here.
        holder.tvName.setText(fileItemList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return fileItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvSize;
        TextView tvPercent;
        TextView tvSpeed;
        IndeterminateRoundCornerProgressBar loading;
        private ImageView icon_download;

        /**
         * Assigned once in the constructor and never reassigned; only btnAction and btnDelete are
         * typed as ViewGroup, so those ids must be container views.
         */
        final ImageView ivAction;
        final RoundCornerProgressBar downloadProgressBar;
        final ViewGroup btnAction, btnDelete;




        /**
         * Each field assumes the layout's view type. A mismatch throws ClassCastException when the
         * holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            ivAction = itemView.findViewById(R.id.iv_image);
            btnAction = itemView.findViewById(R.id.btn_action);
            btnDelete = itemView.findViewById(R.id.btn_delete);

            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvSpeed = itemView.findViewById(R.id.tv_speed);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            loading = itemView.findViewById(R.id.loading);

            downloadProgressBar = itemView.findViewById(R.id.progressbar);

        }
    }
}
