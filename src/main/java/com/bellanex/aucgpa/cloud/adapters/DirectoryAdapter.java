/*
 * Feeds a RecyclerView with one file_list row per Directories entry. bind chooses the icon and
 * label from the entry's type string, URL-decoding the stored name. For most file types it appends
 * a readable size from sizeLabel. A public marker appears when the entry's public id is "1".
 * Tapping the row or its menu icon hands the entry to the OnItemClickListener given to the
 * three-argument constructor. That constructor also sets items, which the bind and count methods
 * read.
 */
package com.bellanex.aucgpa.cloud.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.model.Directories;
import com.bellanex.aucgpa.utils.Dialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {


    /**
     * Entries shown as rows; the adapter keeps the caller's list reference, so the caller's later
     * changes appear after a notify call.
     */
    private List<Directories> items;
    /**
     * Receives row and menu taps; it is used inside bind through the holder, so it must be set
     * before rows are bound.
     */
    private OnItemClickListener listener;
    private AppConfig appConfig;
    Context context;
    Dialog loadingdialog;
    ViewHolder holder;
    List<Directories> directoriesList;
    String fileName;
    private ProgressDialog pDialog;
    private Handler mHandler;
    private boolean running = true;
    private Runnable runnable;

    public static final int progress_bar_type = 0;

    private static String file_name = "";

    private static String file_url = "";


    /**
     * Caches one row's views. Holders are recycled across positions, so bind sets visibility in
     * both directions instead of only showing views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView img_type;
        TextView tv_status;
        LinearLayout linearlayout;
        ImageView file_menu;
        ImageView publics;


        public ViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.name);
            img_type = v.findViewById(R.id.img_type);
            tv_status = v.findViewById(R.id.tv_status);

            file_menu = v.findViewById(R.id.file_menu);
            publics = v.findViewById(R.id.publics);
            linearlayout = v.findViewById(R.id.linearlayout);

        }

        /**
         * The type checks are separate if blocks rather than else-if, so every block is tested in
         * turn; a type string can only equal one of the literals, so at most one naming block
         * takes effect.
         */
        public void bind(final Directories item, final OnItemClickListener listener) throws UnsupportedEncodingException {

            // Any public id other than "1" hides the marker; this runs before the type blocks, and
            // the "1560" block can hide the marker again.
            if (item.getPublicid().equals("1")) {
                if (publics.getVisibility() == View.GONE) {
                    publics.setVisibility(View.VISIBLE);
                }
            } else {
                if (publics.getVisibility() == View.VISIBLE) {
                    publics.setVisibility(View.GONE);
                }
            }



            // Type "1" shows the decoded name and the folder icon, with no size label.
            if (item.getType().equals("1")) {
                // The charset is required on every Java platform, so the declared
                // UnsupportedEncodingException does not occur for it; a malformed percent sequence
                // throws IllegalArgumentException instead.
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName);
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_folder));
            }


            if (item.getType().equals("pdf")) {
                // Example: the stored name "My%20Notes.pdf" with a file size of "2048" shows "My
                // Notes.pdf   Size: 2.00 KB"; a '+' in the name is also decoded to a space.
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pdf_48px));
            }

            if (item.getType().equals("mp4") || item.getType().equals("3gp") || item.getType().equals("avi")) {
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_64px));
            }

            if (item.getType().equals("jpeg") || item.getType().equals("jpg") || item.getType().equals("png")
                    || item.getType().equals("gif") || item.getType().equals("webp")) {
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.full_image_40px));
            }


            // Audio and the later types set the icon before the text; the order has no effect
            // because both calls touch different views.
            if (item.getType().equals("mp3") || item.getType().equals("m4a")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.headphones_48px));
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
            }

            if (item.getType().equals("zip") || item.getType().equals("7z") || item.getType().equals("rar") || item.getType().equals("iso")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zipper_24px));

                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
            }
            if (item.getType().equals("docx") || item.getType().equals("doc")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.microsoft_word_2019_48px));

                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
            }


            if (item.getType().equals("ppt") || item.getType().equals("pptx")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.microsoft_powerpoint_48px));

                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
            }


            if (item.getType().equals("xls") || item.getType().equals("xlsx")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.microsoft_excel_2019_48px));

                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
            }

            // Text files show only the decoded name; their size is not parsed, so a non-numeric
            // size cannot fail here.
            if (item.getType().equals("txt") || item.getType().equals("text")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.file_64px));
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName);
            }


            // Type "1560" hides the icon, public marker, menu and name together; other types show
            // the icon, menu and name again.
            if (item.getType().equals("1560")) {

                if (img_type.getVisibility() == View.VISIBLE) {
                    img_type.setVisibility(View.GONE);
                }
                if (publics.getVisibility() == View.VISIBLE) {
                    publics.setVisibility(View.GONE);
                }
                if (file_menu.getVisibility() == View.VISIBLE) {
                    file_menu.setVisibility(View.GONE);
                }
                if (name.getVisibility() == View.VISIBLE) {
                    name.setVisibility(View.GONE);
                }
            } else {
                // The public marker is left as the public id check set it, since that check has
                // already run for this bind.
                img_type.setVisibility(View.VISIBLE);
                file_menu.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
            }


            // An empty type still gets a size label and the generic file icon; this block comes
            // after the visibility block, so the row is visible.
            if (item.getType().equals("")) {
                String decodedName = URLDecoder.decode(item.getName(), "UTF-8");
                name.setText(decodedName + sizeLabel(item));
                img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.happy_file_32px));
            }






            // Listeners are replaced on every bind so that a recycled holder reports its current
            // entry, captured through the final parameter.
            linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });

            file_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMenuClick(item);
                }
            });


        }
    }


    /**
     * The AppConfig is built from the same context that is later used to load drawables in bind.
     */
    public DirectoryAdapter(Context context,List<Directories> items, OnItemClickListener listener) {
        this.items=items;
        this.listener=listener;
        this.context = context;
        appConfig = new AppConfig(context);
    }

    /**
     * The context is cast to Activity for the loading dialog, so passing a non-Activity context
     * throws ClassCastException here.
     */
    public DirectoryAdapter(Context context, List<Directories> directoriesModelList) {
        this.context=context;
        loadingdialog = new Dialog((Activity) context);
        directoriesList = directoriesModelList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.file_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         // If decoding throws, the stack trace is printed and the row keeps whatever bind had set
         // before the failure.
         try {
            holder.bind(items.get(position), listener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Directories item);

        void onMenuClick(Directories directories);
    }

    /**
     * Parses the byte count with Long.parseLong, so a null or non-numeric size throws
     * NumberFormatException and bind stops. It then returns the first unit whose value is below
     * 1024. Example: 5242880 bytes gives KB = 5120, which is not below 1024, then MB = 5.00, so
     * the result is "   Size: 5.00 MB". The leading spaces separate the label from the name.
     */
    private String sizeLabel(Directories directories) {
        double size = Long.parseLong(directories.getFile_size());
        double KB = (size / 1024);
        double MB = (KB / 1024);
        double GB = (MB / 1024);

        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        String szKb = String.format("%.2f", KB);
        String szMB = String.format("%.2f", MB);
        String szGB = String.format("%.2f", GB);

        if (KB < 1024) {
            return "   " + "Size: " + szKb + " KB";
        }

        if (MB < 1024) {
            return "   " + "Size: " + szMB + " MB";
        }

        if (GB < 1024) {
            return "   " + "Size: " + szGB + " GB";
        }

        // Only reached when GB is 1024 or more, that is from 1099511627776 bytes up; the raw
        // double then prints in exponent form, such as "1.099511627776E12".
        return "   " + "Size: " + size + " Bytes";


    }


}
