/*
 * Shows equipment types in a two-column grid and passes the chosen type to the brand screen.
 * onViewCreated sets up the grid with TypeAdapter, then loadTypes builds a list request for
 * EquipTypeNeo from dataWrapper and attaches dataHandler. When a data message arrives, the handler
 * replaces types with the wrapper's data, flags the first entry as current and refreshes the
 * adapter. The adapter reads the types field directly for both count and binding.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.Navigation;

import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipTypeNeo;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drarator.www.acegearneo.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class EquipTypeListFragment extends Fragment {

    TextView title;

    /**
     * The same wrapper configures the request and is read back in onDataMessage for the results.
     */
    DataWrapper dataWrapper = new DataWrapper();

    /**
     * Empty until data arrives, so the grid first shows no items; the handler replaces the list
     * rather than filling it.
     */
    ArrayList<EquipTypeNeo> types = new ArrayList<>();

    RecyclerView typeList;

    int clubId;

    /**
     * The before and status hooks are empty, so a failed request leaves the grid as it is.
     */
    Handler dataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Unchecked cast, matching the list of EquipTypeNeo configured in loadTypes.
            types = (ArrayList<EquipTypeNeo>) dataWrapper.getData();
            if(types != null && types.size()>0){
                // Sets the flag on index 0 only; with three types, only the first is marked.
                types.get(0).setCurrent(true);
            }
            // Relies on typeList and its adapter being set in onViewCreated before loadTypes runs.
            typeList.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ori_equiptype_fragment,container,false);
    }

    private void loadTypes() {
        // Class and list mode are set before createRequest, which receives the wrapper.
        dataWrapper.setClazz(EquipTypeNeo.class);
        dataWrapper.setList(true);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(dataHandler);
        request.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clubId = getArguments().getInt("mClubld");
        title = (TextView)view.findViewById(R.id.title);
        title.setText("装备类型");
        ImageView backImage = (ImageView)view.findViewById(R.id.back_imageview);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        typeList = (RecyclerView)view.findViewById(R.id.type_list);
        RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        typeList.setLayoutManager(lm);
        // 2dp spacing between cells.
        typeList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(2, getActivity())));
        typeList.setAdapter(new TypeAdapter());
        // Called after the adapter is attached so the handler's refresh has an adapter to notify.
        loadTypes();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView logoView;

        TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.logo_name_textview);
            logoView = (RoundedImageView)itemView.findViewById(R.id.rect_logo_iv);
        }
    }

    /**
     * Reads the outer types field on every call, so replacing the list and calling
     * notifyDataSetChanged is enough to show new data.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_brand_square_item,parent,false);
            TypeViewHolder holder = new TypeViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            holder.nameView.setText(types.get(position).getName());
            try {
                RequestCreator imageRequest = Picasso.with(getActivity()).load(types.get(position).getLogo());
                // fit with centerCrop scales each logo to the view's bounds and crops any
                // overflow.
                imageRequest.centerCrop();
                imageRequest.fit();
                imageRequest.into(holder.logoView);
            } catch (IllegalArgumentException e) {
                // an invalid logo address leaves the image empty
            }
            // The type is stored as the view's tag so the click handler reads it from the view
            // instead of from a captured position.
            holder.logoView.setTag(types.get(position));
            holder.logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EquipTypeNeo equipTypeNeo = (EquipTypeNeo)v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EquipTypeNeo",equipTypeNeo);
                    bundle.putInt("mClubld",clubId);
                    NavHostFragment.findNavController(EquipTypeListFragment.this).navigate(R.id.action_equiptype_to_brand, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null guard because the wrapper's data can be null after a request.
            return types == null ? 0 : types.size();
        }
    }
}
