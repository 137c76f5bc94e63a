/*
 * Lists the car series of one brand and turns a confirmed choice into a new user equipment record
 * on the server. onViewCreated reads the series, brand and club id from the arguments, wires the
 * back and switch-brand controls, then calls renderSerials to add one row per series. A row tap
 * goes through SerialClickListener, which binds the shared dialog to that series; confirming calls
 * createEquip. createEquip posts a JSON body and, on success, opens the detail screen and finishes
 * the host activity; both network callbacks dismiss the dialog.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.Navigation;

import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.beans.EquipSerial;
import com.drarator.www.acegearneo.beans.EquipUser;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.dialog.BrandConfirmDialog;
import com.drarator.www.acegearneo.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EquipSerialFragment extends Fragment {
    TextView title;

    /**
     * Starts empty but is replaced by the argument list in onViewCreated, which can be null if the
     * key is absent; renderSerials guards against that.
     */
    ArrayList<EquipSerial> serials = new ArrayList<>();

    LinearLayout serialContainer;

    /**
     * One dialog serves every row; SerialClickListener and SerialConfirmCallback reach it through
     * this field, so it must be created before any row can be tapped.
     */
    BrandConfirmDialog loadingDialog;

    EquipBrand brand;

    /**
     * Read from the "mClubld" argument, which gives 0 when absent, and forwarded under the same
     * key to the detail activity and the brand screen.
     */
    int clubId;

    RelativeLayout brandSwitchLayout;

    /**
     * Converts the series ids to their decimal text, so a numeric id 42 becomes "42". It adds two
     * fixed TEXT entries marked NOTUPDATE that carry the brand and series names, then sends the
     * request asynchronously.
     */
    final void createEquip(EquipSerial serial) {
        EquipUser equipUser = new EquipUser();
        equipUser.setCarTypeId(""+serial.getCarTypeId());
        equipUser.setBrandId(""+serial.getBrandId());
        equipUser.setSeriesId(""+serial.getId());
        ArrayList<EquipUser.AppealContent> contents = new ArrayList<>();
        EquipUser.AppealContent brandContent = new EquipUser.AppealContent();
        brandContent.setName("品牌");
        // brand must be non-null here; it comes only from the "equipBrand" argument.
        brandContent.setValue(brand.getName());
        brandContent.setType("TEXT");
        brandContent.setPrescribedType("NOTUPDATE");
        contents.add(brandContent);
        EquipUser.AppealContent serialContent = new EquipUser.AppealContent();
        serialContent.setName("车系");
        serialContent.setValue(serial.getName());
        serialContent.setType("TEXT");
        serialContent.setPrescribedType("NOTUPDATE");
        contents.add(serialContent);
        equipUser.setAppealContent(contents);
        // Gson serializes the whole EquipUser, including the appeal list, into the JSON body.
        String parameter = new Gson().toJson(equipUser);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameter);
        Call<EquipNeo> call = ApiClient2.getService().createUserEquip(body);
        call.enqueue(new Callback<EquipNeo>() {
            @Override
            public void onResponse(Call<EquipNeo> call, Response<EquipNeo> response) {
                // Retrofit calls this for any HTTP status. On an unsuccessful status body() is
                // null, so that case is handled the same way as a failure.
                loadingDialog.dismiss();
                // The response can arrive after the fragment is detached, when getActivity is
                // null; the dialog is dismissed first so it never stays open in that case.
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(),"创建装备失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                EquipNeo equipNeo = response.body();
                Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                // The created record goes to the detail screen, and the "creat" extra marks it as
                // opened from creation.
                intent.putExtra("equipNeo", equipNeo);
                intent.putExtra("creat", "创建");
                intent.putExtra("mClubld", clubId);
                EquipSerialFragment.this.startActivity(intent);
                // Finishing the host activity means going back from the detail screen does not
                // return to this selection flow.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<EquipNeo> call, Throwable t) {
                loadingDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(),"创建装备失败",Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Clears and rebuilds the container from serials. A null or empty list returns before
     * clearing, so earlier rows stay. Each row gets 8dp padding on all sides but the right, 12sp
     * name text, the series as its tag and its own click listener.
     */
    public void renderSerials() {
        if(serials == null || serials.size() == 0) return;
        serialContainer.removeAllViews();
        for(int i = 0; i < serials.size(); i++) {
            EquipSerial serial = serials.get(i);
            // With a null parent the item root's XML layout params are not applied; addView gives
            // the row the container's defaults.
            View serialView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_brand_content_item,null,false);
            int paddingSpace = DisplayUtils.dpToPx(8, getContext());
            serialView.setPadding(paddingSpace, paddingSpace, 0, paddingSpace);
            TextView namePanel = (TextView)serialView.findViewById(R.id.brand_name_textview);
            namePanel.setText(serial.getName());
            namePanel.setTextSize(12);
            ImageView logoPanel = (ImageView)serialView.findViewById(R.id.brand_logo_imageview);
            LinearLayout clickPanel = (LinearLayout)serialView.findViewById(R.id.brand_item_linearlayout);
            clickPanel.setTag(serial);
            clickPanel.setOnClickListener(new SerialClickListener(this, serial));
            try {
                // Only the argument check is caught here; a load that later fails just leaves the
                // view unset.
                RequestCreator imageRequest = Picasso.with(BaseApp.context).load(serial.getLogo());
                imageRequest.into(logoPanel);
            } catch (IllegalArgumentException e) {
                // an invalid logo address leaves the image empty
            }
            serialContainer.addView(serialView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ori_brandlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null, and all three keys are read on every view creation.
        serials = getArguments().getParcelableArrayList("equipSerials");
        brand = (EquipBrand)getArguments().getParcelable("equipBrand");
        clubId = getArguments().getInt("mClubld");
        title = (TextView)view.findViewById(R.id.title);
        title.setText("选择车系");
        ImageView backImage = (ImageView)view.findViewById(R.id.back_imageview);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        serialContainer = (LinearLayout)view.findViewById(R.id.content_container);
        // Built with the activity context because it is a window shown over the activity.
        loadingDialog = new BrandConfirmDialog(getActivity());
        brandSwitchLayout = (RelativeLayout)view.findViewById(R.id.switch_brand_layout);
        brandSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("equipBrand",brand);
                bundle.putInt("mClubld",clubId);
                // Hands the current brand and club id to the brand screen so it can return with a
                // different selection.
                NavHostFragment.findNavController(EquipSerialFragment.this).navigate(R.id.action_equip_serial_to_brand, bundle);
            }
        });
        // Runs last because rows need the container and their listeners need the dialog.
        renderSerials();
    }
}
