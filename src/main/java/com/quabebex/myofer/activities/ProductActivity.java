/*
 * Shows a product that can be bought with share-and-earn points. The product arrives as a
 * serialized string in the "product" extra, and the "isProductPurchased" extra says whether the
 * user already owns it. The redeem button shows the barcode of an owned product. For a product not
 * yet owned, it posts a redeem request; on success, the price is taken from the local balance and
 * the barcode screen opens in place of this one.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.ProductsRequests;
import com.quabebex.myofer.models.Product;
import com.quabebex.myofer.models.User;
import com.squareup.picasso.Picasso;

public class ProductActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvActionButton;
    private TextView tvPriceInPoints;
    private TextView tvTitle;
    private TextView tvBalance;
    private TextView tvDescription;
    private RelativeLayout btnRedeem;
    private Product product;
    private ImageView imgLogo;
    private ImageView imgProduct;
    private ProductsRequests productsRequests = new ProductsRequests();
    private boolean isProductPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order_store_item);
        // Order matters: getData must fill product and isProductPurchased before initView reads
        // the flag, and showDate needs both the product and the views that initView finds.
        getData();
        initView();
        showDate();
    }

    private void showDate() {
        tvTitle.setText(product.getTitle());
        // The price and the balance are each followed by a fixed Hebrew points label. The balance
        // is read from the in-memory user when the screen is created.
        tvPriceInPoints.setText(product.getPrice() + " " + "נקודות ");
        tvBalance.setText("יתרתך: " + String.valueOf(User.getInstance().getShareandearnpoints()) + " " + "נקודות ");
        tvDescription.setText(product.getDescription());
        Picasso.with(this).load(product.getImageurl()).into(imgProduct);
        Picasso.with(this).load(product.getBrandlogourl()).into(imgLogo);
    }

    private void initView() {
        tvActionButton = (TextView) findViewById(R.id.tvActionButton);
        // Only an owned product relabels the action button; otherwise the label from the layout
        // stays.
        if(isProductPurchased)
            tvActionButton.setText(getResources().getString(R.string.lbl_product_purchased));
        btnRedeem = (RelativeLayout) findViewById(R.id.btnRedeem);
        btnRedeem.setOnClickListener(this);
        tvPriceInPoints = (TextView) findViewById(R.id.tvPriceInPoints);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgProduct = (ImageView) findViewById(R.id.imgProduct);
    }

    private void getData() {
        Intent intent = getIntent();
        // Rebuilds the product from the string the caller put in the intent; showBarcode uses
        // convertObjectToString to pass it on the same way.
        product = Product.convertStringToObject(intent.getStringExtra("product"));
        isProductPurchased = intent.getBooleanExtra("isProductPurchased", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRedeem:
                // An owned product skips the network and shows the barcode stored on the product.
                if(isProductPurchased){
                    showBarcode(product.getProductbarcode());
                } else {
                    postRedeem();
                }
                break;
        }
    }

    private void showBarcode(String barcode){
        Intent intent = new Intent(this, ProductBarcodeActivity.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("product", Product.convertObjectToString(product));
        startActivity(intent);
        // Finishing here means Back from the barcode screen does not return to this product page.
        finish();
    }

    private void postRedeem() {
        productsRequests.postRedeem(product.getId(), this, new ProductsRequests.RedeemListener() {
            @Override
            public void OnSuccess(String productBarcode) {
                int userBalance = User.getInstance().getShareandearnpoints();
                // The deduction is local only. For example, a balance of 500 and a price of 120
                // leave 380.
                User.getInstance().setShareandearnpoints(userBalance - product.getPrice());
                // Shows the barcode returned by the server, not the one stored on the product.
                showBarcode(productBarcode);
            }

            @Override
            public void OnFailure(String error) {
                // The error is not shown once the activity is finishing. The "forbidden" error
                // sends the user to phone authorization; any other error appears in an alert
                // dialog.
                if(!isFinishing()) {
                    if( error.equals("forbidden") )
                        BMHelper.showPhoneAuthorizationActivity(ProductActivity.this);
                    else
                        BMHelper.showAlertDialog(ProductActivity.this, error);
                }
            }
        });
    }
}
