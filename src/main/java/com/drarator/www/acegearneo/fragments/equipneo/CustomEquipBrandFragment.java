/*
 * Builds a form for describing a user-defined piece of equipment and posts it as JSON to create
 * that equipment. The form has a brand row, an optional series row, and any number of
 * title/content rows that the user adds. Fragment arguments read in onViewCreated decide whether
 * the brand is prefilled and whether the series row appears. The add button calls addRow, and the
 * submit view calls submit, which validates the rows, rebuilds appealContents from the header
 * inputs and row views, and asks for confirmation. Confirming runs createEquip, whose successful
 * response opens the detail activity and finishes the current one.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.beans.EquipTypeNeo;
import com.drarator.www.acegearneo.beans.EquipUser;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomEquipBrandFragment extends Fragment {

    TextView titleView;

    RelativeLayout addRowButton;

    LinearLayout brandContainer;

    /**
     * Club id from the arguments, passed unchanged to the detail activity after creation.
     */
    int mClubld;

    /**
     * Next key for rowViews; it only ever increments, so a deleted row's key is never reused.
     */
    int rowCount = 0;

    /**
     * Inflated content of each added row, keyed by rowCount; the TreeMap iterates in key order, so
     * submit emits rows in the order they were added. Example: with rows 0, 1 and 2, deleting 1
     * leaves 0 and 2 in that order, and the next row gets key 3.
     */
    TreeMap<Integer, View> rowViews = new TreeMap<>();

    View brandRow, seriesRow;
    /**
     * Brand from the arguments; when non-null the brand input is prefilled and locked, the series
     * field becomes required, and createEquip sends this brand's ids.
     */
    EquipBrand brand;

    /**
     * Rebuilt on each submit and handed to createEquip as the appeal content list.
     */
    ArrayList<EquipUser.AppealContent> appealContents = new ArrayList<>();

    EditText brandInput, seriesInput;

    /**
     * Car type from the arguments; ids 1 and 2 make the series row visible and required.
     */
    EquipTypeNeo equipType;
    /*
    添加一行
     */
    private void addRow() {
        // Each row gets its own wrapper layout in brandContainer; the delete listener removes the
        // content from this wrapper, not from brandContainer.
        final LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(0, 0, 0, 0);
        View rowContent = LayoutInflater.from(getActivity()).inflate(R.layout.widget_equip_desc_row, null, false);
        EditText titleText = rowContent.findViewById(R.id.equip_title);
        EditText contentText = rowContent.findViewById(R.id.equip_content);
        ImageView deleteButton = rowContent.findViewById(R.id.row_remove_button);
        titleText.setTextColor(Color.BLACK);
        contentText.setTextColor(Color.parseColor("#999999"));
        // The tag carries the row's key so the delete listener can find its entry in rowViews.
        deleteButton.setTag(rowCount);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rowId = (int) v.getTag();
                row.removeView(rowViews.get(rowId));
                // Dropping the map entry keeps the row out of validateInputs and submit.
                rowViews.remove(rowId);
            }
        });

        deleteButton.setVisibility(View.VISIBLE);
        titleText.setFocusable(true);
        contentText.setFocusable(true);
        rowViews.put(rowCount, rowContent);
        row.addView(rowContent);
        rowCount++;
        brandContainer.addView(row);
    }

    /**
     * Held so the dialog callbacks can dismiss it; builder.show assigns it before either button
     * can be pressed.
     */
    MaterialDialog confirmDialog;

    private void submit() {
        // Row checks run first; only after they pass are the brand and series inputs checked.
        String emsg = validateInputs();
        if (emsg != null) {
            Toast.makeText(BaseApp.getContext(), validateInputs(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared so that repeated submits, for example after cancelling the dialog, do not pile
        // up entries from earlier attempts.
        if (appealContents != null) {
            appealContents.clear();
        }

        EquipUser.AppealContent brandContent = new EquipUser.AppealContent();
        brandContent.setName("品牌");
        if (brandInput.getText().length() != 0) {
            brandContent.setValue(brandInput.getText().toString());
            appealContents.add(brandContent);
        }else{
            Toast.makeText(getContext(),"请填写描述内容",Toast.LENGTH_SHORT).show();
            return;
        }

        EquipUser.AppealContent seriesBrand = new EquipUser.AppealContent();
        seriesBrand.setName("车系");
        // A series value is required for car type ids 1 and 2, the same ids for which
        // setupHeaderRows shows the series row.
        if (equipType!=null && (equipType.getId() == 1 || equipType.getId()==2) ){
            if (seriesInput.getText().length()==0){
                Toast.makeText(getContext(),"请填写描述内容",Toast.LENGTH_SHORT).show();
                return;
            }else {
                seriesBrand.setValue(seriesInput.getText().toString());
                appealContents.add(seriesBrand);
            }
        }

        // With a preselected brand the series row is always shown, so its value is required here
        // too.
        if (brand != null){
            if (seriesInput.getText().length()==0){
                Toast.makeText(getContext(),"请填写描述内容",Toast.LENGTH_SHORT).show();
                return;
            }else {
                seriesBrand.setValue(seriesInput.getText().toString());
                appealContents.add(seriesBrand);
            }

        }

        ArrayList<View> views = new ArrayList<>();
        for (View view: rowViews.values()){
            views.add(view);
        }
        // Custom rows follow the brand and series entries; each title becomes the entry name and
        // each content its value.
        for (int i = 0; i < views.size(); i++) {
            View rowView = views.get(i);
            EditText titleText = rowView.findViewById(R.id.equip_title);
            EditText contentText = rowView.findViewById(R.id.equip_content);
            EquipUser.AppealContent rowContent = new EquipUser.AppealContent();
            rowContent.setName(titleText.getText().toString());
            rowContent.setValue(contentText.getText().toString());
            appealContents.add(rowContent);

        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content("确认创建此装备吗？");
        builder.positiveText("确认");
        builder.negativeText("取消");
        builder.positiveColor(Color.parseColor("#3B94FD"));
        builder.negativeColor(Color.parseColor("#999999"));
        // createEquip runs only after the user confirms; cancelling leaves the collected list in
        // place until the next submit clears it.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (confirmDialog.isShowing()) confirmDialog.dismiss();
                createEquip();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (confirmDialog.isShowing()) confirmDialog.dismiss();
            }
        });
        confirmDialog = builder.show();
    }

    /**
     * Returns the message for the first row, in key order, whose title or content is empty,
     * checking the title first. Returns null when every row is filled or there are no rows.
     */
    private String validateInputs() {
        ArrayList<View> views = new ArrayList<>();
         for (View row : rowViews.values()){
            views.add(row);
        }
        for (int i = 0; i < views.size(); i++) {
            View rowView = views.get(i);
            EditText titleText = rowView.findViewById(R.id.equip_title);
            EditText contentText = rowView.findViewById(R.id.equip_content);
            if (titleText.getText().length() == 0) return "请填写描述";
            if (contentText.getText().length() == 0) return "请填写描述内容";
        }
        return null;
    }

    private void createEquip() {
        EquipUser equipUser = new EquipUser();
        // When a brand is also present, its car type id replaces the one taken from equipType.
        if (equipType!=null){
            equipUser.setCarTypeId(equipType.getId()+"");
        }

        if (brand != null){
            equipUser.setCarTypeId(brand.getCarTypeId()+"");
            equipUser.setBrandId(brand.getId()+"");
        }else {
            equipUser.setBrandId(null);
        }

        // No series id is sent; the series text travels only as an appeal content entry.
        equipUser.setSeriesId(null);

        equipUser.setAppealContent(appealContents);

        String json = new Gson().toJson(equipUser);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient2.getService().createUserEquip(requestBody).enqueue(new Callback<EquipNeo>() {
            @Override
            public void onResponse(Call<EquipNeo> call, Response<EquipNeo> response) {
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null, so nothing is shown or started then.
                if (getActivity() == null) {
                    return;
                }
                EquipNeo neo = response.body();
                // A non-2xx status and an empty body are both treated as failure.
                if (!response.isSuccessful() || neo == null) {
                    Toast.makeText(getActivity(), "创建装备失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                intent.putExtra("equipNeo", neo);
                intent.putExtra("creat", "创建");
                intent.putExtra("mClubld", mClubld);
                startActivity(intent);
                // Finishing the host activity closes the whole creation flow once the detail
                // screen has started.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<EquipNeo> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "创建装备失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_customize_equip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments must be non-null here; missing entries yield null for the parcelables and 0
        // for the club id.
        equipType = getArguments().getParcelable("EquipTypeNeo");
        brand = getArguments().getParcelable("equipBrand");
        mClubld = getArguments().getInt("mClubld");

        TextView titleText = view.findViewById(R.id.title);
        // With a car type the screen is titled for adding a brand; without one, for adding a
        // series.
        titleText.setText(equipType!=null?"添加品牌":"添加车系");

        ImageView backButton = view.findViewById(R.id.back_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        brandContainer = view.findViewById(R.id.equip_brand_command_container);

        titleView = view.findViewById(R.id.add_customize_equip_button);
        addRowButton = view.findViewById(R.id.row_add_button);
        addRowButton.setVisibility(View.VISIBLE);

        addRowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow();
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //添加品牌和车系
        setupHeaderRows();
    }

    /*
   添加表头行
    */
    private void setupHeaderRows() {
        // Both header rows are inflated from the same layout, so each row's title and input views
        // are looked up within that row.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.widget_customize_equip_desc_row, null, false);
        View brandView = inflater.inflate(R.layout.widget_customize_equip_desc_row, null, false);
        brandRow = view;
        TextView titleText = brandRow.findViewById(R.id.customize_equip_title);
        brandInput = brandRow.findViewById(R.id.equip_content);
        titleText.setText("品牌");
        titleText.setTextColor(Color.BLACK);
        brandInput.setTextColor(Color.parseColor("#999999"));
        // A given brand is shown read-only; otherwise the field starts empty and editable.
        if (brand!=null){
            brandInput.setText(brand.getName());
            brandInput.setFocusable(false);
        }else {
            brandInput.setText("");
            brandInput.setFocusable(true);
        }

        seriesRow = brandView;
        TextView seriesTitleText = seriesRow.findViewById(R.id.customize_equip_title);
        seriesInput = seriesRow.findViewById(R.id.equip_content);
        seriesTitleText.setText("车系");
        seriesTitleText.setTextColor(Color.BLACK);
        seriesInput.setTextColor(Color.parseColor("#999999"));

        brandContainer.addView(brandRow);

        // The series row is added for car type ids 1 and 2, or whenever a brand was passed.
        if (equipType != null) {
            if (equipType.getId() == 1 || equipType.getId() == 2) {
                brandContainer.addView(seriesRow);
            }
        }
        // The getParent check stops the series row from being added a second time when both
        // conditions hold, since Android rejects adding a view that already has a parent.
        if (brand != null && seriesRow.getParent() == null) {
            brandContainer.addView(seriesRow);
        }
    }
}
