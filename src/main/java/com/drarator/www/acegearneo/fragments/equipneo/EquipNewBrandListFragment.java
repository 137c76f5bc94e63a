/*
 * Shows the brands of one car type as an alphabetical list of letter headers and four-column logo
 * grids, and turns a tapped brand into either a series choice or a direct equipment creation.
 * onViewCreated reads the car type and club id, wires up the letter index and buttons, and calls
 * loadBrandList. That request's handler stores the result, and updateBrandList rebuilds the
 * letters and items that BrandListAdapter reads. Tapping a logo calls requestSeries, whose reply
 * goes to proceedWithSerials: a non-empty list navigates to the series screen, and an empty one
 * opens the confirm dialog, where confirming runs createBrandEquip.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.google.gson.Gson;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipBrandList;
import com.drarator.www.acegearneo.beans.EquipBrandListBean;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.beans.EquipSerial;
import com.drarator.www.acegearneo.beans.EquipTypeNeo;
import com.drarator.www.acegearneo.beans.EquipUser;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.BrandListUtils;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.LetterView;
import com.drarator.www.acegearneo.views.dialog.BrandConfirmDialog;

import com.squareup.picasso.Picasso;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EquipNewBrandListFragment extends Fragment {

    RecyclerView recyclerView;
    LetterView letterView;
    TextView titleView;
    /**
     * Last brand list delivered by brandListHandler; updateBrandList derives letters and
     * brandItems from it.
     */
    EquipBrandList brandList;
    /**
     * Confirm dialog shown when a brand has no series; it is dismissed on cancel and when the
     * create request finishes.
     */
    BrandConfirmDialog loadingDialog;

    private LinearLayoutManager layoutManager;

    private BrandListAdapter brandAdapter;

    /**
     * Club id from the arguments, defaulting to 0, forwarded to the series, custom-series and
     * detail screens.
     */
    int clubId;

    RelativeLayout seriesButton;

    /**
     * Index letters shown in letterView; getLetterPosition checks membership here before searching
     * brandItems.
     */
    ArrayList<String> letters = new ArrayList<>();

    /**
     * Flattened adapter data: header items (type 0) carry a letter name, and other items carry the
     * brands under that letter. updateBrandList replaces it as a whole, and the adapter reads this
     * field directly.
     */
    ArrayList<EquipBrandListBean> brandItems = new ArrayList<>();

    EquipTypeNeo equipType;

    /**
     * Brand of the latest tap; requestSeries compares against it to drop stale replies, and
     * proceedWithSerials passes it on.
     */
    EquipBrand selectedBrand;

    DataWrapper brandListWrapper = new DataWrapper();

    /**
     * Receives the reply to the request started in loadBrandList; the data is read back from
     * brandListWrapper, the same wrapper the request was built from.
     */
    Handler brandListHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            brandList = (EquipBrandList) brandListWrapper.getData();
            updateBrandList();
        }
    };

    /**
     * Series list from the latest accepted reply, read by proceedWithSerials.
     */
    ArrayList<EquipSerial> serials = new ArrayList<>();

    //params for get serials
    DataWrapper serialWrapper = new DataWrapper();
    Handler serialHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            serials = (ArrayList<EquipSerial>) serialWrapper.getData();
            proceedWithSerials();
        }
    };

    /**
     * Requires equipType to be set, since its id becomes the typeId parameter.
     */
    public void loadBrandList() {
        /*
        Get brand list by car type
         */
        Map<String, String> params = new HashMap<>();
        params.put("typeId", equipType.getId() + "");
        brandListWrapper.setParams(params);
        brandListWrapper.setClazz(EquipBrandList.class);
        Request request = RequestManager.getInstance().createRequest(brandListWrapper);
        request.setHandler(brandListHandler);
        request.execute();
    }

    private void updateBrandList() {
        // Nothing changes until a list has arrived.
        if (brandList == null) {
            return;
        }
        //update letter list view
        letters = BrandListUtils.getLetters(brandList);
        // letterView is refreshed only for a non-empty letter list, and the adapter is notified
        // only for a non-empty item list.
        if (letters != null && letters.size() > 0) {
            letterView.setdate(letters);
        }
        //update recyclerView
        brandItems = BrandListUtils.getBrandItems(brandList);
        if (brandItems != null && brandItems.size() > 0) {
            brandAdapter.notifyDataSetChanged();
        }
    }

    public void requestSeries(EquipBrand brand) {
        //request series
        selectedBrand = brand;
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("count", "200");
        params.put("brandId", brand.getId() + "");
        // A fresh wrapper for each tap, captured by the handler below, so replies for different
        // brands never share result storage.
        final DataWrapper wrapper = new DataWrapper();
        wrapper.setParams(params);

        wrapper.setClazz(EquipSerial.class);
        wrapper.setList(true);

        Request request = RequestManager.getInstance().createRequest(wrapper);
        request.setHandler(new MessageHandler() {
            @Override
            public void onDataMessage(Message msg) {
                super.onDataMessage(msg);
                // Ignores the reply when another brand was tapped in the meantime. Example: tap A,
                // then B; A's reply finds selectedBrand is B and is dropped, while B's reply goes
                // on.
                if (brand != selectedBrand) {
                    return;
                }
                serials = (ArrayList<EquipSerial>) wrapper.getData();
                proceedWithSerials();
            }
        });
        request.execute();
    }
    private void proceedWithSerials() {
        // A null series list is handled like an empty one and leads to the confirm dialog.
        if (serials != null && serials.size() > 0) {

            Bundle b = new Bundle();
            b.putParcelableArrayList("equipSerials",serials);
            b.putParcelable("equipBrand",selectedBrand);
            b.putInt("mClubld", clubId);
            // The series screen receives the series list, the chosen brand and the club id.
            NavHostFragment.findNavController(this).navigate(R.id.action_equipNewBrand_to_equipNewSeries,b);

        } else {
            // The dialog is shown before setBrand and setListener are called, and each call
            // installs a new listener for the current brand.
            loadingDialog.show();
            loadingDialog.setBrand(selectedBrand);
            loadingDialog.setListener(new BrandConfirmDialog.BrandConfirmListener() {
                @Override
                public void onConfirm() {
                    createBrandEquip(selectedBrand);
                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates equipment from the brand alone: the car type and brand ids come from the brand, no
     * series id is sent, and a single appeal content entry holds the brand name as TEXT marked
     * NOTUPDATE.
     */
    private void createBrandEquip(EquipBrand equipBrand) {
        EquipUser equipUser = new EquipUser();
        equipUser.setCarTypeId(equipBrand.getCarTypeId()+"");
        equipUser.setBrandId(equipBrand.getId()+"");
        equipUser.setSeriesId(null);

        ArrayList<EquipUser.AppealContent> appealContents = new ArrayList<>();

        //add brand attributes
        EquipUser.AppealContent ac1 = new EquipUser.AppealContent();
        ac1.setName("品牌");
        ac1.setValue(equipBrand.getName());
        ac1.setType("TEXT");
        ac1.setPrescribedType("NOTUPDATE");
        appealContents.add(ac1);

        equipUser.setAppealContent(appealContents);


        String json = new Gson().toJson(equipUser);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient2.getService().createUserEquip(requestBody).enqueue(new Callback<EquipNeo>() {
            @Override
            public void onResponse(Call<EquipNeo> call, Response<EquipNeo> response) {
                // Dismissed first so the dialog closes even when the fragment is detached and the
                // rest of the callback is skipped.
                loadingDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // A non-2xx status and an empty body both count as failure.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(getActivity(), "创建装备失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                EquipNeo neo = response.body();
                Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                intent.putExtra("equipNeo", neo);
                intent.putExtra("creat", "创建");
                intent.putExtra("mClubld", clubId);
                startActivity(intent);
                // Finishing the host activity ends the creation flow once the detail screen is
                // launched.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<EquipNeo> call, Throwable t) {
                loadingDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "创建装备失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equipneo_new_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.titleView = view.findViewById(R.id.title);
        this.titleView.setText("选择品牌");
        ImageView backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        // getArguments must be non-null; a missing car type leaves equipType null, and
        // loadBrandList below reads its id.
        equipType = getArguments().getParcelable("EquipTypeNeo");
        clubId = getArguments().getInt("mClubld", 0);

        recyclerView = view.findViewById(R.id.equip_brand_listview);
        letterView = view.findViewById(R.id.brandlist_letterView);
        seriesButton = view.findViewById(R.id.equip_brand_series_not_in_list_button);

        // Opens the custom-series screen with only the car type and club id, so that screen starts
        // with no preselected brand.
        seriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putParcelable("EquipTypeNeo", equipType);
                b.putInt("mClubld", clubId);

                NavHostFragment.findNavController(EquipNewBrandListFragment.this).navigate(R.id.action_equipNewBrand_to_equipCustomSeries, b);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        brandAdapter = new BrandListAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(brandAdapter);

        letterView.setCharacterListener(new LetterView.CharacterListener() {
            @Override
            public void onIconClicked() {
                // Tapping the icon jumps to the top of the list.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

            @Override
            public void onLetterClicked(String letter) {
                //Get the position of 'brand list' by letter
                int position = brandAdapter.getLetterPosition(letter);
                // Offset 0 aligns the letter's header item with the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // Created once per view and reused for every brand that has no series.
        loadingDialog = new BrandConfirmDialog(getActivity());

        // Loading starts only after the adapter and letterView exist, because the handler updates
        // both.
        loadBrandList();

    }

    //用于展示品牌列表，需要不同的List type

    class BrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Zero when no list has been built yet.
            return brandItems == null ? 0 : brandItems.size();
        }

        /**
         * Searches linearly for the header item whose name equals the letter; returns -1 when the
         * letter is not in letters or no header matches.
         */
        public int getLetterPosition(String letter) {
            if (letters.contains(letter)) {
                for (int i = 0; i < brandItems.size(); i++)
                    if (brandItems.get(i).getmName().equals(letter)) {
                        return i;
                    }
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 items get a letter header view; any other type gets a brand grid view.
            if (viewType == 0) {
                return new BrandHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.widget_list_items_header, parent, false));
            }
            return new BrandGridHolder(LayoutInflater.from(getActivity()).inflate(R.layout.widget_equip_brand_grid_view, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own type picks the holder, which onBindViewHolder then casts back.
            return brandItems.get(position).getmType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (brandItems.get(position).getmType() == 0) {
                ((BrandHeaderHolder) holder).setIsRecyclable(false);
                ((BrandHeaderHolder) holder).titleText.setText(brandItems.get(position).getmName());
            } else {
                BrandGridHolder brandGridHolder = (BrandGridHolder) holder;
                // Grid holders are kept out of recycling, and their contents are rebuilt on every
                // bind anyway.
                brandGridHolder.setIsRecyclable(false);
                //List data source
                final ArrayList<EquipBrand> brands = brandItems.get(position).getEquipBrands();

                // The margin is 4 dp in pixels, and each cell's height is (screen width − 10
                // margins) / 3. Example: a 1080 px screen at 3x density gives a margin of 12 and a
                // height of (1080 − 120) / 3 = 320 px. A width of 0 with weight 1 splits each row
                // into four equal columns.
                int margin = DisplayUtils.dpToPx(4, BaseApp.context);
                int width = (DisplayUtils.getScreenWidth() - margin * 10) / 3;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, width, 1f);
                param.setMargins(0, 0, margin, 0);

                // Clears any rows left from an earlier bind of this holder.
                brandGridHolder.gridContainer.removeAllViews();
                brandGridHolder.gridContainer.removeAllViewsInLayout();
                // four brands per row
                int maxRow = (brands.size() + 3) / 4;
                // The row count is the brand count divided by four, rounded up: 6 brands give (6 +
                // 3) / 4 = 2 rows, 8 give 2, and 9 give 3.
                for (int i = 0; i < maxRow; i++) {
                    LinearLayout rowLayout = new LinearLayout(getActivity());
                    rowLayout.setPadding(0, 0, 0, 0);

                    int initialPosition = i * 4;
                    // Every row gets exactly four cells; positions past the last brand get
                    // placeholders so the weights keep all columns the same width. With 6 brands,
                    // the second row shows indices 4 and 5 plus two placeholders.
                    for (int j = initialPosition; j < initialPosition + 4; j++) {
                        if (j < brands.size()) {
                            EquipBrand brand = brands.get(j);

                            View row = LayoutInflater.from(getActivity()).inflate(R.layout.widget_equip_brand_logo_name_item, null, false);
                            TextView nameView = row.findViewById(R.id.equip_brand_logo_name);
                            nameView.setText(brand.getName());
                            ImageView iconView = row.findViewById(R.id.equip_brand_logo_image);
                            // An IllegalArgumentException from Picasso's load is swallowed, which
                            // leaves the logo image unset while the name still shows.
                            try {
                                Picasso.with(BaseApp.context).load(brand.getLogo()).into(iconView);
                            } catch (IllegalArgumentException ex) {
                                //NOOP
                            }
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // brand is a local of this loop pass, so each cell requests
                                    // series for the brand it displays.
                                    requestSeries(brand);
                                }
                            });

                            rowLayout.addView(row, param);
                        } else {
                            View row = LayoutInflater.from(getActivity()).inflate(R.layout.widget_equip_brand_logo_transparent, null, false);
                            rowLayout.addView(row, param);
                            // INVISIBLE rather than GONE, so the placeholder still takes up its
                            // column.
                            row.setVisibility(View.INVISIBLE);
                        }
                    }
                        brandGridHolder.gridContainer.addView(rowLayout);
                }

            }
        }

        public class BrandHeaderHolder extends RecyclerView.ViewHolder {
            TextView titleText;

            BrandHeaderHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.equip_title_block_name);
            }
        }

        public class BrandGridHolder extends RecyclerView.ViewHolder {
            private LinearLayout gridContainer;

            BrandGridHolder(View itemView) {
                super(itemView);
                gridContainer = itemView.findViewById(R.id.equip_brand_command_container);
            }
        }
    }
}
