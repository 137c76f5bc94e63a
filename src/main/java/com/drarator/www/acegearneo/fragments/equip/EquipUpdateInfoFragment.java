/*
 * Collects field values for an equipment entry, uploads its compressed images and cover, then
 * posts the entry as JSON. onViewCreated builds label and EditText pairs from the EquipType JSON
 * in the arguments; the next button checks that each field is filled, shows a blocking progress
 * dialog and starts CompressImagesTask. Its onPostExecute passes the compressed files to
 * HandleFuturesThread, which uploads the cover and then the other images and posts message 1 or 0
 * to handler. The handler gathers the uploaded URLs and, if none failed, postEquip sends the entry
 * and finishes the activity. Each stage leaves its result in fields that the next stage reads, so
 * they must run in this order.
 */
package com.drarator.www.acegearneo.fragments.equip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.EquipType;
import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class EquipUpdateInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Despite its name, this holds the EquipType as a JSON string, which buildForm parses into
     * equipType.
     */
    String equipTypeName;
    EquipType equipType;

    FinishClick listener;
    String backgroundUri;

    /**
     * Local image paths from the arguments; compressImages turns each one into a File.
     */
    ArrayList<String> imageUris;
    /**
     * Rebuilt by the handler from the finished futures, in task order, and read by postEquip.
     */
    ArrayList<String> imageUrls;
    ArrayList<File> filesToCompress;
    ArrayList<File> compressedFiles;

    File coverFile;
    /**
     * Set by HandleFuturesThread on its own thread; message 1 is posted only when it is non-null,
     * so postEquip can read its URL.
     */
    Image coverImage;
    List<Future<Image>> futures;
    /**
     * Four threads, so at most four image uploads run at once; onDestroy shuts it down.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    LinearLayout formLayout;

    /**
     * Created only on the next button path, before any code that dismisses it can run.
     */
    ProgressDialog progressDialog;
    
    public interface FinishClick {
        public void onPreviousClick();
    }

    public EquipUpdateInfoFragment() {
        // Required empty public constructor
    }

    public static EquipUpdateInfoFragment newInstance(String equipType, String backgroundUri, ArrayList<String> imgUris) {
        EquipUpdateInfoFragment fragment = new EquipUpdateInfoFragment();
        Bundle args = new Bundle();
        args.putString("equipType",equipType);
        args.putString("backgroundUri",backgroundUri);
        args.putStringArrayList("imgUris",imgUris);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts at index 1 and steps by 2 because buildForm adds a TextView then an EditText per
     * column, so the EditTexts sit at odd indices: with 3 columns, indices 1, 3 and 5 are checked.
     */
    private boolean isFormFilled() {
        for (int i = 1; i < formLayout.getChildCount(); i = i + 2) {
            EditText editText = (EditText) formLayout.getChildAt(i);
            if (editText.getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * messages sent from HandleFuturesThread are handled there, where Toasts and views can be
     * touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The uploads can outlive the fragment; once it is detached or its view is gone, the
            // message is dropped.
            if (getActivity() == null || getView() == null) return;
            switch (msg.what){
                // Message 0 means the cover upload failed or the wait for uploads was interrupted.
                case 0:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(),"失败",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    imageUrls = new ArrayList<>();
                    int errorCount = 0;
                    // The futures come from invokeAll with a timeout, so a task still running at
                    // 60 seconds is cancelled. Those, and tasks that threw or gave no image,
                    // count as errors here.
                    for (Future<Image> future : EquipUpdateInfoFragment.this.futures) {
                        Timber.d("%s ::futureresult",future.isCancelled()+"");
                        if(future.isCancelled()){
                            // invokeAll returns futures in the same order as the task list, so
                            // this index is the position of the image in compressedFiles.
                            Toast.makeText(getActivity(),"网络超时"+futures.indexOf(future),Toast.LENGTH_SHORT).show();
                            errorCount ++;
                            continue;
                        }
                        try {
                            Image image = future.get();
                            if (image == null) {
                                errorCount ++;
                                continue;
                            }
                            Timber.d("%s ::imageurl",image.getUrl());
                            imageUrls.add(image.getUrl());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            errorCount ++;
                        }
                    }
                    // Posting needs every image; on any failure only the dialog is closed, and the
                    // user can press next again to redo compression and upload.
                    if (errorCount == 0) {
                        submitEquip();
                    } else {
                        dismissProgress();
                    }

                    break;
                default:
                    break;

            }
        }
    };

    private void submitEquip() {
        postEquip();
    }

    private void buildForm() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        Gson jsonHelper = new Gson();
        // Column order from the parsed type sets the form order, columns first and then
        // columns_other, and each EditText is tagged with its column name so postEquip can find it
        // again.
        equipType = jsonHelper.fromJson(equipTypeName,EquipType.class);
        for (Equip.EquipColumn equipColumn : equipType.getColumns()) {
            TextView textView = new TextView(getActivity());
            textView.setText(equipColumn.getName()+":");
            formLayout.addView(textView);
            EditText editText = new EditText(getActivity());
            editText.setTag(equipColumn.getName());
            formLayout.addView(editText);
        }
        for (Equip.EquipColumn equipColumn : equipType.getColumns_other()) {
            TextView textView = new TextView(getActivity());
            textView.setText(equipColumn.getName()+":");
            formLayout.addView(textView);
            EditText editText = new EditText(getActivity());
            editText.setTag(equipColumn.getName());
            formLayout.addView(editText);
        }

    }

    /**
     * Reads each field by its tag, so two columns with the same name would both take the value of
     * the first matching EditText found in the view tree.
     */
    private void postEquip() {
        for (Equip.EquipColumn equipColumn : equipType.getColumns()) {
            EditText name = (EditText)getView().findViewWithTag(equipColumn.getName());
            // Writes the value into the column objects of equipType itself, and EquipTmp is then
            // handed those same lists.
            equipColumn.setValue(name.getText().toString());
        }
        for (Equip.EquipColumn equipColumn : equipType.getColumns_other()) {
            EditText name = (EditText)getView().findViewWithTag(equipColumn.getName());
            equipColumn.setValue(name.getText().toString());
        }
        EquipTmp equip = new EquipTmp();
        equip.setColumns(equipType.getColumns());
        equip.setColumns_other(equipType.getColumns_other());
        equip.setEquipTypeId(equipType.getId()+"");
        // Ids are sent as strings, for example type id 5 becomes "5".
        equip.setUserId(ApiClient2.getUserId()+"");
        
        ArrayList<Equip.EquipImage> equipImages = new ArrayList<>();
        for (String str : imageUrls) {
            Equip.EquipImage ei = new Equip.EquipImage();
            ei.setUrl(str);
            equipImages.add(ei);
        }
        equip.setImages(equipImages);
        // Safe to dereference here because the handler only reaches this path after
        // HandleFuturesThread found coverImage non-null.
        equip.setBackground(coverImage.getUrl());

        Gson jsonHelper = new Gson();
        String str = jsonHelper.toJson(equip);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), str);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callback on
        // the main thread.
        ApiClient.createService().createEquip(body)
                .enqueue(new retrofit2.Callback<Equip>() {
                    @Override
                    public void onResponse(Call<Equip> call, Response<Equip> response) {
                        if (getActivity() == null) return;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (!response.isSuccessful()) {
                            Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the host activity's caller that the entry was created
                        // before the activity closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Call<Equip> call, Throwable t) {
                        if (getActivity() == null) return;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();

                    }
                });

    }
    /**
     * Each URI string is used directly as a file path; compression runs in the background task
     * because it does disk and bitmap work.
     */
    private void compressImages() {
        filesToCompress = new ArrayList<>();
        for (String str : imageUris) {
            File file = new File(str);
            filesToCompress.add(file);
        }
        new CompressImagesTask().execute();
    }

    /**
     * Runs compression off the main thread and fills compressedFiles and coverFile for
     * uploadFiles.
     */
    class CompressImagesTask extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... strings) {
            // A new list each run, so a retry does not upload files left over from an earlier
            // attempt.
            EquipUpdateInfoFragment.this.compressedFiles = new ArrayList<>();
            for (File file : EquipUpdateInfoFragment.this.filesToCompress) {
                Compressor compressor = new Compressor(EquipUpdateInfoFragment.this.getActivity());
                // Each image is scaled to fit within 1280 by 720 and saved at quality 90.
                compressor.setMaxWidth(1280);
                compressor.setMaxHeight(720);
                compressor.setQuality(90);
                File result = null;
                try {
                    result = compressor.compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A file that fails to compress is left out, so fewer images are uploaded than
                // were chosen and no error is raised for it.
                if (result != null) {
                    EquipUpdateInfoFragment.this.compressedFiles.add(result);
                    Timber.d("%s ::fileSize",(result.length()/1024)+"");
                }

            }
            Compressor compressor = new Compressor(EquipUpdateInfoFragment.this.getActivity());
            compressor.setMaxWidth(1280);
            compressor.setMaxHeight(720);
            compressor.setQuality(90);
            File result = null;
            try {
                // The cover is compressed with the same settings; if this fails, coverFile keeps
                // its earlier value, null on the first attempt.
                result = compressor.compressToFile(new File(backgroundUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(result !=null){
                EquipUpdateInfoFragment.this.coverFile = result;
                Timber.d("%s ::fileCoverSize",(result.length()/1024)+"");
            }

            return "success";
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, so the blocking upload work is handed to a
            // separate thread from there.
            EquipUpdateInfoFragment.this.uploadFiles();
        }
    }

    /**
     * Wraps each compressed file in an upload task and starts HandleFuturesThread, because
     * invokeAll blocks until all tasks finish or time out.
     */
    public void uploadFiles() {
        ArrayList<Callable<Image>> threads = new ArrayList<>();
        for (File file : compressedFiles) {
            Callable<Image> callable = new UploadFileThread(file);
            threads.add(callable);
        }

        new HandleFuturesThread(threads).start();
    }

    /**
     * Returns a random UUID string; UploadFileThread uses it as the key for both the create and
     * upload requests of one image.
     */
    public String newUuid(){
        Long timestamp = System.currentTimeMillis();
        UUID uuid = UUID.randomUUID();
        return uuid.toString();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement FinishClick; any other context fails at attach time
            // with a ClassCastException.
            listener = (EquipUpdateInfoFragment.FinishClick) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_button:
                listener.onPreviousClick();
                break;
            case R.id.next_button:
                if(isFormFilled()){
                    progressDialog = new ProgressDialog(EquipUpdateInfoFragment.this.getActivity());
                    progressDialog.setTitle("正在上传，请稍后。。。");
                    // Not cancelable, so the user cannot act again until the handler or the post
                    // callback dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    compressImages();
                }else{
                    Toast.makeText(getActivity(),"请填写全部信息",Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }

    }
    class HandleFuturesThread extends Thread{

        List<Callable<Image>> threads;

        public HandleFuturesThread(ArrayList<Callable<Image>> threads) {
            this.threads = threads;
        }

        @Override
        public void run() {
            // The cover is uploaded first, on this thread and one at a time; if that throws or
            // returns null, message 0 is sent and no other image is uploaded.
            Callable<Image> coverImageCallable = new UploadFileThread(coverFile);
            try {
                coverImage = coverImageCallable.call();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            if (coverImage != null) {
                try {
                    // Waits at most 60 seconds for all tasks on the executor and cancels any still
                    // running at the limit, which the handler counts as timeouts.
                    futures = executor.invokeAll(threads ,60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    handler.sendMessage(Message.obtain(handler,0));
                    return;
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                    return;
                }
                handler.sendMessage(Message.obtain(handler,1));
            }else{
                handler.sendMessage(Message.obtain(handler,0));
            }
        }
    }


    /**
     * Uploads one file in two synchronous requests, so it must run off the main thread.
     */
    class UploadFileThread implements Callable<Image> {

        File file;
        String filePath;
        public UploadFileThread(File file) {
            this.file = file;
        }

        @Override
        public Image call() throws Exception {
            String uuid = newUuid();
            // First registers an image under the new UUID; a null body, from an error response or
            // an empty reply, stops here and returns null.
            Image image = ApiClient.createService().createImageRemote(uuid,"1").execute().body();
            if(image != null){
                // The file goes in a multipart field named image with an empty filename.
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), file));
                // The second request sends the file under the same UUID, and its body becomes the
                // result, null when the response is not successful.
                Image realImage = ApiClient.createService().uploadImage(uuid,part).execute().body();
                return realImage;

            }else{
                Timber.d("%s ::image","createImageFail");
                return null;
            }

        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null, and buildForm and compressImages depend on
        // them.
        if (getArguments() != null) {
            equipTypeName = getArguments().getString("equipType");
            backgroundUri = getArguments().getString("backgroundUri");
            imageUris = getArguments().getStringArrayList("imgUris");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown rejects new tasks but lets running uploads finish.
        executor.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_equip_step3,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        formLayout = (LinearLayout) view.findViewById(R.id.form_scroll_view);
        view.findViewById(R.id.previous_button).setOnClickListener(this);
        view.findViewById(R.id.next_button).setOnClickListener(this);
        // Must follow the findViewById for formLayout, since buildForm adds views into it.
        buildForm();
    }
    /**
     * Defines the JSON body for createEquip: Gson writes each field under its own name, so
     * renaming a field changes the request sent.
     */
    class EquipTmp{

        ArrayList<Equip.EquipColumn> columns;
        ArrayList<Equip.EquipColumn> columns_other;
        String equipTypeId;
        String userId;
        ArrayList<Equip.EquipImage> images;
        String background;

        public String getBackground() {
            return background;
        }

        public ArrayList<Equip.EquipColumn> getColumns() {
            return columns;
        }

        public ArrayList<Equip.EquipColumn> getColumns_other() {
            return columns_other;
        }

        public String getEquipTypeId() {
            return equipTypeId;
        }

        public ArrayList<Equip.EquipImage> getImages() {
            return images;
        }

        public String getUserId() {
            return userId;
        }


        public void setBackground(String background) {
            this.background = background;
        }

        public void setColumns(ArrayList<Equip.EquipColumn> columns) {
            this.columns = columns;
        }

        public void setColumns_other(ArrayList<Equip.EquipColumn> columns_other) {
            this.columns_other = columns_other;
        }

        public void setEquipTypeId(String equipTypeId) {
            this.equipTypeId = equipTypeId;
        }

        public void setImages(ArrayList<Equip.EquipImage> images) {
            this.images = images;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


    }
}
