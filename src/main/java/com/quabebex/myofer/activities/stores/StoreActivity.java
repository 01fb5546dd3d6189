/*
 * Shows one store's page. The store comes from a serialized Store in the "store" extra or from a
 * numeric "storeId" extra, and its StoreDetails are requested from the network. When the request
 * succeeds, the callback fills the logo, title, shortened description, category line and website.
 * It also fills a two-column grid of related stores and, if there are any sales, a pager of sales
 * with previous and next arrows. storeDetails stays null until that callback runs, and the click
 * and page handlers read it. Analytics events are logged on each resume and when the website is
 * opened.
 */
package com.quabebex.myofer.activities.stores;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.adapters.pager_adapters.StoreSalesPagerAdapter;
import com.quabebex.myofer.adapters.stores_adapters.StoresAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.StoresRequests;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.store_models.Store;
import com.quabebex.myofer.models.store_models.StoreDetails;
import com.squareup.picasso.Picasso;

public class StoreActivity extends AppCompatActivity implements StoresAdapter.StoreSimpleItemListener
        ,View.OnClickListener
        , ViewPager.OnPageChangeListener, StoreSalesPagerAdapter.StoreSalesPagerAdapterListener
{
    /**
     * Tag for the log line written when the details request fails.
     */
    private static String STORE_ACTIVITY = "store_activity";
    private Store store;
    private StoresRequests storesRequests;
    private RecyclerView rvMoreBrands;
    private ImageView imgLogo;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvCategories;
    private TextView tvUrl;
    /**
     * Character cap for the description preview, set to at most 100 once details arrive.
     */
    private int maxChars;
    /**
     * Marker text appended to a shortened description, and onClick looks for it to decide whether
     * to expand.
     */
    private String suffixExpand = "הצג עוד";
    private SpacesItemDecoration decoration;
    private LinearLayoutManager layoutManager;
    private StoresAdapter storesAdapter;
    private ViewPager vpSales;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    private RelativeLayout actionBar;
    private RelativeLayout salePagerMainView;
    private StoreSalesPagerAdapter storeSalesPagerAdapter;
    /**
     * Stays null until onSuccessStoreDetails stores the response, so the website click checks it
     * first.
     */
    private StoreDetails storeDetails = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_native);
        actionBar = (RelativeLayout)findViewById(R.id.actionBar);
        // The action bar takes its color from the user's mall in Settings.
        BMHelper.updateActionBarColor(this,actionBar, Settings.getInstance().getUserMall());

        storesRequests = new StoresRequests();
        String extra = getIntent().getStringExtra("store");

        // Views are looked up before the request starts, so the success callback has them ready to
        // fill.
        initialComponents();

        // The "store" extra wins over "storeId". If neither is present, no request is made and the
        // page stays unfilled. A non-numeric "storeId" makes parseInt throw.
        if( !BMHelper.isNullOrEmpty(extra)) {
            store = Store.convertStringToObject(extra);
            getStoreData(store.getId());
        }
        else if( !BMHelper.isNullOrEmpty(getIntent().getStringExtra("storeId"))){
            int storeId = Integer.parseInt(getIntent().getStringExtra("storeId"));
            getStoreData(storeId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseEventHelper.trackScreenView(this, "store_screen");
        // Runs on every resume, including the return from a sale or another store.
        firebaseViewStorePage();
    }

    // firebase section
    private void firebaseViewStorePage()
    {
        Bundle params = new Bundle();
        params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        // store is only set through the "store" extra path, so a page opened by storeId logs the
        // event without store fields.
        if(store != null) {
            params.putInt("store_id", store.getId());
            params.putString("store_name", store.getName());
        }
        FirebaseEventHelper.logEvent(this ,"view_store_page", params);
    }

    private void setAdapterRelatedStores() {
        // The activity is passed as the item listener, so a tap on a related store reaches
        // onClickGoToStore.
        storesAdapter = new StoresAdapter(this
                , storeDetails.getStores(), null,this,storesRequests,true);

        if(rvMoreBrands != null) {
            rvMoreBrands.setLayoutManager(layoutManager);
            rvMoreBrands.addItemDecoration(decoration);
            rvMoreBrands.setAdapter(storesAdapter);
        }
    }

    private void initialStoreDataIntoComponents() {
        // The cap is the smaller of the raw description length and 100. For example, a
        // 250-character description gives 100, and a 40-character one gives 40.
        maxChars = Math.min(storeDetails.getStore().getDescription().length(), 100);

        // Prefixing with an empty string turns the rendered Spanned into a plain String and drops
        // its styling.
        String text = "" + HtmlCompat.fromHtml(BMHelper.makeHtmlWorkForUs(storeDetails.getStore().getDescription()), HtmlCompat.FROM_HTML_MODE_COMPACT);
        // When the rendered text is longer than the cap, it is cut to maxChars characters and
        // "..." is added. A red, underlined marker is then appended and the whole string is
        // rendered as HTML. For example, 180 rendered characters with a cap of 100 become the
        // first 100 characters, "...", and the marker.
        if(text.length() > maxChars) {
            text = text.substring(0, maxChars) + "...";
            String s = text + "<font color='#EA1F45'>" + " " + "<u>" + "הצג עוד" + "</u>" + "</font>";
            Spanned span = Html.fromHtml(s);
            tvDescription.setText(span);

        }
        else
            tvDescription.setText(text);

        // The listener is attached even when the text was not shortened. onClick only acts when
        // the marker is present.
        tvDescription.setOnClickListener(this);

        // The logo is only requested when a URL exists, so imgLogo otherwise keeps its layout
        // default.
        if(!BMHelper.isNullOrEmpty(storeDetails.getStore().getLogo()))
            Picasso.with(this).load(storeDetails.getStore().getLogo()).into(imgLogo);

        tvTitle.setText(storeDetails.getStore().getName());

        text = "";
        // Each category adds its entry to the text. With no categories, the text stays empty.
        for(int i = 0; i < storeDetails.getCategories().size(); i++)
        {
            // Every entry except the last ends with ", " and the last ends with ".". For example,
            // categories A and B give the label and A followed by ", ", then the label and B
            // followed by ".".
            if( i < (storeDetails.getCategories().size() - 1) ){
                text += "קטגוריה: " + storeDetails.getCategories().get(i).getName()+ ", ";
            }
            else {
                text += "קטגוריה: " + storeDetails.getCategories().get(i).getName() + ".";
            }
        }
        tvCategories.setText(text);

        tvUrl.setText(storeDetails.getStore().getWebsite());
    }

    private void initialComponents() {
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvCategories = (TextView) findViewById(R.id.tvCategories);
        tvUrl = (TextView) findViewById(R.id.tvUrl);
        rvMoreBrands = (RecyclerView) findViewById(R.id.rvMoreBrands);
        salePagerMainView = (RelativeLayout) findViewById(R.id.salePagerMainView);

        tvUrl.setOnClickListener(this);

        // Related stores appear in a two-column grid, with the decoration given 8 and 0.
        layoutManager = new GridLayoutManager(this, 2);
        decoration = new SpacesItemDecoration(8, 0);
    }

    /**
     * Only called when at least one sale exists, so vpSales and the arrow buttons stay null
     * otherwise.
     */
    private void initSalesViewComponents() {

        vpSales = (ViewPager) findViewById(R.id.vpSales);
        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        vpSales.setOnClickListener(this);
    }

    private void getStoreData(int storeId) {
        // The request is asynchronous. On success the callback fills the store views, then the
        // related stores, then the sales section. On failure it only logs the message and the
        // views keep their initial state.
        storesRequests.getStoreDetailes(this, storeId
                , Settings.getInstance().getUserMall().getId()
                , new StoresRequests.StoreDetailsListener() {
            @Override
            public void onSuccessStoreDetails(StoreDetails _storeDetails) {
                storeDetails = _storeDetails;

                initialStoreDataIntoComponents();
                setAdapterRelatedStores();

                // With no sales, the pager is never set up and salePagerMainView keeps whatever
                // visibility the layout gives it.
                if(storeDetails.getSales().size() > 0 ) {
                    initSalesViewComponents();
                    setSalesAdapter();
                }
            }

            @Override
            public void onFailureStoreDetails(String exception) {
                Log.d(STORE_ACTIVITY, exception );
            }
        });
    }

    private void setSalesAdapter() {
        // The sales area is shown, and this activity is registered as the page listener so
        // onPageScrolled can update the arrows.
        salePagerMainView.setVisibility(View.VISIBLE);
        storeSalesPagerAdapter = new StoreSalesPagerAdapter(this
                ,storeDetails.getSales()
                , this);

        vpSales.setAdapter(storeSalesPagerAdapter);
        vpSales.addOnPageChangeListener(this);
    }

    @Override
    public void onClickGoToStore(Store store) {
        // Opens a new instance of this activity for the chosen related store. The serialized store
        // goes in the "store" extra, so onCreate takes its first branch.
        Intent intent = new Intent(this, StoreActivity.class);
        intent.putExtra("store", Store.convertObjectToString(store));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.btnNext:
                // arrowScroll moves the pager by one page in the given direction.
                vpSales.arrowScroll(View.FOCUS_FORWARD);
                break;
            case R.id.btnPrevious:
                vpSales.arrowScroll(View.FOCUS_BACKWARD);
                break;
            case R.id.tvDescription:
                // The full rendered description replaces the preview only while the marker is
                // showing. After that, later clicks change nothing.
                if(tvDescription.getText().toString().contains(suffixExpand))
                {
                    Spanned span;
                    span = HtmlCompat.fromHtml(BMHelper.makeHtmlWorkForUs(storeDetails.getStore().getDescription()), HtmlCompat.FROM_HTML_MODE_COMPACT);
                    tvDescription.setText(span);
                }
                break;
            case R.id.tvUrl:
                // Website clicks are ignored until the details have loaded.
                if(storeDetails == null)
                    break;
                String url = storeDetails.getStore().getWebsite();
                // An empty website does nothing. Otherwise the analytics event is logged before
                // the URL is opened with ACTION_VIEW.
                if(!BMHelper.isNullOrEmpty(url)) {
                    firebaseClickToStoreSite(storeDetails);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                break;
        }

    }

    private void firebaseClickToStoreSite(StoreDetails storeDetails)
    {
        Bundle params = new Bundle();

        params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        params.putInt("store_id", storeDetails.getStore().getId());
        params.putString("store_name", storeDetails.getStore().getName());
        params.putString("url", storeDetails.getStore().getWebsite());

        FirebaseEventHelper.logEvent(this ,"click_to_store_site", params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Arrow visibility follows the page position during scrolling. With 3 sales, position 2
        // gives 2 + 1 >= 3, so next is hidden. Position 0 hides previous.
        if(position + 1 >= storeDetails.getSales().size())
        {
            btnNext.setVisibility(View.INVISIBLE);
        }
        else
            btnNext.setVisibility(View.VISIBLE);

        if(position == 0)
        {
            btnPrevious.setVisibility(View.INVISIBLE);
        }
        else
            btnPrevious.setVisibility(View.VISIBLE);

    }

    /**
     * Required by OnPageChangeListener, but arrow state is handled in onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Required by OnPageChangeListener and left empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClickSaleView(Sale sale) {
        // Opens the sale by its id, with the isJustFinish flag set to true.
        Intent intent = new Intent(this,SaleActivity.class);
        intent.putExtra("saleId", sale.getId());
        intent.putExtra("isJustFinish", true);
        startActivity(intent);
    }

}
