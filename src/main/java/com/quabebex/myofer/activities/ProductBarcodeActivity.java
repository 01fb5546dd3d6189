/*
 * Shows the barcode of a redeemed product together with its brand logo. Both values arrive as
 * intent extras from ProductActivity: the barcode as plain text, and the product as a serialized
 * string. The "more benefits" button closes the screen.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Product;
import com.squareup.picasso.Picasso;

public class ProductBarcodeActivity extends BaseActivity implements View.OnClickListener {


    private String barcode;
    private TextView tvBarcode;
    private Product storeItem;
    private RelativeLayout btnMoreBenefits;
    private LinearLayout btnShareAndEarn;
    private ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code_gift);
        // getData must run first, because showData reads barcode and storeItem, and it also needs
        // the views that initView finds.
        getData();
        initView();
        showData();
    }

    private void showData() {
        Picasso.with(this).load(storeItem.getBrandlogourl()).into(imgLogo);
        tvBarcode.setText(barcode);
    }

    private void initView() {
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tvBarcode = (TextView) findViewById(R.id.tvBarcode);
        btnShareAndEarn = (LinearLayout) findViewById(R.id.btnShareAndEarn);
        btnMoreBenefits = (RelativeLayout) findViewById(R.id.btnMoreBenefits);
        btnMoreBenefits.setOnClickListener(this);
    }

    private void getData() {
        Intent intent = getIntent();
        barcode = intent.getStringExtra("barcode");
        // The product is rebuilt from its string form and used here only for its brand logo.
        storeItem = Product.convertStringToObject(intent.getStringExtra("product"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnMoreBenefits:
                finish();
                break;
        }
    }
}
