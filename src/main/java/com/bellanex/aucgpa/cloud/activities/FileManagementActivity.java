/*
 * Lets the signed-in user browse a folder tree kept on a server, create, rename and delete
 * folders, and upload files picked from the camera, gallery or a content picker. It can also queue
 * a file in a local downloads table and open mp3 or m4a files in a player. Navigation state lives
 * in folders (ids), folders_name (display names) and depth, and each successful server change ends
 * by calling fetchFolder on folders.get(depth), which builds a new adapter for the list. An upload
 * takes two calls: the multipart upload, then, if the server reports status true,
 * updateFilesInDatabase records the stored file under the current folder. Apart from
 * updateFilesInDatabase, each network call starts the shared loading dialog and dismisses it in
 * both of its callbacks.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.bellanex.aucgpa.cloud.adapters.DirectoryAdapter;
import com.bellanex.aucgpa.cloud.utils.FileUtils;
import com.bellanex.aucgpa.databinding.ActivityFileManagementBinding;
import com.bellanex.aucgpa.model.Directories;
import com.bellanex.aucgpa.model.DirectoryResponse;
import com.bellanex.aucgpa.model.FileUploadModel;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.bellanex.aucgpa.retrofitutils.RetrofitUploadBuilder;
import com.bellanex.aucgpa.utils.Tools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileManagementActivity extends AppCompatActivity {
    /**
     * Binding for activity_file_management. recyclerView shows the current folder's entries and
     * track shows the breadcrumb, though a failed upload writes its error text into track until
     * trackSet runs again.
     */
    ActivityFileManagementBinding activityFileManagementBinding;
    /**
     * Supplies the user name sent with every directory call, the mail address, the account state
     * checked before uploads, and the unicodeEnCode and unicodeDeCode helpers used on folder and
     * file names.
     */
    private AppConfig appConfig;
    /**
     * Index of the current folder in folders and folders_name. Both lists always hold depth + 1
     * entries, with root at 0 and the current folder at depth. Change depth and the two lists together.
     */
    public int depth = 0;

    /**
     * Reassigned by every response (listing, create, rename, delete, file record), so after a
     * non-listing call it holds that call's result rows. Reassigning the field does not change the
     * list object already passed to the adapter.
     */
    private List<Directories> directoriesList;
    /**
     * The item menu dialog most recently opened by onMenuClick. The rename and delete success
     * handlers dismiss it through this field, which is set before either request can be sent
     * because both buttons live inside it.
     */
    Dialog dialog;
    /**
     * Folder ids from root down to the current folder, used as the parent for listing, creating
     * and recording files.
     */
    private ArrayList<String> folders;
    /**
     * Decoded display names that match folders index by index. trackSet joins them into the
     * breadcrumb.
     */
    private ArrayList<String> folders_name;
    /**
     * Shared progress dialog. Calls that overlap use this same instance.
     */
    com.bellanex.aucgpa.utils.Dialog loadingdialog;

    //*********************************************************Selected Image

    final int MY_PERMISSIONS_REQUEST_WRITE_MEDIA = 120;
    /**
     * Holds the path of the picked file. uploadFileToServer decodes it again
     * before use.
     */
    private String selectedFile;

    /**
     * uploadFile matches these labels with equals, so a renamed label needs the same change in its
     * if-else chain. "Cancel" and any label that is not matched fall through to the final else,
     * which dismisses the chooser.
     */
    private CharSequence[] options = new CharSequence[]{"Camera", "Gallery", "PDF", "Videos", "Audios", "Other files", "Cancel"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityFileManagementBinding = DataBindingUtil.setContentView(this, R.layout.activity_file_management);
        loadingdialog = new com.bellanex.aucgpa.utils.Dialog(this);
        appConfig = new AppConfig(this);
        // A grid with a span count of 1 puts one entry on each row, so it looks like a plain list.
        activityFileManagementBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        activityFileManagementBinding.recyclerView.setHasFixedSize(true);

        folders = new ArrayList<>();
        folders_name = new ArrayList<>();
        getSupportActionBar().setTitle("File Management");
        // Root is seeded as id "0", name "root", at index 0 before the first fetch. onBackPressed
        // and every refetch read folders.get(depth), so this entry must exist.
        folders.add(depth, "0");            //root
        folders_name.add(depth, "root");
        // Shows "root" in the breadcrumb before the first listing arrives.
        trackSet();

        // Lists root at start-up. folders.get(0) is "0", the same as folders.get(depth) while
        // depth is 0.
        fetchFolder("2", folders.get(0), appConfig.getNameofUser());

    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests the
     * permission and returns false right away, so the caller does not open the picker and the user
     * has to choose the option again after granting.
     */
    public boolean writePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_MEDIA);
            Toast.makeText(this, "Allow Storage Permission to upload media file", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public boolean requirePermission() {
        // Below Android 11 (R) this returns true without asking. On R and later it returns true
        // only when all-files access is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // The dialog does not block, so this method returns permission[0] before the user
                // answers, which means false. The one-element array only lets the inner listener
                // write a value.
                final boolean[] permission = {false};
                new AlertDialog.Builder(this)
                        .setTitle("Permission")
                        .setMessage("To upload other documents like pdf, ppt, zip, etc., We need access to all files on your device.")
                        .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(FileManagementActivity.this, "Please Enable access all files to upload any file in cloud storage ", Toast.LENGTH_LONG).show();
                                // First tries the settings screen for this package. If starting it
                                // throws, it falls back to the general all-files access list.
                                try {
                                    Uri uri = Uri.parse("package:com.bellanex.aucgpa");
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permission[0] = false;
                            }
                        })
                        .show();
                return permission[0];
            }
            return true;
        } else {
            return true;
        }
    }

    //Track set
    private void trackSet() {
        // Joins the names with " >> ", e.g. ["root", "Notes", "Maths"] gives "root >> Notes >>
        // Maths". An empty list leaves the old text in place.
        if (folders_name.size() != 0) {
            activityFileManagementBinding.track.setText("" + folders_name.get(0));
            for (int i = 1; i < folders_name.size(); i++) {
                activityFileManagementBinding.track.setText(activityFileManagementBinding.track.getText().toString() + " >> " + folders_name.get(i));
            }
        }
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cloud_menu, menu);
        // Tints the inflated menu icons white so they stand out on the action bar.
        Tools.changeMenuIconColor(menu, Color.WHITE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        // Unlike onCreate, this lists the folder the user is in, so a reload keeps the position in
        // the tree.
        if (item.getItemId() == R.id.reload) {
            // Reload lists the current folder at index depth, not root.
            fetchFolder("2", folders.get(depth), appConfig.getNameofUser());
        }
        if (item.getItemId() == R.id.new_folder) {
            createDirectory();
        }
        if (item.getItemId() == R.id.upload_file) {
            // An account state of "2" blocks uploads. The dialog's positive button opens
            // ProfileActivity and the negative button only closes it.
            if (appConfig.getUserAccountStates().equals("2")) {
                new AlertDialog.Builder(this)
                        .setTitle("Sorry!!")
                        .setMessage("Your account is under deleting process. You cannot upload files.")
                        .setPositiveButton("Cancel process", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(FileManagementActivity.this, ProfileActivity.class));
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                uploadFile();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //Select file
    private void uploadFile() {
        // The request codes sent here are read back in onActivityResult: 0 camera, 1 gallery, 2
        // other files and PDF, 3 video, 4 audio.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select File type");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Camera")) {
                    //Using camera
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail
                    // Bitmap in the "data" extra, which onActivityResult reads.
                    startActivityForResult(cameraIntent, 0);
                } else if (options[which].equals("Gallery")) {
                    //Using gallery
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (options[which].equals("Other files")) {
                    // From Android 13 (T) on, the picker is opened without the storage
                    // permission check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2);
                    } else {
                        if (writePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2);
                        }
                    }
                } else if (options[which].equals("Audios")) {
                    // Audios and Videos check writePermission on every Android version, while
                    // Other files and PDF skip the check from Android 13 on.
                    if (writePermission()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*");
                        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 4);
                    }
                } else if (options[which].equals("Videos")) {
                    if (writePermission()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), 3);
                    }
                } else if (options[which].equals("PDF")) {
                    // Below Android 13 the PDF option uses requirePermission instead of
                    // writePermission. On Android 10 and lower the picker opens directly. On
                    // Android 11 or 12 without all-files access, the settings dialog is shown and
                    // the picker is not opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2);
                    } else {
                        if (requirePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2);
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch below uploads the picked file straight away. A cancelled or empty result
        // uploads nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            //Camera
            case 0:
                // A cancelled capture does nothing. A null intent is
                // skipped as well.
                if (resultCode != RESULT_CANCELED) {
                    if (resultCode == RESULT_OK && intent != null) {
                        // The thumbnail is first saved to MediaStore by getImageUri so that
                        // FileUtils.getPath can turn it into a file path, which the File-based
                        // upload needs.
                        Bitmap photo = (Bitmap) intent.getExtras().get("data");
                        selectedFile = FileUtils.getPath(FileManagementActivity.this, getImageUri(this, photo));
                        try {
                            uploadFileToServer();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            //Gallery and files
            case 1:
            // Gallery, files, video and audio all return a content URI in getData, so all four
            // share one path-then-upload step.
            case 2:
            case 3:
            case 4:
                if (resultCode != RESULT_CANCELED) {
                    if (resultCode == RESULT_OK && intent != null) {
                        // Overwrites selectedFile before the upload, so each upload uses only the
                        // file just picked.
                        selectedFile = FileUtils.getPath(FileManagementActivity.this, intent.getData());
                        try {
                            uploadFileToServer();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private void createDirectory() {
        final EditText nameInput = new EditText(this);
        nameInput.setHint("Folder Name");
        // The Cancel button only closes the dialog. Create passes the trimmed, encoded text on
        // even if it is empty.
        new AlertDialog.Builder(this)
                .setTitle("Create new Folder")
                .setMessage("Give your new Folder name.")
                .setView(nameInput)
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Sent URL-encoded, as a rename is; the list decodes every name.
                        createNewFolder(AppConfig.unicodeEnCode(nameInput.getText().toString().trim()));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Do nothing.
                    }
                }).show();
    }

    public void uploadFileToServer() throws UnsupportedEncodingException {
        // The dialog is dismissed in both upload callbacks. If decode throws, it is never
        // dismissed here, and onActivityResult only prints the exception.
        loadingdialog.startLoadingdialog();
        // FileUtils.getPath gives the path percent-encoded, e.g. "My%20Notes.pdf", which this
        // decodes to "My Notes.pdf".
        selectedFile = URLDecoder.decode(selectedFile, "UTF-8");
        File file = new File(selectedFile);
        // The whole file becomes the body of the "sendimage" part, sent under the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("sendimage", file.getName(), requestFile);
        MultipartBody.Part.createFormData("username", appConfig.getUmailofUser(), requestFile);
        // Uploads use the client from RetrofitUploadBuilder, while every directory call uses
        // ApiClient.
        ApiInterface apiInterface = RetrofitUploadBuilder.getClient().create(ApiInterface.class);
        apiInterface.performUploadAFile(
                body

        ).enqueue(new Callback<FileUploadModel>() {
            @Override
            public void onResponse(Call<FileUploadModel> call, Response<FileUploadModel> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    FileUploadModel fileUploadModel = response.body();
                    // The server's message is shown on every successful HTTP response, whatever
                    // the status flag says.
                    Toast.makeText(FileManagementActivity.this, "" + fileUploadModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // The file is recorded in a folder only when the server reports status true.
                    // The folder used is folders.get(depth) at the moment the response arrives.
                    if (fileUploadModel.getStatus()) {
                        // Passes the server's stored name, the original name, the size and the
                        // extension, in the order performCreateFile expects them.
                        updateFilesInDatabase(fileUploadModel.getImage_name(), fileUploadModel.getReal_name(), fileUploadModel.getFile_size(), fileUploadModel.getExtention());
                    }
                }
            }

            @Override
            public void onFailure(Call<FileUploadModel> call, Throwable t) {
                loadingdialog.dismissdialog();
                activityFileManagementBinding.track.setText(t.getMessage());
                // Any network or conversion failure shows this same permission hint. The real
                // error text goes to the breadcrumb view.
                Toast.makeText(FileManagementActivity.this, "Please allow all files access permission to upload this file", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records an uploaded file under the current folder with action "4". It starts no loading
     * dialog. When the first result row has code "1", it relists the folder so the new file shows.
     */
    private void updateFilesInDatabase(String image, String real_name, String file_size, String file_extention) {
        String username = appConfig.getNameofUser();
        // Read when the upload response arrives, so a folder change made during the upload moves
        // the file record to the new folder.
        String parent_id = folders.get(depth);
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performCreateFile(
                "4",
                username,
                image,
                parent_id,
                file_extention,
                real_name,
                file_size
        ).enqueue(new Callback<DirectoryResponse>() {
            @Override
            public void onResponse(Call<DirectoryResponse> call, Response<DirectoryResponse> response) {
                if (response.isSuccessful()) {
                    directoriesList = response.body().getDirectoriesList();
                    // Only the first row's result code is checked. Any other code changes nothing
                    // on screen and shows no message.
                    if (directoriesList.get(0).getResult_code().equals("1")) {
                        fetchFolder("2", folders.get(depth), appConfig.getNameofUser());
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DirectoryResponse> call, Throwable t) {
                String message = t.getMessage();
                Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Stores the bitmap in the shared images collection with the title "myImage" and an empty
        // description, and parses the returned content URI string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "myImage", "");
        return Uri.parse(path);
    }

    /**
     * Creates the folder inside the current folder (folders.get(depth)) with action "3". The name
     * comes trimmed and URL-encoded, and an empty one is sent as is.
     */
    private void createNewFolder(String newFolderName) {
        String username = appConfig.getNameofUser();
        // Read when the call is made, so the folder is created where the user was when they
        // pressed Create.
        String folderId = folders.get(depth);
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performCreateDirectory(
                "3",
                username,
                newFolderName,
                folderId
        ).enqueue(new Callback<DirectoryResponse>() {
            @Override
            public void onResponse(Call<DirectoryResponse> call, Response<DirectoryResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    directoriesList = response.body().getDirectoriesList();
                    // The listing is refreshed only when the first row reports code "1". Any other
                    // code leaves the screen as it was, without a message.
                    if (directoriesList.get(0).getResult_code().equals("1")) {
                        fetchFolder("2", folders.get(depth), appConfig.getNameofUser());
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DirectoryResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                String message = t.getMessage();
                Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lists the children of parent with the given action (callers pass "2"). Each success replaces
     * the RecyclerView adapter with a new one built on the returned list. Its click handlers move
     * navigation, open audio, and drive the download, rename and delete flows.
     */
    private void fetchFolder(String action, String parent, String username) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performFetchDirectory(
                action,
                username,
                parent
        ).enqueue(new Callback<DirectoryResponse>() {
            @Override
            public void onResponse(Call<DirectoryResponse> call, Response<DirectoryResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    directoriesList = response.body().getDirectoriesList();
                    DirectoryAdapter adapter = new DirectoryAdapter(FileManagementActivity.this, directoriesList, new DirectoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Directories item) {
                            // Type "1" marks a folder. For files the type holds the extension,
                            // which the audio check and the download file name both use.
                            if (item.getType().equals("1")) {
                                String folder = item.getId();
                                String username = appConfig.getNameofUser();
                                // Push the folder: increment first, then add at depth, so both lists
                                // stay aligned with the index.
                                depth++;
                                folders.add(depth, folder);
                                folders_name.add(depth, AppConfig.unicodeDeCode(item.getName()));
                                trackSet();
                                // folder equals folders.get(depth) after the push, so this lists
                                // the folder that was just entered.
                                fetchFolder("2", folder, username);
                            } else {
                                // Only mp3 and m4a files react to a tap; other file types do
                                // nothing.
                                if (item.getType().equals("mp3") || item.getType().equals("m4a")) {
                                    String url = item.getUrl().trim();
                                    String show_name = AppConfig.unicodeDeCode(item.getName()).trim() + "\n";
                                    playAudio(url, show_name);
                                }
                            }
                        }

                        @Override
                        public void onMenuClick(Directories item) {
                            // Folders and files get different menu layouts. Only the file layout's
                            // download row is wired, but rename and delete are looked up in either
                            // layout, so both layouts need those ids.
                            if (item.getType().equals("1")) {
                                dialog = new Dialog(FileManagementActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_directory_menu);
                            } else {
                                dialog = new Dialog(FileManagementActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_file_menu);
                                LinearLayout download = dialog.findViewById(R.id.download);
                                download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens or creates the app-private "Downloads" database
                                        // and makes sure the downloads table exists before
                                        // querying it.
                                        SQLiteDatabase mydatabase = openOrCreateDatabase("Downloads", MODE_PRIVATE, null);
                                        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS downloads(id INTEGER primary key autoincrement,filename VARCHAR,link VARCHR,token VARCHAR);");

                                        // Name, owner and extension make the key, e.g. name
                                        // "Notes", user "user1" and type "pdf" give
                                        // "Notes_user1.pdf". Two files with the same key count as
                                        // one download.
                                        String filename = AppConfig.unicodeDeCode(item.getName()) + "_" + item.getUsername() + "." + item.getType();
                                        Cursor cursor = mydatabase.rawQuery("SELECT * FROM downloads WHERE filename=?", new String[]{filename});
                                        // A matching row means the file was queued before, so
                                        // nothing is inserted and the user is pointed to the
                                        // downloads page.
                                        if (cursor.moveToFirst()) {
                                            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(FileManagementActivity.this).create();
                                            alertDialog.setTitle("Success");
                                            alertDialog.setMessage("Already Added in Downloads. Check download page!");

                                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            startActivity(new Intent(FileManagementActivity.this, DownloadManagerActivity.class));
                                                        }
                                                    });

                                            alertDialog.show();
                                        } else {
                                            // NULL lets the autoincrement id be assigned. The link
                                            // is the item's URL, and the filename key is also
                                            // stored in the token column.
                                            mydatabase.execSQL("INSERT INTO downloads VALUES(NULL,?,?,?);", new Object[]{filename, item.getUrl(), filename});
                                            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(FileManagementActivity.this).create();
                                            alertDialog.setTitle("Success");
                                            alertDialog.setMessage("Added in Downloads. Check download page!");

                                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Downloads",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            startActivity(new Intent(FileManagementActivity.this, DownloadManagerActivity.class));
                                                        }
                                                    });

                                            alertDialog.show();
                                        }
                                        // Both branches end here, so the cursor and database are
                                        // closed whether or not a row was inserted.
                                        cursor.close();
                                        mydatabase.close();
                                    }
                                });
                            }
                            LinearLayout rename = dialog.findViewById(R.id.rename);
                            LinearLayout delete = dialog.findViewById(R.id.delete);

                            rename.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final EditText nameInput = new EditText(FileManagementActivity.this);
                                    nameInput.setHint("Rename");
                                    // Prefills the decoded current name so the user edits it
                                    // rather than retyping it.
                                    nameInput.setText(AppConfig.unicodeDeCode(item.getName()));
                                    new AlertDialog.Builder(FileManagementActivity.this)
                                            .setTitle("Alter rename")
                                            .setMessage("Give your name")
                                            .setView(nameInput)
                                            .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    String newName = null;
                                                    try {
                                                        // Encoded like a new folder name. The same call is
                                                        // used for files and folders, keyed by the item id.
                                                        newName = URLEncoder.encode(nameInput.getText().toString().trim(), "UTF-8");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    String user = appConfig.getNameofUser();
                                                    performRenameDirectory("1", user, item.getId(), newName);

                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Do nothing.
                                                }
                                            }).show();
                                }
                            });

                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The later setPositiveButton and setNegativeButton calls
                                    // replace the earlier ones with null listeners, so Delete runs
                                    // performRemoveDirectories.
                                    new androidx.appcompat.app.AlertDialog.Builder(FileManagementActivity.this)
                                            .setIcon(R.drawable.logo)
                                            .setTitle("Delete")
                                            .setMessage("Are you sure do you want to Remove?")
                                            .setPositiveButton("Delete", null)
                                            .setNegativeButton("Cancel", null)
                                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String username = appConfig.getNameofUser();
                                                    // Sends action "2" with the item id through
                                                    // performDeleteDirectory, for files and folders
                                                    // alike.
                                                    performRemoveDirectories("2", username, item.getId());
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .show();
                                }

                            });

                            // A transparent window background leaves only the menu layout's own
                            // background visible.
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                    });
                    activityFileManagementBinding.recyclerView.setAdapter(adapter);
                } else {
                    // An error HTTP status shows the status message and keeps the previous listing
                    // and adapter.
                    String message = response.message();
                    Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<DirectoryResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                String message = t.getMessage();
                Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renames the item with the given action. When the first row has code "1", it relists the
     * current folder, shows the server's reason and closes the item menu. With any other code the
     * menu stays open and no message is shown.
     */
    private void performRenameDirectory(String action, String username, String directory_id, String new_name) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performRenameDirectory(
                action,
                username,
                directory_id,
                new_name
        ).enqueue(new Callback<DirectoryResponse>() {
            @Override
            public void onResponse(Call<DirectoryResponse> call, Response<DirectoryResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    directoriesList = response.body().getDirectoriesList();
                    if (directoriesList.get(0).getResult_code().equals("1")) {
                        fetchFolder("2", folders.get(depth), appConfig.getNameofUser());
                        Toast.makeText(FileManagementActivity.this, "" + directoriesList.get(0).getReason(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DirectoryResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                String message = t.getMessage();
                Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the item with the given action. It only relists, toasts "Removed" and closes the
     * item menu when the first row has code "1".
     */
    private void performRemoveDirectories(String action, String username, String directory_id) {
        loadingdialog.startLoadingdialog();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.performDeleteDirectory(
                action,
                username,
                directory_id
        ).enqueue(new Callback<DirectoryResponse>() {
            @Override
            public void onResponse(Call<DirectoryResponse> call, Response<DirectoryResponse> response) {
                loadingdialog.dismissdialog();
                if (response.isSuccessful()) {
                    directoriesList = response.body().getDirectoriesList();
                    if (directoriesList.get(0).getResult_code().equals("1")) {
                        fetchFolder("2", folders.get(depth), appConfig.getNameofUser());
                        Toast.makeText(FileManagementActivity.this, "Removed", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    String message = response.message();
                    Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DirectoryResponse> call, Throwable t) {
                loadingdialog.dismissdialog();
                String message = t.getMessage();
                Toast.makeText(FileManagementActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An empty name list has no folder to step back to, so the activity just closes.
        if (folders_name.size() == 0) {
            folders.clear();
            folders_name.clear();
            super.onBackPressed();
        } else {
            // When the current id is an empty string, back is ignored: nothing is popped and the
            // activity stays open.
            if (!folders.get(depth).equals("")) {
                if (depth >= 1) {
                    // Pop before trackSet so the breadcrumb drops the last name, then step depth back
                    // and list the parent. For example, depth = 2 with ["0", "a", "b"] becomes depth = 1
                    // and lists "a".
                    folders.remove(depth);
                    folders_name.remove(depth);
                    trackSet();
                    depth--;
                    fetchFolder("2", folders.get(depth), appConfig.getNameofUser());

                } else {
                    // At depth 0 the screen is at root, so both lists are cleared and the activity
                    // closes normally.
                    folders.clear();
                    folders_name.clear();
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Does nothing beyond the default onStop, so a pending callback may still run after the
        // screen is hidden.
        super.onStop();

    }

    //Play audio using intent to open the audio player.
    private void playAudio(String url, String file_name) {
        // Hands the URL and display name to AudioPlayerActivity under the "uri" and "name" extras.
        // The player does the streaming.
        Toast.makeText(this, "Please Wait...", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(FileManagementActivity.this, AudioPlayerActivity.class);
        intent.putExtra("uri", url);
        intent.putExtra("name", file_name);
        startActivity(intent);
    };
}
