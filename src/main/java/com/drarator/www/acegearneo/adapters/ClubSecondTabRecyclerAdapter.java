/*
 * Shows a list of Product in cells inflated from topic_club_block, reusing that layout's clubImg
 * and clubName views. Each bind sets the name, loads or clears the picture with Picasso, and sets
 * a click that opens WebViewCustomActivity with the product's url. The list is kept by reference,
 * so changes to it show once the adapter is notified.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.WebViewCustomActivity;
import com.drarator.www.acegearneo.beans.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

/** A club's products in a grid: picture and name; a tap opens the product's page. */
public class ClubSecondTabRecyclerAdapter extends RecyclerView.Adapter<ClubSecondTabRecyclerAdapter.ViewHolder> {
    /**
     * This is the caller's own list; getItemCount reads its size on every call.
     */
    final List<Product> products;
    final Context context;

    public ClubSecondTabRecyclerAdapter(List<Product> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_club_block, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Product product = products.get(position);
        holder.name.setText(product.getName());
        // A null or empty background address starts no load.
        if (product.getBackground() != null && !product.getBackground().isEmpty()) {
            Picasso.with(context).load(product.getBackground()).placeholder(R.drawable.placeholder).into(holder.image);
        } else {
            // A recycled holder may still have a load pending for an earlier product; cancelling
            // it stops that picture from landing on this row over the placeholder.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.placeholder);
        }
        // The listener is set anew on each bind and captures this row's product, so a recycled
        // view opens the right page.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewCustomActivity.class);
            intent.putExtra("url", product.getUrl());
            context.startActivity(intent);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.clubImg);
            name = (TextView) itemView.findViewById(R.id.clubName);
        }
    }
}
