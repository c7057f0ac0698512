/*
 * Declares the Retrofit endpoints the app posts to: account actions, department, regulation,
 * subject, grade, syllabus and material lookups split across separate server scripts, result sync,
 * token and feedback reporting, chat, and a cloud file directory with uploads and a recycle bin.
 * Each method returns an unexecuted Call, and nothing is sent until the caller runs execute or
 * enqueue. The reply is decoded into the declared model by the converter on the Retrofit instance
 * that created this interface. Paths are relative and resolve under the base URL's path. Most
 * calls are form-encoded POSTs led by a type field, and many share one script, so type and the set
 * of keys tell them apart.
 */
package com.bellanex.aucgpa.retrofitutils;

import com.bellanex.aucgpa.model.DepartmentResponse;
import com.bellanex.aucgpa.model.DirectoryResponse;
import com.bellanex.aucgpa.model.DowntimeResponse;
import com.bellanex.aucgpa.model.FileUploadModel;
import com.bellanex.aucgpa.model.GradesResponse;
import com.bellanex.aucgpa.model.MaterialsResponse;
import com.bellanex.aucgpa.model.MessagesResponse;
import com.bellanex.aucgpa.model.NewUpdateResponse;
import com.bellanex.aucgpa.model.Quotes;
import com.bellanex.aucgpa.model.RegisterResponse;
import com.bellanex.aucgpa.model.SubjectResponse;
import com.bellanex.aucgpa.model.SyllabusResponse;
import com.bellanex.aucgpa.model.TokenUpdate;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    /**
     * Login, registration, mail check, OTP, password, account status and profile calls all post to
     * login.php. Only the type value and the keys sent differ, so the caller's type string is what
     * separates one of these requests from another.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performUserLogin(
            @Field("type") String type,
            @Field("umail") String umail,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performUserRegister(
            @Field("type") String type,
            @Field("uname") String uname,
            @Field("umail") String umail,
            @Field("password") String password
    );

    /**
     * Sends only type and umail, the same two keys as performResendOTP, so the type value alone
     * separates the two requests.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performValidMailID(
            @Field("type") String type,
            @Field("umail") String umail
    );

    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performVerifyOTP(
            @Field("type") String type,
            @Field("umail") String umail,
            @Field("otp") String otp
    );

    /**
     * Posts the same three keys as performUserLogin; the type value is the only difference on the
     * wire.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performChangePassword(
            @Field("type") String type,
            @Field("umail") String umail,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performResendOTP(
            @Field("type") String type,
            @Field("umail") String umail
    );

    /**
     * The only login.php call that carries a status key, sent together with the user's mail and
     * password.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performChangeAccountStatus(
            @Field("type") String type,
            @Field("status") String status,
            @Field("umail") String umail,
            @Field("password") String password
    );

    /**
     * Identifies the user by username rather than the umail key that the other login.php calls
     * use. profile_pic travels as a text field, not as file bytes.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performUpdateProfilePic(
            @Field("type") String type,
            @Field("username") String username,
            @Field("profile_pic") String profile_pic
    );

    @FormUrlEncoded
    @POST("login.php")
    Call<RegisterResponse> performUpdateUserAbout(
            @Field("type") String type,
            @Field("umail") String umail,
            @Field("about") String about
    );

    /**
     * The three department lookups differ only in script: fetch.php, fetch_jntuh.php or
     * fetch_tu.php. Regulation, subject, syllabus, grade and material lookups follow the same
     * split, so choosing a method chooses which script answers.
     */
    @FormUrlEncoded
    @POST("fetch.php")
    Call<DepartmentResponse> performFetchDept(
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("fetch_jntuh.php")
    Call<DepartmentResponse> performFetchDeptJuntuh(
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("fetch_tu.php")
    Call<DepartmentResponse> performFetchDeptTu(
            @Field("type") String type
    );

    /**
     * Each script has two overloads. The two-argument form sends type and dept; the three-argument
     * form adds regulation. Java picks the overload by argument count, and both decode into
     * DepartmentResponse.
     */
    @FormUrlEncoded
    @POST("fetch.php")
    Call<DepartmentResponse> performFetchRegulation(
            @Field("type") String type,
            @Field("dept") String dept
    );

    @FormUrlEncoded
    @POST("fetch.php")
    Call<DepartmentResponse> performFetchRegulation(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation
    );

    @FormUrlEncoded
    @POST("fetch_jntuh.php")
    Call<DepartmentResponse> performFetchRegulationJntuh(
            @Field("type") String type,
            @Field("dept") String dept
    );

    @FormUrlEncoded
    @POST("fetch_jntuh.php")
    Call<DepartmentResponse> performFetchRegulationJntuh(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation
    );

    @FormUrlEncoded
    @POST("fetch_tu.php")
    Call<DepartmentResponse> performFetchRegulationTU(
            @Field("type") String type,
            @Field("dept") String dept
    );

    @FormUrlEncoded
    @POST("fetch_tu.php")
    Call<DepartmentResponse> performFetchRegulationTU(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation
    );

    /**
     * Sends all four selectors in one request, all as strings. The reply shares the
     * SubjectResponse type with performRetrieveSyncResult, so a change to that model affects both.
     */
    @FormUrlEncoded
    @POST("fetch.php")
    Call<SubjectResponse> performFetchSubject(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation,
            @Field("semester") String semester);

    @FormUrlEncoded
    @POST("fetch_jntuh.php")
    Call<SubjectResponse> performFetchSubjectJntuh(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation,
            @Field("semester") String semester);

    @FormUrlEncoded
    @POST("fetch_tu.php")
    Call<SubjectResponse> performFetchSubjectTU(
            @Field("type") String type,
            @Field("dept") String dept,
            @Field("regulation") String regulation,
            @Field("semester") String semester);

    /**
     * Search and recent lookups share materials.php. The recent form sends only type, so no search
     * key appears in its body.
     */
    @FormUrlEncoded
    @POST("materials.php")
    Call<MaterialsResponse> performFetchMaterials(
            @Field("type") String type,
            @Field("search") String search);

    @FormUrlEncoded
    @POST("materials.php")
    Call<MaterialsResponse> performFetchRecentMaterialsSearch(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("syllabus.php")
    Call<SyllabusResponse> performFetchRecentSearch(
            @Field("type") String type);

    /**
     * Without a year argument only type is posted; the overload adds a year key. The same pair
     * exists for fetch_grades_jntuh.php.
     */
    @FormUrlEncoded
    @POST("fetch_grades.php")
    Call<GradesResponse> performFetchGrades(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("fetch_grades.php")
    Call<GradesResponse> performFetchGrades(
            @Field("type") String type,
            @Field("year") String year);

    @FormUrlEncoded
    @POST("fetch_grades_jntuh.php")
    Call<GradesResponse> performFetchGradesJntuh(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("fetch_grades_jntuh.php")
    Call<GradesResponse> performFetchGradesJntuh(
            @Field("type") String type,
            @Field("year") String year);

    /**
     * The parameter course_name is sent under the key search, so a course name reaches the server
     * as search=<name>, the same key the materials calls use.
     */
    @FormUrlEncoded
    @POST("syllabus.php")
    Call<SyllabusResponse> performFetchSyllabus(
            @Field("type") String type,
            @Field("search") String course_name);

    @FormUrlEncoded
    @POST("syllabus_jntuh.php")
    Call<SyllabusResponse> performFetchSyllabusJntuh(
            @Field("type") String type,
            @Field("search") String course_name);

    @FormUrlEncoded
    @POST("syllabus_tu.php")
    Call<SyllabusResponse> performFetchSyllabusTU(
            @Field("type") String type,
            @Field("search") String course_name);

    /**
     * Same path, key and parameters as performFetchSyllabusJntuh, so the two methods produce
     * identical requests.
     */
    @FormUrlEncoded
    @POST("syllabus_jntuh.php")
    Call<SyllabusResponse> performFetchSyllabus_Jntuh(
            @Field("type") String type,
            @Field("search") String course_name);

    @FormUrlEncoded
    @POST("syllabus_jntuh.php")
    Call<SyllabusResponse> performFetchRecentSearchJntuh(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("syllabus_tu.php")
    Call<SyllabusResponse> performFetchRecentSearchTU(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("materials_jntuh.php")
    Call<MaterialsResponse> performFetchMaterialsJntuh(
            @Field("type") String type,
            @Field("search") String search);

    /**
     * Each call carries one subject's row for one user and register number. Every value is a
     * String, so numeric credits and scores must be converted first; for example, 3 credits and a
     * score of 9 go out as credits=3&score=9.
     */
    @FormUrlEncoded
    @POST("sync_results.php")
    Call<RegisterResponse> performUpdateSyncResult(
            @Field("type") String type,
            @Field("umail") String umail,
            @Field("reg_no") String reg_no,
            @Field("dept") String dept,
            @Field("regulation") String regulation,
            @Field("semester") String semester,
            @Field("sub_code") String sub_code,
            @Field("sub_name") String sub_name,
            @Field("credits") String credits,
            @Field("score") String score);

    /**
     * Reads synced rows back by umail alone, and the reply decodes into SubjectResponse rather
     * than RegisterResponse.
     */
    @FormUrlEncoded
    @POST("sync_results.php")
    Call<SubjectResponse> performRetrieveSyncResult(
            @Field("type") String type,
            @Field("umail") String umail);

    /**
     * Uses the key email instead of the umail key that the other sync_results.php calls send. The
     * regNo parameter is posted as reg_no.
     */
    @FormUrlEncoded
    @POST("sync_results.php")
    Call<RegisterResponse> performRemoveResult(
            @Field("type") String type,
            @Field("email") String email,
            @Field("reg_no") String regNo);

    @FormUrlEncoded
    @POST("quotes.php")
    Call<Quotes> performQuotesUpdate(
            @Field("type") String type);


    /**
     * Has no type field. The three token updates send the same six keys and differ only in script,
     * so a change to the key set has to be repeated in all three.
     */
    @FormUrlEncoded
    @POST("updatetoken.php")
    Call<TokenUpdate> performTokenUpdate(
            @Field("token") String token,
            @Field("version") String version,
            @Field("a_version") String a_version,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("versionRelease") String versionRelease);


    @FormUrlEncoded
    @POST("updatetokenjntuh.php")
    Call<TokenUpdate> performTokenUpdateJntuh(
            @Field("token") String token,
            @Field("version") String version,
            @Field("a_version") String a_version,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("versionRelease") String versionRelease);

    @FormUrlEncoded
    @POST("updatetokentu.php")
    Call<TokenUpdate> performTokenUpdateTU(
            @Field("token") String token,
            @Field("version") String version,
            @Field("a_version") String a_version,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("versionRelease") String versionRelease);

    /**
     * Lives under cloud/ and sends only umail, token and version, linking the token to a mail
     * address.
     */
    @FormUrlEncoded
    @POST("cloud/updatetoken.php")
    Call<TokenUpdate> performTokenUpdateIfLogin(
            @Field("umail") String umail,
            @Field("token") String token,
            @Field("version") String version);

    /**
     * The reply decodes into TokenUpdate, the same model the token calls use, so changing that
     * class changes how feedback replies are read.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<TokenUpdate> performFeedbackUpdate(
            @Field("type") String type,
            @Field("description") String description,
            @Field("email") String email,
            @Field("error") String error,
            @Field("from") String from);

    @FormUrlEncoded
    @POST("new_update.php")
    Call<NewUpdateResponse> performFetchNewUpdateContent(
            @Field("type") String type,
            @Field("version") String version);

    /**
     * chat.php is asked with type alone, while chatwithme.php also takes sender and receiver.
     */
    @FormUrlEncoded
    @POST("cloud/chat.php")
    Call<MessagesResponse> performFetchMessages(
            @Field("type") String type);

    @FormUrlEncoded
    @POST("cloud/chatwithme.php")
    Call<MessagesResponse> performFetchChatWithMe(
            @Field("type") String type,
            @Field("sender") String sender,
            @Field("receiver") String receiver);

    /**
     * Send, edit and delete on chatwithme.php mirror the send_message.php calls below with
     * identical keys; only the script differs. visible is a String, not a boolean.
     */
    @FormUrlEncoded
    @POST("cloud/chatwithme.php")
    Call<RegisterResponse> performSendMessageToMe(
            @Field("type") String type,
            @Field("name") String name,
            @Field("sender") String sender,
            @Field("receiver") String receiver,
            @Field("message") String message,
            @Field("visible") String visible);

    /**
     * Edit and delete address a message by id only, and no sender is sent with them.
     */
    @FormUrlEncoded
    @POST("cloud/chatwithme.php")
    Call<RegisterResponse> performEditMessageMe(
            @Field("type") String type,
            @Field("id") String id,
            @Field("message") String message);

    @FormUrlEncoded
    @POST("cloud/chatwithme.php")
    Call<RegisterResponse> performDeleteMessageMe(
            @Field("type") String type,
            @Field("id") String id);

    @FormUrlEncoded
    @POST("cloud/send_message.php")
    Call<RegisterResponse> performSendMessage(
            @Field("type") String type,
            @Field("name") String name,
            @Field("sender") String sender,
            @Field("receiver") String receiver,
            @Field("message") String message,
            @Field("visible") String visible);

    @FormUrlEncoded
    @POST("cloud/send_message.php")
    Call<RegisterResponse> performEditMessage(
            @Field("type") String type,
            @Field("id") String id,
            @Field("message") String message);

    @FormUrlEncoded
    @POST("cloud/send_message.php")
    Call<RegisterResponse> performDeleteMessage(
            @Field("type") String type,
            @Field("id") String id);
    
    @FormUrlEncoded
    @POST("update_lastseen.php")
    Call<TokenUpdate> performUpdateLastSeen(
            @Field("type") String type,
            @Field("token") String token);

    @Multipart
    @POST("cloud/uploadfile.php")
    Call<FileUploadModel> performUploadAFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("cloud/profile_pic_upload.php")
    Call<FileUploadModel> callUploadApi(@Part MultipartBody.Part file);

    /**
     * Sends the app and version strings so the reply can be specific to this build.
     */
    @FormUrlEncoded
    @POST("cloud/downtime.php")
    Call<DowntimeResponse> performFetchDowntime(
            @Field("type") String type,
            @Field("app") String app,
            @Field("version") String version);

    /**
     * Lists entries under parent_id. The recycle bin listing below sends the same three keys to
     * recycle_bin.php.
     */
    @FormUrlEncoded
    @POST("cloud/directory.php")
    Call<DirectoryResponse> performFetchDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("parent_id") String parent_id);

    @FormUrlEncoded
    @POST("cloud/recycle_bin.php")
    Call<DirectoryResponse> performFetchRecycleDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("parent_id") String parent_id);


    /**
     * Deletes one entry by id through recycle_management.php, a different script from the bin
     * listing.
     */
    @FormUrlEncoded
    @POST("cloud/recycle_management.php")
    Call<DirectoryResponse> performDeleteFromRecycle(
            @Field("type") String type,
            @Field("username") String username,
            @Field("id") String id);


    /**
     * Creating a folder and creating a file both post to directory.php with the key id. The file
     * form adds file_type, real_name and file_size, and its filetype parameter is posted under
     * file_type.
     */
    @FormUrlEncoded
    @POST("cloud/directory.php")
    Call<DirectoryResponse> performCreateDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("name") String name,
            @Field("id") String id);


    @FormUrlEncoded
    @POST("cloud/directory.php")
    Call<DirectoryResponse> performCreateFile(
            @Field("type") String type,
            @Field("username") String username,
            @Field("name") String name,
            @Field("id") String id,
            @Field("file_type") String filetype,
            @Field("real_name") String real_name,
            @Field("file_size") String file_size);

    /**
     * Delete and rename both use directory_management.php and identify the entry by id.
     */
    @FormUrlEncoded
    @POST("cloud/directory_management.php")
    Call<DirectoryResponse> performDeleteDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("id") String id);

    /**
     * Without a new name this overload sends the same keys as performDeleteDirectory, so only type
     * separates them. The four-argument overload adds the new name under rename.
     */
    @FormUrlEncoded
    @POST("cloud/directory_management.php")
    Call<DirectoryResponse> performRenameDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("id") String id);

    @FormUrlEncoded
    @POST("cloud/directory_management.php")
    Call<DirectoryResponse> performRenameDirectory(
            @Field("type") String type,
            @Field("username") String username,
            @Field("id") String id,
            @Field("rename") String rename);

}
