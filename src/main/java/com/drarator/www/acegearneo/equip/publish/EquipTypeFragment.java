/*
 * Shows equipment types in a two-column grid and hands the tapped type to the host Activity.
 * loadTypes fills the shared DataWrapper with page 0, a count of 60, the EquipType class and list
 * mode, then runs it through RequestManager with resultHandler. When data arrives, the handler
 * takes the list from the same DataWrapper and refreshes the adapter. Each cell stores its
 * EquipType as a view tag, and the click listener reads it back.
 */
package com.drarator.www.acegearneo.equip.publish;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipType;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EquipTypeFragment extends BaseFragment {


    OnTypeSelectedListener listener=null;
    ArrayList<EquipType> types;
    RecyclerView typeList;

    /**
     * The same object serves as request settings and as result holder: the handler reads getData()
     * from it.
     */
    DataWrapper request=new DataWrapper();

    int page=0;
    /**
     * Only one page is ever requested, so at most this many types are asked for.
     */
    int pageSize=60;


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // The host must implement OnTypeSelectedListener or attach throws.
            listener = (OnTypeSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    Handler resultHandler=new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Replaces the whole list with the result; the cast assumes list mode yields an
            // ArrayList of EquipType.
            types=(ArrayList<EquipType>)request.getData();
            typeList.getAdapter().notifyDataSetChanged();

        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equip_show_type, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeList=(RecyclerView)view.findViewById(R.id.recyclerView);
        typeList.setLayoutManager(new GridLayoutManager(getActivity(),2,LinearLayoutManager.VERTICAL,false));
        typeList.setAdapter(new TypeAdapter());


        loadTypes();

    }
    class TypeAdapter extends RecyclerView.Adapter<TypeHolder>{
        @Override
        public int getItemCount() {
            // The grid is empty until the first data message sets types.
            return types==null?0:types.size();
        }


        @Override
        public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.block_equip_type,parent,false);
            return new TypeHolder(view);
        }

        @Override
        public void onBindViewHolder(TypeHolder holder, int position) {
            holder.typeName.setText(types.get(position).getName());
            // The tag lets the shared click code pass on the type of the tapped cell.
            holder.container.setTag(types.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTypeSelected((EquipType)v.getTag());
                }
            });

        }
    }
    class TypeHolder extends RecyclerView.ViewHolder {

        TextView typeName;
        LinearLayout container;
        public TypeHolder(View itemView) {
            super(itemView);
            typeName=(TextView)itemView.findViewById(R.id.textTypeName);
            container=(LinearLayout) itemView.findViewById(R.id.container);
        }
    }
    private void loadTypes(){
        Map<String,String> params=new HashMap<>();
        // Sent as strings, e.g. "0" and "60".
        params.put("page",""+page);
        params.put("count",""+pageSize);
        request.setClazz(EquipType.class);
        request.setList(true);
        request.setParams(params);
        RequestManager.getInstance().createRequest(request).setHandler(resultHandler).execute();

    }


    public interface OnTypeSelectedListener{
        void onTypeSelected(EquipType equipType);
    }
}
