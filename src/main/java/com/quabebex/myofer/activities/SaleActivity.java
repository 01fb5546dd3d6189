/*
 * Shows one sale page and runs its redeem flow. The sale arrives as a JSON string extra or is
 * fetched by id, and initView then wires the gallery, the collapsible description, the comments
 * and malls tabs, the share and redeem buttons, and logs view analytics. Tapping redeem asks the
 * server whether the member may redeem, then branches by sale type into a secret-code dialog, the
 * fun-day or payment screen, a lead form, or a direct redeem request whose answer is shown as a
 * barcode, a message or a link. Shared fields such as sale, the paging counters in commentRequests
 * and the two tab flags tie these steps together, so initView must run only after sale is set.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quabebex.myofer.JSONMapConverter;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.CommentsAdapter;
import com.quabebex.myofer.adapters.SaleMallAdapter;
import com.quabebex.myofer.adapters.pager_adapters.ImagePagerAdapter;
import com.quabebex.myofer.dialogs.CarNumberDialog;
import com.quabebex.myofer.dialogs.ChooseMallDialog;
import com.quabebex.myofer.dialogs.DialogUserMessage;
import com.quabebex.myofer.dialogs.LeadWithIdDialog;
import com.quabebex.myofer.dialogs.NeedClosureWarningDialog;
import com.quabebex.myofer.dialogs.OferDialog;
import com.quabebex.myofer.dialogs.SaleBarcodeDialog;
import com.quabebex.myofer.dialogs.SecretCodeDialog;
import com.quabebex.myofer.fun_day.activities.FunDayOrderDetailsActivity;
import com.quabebex.myofer.fun_day.models.FunDayGreeting;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.CommentRequests;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.ScrollViewExt;
import com.quabebex.myofer.helpers.ui.ScrollViewListener;
import com.quabebex.myofer.models.CanRedeemResponse;
import com.quabebex.myofer.models.Comment;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;
import com.squareup.picasso.Picasso;
import com.tsuryo.androidcountdown.Counter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view it registers, the location-alert callbacks,
 * the scroll listener used for comment paging and the car-number dialog's callbacks, so all of
 * these route back into this activity's fields.
 */
public class SaleActivity extends BaseActivity implements View.OnClickListener, BMHelper.AlertLocationCallbacks, ScrollViewListener, CarNumberDialog.Callbacks {
    /**
     * Sale analytics parameters filled once by setSaleDataBundle and reused by the Firebase view
     * and redeem-click events; it stays empty until initView runs.
     */
    private Bundle saleDataBundle = new Bundle();
    private Sale sale;
    private SaleRequests saleRequests = new SaleRequests();

    /**
     * Read from the intent; when true the page shows the view-code button, and tapping redeem
     * reveals the already redeemed benefit instead of requesting a new redemption.
     */
    private boolean isRedeemedSale;
    /**
     * When true, initView makes the malls tab button ignore taps.
     */
    private boolean isFromOutOfMall;

    private ListView lvMalls;
    private ImageView imgComments;
    private ImageView imgMalls;
    private TextView tvComments;
    private TextView tvMalls;

    private View commentsIndicator;
    private View mallsIndicator;

    /**
     * Tab flags read by indicatorController; the comments tab starts selected, and both are false
     * after a share tap, which hides both lists.
     */
    private boolean isMallsClicked = false;
    private boolean isCommentClicked = true;

    private SaleMallAdapter mallsAdapter;
    private CommentsAdapter commentsAdapter;
    private ArrayList<Mall> malls = new ArrayList<>();
    private MallRequests mallRequests = new MallRequests();
    private ArrayList<Comment> comments = new ArrayList<>();

    private CommentRequests commentRequests = new CommentRequests();
    /**
     * Appended as the transactionNumber query parameter of every redeem request built in
     * redeemCoupon.
     */
    private String transactionNumber = "";

    /**
     * Scroll offset recorded when the bottom is reached, so that after the next comments page is
     * attached the page scrolls back to where the user was.
     */
    private int bottomY = 0;


    private UserRequests userRequests = new UserRequests();
    private RecyclerView rvComments;
    /**
     * Id of the comment being replied to; empty means a top-level comment. It is set when reply is
     * tapped and cleared after a successful post or on back.
     */
    private String parentId = "";
    private ScrollViewExt mainScroll;
    private boolean isGuest;
    private Counter mCounter;
    /**
     * Comment id from the launching intent; when present it is passed to the comments request and
     * the comments list is scrolled into view after page 1.
     */
    private String commentId;

    private ViewPager mViewPager;

    private CircleIndicator mCircleIndicator;
    private ImageButton mBtnNext;
    private ImageButton mBtnPrevious;
    private TextView mTvTimeLeft;
    private RelativeLayout mActionBar;

    /**
     * When true, back only closes this screen instead of opening the main activity.
     */
    private boolean isJustFinish;

    /**
     * -1 when the intent has none; finishGoToMain replaces 0, or any value on the all-benefits
     * path, with 40 before opening the main screen.
     */
    private int categoryId;
    private String categoryName;
    /**
     * True when the sale has a phone number; the redeem button then dials it, and setButtonText
     * applies the pink call style.
     */
    private boolean isClickToCall = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;
    private SecretCodeDialog secretCodeDialog;

    private SharedPreferencesHelper sharedPreferencesHelper;


    /**
     * Members are told apart from guests here and again in onResume, since the user may sign in on
     * another screen and come back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale);

        rvComments = (RecyclerView) findViewById(R.id.rvComments);
        mainScroll = (ScrollViewExt) findViewById(R.id.mainScroll);

        sharedPreferencesHelper = new SharedPreferencesHelper(this);

        commentRequests.pageNumber = 1;
        isGuest = User.getInstance().getUserType() != User.UserType.Member;

        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initSale();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Read from the intent and forced true in initView for type 13, personalised and secret sales;
     * it hides the share button and its indicator.
     */
    boolean hideShare = false;
    /**
     * Views that slide in from the right together when the page is first shown; created empty in
     * initSale and filled by setAnimations.
     */
    private ArrayList<View> views;
    private Animation animationExitToRight;
    private Animation animationExitToTop;
    private Animation animationEnterFromTop;
    private Animation animationEnterFromRight;
    private Animation animationScaleFromCenter;

