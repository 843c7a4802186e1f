// Stand-in for the Facebook SDK 3.x sign-in screen (com.facebook.LoginActivity), written from the
// app's callers (not from the SDK). Its views are built in code: a list of the Graph's people by
// full name (ListView id android.R.id.list). Tapping a person finishes with RESULT_OK and
// EXTRA_USER_ID; Back finishes with RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity {
    public static final String EXTRA_USER_ID = "com.facebook.LoginActivity.USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Log in to Facebook as");
        setResult(RESULT_CANCELED);

        Graph graph = Graph.get();
        final List<String> ids = graph.personIds();
        List<String> names = new ArrayList<String>();
        for (String id : ids) {
            names.add(graph.fullName(id));
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, ids.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
