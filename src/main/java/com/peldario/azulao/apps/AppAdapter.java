/*
 * Turns a list of AppItem into rows of the app_item layout. Each bind sets the name and clears the
 * image. It then queues an image download on the adapter's one request queue, whose reply sets the
 * bitmap on that holder, and installs a click listener that views the item's store link.
 */
package com.peldario.azulao.apps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.peldario.azulao.R;

import java.util.List;

/**
 * Shows each app's name and thumbnail; tapping a row opens the app's store link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    /**
     * Held as passed, and read by both getItemCount and onBindViewHolder, so its size sets the row
     * count.
     */
    private final List<AppItem> apps;
    private final Context context;
    /**
     * Created once in the constructor and shared by every row's image request.
     */
    private final RequestQueue requestQueue;

    public AppAdapter(List<AppItem> apps, Context context) {
        this.apps = apps;
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AppItem item = apps.get(position);
        holder.name.setText(item.getName());
        // Clearing first keeps a reused row from showing the previous app's image until its own
        // arrives.
        holder.thumbnail.setImageBitmap(null);
        // A reply without an image link keeps the plain placeholder background.
        if (item.getThumbnail() != null) {
            // A max width and height of 0 decode the image at its own size; with no error
            // listener, a failed download leaves the row blank.
            requestQueue.add(new ImageRequest(item.getThumbnail(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    holder.thumbnail.setImageBitmap(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null));
        }
        // The listener captures this bind's item, so a reused row opens the link of the app it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getPlayLink()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