    /**
     * Collects the animated views and loads the five animations, then starts the entrance at once;
     * it must run after initView has found all of these views.
     */
    private void setAnimations() {
        views.add(mViewPager);
        views.add(tvTitle);
        views.add(tvComments);
        views.add(tvMalls);
        views.add(tvShareAndEarn);

        animationExitToRight = AnimationUtils.loadAnimation(this, R.anim.slide_exit_to_right);
        animationEnterFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_enter_from_right);
        animationScaleFromCenter = AnimationUtils.loadAnimation(this, R.anim.scale_from_center);
        animationEnterFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_enter_from_top);
        animationExitToTop = AnimationUtils.loadAnimation(this, R.anim.slide_exit_to_top);

        startAnimationEnterFromRightViews();

    }


    /**
     * The description drops in from the top 150 ms after the others, posted on a Handler bound to
     * the current thread's looper; the other views start together in list order. Each view is made
     * visible as it starts animating, since initView left most of them invisible.
     */
    private void startAnimationEnterFromRightViews() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                tvDescription.startAnimation(animationEnterFromTop);
                tvDescription.setVisibility(View.VISIBLE);
            }
        };

        new Handler().postDelayed(r, 150);

        for (int i = 0; i < views.size(); i++) {
            views.get(i).startAnimation(animationEnterFromRight);
            views.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of the entrance: views slide out in reverse list order and are set GONE, and the
     * description exits upward after 150 ms.
     */
    private void exitAnimationEnterFromLeftViews() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                tvDescription.startAnimation(animationExitToTop);
                tvDescription.setVisibility(View.INVISIBLE);
            }
        };

        new Handler().postDelayed(r, 150);

        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).startAnimation(animationExitToRight);
            views.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Reads every option from the intent, then gets the sale by parsing the "sale" string extra
     * or, when that gives null or throws, by fetching it by id. initView runs only once sale is
     * set, either right away or inside the fetch callback.
     */
    private void initSale() {
        isJustFinish = getIntent().getBooleanExtra("isJustFinish", false);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        categoryName = getIntent().getStringExtra("categoryName");
        isRedeemedSale = getIntent().getBooleanExtra("isRedeemedSale", false);
        isFromOutOfMall = getIntent().getBooleanExtra("isFromOutOfMall", false);
        hideShare = getIntent().getBooleanExtra("hideShare", false);
        // Created before the sale is known because setAnimations adds to it from initView on both
        // the parsed and the fetched path.
        views = new ArrayList<>();
        try {
            sale = Sale.convertStringToObject(getIntent().getStringExtra("sale"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sale == null) {
            String saleId = getIntent().getExtras().getString("saleId");
            if (saleId == null) {
                saleId = getIntent().getStringExtra("saleId");
            }
            commentId = getIntent().getExtras().getString("commentId");
            // The page stays empty until this answer arrives; a failure shows the error unless the
            // activity is finishing.
            saleRequests.getSale(saleId, this, new SaleRequests.SaleListener() {

                @Override
                public void OnSuccess(Sale _sale) {
                    sale = _sale;
                    initView();
                    // onResume normally runs before this answer, and getComments then skipped the
                    // load because sale was still null, so comments are fetched here when none are
                    // loaded yet.
                    if (comments.size() == 0)
                        resetComments();
                }

                @Override
                public void OnFailure(String error) {
                    Log.d("", "");
                    if (!isFinishing())
                        BMHelper.showAlertDialog(SaleActivity.this, error);
                }
            });
        } else {
            initView();
        }
    }

    /**
     * Builds the page for the now-known sale. The call order matters: initComments finds the
     * redeem text views that setButtonText writes, initMalls finds lvMalls before
     * indicatorController toggles it, and setAnimations needs every view found first. postView
     * reports the view before any of the UI is built.
     */
    private void initView() {
        postView();
        shareIndicator = findViewById(R.id.shareIndicator);
        setSaleDataBundle();
        // Redeemed sales log only the my-redeem page event; other sales log the full view event to
        // Mixpanel, Firebase and AppsFlyer.
        if (isRedeemedSale) {
            MixpanelHelper.getInstance(SaleActivity.this).track("view_my_redeem_page");
        } else {
            mixPanelViewSalePage();
            firebaseViewSalePage();
        }

        mActionBar = (RelativeLayout) findViewById(R.id.actionBar);
        mActionBar.setOnClickListener(this);
        // Tints the action bar for the user's selected mall.
        BMHelper.updateActionBarColor(this, mActionBar, Settings.getInstance().getUserMall());

        commentBar = (LinearLayout) findViewById(R.id.commentBar);
        btnReply = (ImageView) findViewById(R.id.btnReply);
        btnReply.setOnClickListener(this);
        etNewComment = (EditText) findViewById(R.id.etNewComment);

        // The reply bar starts hidden and appears only when reply is tapped on a comment.
        commentBar.setVisibility(View.GONE);
        tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        commentsMallsAndShareBar = (LinearLayout) findViewById(R.id.commentsMallsAndShareBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // These text views start invisible and are revealed by the entrance animation started in
        // setAnimations.
        tvTitle.setVisibility(View.INVISIBLE);
        imgComments = (ImageView) findViewById(R.id.imgComments);
        imgMalls = (ImageView) findViewById(R.id.imgMalls);

        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDescription.setVisibility(View.INVISIBLE);
        // LinkMovementMethod lets the clickable read-more span and any links in the description
        // respond to taps.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        tvShareAndEarn = (TextView) findViewById(R.id.tvShareAndEarn);
        tvShareAndEarn.setVisibility(View.INVISIBLE);
        btnRedeem = (RelativeLayout) findViewById(R.id.btnRedeem);
        btnRedeem.setOnClickListener(this);
        btnViewCode = (RelativeLayout) findViewById(R.id.btnViewCode);
        btnViewCode.setOnClickListener(this);
        btnShareAndEarn = (RelativeLayout) findViewById(R.id.btnShareAndEarn);
        btnShareAndEarn.setOnClickListener(this);
        btnMalls = (RelativeLayout) findViewById(R.id.btnMalls);
        btnMalls.setOnClickListener(this);
        // setClickable comes after setOnClickListener because registering a listener marks the
        // view clickable again; out-of-mall pages keep the listener but ignore taps.
        btnMalls.setClickable(!isFromOutOfMall);
        btnAllBenefits = (LinearLayout) findViewById(R.id.btnAllBenefits);
        btnAllBenefits.setOnClickListener(this);
        btnComments = (RelativeLayout) findViewById(R.id.btnComments);
        btnComments.setOnClickListener(this);
        indicator = findViewById(R.id.indicator);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgFav = (ImageView) findViewById(R.id.imgFav);


        tvComments = (TextView) findViewById(R.id.tvComments);
        tvComments.setVisibility(View.INVISIBLE);
        tvMalls = (TextView) findViewById(R.id.tvMalls);
        tvMalls.setVisibility(View.INVISIBLE);
        cvSale = (CardView) findViewById(R.id.cvSale);
        LinearLayout bottomButtonPanel = (LinearLayout) findViewById(R.id.bottomButtonPanel);

        commentsIndicator = findViewById(R.id.commentsIndicator);
        mallsIndicator = findViewById(R.id.mallsIndicator);


        if (isRedeemedSale) {
            btnViewCode.setVisibility(View.VISIBLE);
        } else {
            btnViewCode.setVisibility(View.GONE);
        }

        // Any non-empty phone number turns the redeem button into a call button.
        if (!BMHelper.isNullOrEmpty(sale.getPhonenumber())) {
            isClickToCall = true;
        }

        // Share is hidden for type 13, personalised and secret sales even if the intent allowed
        // it.
        if (sale.getType() == 13 || sale.isPersonalization() || sale.isSecretSale()) {
            hideShare = true;
        }

        if (hideShare) {
            btnShareAndEarn.setVisibility(View.GONE);
            shareIndicator.setVisibility(View.GONE);
        }


        initGalleryViews();
        // The description is collapsed to 5 lines with the read-more label; the trimming itself
        // waits for the next layout pass, by which time showData has set the text.
        makeTextViewResizable(tvDescription, 5, getString(R.string.lbl_read_more), true);
        showData();
        initComments();
        initMalls();
        indicatorController();
        // Only redeemed sales get type-based button labels; others keep the sale's own button text
        // set in initComments.
        if (isRedeemedSale) {
            setButtonText();
        }

        setAnimations();
        mainScroll.setScrollViewListener(this);


    }

    /**
     * Ints go in as ints and names as strings; the mall values come from the user's selected mall,
     * not from the sale.
     */
    private void setSaleDataBundle() {
        saleDataBundle.putString("sale_id", sale.getId());
        saleDataBundle.putInt("category_id", categoryId);
        saleDataBundle.putString("category_name", categoryName);
        saleDataBundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        saleDataBundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        saleDataBundle.putString("brand_id", sale.getBrand().getId());
        saleDataBundle.putString("brand_name", sale.getBrand().getSeoname());
        saleDataBundle.putInt("type_id", sale.getType());
    }

    /**
     * Only finds the gallery arrows, dots and timer views; their content and visibility are set in
     * setShowGallery.
     */
    private void initGalleryViews() {

        mViewPager = (ViewPager) findViewById(R.id.vp);
        mCircleIndicator = (CircleIndicator) findViewById(R.id.circleIndicator);
        mBtnNext = (ImageButton) findViewById(R.id.btnNext);
        mBtnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        mBtnNext.setOnClickListener(this);
        mBtnPrevious.setOnClickListener(this);
        mCounter = (Counter) findViewById(R.id.counter);
        mTvTimeLeft = (TextView) findViewById(R.id.tvTimeLeft);
    }


    /**
     * Later checks override earlier ones, so the last matching rule decides the label. For example
     * a type 6 digital-only sale first gets the go-to-site label, then the type 6 block replaces
     * it with the send-details label and gray image; a type 7 sale with a phone number ends with
     * the pink image and the sale's own text from the click-to-call block.
     */
    private void setButtonText() {

        if (sale.isdigitalsale() && sale.getDigitalurl() != null && !sale.isbothdigitalnbarcode()) {
            tvRedeemBtnText.setText("למעבר לאתר");
            tvRedeemCodeButtonText.setText("למעבר לאתר");

        } else if (sale.isdigitalsale() && sale.getDigitalurl() != null && sale.isbothdigitalnbarcode()) {
            tvRedeemBtnText.setText("לצפייה בפרטים");
            tvRedeemCodeButtonText.setText("לצפייה בפרטים");
        } else if (sale.getType() == 14 || sale.getType() == 4 || sale.getType() == 5 || sale.getType() == 1 || sale.getType() == 9 || sale.getType() == 11 || sale.getType() == 12 || sale.getType() == 13) {
            tvRedeemBtnText.setText("לצפייה בקוד");
            tvRedeemCodeButtonText.setText("לצפייה בקוד");
        }

        if (sale.getType() == 6 || sale.getType() == 8) {
            ImageView im = (ImageView) findViewById(R.id.imgRedeem);
            im.setImageDrawable(getResources().getDrawable(R.drawable.btn_reddem_gray));
            tvRedeemBtnText.setText("שלח פרטים");
            tvRedeemCodeButtonText.setText("שלח פרטים");
        }
        if (sale.getType() == 7) {
            ImageView im = (ImageView) findViewById(R.id.imgRedeem);
            im.setImageDrawable(getResources().getDrawable(R.drawable.btn_reddem_gray));
            tvRedeemBtnText.setText(sale.getTextbutton());
            tvRedeemCodeButtonText.setText(sale.getTextbutton());
        }
        if (isClickToCall) {
            ImageView im = (ImageView) findViewById(R.id.imgRedeem);
            im.setImageDrawable(getResources().getDrawable(R.drawable.btn_redeem_sale_pink));
            tvRedeemBtnText.setText(sale.getTextbutton());
            tvRedeemCodeButtonText.setText(sale.getTextbutton());
        }


    }

    /**
     * Builds a first adapter over the shared comments list without attaching it;
     * setCommentsAdapter replaces and attaches one on each load. Creating it here keeps
     * commentsAdapter non-null for postComment's notifyDataSetChanged. Nested scrolling is off so
     * the list scrolls with the outer ScrollViewExt.
     */
    private void initComments() {
        rvComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvComments.setNestedScrollingEnabled(false);

        // The redeem labels start with the sale's own button text; setButtonText may overwrite
        // them for redeemed sales.
        tvRedeemBtnText = (TextView) findViewById(R.id.tvRedeemBtnText);
        tvRedeemBtnText.setText(sale.getTextbutton());
        tvRedeemCodeButtonText = (TextView) findViewById(R.id.tvRedeemCodeButtonText);
        tvRedeemCodeButtonText.setText(sale.getTextbutton());
        commentsAdapter = new CommentsAdapter(this, comments, true, new CommentsAdapter.CommentsListener() {
            @Override
            public void onReplyClicked(String parentId) {
                SaleActivity.this.parentId = parentId;
                commentBar.setVisibility(View.VISIBLE);
                showKeyboard(etNewComment, true);
            }

            @Override
            public void onSendComment(String text) {
                postComment(text, "");
            }

            @Override
            public void onGuestClicked() {
                BMHelper.showPhoneAuthorizationActivity(SaleActivity.this);
            }

        });
    }

    /**
     * Scrolls the page so the time-left label is in view; triggered by tapping the action bar.
     */
    private void scrollCommentsToTop() {
        mainScroll.scrollToView(mTvTimeLeft);
    }

    /**
     * Refreshes the guest flag and reloads comments from page 1 each time the screen returns, so a
     * sign-in done elsewhere or new comments show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRedeemedSale) {
            FirebaseEventHelper.trackScreenView(this, "redeemed_benefit_screen");
        } else {
            FirebaseEventHelper.trackScreenView(this, "benefit_screen");
        }
        isGuest = User.getInstance().getUserType() != User.UserType.Member;
        resetComments();
    }

    /**
     * Comments are fetched only when the stored userType preference is 1; otherwise the current
     * list is shown through a fresh adapter. Pages accumulate: page 1 clears the list first, later
     * pages are appended, and pageNumber then advances, so three successful calls after a reset
     * load pages 1, 2 and 3.
     */
    private void getComments() {

        if (sharedPreferencesHelper.getInt("userType", 0) == 1) {

            if (sale != null) {
                commentRequests.getCommentsBySaleId(sale.getId(), commentId, this, new CommentRequests.CommentsListener() {

                    @Override
                    public void OnSuccess(ArrayList<Comment> _comments) {
                        if (commentRequests.pageNumber == 1)
                            comments.clear();


                        comments.addAll(_comments);

                        if (commentRequests.pageNumber == 1)
                            setCommentsAdapter();
                        else if (commentsAdapter != null)
                            setCommentsAdapter();

                        // pageNumber advances only after setCommentsAdapter, which reads it to
                        // choose between scrolling to the top for page 1 and back to bottomY for
                        // later pages.
                        commentRequests.pageNumber = commentRequests.pageNumber + 1;

                    }

                    // Failures are ignored, leaving the current list and page number unchanged.
                    @Override
                    public void OnFailure(String error) {
                    }
                });
            }

        } else {
            setCommentsAdapter();
        }


    }

    /**
     * Recreates the adapter with the current guest flag and attaches it. After page 1 the page
     * scrolls to the top; after later pages it returns to bottomY, posted so the scroll happens
     * once the new rows are laid out.
     */
    private void setCommentsAdapter() {
        commentsAdapter = new CommentsAdapter(this, comments, isGuest, new CommentsAdapter.CommentsListener() {
            @Override
            public void onReplyClicked(String parentId) {
                SaleActivity.this.parentId = parentId;
                commentBar.setVisibility(View.VISIBLE);
                showKeyboard(etNewComment, true);
            }

            @Override
            public void onSendComment(String text) {
                postComment(text, "");
            }

            @Override
            public void onGuestClicked() {
                BMHelper.showPhoneAuthorizationActivity(SaleActivity.this);
            }

        });

        rvComments.setAdapter(commentsAdapter);
        if (commentRequests.pageNumber == 1) {
            focusUp();
        } else {
            mainScroll.post(new Runnable() {
                public void run() {
                    mainScroll.smoothScrollTo(0, bottomY);
                }
            });
        }
        // For a comment id on page 1 the whole comments list rectangle is requested on screen
        // after layout; this brings the list into view, not the single comment.
        if (!BMHelper.isNullOrEmpty(commentId)) {
            if (commentRequests.pageNumber == 1) {
                rvComments.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect(rvComments.getLeft(), rvComments.getTop(), rvComments.getRight(), rvComments.getBottom());

                        rvComments.requestRectangleOnScreen(rect, false);

                    }
                });
            }

        }
    }

    private void initMalls() {
        lvMalls = (ListView) findViewById(R.id.lvMalls);
        getMalls();
    }

    /**
     * Fetches the malls where this sale applies; the listener also receives app-wide data, of
     * which only the mall list is used. A failure is only logged and leaves lvMalls without an
     * adapter.
     */
    private void getMalls() {
        mallRequests.getMallsBySaleId(sale.getId(), this, new MallRequests.MallsListener() {

            @Override
            public void OnSuccess(ArrayList<Mall> _malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> oferLinks, ArrayList<GreetingCardType> greetingCardTypes, ArrayList<GreetingCardImage> greetingCardImages, boolean giftcardAvailable, boolean infuseAvailable, boolean myparkingvailable) {
                Log.i("OnSuccess", "");
                malls = _malls;
                setMallsAdapter();
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
            }
        });
    }

    /**
     * Malls are sorted by distance only when location permission is granted; otherwise the server
     * order is kept. Each row opens navigation to that mall through the waze URI, and when no app
     * handles it the store page for that app opens instead.
     */
    private void setMallsAdapter() {
        if (BMHelper.isLocationPermissionAllowed(SaleActivity.this))
            sortMalls();


        mallsAdapter = new SaleMallAdapter(this, malls);
        lvMalls.setAdapter(mallsAdapter);
        lvMalls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is looked up in malls, so it relies on the adapter showing
                // rows in that list's order.
                Mall mall = malls.get(i);
                try {
                    String uri = "waze://?ll=" + mall.getLat() + "," + mall.getLng() + "&navigate=yes";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sorts at once when a location is cached on the user; otherwise it asks for the last known
     * location and sorts in the callback, and does nothing if that fails. Exceptions are only
     * printed.
     */
    private void sortMalls() {
        try {
            if (User.getInstance().getUserLocation() != null) {
                sortMallsByDistanceFromUser();
            } else {
                BMHelper.getLastLocationForUser(this, new BMHelper.LocationListener() {

                    @Override
                    public void onUserGotLocation() {
                        sortMallsByDistanceFromUser();
                    }

                    @Override
                    public void onLocationFailed() {


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each mall's distance from the user in meters, as Location.distanceTo returns it, then
     * sorts nearest first. Example: malls at 1200 m and 350 m end up in the order 350, 1200.
     */
    private void sortMallsByDistanceFromUser() {
        for (int i = 0; i < malls.size(); i++) {
            Location locA = new Location("");
            locA.setLatitude(malls.get(i).getLat());
            locA.setLongitude(malls.get(i).getLng());
            float distanceToMall = calcDistanceTo(locA);
            malls.get(i).setDistanceToUser(distanceToMall);
        }

        Collections.sort(malls, new Comparator<Mall>() {
            @Override
            public int compare(Mall first, Mall second) {
                return Float.compare(first.getDistanceToUser(), second.getDistanceToUser());
            }
        });
    }

    /**
     * Requires the user's location to be set; with none cached, locationA is null and the call
     * throws.
     */
    public float calcDistanceTo(Location locB) {
        Location locationA = User.getInstance().getUserLocation();
        return locationA.distanceTo(locB);
    }

    /**
     * Reports one view of the sale to the server; it runs each time initView builds the page.
     */
    private void postView() {
        saleRequests.postSaleView(sale.getId(), this);
    }

    /**
     * Trims tv to maxLine lines and appends expandText as a tappable label, or, when the text fits
     * or maxLine is -1, shows the full description parsed as HTML. The work waits for a global
     * layout pass because line counts are known only after layout, and the listener removes itself
     * so it runs once per call.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is set only once, so every later expand or collapse restores this same saved
        // text before re-measuring.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                try {
                    int lineEndIndex;
                    ViewTreeObserver obs = tv.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The trimmed text is parsed as HTML again so markup in the kept part
                        // renders, and the label becomes a clickable span.
                        tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        int lineCount = tv.getLayout().getLineCount();
                        lineCount = lineCount - 1;
                        lineEndIndex = tv.getLayout().getLineEnd(lineCount);
                        // The full description replaces the trimmed text here, passed through
                        // BMHelper.makeHtmlWorkForUs before parsing.
                        String description = sale.getDescription();
                        tv.setText(description);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        Spanned stringSpanned;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            stringSpanned = HtmlCompat.fromHtml(BMHelper.makeHtmlWorkForUs(description), 63);
                        } else {
                            stringSpanned = Html.fromHtml(BMHelper.makeHtmlWorkForUs(description));
                        }
                        tv.setText(addClickablePartTextViewResizable(stringSpanned, tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Wraps the first occurrence of spanableText in a gray ClickableSpan. Tapping it restores the
     * saved tag text and re-runs makeTextViewResizable: from the collapsed state (viewMore true)
     * with maxLine -1 and no label, which shows the full text, and otherwise back to the 5-line
     * form with the read-more label. If the label is absent, the text comes back with no link.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Setting the same layout params again requests a new layout, which fires
                        // the listener that the following makeTextViewResizable call registers.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 5, getString(R.string.lbl_read_more), true);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.ofer_gray));
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Fills title, gallery, brand logo and description. The brand color tints the indicator strip,
     * falling back to the app's pink when the brand has none; a malformed color string makes
     * Color.parseColor throw.
     */
    private void showData() {
        tvTitle.setText(BMHelper.stripHtml(sale.getTitle()));

        setShowGallery();

        Picasso.with(this).load(sale.getBrand().getLogoaurl()).into(imgLogo);
        if (!BMHelper.isNullOrEmpty(sale.getBrand().getLogocolor()))
            indicator.setBackgroundColor(Color.parseColor(sale.getBrand().getLogocolor()));
        else
            indicator.setBackgroundColor(getResources().getColor(R.color.ofer_pink));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDescription.setText(HtmlCompat.fromHtml(sale.getDescription(), 63));
        } else {
            tvDescription.setText(Html.fromHtml(sale.getDescription()));
        }


    }

    /**
     * Builds the pager items as (isVideo, url) pairs: the video first when the sale has one, then
     * the main image, then the extra images. Example: a video and two extra images give four pages
     * in the order video, main, extra 1, extra 2. If reading the extra images throws, only the
     * main image remains.
     */
    private void setShowGallery() {
        List<String> urlList = new ArrayList<>();
        try {
            urlList = new ArrayList<>(Arrays.asList(sale.getImageUrls()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlList.add(0, sale.getImageurl());

        final List<Pair<Boolean, String>> mUrls = new ArrayList<>();
        if (sale.hasVideo()) {
            mUrls.add(0, new Pair(true, sale.getVideoUrl()));
        }
        for (String url : urlList) {
            mUrls.add(new Pair(false, url));
        }

        final int logoColor = !BMHelper.isNullOrEmpty(sale.getBrand().getLogocolor()) ? Color.parseColor(sale.getBrand().getLogocolor()) : getResources().getColor(R.color.ofer_pink);
        ImagePagerAdapter mAdapter;
        mAdapter = new ImagePagerAdapter(mUrls, SaleActivity.this, true, sale.getForegroundimage(), logoColor);

        mViewPager.setAdapter(mAdapter);

        mCircleIndicator.setViewPager(mViewPager);

        // With a single page there is nothing to navigate, so the arrows and dots are hidden.
        if (mUrls.size() <= 1) {
            mBtnPrevious.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
            mCircleIndicator.setVisibility(View.GONE);
        }


        // The countdown appears only for sales that ask for it, counting down to the due date.
        if (sale.hasToShowTimer()) {
            try {
                mTvTimeLeft.setVisibility(View.VISIBLE);

                mCounter.setDate(sale.getDuedate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Arrows follow the page being scrolled: with three pages, position 2 hides next
                // because 2 + 1 >= 3, and position 0 hides previous.
                if (position + 1 >= mUrls.size()) {
                    mBtnNext.setVisibility(View.GONE);
                } else {
                    mBtnNext.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    mBtnPrevious.setVisibility(View.GONE);
                } else {
                    mBtnPrevious.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * One handler for every registered view, dispatched by view id; tab and share taps also log
     * the button name to Mixpanel and Firebase.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrevious:
                mViewPager.arrowScroll(View.FOCUS_BACKWARD);
                break;
            case R.id.btnNext:
                mViewPager.arrowScroll(View.FOCUS_FORWARD);
                break;
            // The view-code button of a redeemed sale runs the same redeem routine.
            case R.id.btnRedeem:
            case R.id.btnViewCode:
                tapRedeemButton();
                break;
            case R.id.btnShareAndEarn:
                mixPanelSaleClicked("shareandearnfrombenefit");
                firebaseSaleButtonClicked("shareandearnfrombenefit");
                // Share clears both tab flags, so indicatorController hides both lists.
                isMallsClicked = false;
                isCommentClicked = false;
                indicatorController();
                tapShareAndEarn();
                break;
            case R.id.btnMalls:
                mixPanelSaleClicked("malls");
                firebaseSaleButtonClicked("malls");
                try {
                    // The location prompt appears only when the permission popup level is medium,
                    // the user skipped location before and permission is still missing; otherwise
                    // the tab opens directly. If reading these settings throws, the exception is
                    // printed and the tab does not open.
                    if (Settings.getInstance().getUserPermissions().getLocation().getLevel().equals(Constants.POPUP_LEVEL_MEDIUM) && (new SharedPreferencesHelper(SaleActivity.this)).getBoolean("isSkipLocation", false) && !BMHelper.isLocationPermissionAllowed(SaleActivity.this)) {
                        BMHelper.showAlertLocation(this, Constants.SOURCE_MALL_TAB, this);
                    } else
                        onMallsClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.btnAllBenefits:
                finishGoToMain(true);

                break;
            case R.id.btnComments:
                mixPanelSaleClicked("comments");
                firebaseSaleButtonClicked("comments");
                // Comments toggles its own tab, clears the malls flag, then scrolls the lists into
                // view.
                isCommentClicked = !isCommentClicked;
                isMallsClicked = false;
                indicatorController();
                focusDown();
                break;

            case R.id.btnReply:

                // Only non-blank text from a member is posted, as a reply to parentId; for a guest
                // the tap does nothing.
                if (etNewComment.getText().toString().trim().length() > 0) {
                    if (User.getInstance().getUserType() == User.UserType.Member) {
                        postComment(etNewComment.getText().toString().trim(), parentId);
                        etNewComment.setText("");
                        commentBar.setVisibility(View.GONE);
                        showKeyboard(etNewComment, false);
                    }
                }
                break;
            case R.id.actionBar:
                scrollCommentsToTop();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the tap down one of several paths. Info sales return to the main screen. A member with
     * an already redeemed sale gets a call, the digital link with %GUID% replaced by the user's
     * guid, or the code from getSaleCode, depending on the sale. A member with a new sale is first
     * asked for a missing car number (type 14) or warned about closure, then goes to tryToRedeem.
     * Guests are sent to phone sign-in.
     */
    private void tapRedeemButton() {
        // The button stays disabled while a redeem flow is in progress
        btnRedeem.setOnClickListener(null);
        if (sale.isIsinfosale()) {
            finishGoToMain(true);
            btnRedeem.setOnClickListener(this);
        } else

        {
            if (!isRedeemedSale) {
                // Both events carry the sale, mall and brand; category and type name go as empty
                // strings here.
                JSONObject saleDataJson = new JSONObject();
                try {
                    saleDataJson.put("sale_id", sale.getId());
                    saleDataJson.put("category_id", "");
                    saleDataJson.put("mall_id", Settings.getInstance().getUserMall().getId());
                    saleDataJson.put("category_name", "");
                    saleDataJson.put("mall_name", Settings.getInstance().getUserMall().getTitle());
                    saleDataJson.put("type_name", "");
                    saleDataJson.put("type_id", sale.getType());
                    saleDataJson.put("brand_name", sale.getBrand().getSeoname());
                    saleDataJson.put("brand_id", sale.getBrand().getId());
                    MixpanelHelper.getInstance(this).trackWithProperties("click_redeem_benefit_button", saleDataJson);
                    firebaseRedeemClicked();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject redeemedDataJson = new JSONObject();
                try {
                    redeemedDataJson.put("button_name", "view_details");
                    MixpanelHelper.getInstance(this).trackWithProperties("click_my_redeem_page", redeemedDataJson);
                    firebaseSaleButtonClicked("view_details");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Membership is checked after the analytics, so guests' taps are logged too.
            if (User.getInstance().getUserType() == User.UserType.Member) {
                if (isRedeemedSale) {
                    MixpanelHelper.getInstance(SaleActivity.this).track("view_my_redeem_page_details");
                    if (isClickToCall) {
                        BMHelper.CallToNumber(SaleActivity.this, sale.getPhonenumber());
                        btnRedeem.setOnClickListener(this);
                    } else if (sale.isdigitalsale() && sale.getDigitalurl() != null && !sale.isbothdigitalnbarcode()) {
                        try {
                            String url = sale.getDigitalurl();
                            try {
                                // If the user has no guid, replace throws, the error is printed
                                // and the URL opens with the placeholder still in it.
                                url = url.replace("%GUID%", User.getInstance().getGuid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);

                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            btnRedeem.setOnClickListener(this);
                        }
                    } else if (sale.getType() == 14 || sale.getType() == 12 || sale.getType() == 13 || sale.getType() == 4 || sale.getType() == 5 || sale.getType() == 1 || sale.getType() == 9 || sale.getType() == 11 || (sale.isdigitalsale() && sale.getDigitalurl() != null && sale.isbothdigitalnbarcode())) {

                        getSaleCode();
                    } else {
                        btnRedeem.setOnClickListener(this);
                    }

                } else {


                    // A type 14 sale needs a license plate first; saving in the car dialog leads
                    // back here through onSaveCarNumber and getUserAndRedeem with the refreshed
                    // user.
                    if (sale.getType() == 14 && BMHelper.isNullOrEmpty(User.getInstance().getLicenseplate())) {
                        openCarDialog();
                        btnRedeem.setOnClickListener(this);
                        return;
                    } else if (sale.isNeedClosure()) {
                        btnRedeem.setOnClickListener(this);
                        NeedClosureWarningDialog dialog = new NeedClosureWarningDialog(this, sale.getId(), new NeedClosureWarningDialog.Callbacks() {
                            @Override
                            public void onRedeemNowClicked() {
                                tryToRedeem();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();


                    } else {
                        tryToRedeem();
                    }
                    // The add-to-cart event is logged on every member attempt at a new sale except
                    // the car-number case, which returns above, and in the closure case it is
                    // logged before the warning is confirmed; price counts only for payment sales.
                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", sale.getId() + "-" + Settings.getInstance().getUserMall().getId());
                    params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                    params.putString("fb_product_custom_label_2", sale.getBrand().getTitle());
                    params.putString("fb_currency", "ILS");
                    double price = sale.isPaymentSale() ? sale.getPrice() : 0;
                    logger.logEvent("fb_mobile_add_to_cart", price, params);
                }
            } else {
                btnRedeem.setOnClickListener(this);
                BMHelper.showPhoneAuthorizationActivity(SaleActivity.this, true);
            }

        }
    }

    /**
     * Logs the redeem click with the sale bundle built in setSaleDataBundle.
     */
    private void firebaseRedeemClicked() {
        if (saleDataBundle != null) {
            FirebaseEventHelper.logEvent(this, "click_redeem_benefit_button", saleDataBundle);
        }

    }

    /**
     * Opens the fun-day order screen with the sale as a string and the chosen mall, -1 meaning
     * none chosen, after resetting the greeting singleton. Request code 4000 is shared with the
     * payment screen, and onActivityResult handles both alike.
     */
    private void goToFunDay(int mallId) {
        Intent i = new Intent(this, FunDayOrderDetailsActivity.class);
        i.putExtra("sale", Sale.convertObjectToString(sale));
        i.putExtra("mallId", mallId);
        FunDayGreeting.resetInstance();
        startActivityForResult(i, 4000);
    }

    private void goToFunDay() {
        goToFunDay(-1);
    }

    /**
     * Checks the entered secret code with the server; on success the dialog closes and the flow
     * goes on to payment or to redeemCoupon with that code, and on failure the error is shown
     * inside the dialog. mallId is -1 unless a mall was picked in ChooseMallDialog.
     */
    private void showSecretCodeDialog(final int mallId) {
        secretCodeDialog = new SecretCodeDialog(this, sale.getSecretCodeText(), sale.getSecretCodeLinkUri(), sale.getSecretCodeLinkText(), new SecretCodeDialog.SecretDialogListener() {
            @Override
            public void onSendClicked(final String code) {
                saleRequests.checkSecretCode(SaleActivity.this, sale.getId(), code, new SaleRequests.SecretCodeListener() {
                    @Override
                    public void OnSuccess() {
                        if (secretCodeDialog != null) {
                            secretCodeDialog.dismiss();
                        }
                        if (sale.isPaymentSale()) {
                            openPaymentActivity(mallId);

                        } else {
                            redeemCoupon(code, mallId);
                        }

                    }

                    @Override
                    public void OnFailure(String error) {
                        if (secretCodeDialog != null) {
                            secretCodeDialog.showError(error);
                        }
                    }
                });
            }
        });
        secretCodeDialog.show();
    }

    /**
     * Fetches the code of an already redeemed sale, with the button re-enabled before the request.
     * An empty message in the first data item's attributes means the barcode fields are read and
     * shown; a non-empty message is shown instead, with the gift image unless the sale needs
     * closure. A missing field or malformed body falls to the default error.
     */
    private void getSaleCode() {
        btnRedeem.setOnClickListener(this);
        // The spinner shown with id 1 is hidden with the same id in both callbacks.
        BMHelper.showSpinner(this, 1);
        NetworkManager.getInstance().get(2, "redeem/sale/" + sale.getId(), this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);
                try {

                    JSONObject json = new JSONObject(response);
                    JSONObject attributes = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes");

                    String message = attributes.getString("message");
                    if (BMHelper.isNullOrEmpty(message)) {
                        String barcode = attributes.getString("barcode");
                        String barcodetype = attributes.getString("barcodetype");
                        boolean isScannableBarcode = attributes.getBoolean("isscannablebarcode");
                        showBarcode(barcode, isScannableBarcode, barcodetype);
                    } else {
                        if (sale.isNeedClosure())
                            BMHelper.showAlertDialog(SaleActivity.this, message);
                        else
                            BMHelper.showAlertDialog(SaleActivity.this, message, R.drawable.img_gift_popup);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    BMHelper.showAlertDialog(SaleActivity.this, getString(R.string.default_error));
                }


            }

            @Override
            public void OnFailure(String error) {
                BMHelper.hideSpinner(1);
                if (!isFinishing())
                    BMHelper.showAlertDialog(SaleActivity.this, error);
            }
        });
    }

    /**
     * Asks the server whether the user may redeem at their mall, with the button cleared until the
     * answer. When allowed, the sale type picks the next step: 9 opens the secret-code dialog, 12
     * the fun-day screen, payment sales the payment screen, 6 and 8 a lead message whose send
     * button redeems, and the rest redeem directly. When refused, the reason string picks a
     * recovery dialog.
     */
    private void tryToRedeem() {
        btnRedeem.setOnClickListener(null);
        BMHelper.showSpinner(this, 1);
        saleRequests.canUserRedeem(this, sale.getId(), Settings.getInstance().getUserMall().getId(), new SaleRequests.CanRedeemListener() {

            @Override
            public void OnSuccess(CanRedeemResponse response) {
                btnRedeem.setOnClickListener(SaleActivity.this);
                BMHelper.hideSpinner(1);
                if (response.canRedeem()) {

                    if (sale.getType() == 9) {
                        showSecretCodeDialog(-1);
                    } else if (sale.getType() == 12) {
                        goToFunDay();
                    } else {
                        if (sale.isPaymentSale()) {
                            openPaymentActivity(-1);
                        } else if (sale.getType() == 6 || sale.getType() == 8) {
                            if (!isFinishing()) {
                                String message = sale.getLeadmessage();
                                BMHelper.showUserMessage(SaleActivity.this, R.drawable.form_icon, message, "שלח",

                                        new DialogUserMessage.Callbacks() {
                                            @Override
                                            public void onOkClicked() {
                                                redeemCoupon("", -1);
                                            }


                                        });
                            }
                        } else {
                            redeemCoupon("", -1);
                        }
                    }


                } else {

                    // InvalidMall offers the other malls where the sale applies; the parking
                    // reasons show the server's message with a car image; a missing plate or
                    // identity number opens a form whose save retries the whole redeem through
                    // getUserAndRedeem; any other reason shows the server's message.
                    switch (response.getReason()) {

                        case "InvalidMall":
                            getMallsForSale(response.getMessage());
                            break;
                        case "NotInParking":
                        case "AlreadyPayed":
                            openParkingDialog(response.getMessage());
                            break;
                        case "NoLicencePlate":
                            openCarDialog();
                            break;
                        case "NoIdentityNumber":
                            if (!isFinishing()) {
                                String message = sale.getLeadmessage();
                                LeadWithIdDialog dialog = new LeadWithIdDialog(SaleActivity.this, message, "שלח",

                                        new LeadWithIdDialog.Callbacks() {
                                            @Override
                                            public void onSendIdClicked(String identity) {
                                                putUserIdentityNumber(identity);
                                            }


                                        });
                                dialog.setCancelable(false);
                                dialog.show();
                            }

                            break;
                        default:
                            if (!isFinishing())
                                BMHelper.showAlertDialog(SaleActivity.this, response.getMessage());
                            break;

                    }

                }
            }

            @Override
            public void OnFailure(String error) {
                btnRedeem.setOnClickListener(SaleActivity.this);
                BMHelper.hideSpinner(1);
                // Errors containing one fixed phrase get the gift image; others get the plain
                // alert.
                if (!isFinishing()) {
                    if (error.contains("מזכירים לך"))
                        BMHelper.showAlertDialog(SaleActivity.this, error, R.drawable.img_gift_popup);
                    else
                        BMHelper.showAlertDialog(SaleActivity.this, error);
                }
            }
        });
    }

    /**
     * Loads the malls where the sale can be redeemed and lets the user pick one, using the refusal
     * message as the dialog text.
     */
    private void getMallsForSale(final String message) {
        saleRequests.getMallsForSale(sale.getId(), this,
                new SaleRequests.MallsForSaleListener() {
                    @Override
                    public void OnSuccess(ArrayList<Mall> malls) {
                        showChooseMallDialog(malls, message);
                    }

                    @Override
                    public void OnFailure(String error) {
                        if (!isFinishing())
                            BMHelper.showAlertDialog(SaleActivity.this, error);
                    }
                });
    }

    /**
     * A picked mall id stands in for -1 when routing by type: 9 opens the secret-code dialog, 12
     * the fun-day screen, payment sales the payment screen, and others go straight to redeemCoupon
     * for that mall. The dialog opens only while the activity is not finishing.
     */
    private void showChooseMallDialog(ArrayList<Mall> malls, String message) {
        ChooseMallDialog dialog = new ChooseMallDialog(this, message, malls, new ChooseMallDialog.ChooseMallDialogListener() {
            @Override
            public void onMallSelected(int mallId) {
                if (sale.getType() == 9) {
                    showSecretCodeDialog(mallId);
                } else if (sale.getType() == 12) {
                    goToFunDay(mallId);
                } else {
                    if (sale.isPaymentSale()) {
                        openPaymentActivity(mallId);

                    } else {
                        redeemCoupon("", mallId);
                    }
                }

            }

            @Override
            public void onClose() {

            }
        });
        if (!isFinishing())
            dialog.show();

    }

    /**
     * The dialog cannot be cancelled by back or outside taps; its results come back through the
     * CarNumberDialog.Callbacks this activity implements.
     */
    private void openCarDialog() {
        CarNumberDialog dialog = new CarNumberDialog(this, sale.getType(), this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the parking message with a car image; the acknowledgement does nothing further.
     */
    private void openParkingDialog(String message) {
        BMHelper.showUserMessage(this, R.drawable.img_car, message, "הבנתי", true, new DialogUserMessage.Callbacks() {
            @Override
            public void onOkClicked() {

            }
        });
    }

    /**
     * Opens the payment screen with the sale and the chosen mall (-1 for none); its OK result
     * arrives in onActivityResult under request code 4000.
     */
    private void openPaymentActivity(int mallId) {
        Intent i = new Intent(this, PaymentActivity.class);
        i.putExtra("sale", Sale.convertObjectToString(sale));
        i.putExtra("mallId", mallId);
        startActivityForResult(i, 4000);
    }

    /**
     * Toggles the malls tab, clears the comments flag and scrolls the lists into view; the
     * location prompt's paths also end here.
     */
    private void onMallsClicked() {

        isMallsClicked = !isMallsClicked;
        isCommentClicked = false;
        indicatorController();

        focusDown();
    }

    /**
     * Posts the comment and merges the server's copy into the local list without reloading. A
     * reply with a non-zero parent id joins that parent's sub-comments, searching only top-level
     * comments, and is left out locally if no parent matches; a top-level comment goes first. A
     * null result stops before the success message.
     */
    private void postComment(String text, String parentId) {
        commentRequests.postComment(SaleActivity.this, text, sale.getId(), parentId, new CommentRequests.PostCommentListener() {
            @Override
            public void OnSuccess(Comment _comment) {
                if (_comment == null)
                    return;
                BMHelper.showAlertDialog(SaleActivity.this, getResources().getString(R.string.comment_success), R.drawable.popup_profile_update);
                if (_comment.getParentid() != 0) {
                    for (Comment comment : comments
                            ) {
                        if (comment.getId() == _comment.getParentid()) {
                            comment.getSubComments().add(_comment);
                            break;
                        }
                    }
                } else {
                    comments.add(0, _comment);
                }

                commentsAdapter.notifyDataSetChanged();
                SaleActivity.this.parentId = "";

            }

            @Override
            public void OnFailure(String error) {
                if (!isFinishing())
                    BMHelper.showAlertDialog(SaleActivity.this, error);
            }
        });
    }

    /**
     * Back first closes an open reply bar and discards its text and target; only a second back
     * leaves the page, finishing after the transition when isJustFinish is set, or reopening the
     * main screen otherwise.
     */
    @Override
    public void onBackPressed() {
        if (commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
            commentBar.setVisibility(View.GONE);
            showKeyboard(etNewComment, false);
            parentId = "";
            etNewComment.setText("");
        } else {
            if (isJustFinish) {
                Log.d("clicked", "isJustFinish");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    super.onBackPressed();
                }
            } else {
                Log.d("clicked", "goToMain");
                finishGoToMain(false);
            }

        }

    }

    /**
     * Opens the main tab screen on a category and closes this page. Example: opened with
     * categoryId 0, or any id through the all-benefits button, it sends 40; opened with 7 and left
     * by back, it sends 7. The field itself is overwritten.
     */
    private void finishGoToMain(boolean isAllBenefits) {
        Intent i = new Intent(SaleActivity.this, NewTabBarMainActivity.class);
        if (isAllBenefits || categoryId == 0) {
            categoryId = 40;
        }
        i.putExtra("category", categoryId);
        startActivity(i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Resets paging so the next getComments loads page 1 and clears the list first;
     * hasMoreCountObjects false keeps onScrollChanged from fetching another page.
     */
    private void resetComments() {
        commentRequests.pageNumber = 1;
        commentRequests.hasMoreCountObjects = false;
        commentRequests.totalPages = 1;

        getComments();

    }

    /**
     * Posted so the scroll runs after the pending layout.
     */
    private void focusUp() {
        mainScroll.post(new Runnable() {
            public void run() {
                mainScroll.smoothScrollTo(0, 0);
            }
        });

    }

    /**
     * Scrolls so the tabs' list container sits 150 px below the top edge, posted so its position
     * is measured after layout.
     */
    private void focusDown() {
        mainScroll.post(new Runnable() {
            public void run() {
                mainScroll.smoothScrollTo(0, listContainer.getTop() - 150);
            }
        });

    }

    /**
     * Targets a point 300 px past the scroll view's bottom coordinate to reach the end of the
     * content.
     */
    private void focusBellowBottom() {
        mainScroll.post(new Runnable() {
            public void run() {
                mainScroll.smoothScrollTo(0, mainScroll.getBottom() + 300);
            }
        });

    }

    /**
     * Applies both tab flags to text color, underline, icon and list visibility; hidden lists use
     * GONE so they take no space, while the underlines use INVISIBLE and keep theirs.
     */
    private void indicatorController() {
        tvComments.setTextColor((isCommentClicked) ? getResources().getColor(R.color.ofer_pink) : getResources().getColor(R.color.gray_3));
        tvMalls.setTextColor((isMallsClicked) ? getResources().getColor(R.color.ofer_pink) : getResources().getColor(R.color.gray_3));
        commentsIndicator.setVisibility((isCommentClicked) ? View.VISIBLE : View.INVISIBLE);
        mallsIndicator.setVisibility((isMallsClicked) ? View.VISIBLE : View.INVISIBLE);
        imgComments.setImageResource((isCommentClicked) ? R.drawable.comments_on : R.drawable.comments_off);
        imgMalls.setImageResource((isMallsClicked) ? R.drawable.malls_on : R.drawable.malls_off);
        lvMalls.setVisibility((isMallsClicked) ? View.VISIBLE : View.GONE);
        rvComments.setVisibility((isCommentClicked) ? View.VISIBLE : View.GONE);


    }

    /**
     * Members share a plain-text message with the sale title, the brand title and a web link built
     * from the mall's seoname, the brand's seoname (or its title when blank) and the sale id;
     * guests are sent to phone sign-in.
     */
    private void tapShareAndEarn() {
        if (User.getInstance().getUserType() == User.UserType.Member) {

            String brandName = sale.getBrand().getSeoname();

            if (brandName == null || brandName.equals(""))
                brandName = sale.getBrand().getTitle();

            String webUrl = "https://mall-benefits.example/" + Settings.getInstance().getUserMall().getSeoname() + "/brands/" + brandName + "/" + sale.getId();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_sale_message_start) + "\n" + sale.getTitle() + " ב" + sale.getBrand().getTitle() + "\n" + webUrl);

            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_chooser_text)));


        } else {
            BMHelper.showPhoneAuthorizationActivity(this);
        }


    }

    /**
     * Sends the redeem request for the chosen mall, or the user's mall when mallId is -1, with the
     * device location. Example: sale 55 at mall 3 with code AB12 posts to redeem/sales/55/malls/3
     * with latitude, longitude, platform=android, transactionNumber and secretCode=AB12; without a
     * code the secretCode parameter is left off.
     */
    private void redeemCoupon(String code, int mallId) {
        BMHelper.showSpinner(this, 1);
        if (mallId == -1) {
            mallId = Settings.getInstance().getUserMall().getId();
        }
        String currentLatitude = BMHelper.getUserLat(this);
        String currentLongitude = BMHelper.getUserLng(this);

        String url = "redeem/sales/" + sale.getId() + "/malls/" + mallId +
                "?latitude=" + currentLatitude + "&longitude=" + currentLongitude + "&platform=android" +
                "&transactionNumber=" + transactionNumber;

        if (!BMHelper.isNullOrEmpty(code)) {
            url += "&secretCode=" + code;
        }
        NetworkManager.getInstance().post(url, null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);
                Log.i("OnSuccess", response);
                try {

                    // Analytics failures are caught here so the result below is still shown.
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put("sale", sale.getId());

                    JSONObject json = new JSONObject();
                    json.put("sale", sale.getId());

                    AppsFlyerLib.getInstance().logEvent(SaleActivity.this, "redeem", eventValue);
                    setEventLogToFirebaseAnalystics(json, "redeem_benefit");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", sale.getId() + "-" + Settings.getInstance().getUserMall().getId());
                params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                params.putString("fb_product_custom_label_2", sale.getBrand().getTitle());
                params.putString("fb_currency", "ILS");
                // Purchase value is the price only for payment sales and 0 otherwise, in ILS.
                double price = sale.isPaymentSale() ? sale.getPrice() : 0;

                logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("ILS"), params);
                // The result display depends on the sale: a call for click-to-call sales, the
                // server message for payment sales, the barcode text as a message for types 6 and
                // 8, and the barcode dialog otherwise. The message dialogs close this page when
                // dismissed.
                if (isClickToCall) {
                    BMHelper.CallToNumber(SaleActivity.this, sale.getPhonenumber());
                } else if (sale.isPaymentSale()) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject attributes = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes");

                        String message = attributes.getString("message");

                        BMHelper.showAlertDialog(SaleActivity.this, message, R.drawable.popup_profile_update, false, new OferDialog.Callbacks() {
                            @Override
                            public void onCloseInactiveBenefitDialogClicked() {
                                finish();

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                } else if (sale.getType() == 6) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject attributes = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes");

                        String barcode = attributes.getString("barcode");
                        BMHelper.showAlertDialog(SaleActivity.this, barcode, R.drawable.popup_profile_update, false, new OferDialog.Callbacks() {
                            @Override
                            public void onCloseInactiveBenefitDialogClicked() {
                                finish();

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else if (sale.getType() == 8) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject attributes = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes");

                        String barcode = attributes.getString("barcode");
                        BMHelper.showAlertDialog(SaleActivity.this, barcode, R.drawable.popup_profile_update, false, new OferDialog.Callbacks() {
                            @Override
                            public void onCloseInactiveBenefitDialogClicked() {
                                finish();

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        String barcode = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getString("barcode");
                        String barcodetype = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getString("barcodetype");
                        boolean isScannableBarcode = false;
                        try {
                            // isscannablebarcode is optional and stays false when it is absent.
                            isScannableBarcode = json.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getBoolean("isscannablebarcode");

                        } catch (Exception e) {
                        }


                        if (barcode == null)
                            barcode = "";
                        showBarcode(barcode, isScannableBarcode, barcodetype);


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }


            }


            @Override
            public void OnFailure(String error) {
                BMHelper.hideSpinner(1);
                Log.i("OnFailure", error);
                if (!isFinishing()) {
                    // A forbidden answer gets the guest-redeem message instead of the raw error.
                    if (error.equals("forbidden")) {
                        BMHelper.showUserMessage(SaleActivity.this, R.drawable.bag, getResources().getString(R.string.lbl_guest_redeem), getResources().getString(R.string.lbl_guest_redeem_button), 1);
                    } else
                        BMHelper.showAlertDialog(SaleActivity.this, error);
                }
            }
        });
    }


    /**
     * Digital-only sales open their link, with %GUID% replaced, rather than a barcode; every other
     * sale shows SaleBarcodeDialog. The last argument picks the dialog's variant: 2 for
     * digital-plus-barcode sales, 7 for type 7, 3 for sales needing closure and 1 otherwise,
     * checked in that order.
     */
    private void showBarcode(String code, boolean isScannableBarcode, String barcodeType) {
        if (sale.isdigitalsale() && sale.getDigitalurl() != null && !sale.isbothdigitalnbarcode()) {
            try {


                String url = sale.getDigitalurl();
                try {
                    url = url.replace("%GUID%", User.getInstance().getGuid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                btnRedeem.setOnClickListener(this);
            }
        } else {
            SaleBarcodeDialog oferBarcodeDialog = new SaleBarcodeDialog(this, new SaleBarcodeDialog.SaleBarcodeDialogListener() {
                @Override
                public void onClickButtonClose() {

                }

                @Override
                public void onClickButtonAction() {
                    // The dialog's action button leaves for the main screen.
                    finishGoToMain(false);
                }
            }, sale);
            if (sale.isbothdigitalnbarcode())
                oferBarcodeDialog.setDataOfSaleBarcode(isScannableBarcode, isRedeemedSale, code, barcodeType, 2);
            else {
                if (sale.getType() == 7) {
                    oferBarcodeDialog.setDataOfSaleBarcode(isScannableBarcode, isRedeemedSale, code, barcodeType, 7);
                } else if (sale.isNeedClosure()) {


                    oferBarcodeDialog.setDataOfSaleBarcode(isScannableBarcode, isRedeemedSale, code, barcodeType, 3);
                } else {

                    oferBarcodeDialog.setDataOfSaleBarcode(isScannableBarcode, isRedeemedSale, code, barcodeType, 1);
                }
            }
            oferBarcodeDialog.show();
        }

    }

    /**
     * View references filled in initView and initComments; they stay null until the sale is
     * loaded.
     */
    private ImageView imgLogo;
    private ImageView imgFav;
    private View indicator;
    private CardView cvSale;
    private RelativeLayout btnComments;
    private LinearLayout btnAllBenefits;
    private RelativeLayout btnMalls;
    private RelativeLayout btnShareAndEarn;
    private RelativeLayout btnRedeem;
    private RelativeLayout btnViewCode;
    private LinearLayout commentsMallsAndShareBar;
    private LinearLayout commentBar;
    private RelativeLayout tabLayout;
    private RelativeLayout listContainer;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvShareAndEarn;
    private TextView tvRedeemBtnText;
    private TextView tvRedeemCodeButtonText;
    private View shareIndicator;
    private ImageView btnReply;
    private EditText etNewComment;

    /**
     * Logs a click on the sale page under one event name, with the button name as the only
     * property.
     */
    private void mixPanelSaleClicked(String buttonName) {
        JSONObject buttonClickedDataJson = new JSONObject();
        try {
            buttonClickedDataJson.put("button_name", buttonName);
            MixpanelHelper.getInstance(this).trackWithProperties("click_benefit_page", buttonClickedDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void firebaseSaleButtonClicked(String buttonName) {
        Bundle buttonClickedDataBundle = new Bundle();
        buttonClickedDataBundle.putString("button_name", buttonName);
        FirebaseEventHelper.logEvent(this, "click_benefit_page", buttonClickedDataBundle);
    }

    /**
     * Sends the sale bundle as two Firebase events and as an AppsFlyer content view, converting it
     * with bundleToMap because AppsFlyer takes a map.
     */
    private void firebaseViewSalePage() {
        FirebaseEventHelper.logEvent(this, "view_benefit_page", saleDataBundle);
        FirebaseEventHelper.logEvent(this, FirebaseAnalytics.Event.VIEW_ITEM, saleDataBundle);
        AppsFlyerLib.getInstance().logEvent(this, "af_content_view", bundleToMap(saleDataBundle));

    }

    /**
     * Copies every key of the bundle into a map, reading each value with getString.
     */
    public static Map<String, Object> bundleToMap(Bundle extras) {
        Map<String, Object> map = new HashMap<String, Object>();

        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, extras.getString(key));
        }
        return map;
    }

    /**
     * Builds the view event's properties as JSON and sends the same object to Mixpanel, AppsFlyer
     * and Firebase; any exception is printed and stops the sends after it.
     */
    private void mixPanelViewSalePage() {
        JSONObject saleDataJson = new JSONObject();
        try {
            saleDataJson.put("sale_id", sale.getId());
            saleDataJson.put("category_id", "");
            saleDataJson.put("mallId", Settings.getInstance().getUserMall().getId());
            saleDataJson.put("category_name", "");
            saleDataJson.put("mall_name", Settings.getInstance().getUserMall().getTitle());
            saleDataJson.put("type_name", "");
            saleDataJson.put("type_id", sale.getType());
            saleDataJson.put("brand_name", sale.getBrand().getSeoname());
            saleDataJson.put("brand_id", sale.getBrand().getId());
            MixpanelHelper.getInstance(this).trackWithProperties("view_benefit_page", saleDataJson);
            AppsFlyerLib.getInstance().logEvent(this, "af_content_view", JSONMapConverter.toMap(saleDataJson));
            setEventLogToFirebaseAnalystics(saleDataJson, "view_content");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirming the location prompt requests permission, or opens the malls tab if it is already
     * granted.
     */
    @Override
    public void onLocationConfirmClicked() {
        checkLocationPermission();

    }

    /**
     * Runtime permission exists from API 23; older releases grant it at install, so the tab opens
     * directly. Request code 3000 is matched in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= 23) {

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            } else {
                onMallsClicked();
            }
        } else {
            onMallsClicked();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3000) {
            // A denial, or a cancelled request, clears "isSkipLocation". The malls tab opens whether
            // or not permission was granted, and without it the list is left unsorted.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                (new SharedPreferencesHelper(SaleActivity.this)).setBoolean("isSkipLocation", false);
            } else if (malls != null) {
                setMallsAdapter();
            }
            // User location is pushed to Mixpanel and Firebase whatever the result.
            MixpanelHelper.getInstance(SaleActivity.this).updateMixpanelUserLocation(this);
            FirebaseEventHelper.updateFirebaseUserLocation(this);
            onMallsClicked();
        }
    }

    /**
     * Only OK results are handled; request code 4000 covers both the payment and fun-day screens,
     * and only results flagged isFromNewPayment log a purchase and show the returned message,
     * closing this page when dismissed. A missing data intent throws inside the try and is only
     * printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == 4000) {
                if (data.getBooleanExtra("isFromNewPayment", false)) {
                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", sale.getId() + "-" + Settings.getInstance().getUserMall().getId());
                    params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                    params.putString("fb_product_custom_label_2", sale.getBrand().getTitle());
                    params.putString("fb_currency", "ILS");
                    double price = sale.isPaymentSale() ? sale.getPrice() : 0;
                    logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("ILS"), params);
                    BMHelper.showAlertDialog(SaleActivity.this, data.getStringExtra("message"), R.drawable.popup_profile_update, false, new OferDialog.Callbacks() {
                        @Override
                        public void onCloseInactiveBenefitDialogClicked() {
                            finish();

                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationNotNowClicked() {
        onMallsClicked();
    }

    /**
     * The bottom check is exact: content bottom 2400, height 800 and scrollY 1600 give 0, so the
     * next page is requested.
     */
    @Override
    public void onScrollChanged(ScrollViewExt v, int l, int t, int oldl, int oldt) {
        // Load the next page of comments once the scroll reaches the bottom
        if (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()) == 0) {
            // hasMoreCountObjects is cleared right after the fetch starts, so further scroll
            // events at the bottom cannot start a second request for the same page; bottomY keeps
            // the offset to return to.
            if (commentRequests.hasMoreCountObjects) {
                Log.i("", "");
                getComments();
                commentRequests.hasMoreCountObjects = false;
                bottomY = t;
            }
        }
    }

    /**
     * Saves the plate on the server, which then reloads the user and retries redeem; the tap is
     * logged as a success before the save answers.
     */
    @Override
    public void onSaveCarNumber(String carNumber) {
        putLicensePlate(carNumber);
        try {
            MixpanelHelper.getInstance(this).trackWithProperties("tap car popup", new JSONObject().put("type", "success"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the car dialog is closed without saving; it only logs the close.
     */
    @Override
    public void onRemoveIcon() {
        try {
            MixpanelHelper.getInstance(this).trackWithProperties("tap car popup", new JSONObject().put("type", "close"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's profile fields again with the identity number added; on success the user is
     * reloaded and redeem retried, and a forbidden answer sends the user to phone sign-in.
     */
    private void putUserIdentityNumber(String identityNumber) {
        try {
            JSONObject json = new JSONObject();

            json.put("firstName", User.getInstance().getFirstname());
            json.put("lastName", User.getInstance().getLastname());
            json.put("email", User.getInstance().getEmail());
            json.put("gender", User.getInstance().getGender());
            json.put("mallId", User.getInstance().getMallid());
            json.put("facebookId", User.getInstance().getFacebookid() == null ? "" : User.getInstance().getFacebookid());
            json.put("imageUrl", User.getInstance().getImageurl());
            json.put("identity", identityNumber);

            userRequests.putUser(this, json, new AuthorizationRequests.AuthorizationListener() {
                @Override
                public void OnSuccess(String guid) {
                    getUserAndRedeem();

                }

                @Override
                public void OnFailure(String error) {

                    if (error.equals("forbidden")) {
                        BMHelper.showPhoneAuthorizationActivity(SaleActivity.this);
                    } else
                        BMHelper.showAlertDialog(SaleActivity.this, error);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the plate through a PUT with it in the query string, then reloads the user and
     * retries redeem; a forbidden answer leads to phone sign-in.
     */
    private void putLicensePlate(String licensePlate) {
        NetworkManager.getInstance().put(2, "users/licenceplate?licensePlate=" + licensePlate, null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                getUserAndRedeem();
            }

            @Override
            public void OnFailure(String error) {
                if (error.equals("forbidden")) {
                    BMHelper.showPhoneAuthorizationActivity(SaleActivity.this);
                } else
                    BMHelper.showAlertDialog(SaleActivity.this, error);
            }
        });
    }

    /**
     * Same profile update as putUserIdentityNumber but carrying a licenseplate field instead of an
     * identity number, followed by the same reload and retry.
     */
    private void putUser(String licensePlate) {
        try {
            JSONObject json = new JSONObject();

            json.put("firstName", User.getInstance().getFirstname());
            json.put("lastName", User.getInstance().getLastname());
            json.put("email", User.getInstance().getEmail());
            json.put("gender", User.getInstance().getGender());
            json.put("mallId", User.getInstance().getMallid());
            json.put("facebookId", User.getInstance().getFacebookid() == null ? "" : User.getInstance().getFacebookid());
            json.put("imageUrl", User.getInstance().getImageurl());
            json.put("licenseplate", licensePlate);

            userRequests.putUser(this, json, new AuthorizationRequests.AuthorizationListener() {
                @Override
                public void OnSuccess(String guid) {
                    getUserAndRedeem();

                }

                @Override
                public void OnFailure(String error) {

                    if (error.equals("forbidden")) {
                        BMHelper.showPhoneAuthorizationActivity(SaleActivity.this);
                    } else
                        BMHelper.showAlertDialog(SaleActivity.this, error);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening focuses the field and forces the soft keyboard; closing hides it using the window's
     * decor view token, which works whichever view holds focus.
     */
    private void showKeyboard(final EditText editText, boolean isOpen) {
        if (isOpen) {
            editText.requestFocus();
            InputMethodManager imgr = (InputMethodManager) SaleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imgr != null) {
                imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) SaleActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(SaleActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Reloads the user from the server, stores it as the singleton and marks it a member, then
     * runs tapRedeemButton again so the redeem resumes with the updated plate or identity. A
     * failure is only logged, so the user must tap redeem again.
     */
    private void getUserAndRedeem() {

        userRequests.getUser(SaleActivity.this, new UserRequests.UserListener() {

            @Override
            public void OnSuccess(User user) {
                User.setUser(user);
                User.getInstance().setUserType(User.UserType.Member);
                tapRedeemButton();
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
            }
        });
    }

    /**
     * Converts the JSON properties to a bundle and logs them under eventName; a conversion error
     * skips the event.
     */
    private void setEventLogToFirebaseAnalystics(JSONObject json, String eventName) {
        try {
            mFirebaseAnalytics.logEvent(eventName, BMHelper.jsonToBundle(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks in preferences that the user left from this screen; it is set on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        (new SharedPreferencesHelper(SaleActivity.this)).setBoolean("fromSaleActivity", true);
    }
}
