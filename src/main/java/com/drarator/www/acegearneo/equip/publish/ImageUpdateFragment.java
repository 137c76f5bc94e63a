/*
 * Lets the user pick a cover image and extra images from the device's content picker, shows
 * previews, and reports each pick to the host Activity through ImageUpdateListener. pickImage
 * checks read-storage permission first; if it is missing, it asks for it and returns without
 * opening the picker. Request code 1 marks a cover pick and 2 an extra image, and onActivityResult
 * routes on these codes. imageUris only drives the preview grid, which always ends in one add
 * cell. Next and Previous are passed straight to the host.
 */
package com.drarator.www.acegearneo.equip.publish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageUpdateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Newest first with no duplicate Uri; onViewCreated recreates it empty.
     */
    ArrayList<Uri> imageUris;
    private android.support.v7.app.AlertDialog dialog;

    RecyclerView imageList;
    ImageView coverView;

    ImageUpdateListener listener;

    public interface ImageUpdateListener{
        public void onCoverSelected(Uri uri);
        public void onRelease();
        public void onImageAdded(Uri uri);
        public void onPrevious2();
        public void onNext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equip_update_img, container, false);
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.buttonNext).setOnClickListener(this);
        view.findViewById(R.id.buttonPrevious).setOnClickListener(this);
        imageUris = new ArrayList<>();
        coverView=(ImageView)view.findViewById(R.id.imageCover);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(0);
            }
        });
        imageList = (RecyclerView) view.findViewById(R.id.recyclerView);
        imageList.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        imageList.setAdapter(new ImageAdapter());

    }

    /**
     * type 0 opens the picker with request code 1 (cover), type 1 with code 2 (extra image); any
     * other type opens nothing. The permission check runs only on API 16 and up.
     */
    private void pickImage(int type){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            if ( ActivityCompat.checkSelfPermission((Context) getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Code 101 matches onRequestPermissionsResult. Returning here means the user must
                // tap again after granting.
                requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, "需要读取相册权限", 101);
                return;
            }
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        switch (type){
            case 0:
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
                break;
            case 1:
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
                break;
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPrevious:
                listener.onPrevious2();
                break;

            case R.id.buttonNext:
                listener.onNext();
                break;
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageHolder>{

        @Override
        public int getItemCount() {
            // One extra cell for the add button, e.g. 3 images make 4 cells, with the add cell at
            // position 3.
            return imageUris.size()+1;
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view=new ImageView(getActivity());
            // Screen width over four gives square cells that fill the four grid columns.
            int height= ShareHelper.getScreenWidth()/4;
            GridLayoutManager.LayoutParams params=
                    new GridLayoutManager.LayoutParams(height,height);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(params);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            if(position==imageUris.size()){
                holder.imageView.setImageResource(R.drawable.icon_img_upload);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage(1);


                    }
                });
            }else {
                // Holders are recycled, so a former add cell must lose its picker listener.
                holder.imageView.setOnClickListener(null);
                Picasso.with(getActivity())
                        .load(imageUris.get(position))
                        .fit()
                        .centerCrop()
                        .into(holder.imageView);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 101:
                // Granting does nothing further; the picker opens on the user's next tap.
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){

                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // If Android says a rationale should be shown, a dialog explains first and asks only when
        // the positive button is tapped. The negative button has no listener, so it only closes
        // the dialog.
        if ( ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            showDialog("需要权限", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{permission},
                                    requestCode);
                        }
                    }, "确定",
                    null, "取消");
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{permission},
                    requestCode);
        }
    }
    protected void showDialog(String title, String msg, DialogInterface.OnClickListener positiveListener,
                              String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        dialog = builder.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    Picasso.with(getActivity())
                            .load(uri)
                            .fit()
                            .centerCrop()
                            .into(coverView);
                   listener.onCoverSelected(uri);
                } else {
                    Toast.makeText(getActivity(), "无法得到图片", Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode==2){
                Uri uri = data.getData();
                // A null or already-added Uri shows the same toast as a failed read. The host is
                // told before the Uri is added locally.
                if (uri != null&&!imageUris.contains(uri)) {

                    listener.onImageAdded(uri);

                    // Inserted at index 0, so the newest image shows first and the add cell stays
                    // last.
                    imageUris.add(0,uri);
                    imageList.getAdapter().notifyDataSetChanged();


                } else {
                    Toast.makeText(getActivity(), "无法得到图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ImageUpdateListener ) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }

    }


    class ImageHolder  extends RecyclerView.ViewHolder{
        ImageView imageView;
        public ImageHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the host on every detach.
        listener.onRelease();
    }
}
