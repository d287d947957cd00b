/*
 * Inflates the tab's layout, gives its list a vertical LinearLayoutManager and returns at once
 * while a JSON array request runs. On a reply, the callback builds one AppItem per array element
 * from the keys nome, link_image and link_play, then sets an AppAdapter. With no error listener, a
 * failed request leaves the list without an adapter.
 */
package com.peldario.azulao.apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.peldario.azulao.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "+ Aplicativos" tab: every app that the web API lists, whatever its type. The list stays
 * empty when the request fails.
 */
public class MoreAppsFragment extends Fragment {
    private static final String APP_LIST_URL = "http://apps.example/api/api_aplicativos1.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_apps, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        JsonArrayRequest request = new JsonArrayRequest(APP_LIST_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Built in full before any adapter exists, so the rows appear together once the
                // loop ends.
                List<AppItem> apps = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.optJSONObject(i);
                    AppItem item = new AppItem();
                    // A missing key leaves its field null, and the app is listed all the same.
                    item.setName(object.optString("nome", null));
                    item.setThumbnail(object.optString("link_image", null));
                    item.setPlayLink(object.optString("link_play", null));
                    apps.add(item);
                }
                // The list's own context is used because the callback runs after onCreateView has
                // returned.
                recyclerView.setAdapter(new AppAdapter(apps, recyclerView.getContext()));
            }
        }, null);
        // A new queue per created view; Volley delivers the reply later on the main thread.
        Volley.newRequestQueue(requireContext()).add(request);
        return view;
    }
}
