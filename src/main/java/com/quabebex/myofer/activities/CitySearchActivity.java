package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.quabebex.myofer.R;
import com.quabebex.myofer.databinding.ActivityCitySearchBinding;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.models.Settings;

/**
 * Lets the user pick a city from the list, narrowed by what is typed in the search field. The
 * chosen city goes back with RESULT_OK in the "selection" extra.
 */
public class CitySearchActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCitySearchBinding binding = ActivityCitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BMHelper.updateActionBarColor(this, binding.actionBar.getRoot(), Settings.getInstance().getUserMall());

        adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_bold, getResources().getStringArray(R.array.cities));
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the filtered list, so position matches what is shown.
                Intent data = new Intent();
                data.putExtra("selection", adapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cities with a word that starts with the typed text.
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
