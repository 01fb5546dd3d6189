/*
 * Collects the personal details for a fun-day booking (a time slot, the celebrator's name, phone
 * and email, a greeting, and who gets the reminder SMS), then posts the order and opens payment.
 * The sale arrives as a serialized intent extra and must be read before the slot request and the
 * header are set up. Open slots are loaded page by page into one shared list that backs the slot
 * list, and each further page is requested when the list is scrolled to its end. Continue copies
 * the form into the shared FunDayOrder instance, validates it, posts it, and starts payment. The
 * payment result is passed back to this screen's caller.
 */
package com.quabebex.myofer.fun_day.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SlotsAdapter;
import com.quabebex.myofer.fun_day.models.FunDayGreeting;
import com.quabebex.myofer.fun_day.models.FunDayOpenSlot;
import com.quabebex.myofer.fun_day.models.FunDayOrder;
import com.quabebex.myofer.fun_day.requests.FunDayRequests;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

public class FunDayOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener, SlotsAdapter.OnItemClickedListener{

    /**
     * These two values are what setSendReminderTo receives, and "Sender" is the default.
     */
    private final String SMS_RECIPIENT_ME = "Sender";
    private final String SMS_RECIPIENT_CELEBRATOR = "Receiver";
    private String smsRecipient = SMS_RECIPIENT_ME;

    private TextView tvHeaderSubTitle;
    private EditText etDate;
    private EditText etCelebratorName;
    private EditText etCelebratorPhone;
    private EditText etCelebratorEmail;
    private EditText etGreeting;

    private TextView tvToMe;
    private TextView tvToCelebrator;
    private ImageView btnToMe;
    private ImageView btnToCelebrator;

    private TextView btnContinue;

    /**
     * Stays null until a slot is picked, so createOrder can store a null slot.
     */
    private FunDayOpenSlot selectedSlot;
    /**
     * The adapter is built on this same list instance, so paging appends with addAll instead of
     * replacing it.
     */
    private ArrayList<FunDayOpenSlot> openSlots = new ArrayList<>();

    /**
     * Used by the input filter below, which checks the inserted text against this string.
     */
    private static final String BLOCK_CHARACTER_SET = "0123456789^?+-\"~`!@#$%^₪*)(/.[]{}\\";

    private final int REQUEST_ADD_GREETING_CARD = 137;
    /**
     * Stays -1 when the intent has no mallId, and is passed on unchanged to payment.
     */
    private int mallId = -1;
    private Sale sale;

    // slots view
    private RelativeLayout slotsView;
    private RecyclerView rvSlots;
    private LinearLayoutManager layoutManager;
    private SlotsAdapter adapter;
    /**
     * Holds the paging state (pageNumber, hasMoreCountObjects) shared by the scroll listener, the
     * request callbacks and setAdapter.
     */
    private SaleRequests saleRequests = new SaleRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_day_order_details);

        MixpanelHelper.getInstance(this).track("view_funday_personal_details");

        // The slot view must be set up first, because the paging callback sets layoutManager on
        // rvSlots.
        initSlotsView();

        // Must run before the slot request and initView, since both read the sale.
        getSale();

        getOpenSlotsWithPaging();

        initView();
    }

    private void initSlotsView(){
        slotsView = findViewById(R.id.slotsView);
        rvSlots = findViewById(R.id.rvSlots);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvSlots.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // End is reached when first visible position plus visible count covers the total,
                // e.g. 6 + 4 >= 10 for a 10-item list.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // The check on pastVisiblesItems excludes -1, which is returned when nothing is
                // laid out.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems>=0) {
                    // End of list was reached
                    if(saleRequests.hasMoreCountObjects){
                        getOpenSlotsWithPaging();

                        // prevent from more request
                        saleRequests.hasMoreCountObjects = false;
                    }
                }
            }

        });
    }

    /**
     * Puts paging back to its first page, so the next paged response clears the list and builds a
     * new adapter.
     */
    public void resetSaleRequests(){
        saleRequests.pageNumber=1;
        saleRequests.totalPages=1;
        saleRequests.hasMoreCountObjects=false;
    }

    private void getOpenSlots(){
        BMHelper.showSpinner(this, 1);
        saleRequests.getFunDayOpenSlots(this, sale.getId(), new SaleRequests.FunDayOpenSlotsListener() {
            @Override
            public void OnSuccess(ArrayList<FunDayOpenSlot> _openSlots) {
                BMHelper.hideSpinner(1);

                // Replaces the list reference wholesale and does not notify any adapter.
                openSlots = _openSlots;
            }

            @Override
            public void OnFailure(String error) {
                BMHelper.hideSpinner(1);
            }
        });
    }

    private void setAdapter(){
        // On page 1 a new adapter is attached. On later pages the items were already appended to
        // the shared list, so a notify is enough.
        if(saleRequests.pageNumber == 1) {
            adapter = new SlotsAdapter(this, openSlots, this);
            rvSlots.setLayoutManager(layoutManager);
            rvSlots.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Advances only after a successful response, e.g. the first page builds the adapter and
        // moves to 2, and the second appends and moves to 3.
        saleRequests.pageNumber++;
    }

    private void getOpenSlotsWithPaging() {
        BMHelper.showSpinner(this, 1);
        saleRequests.getFunDayOpenSlotsWithPaging(this, sale.getId(), new SaleRequests.FunDayOpenSlotsListener() {
            @Override
            public void OnSuccess(ArrayList<FunDayOpenSlot> _openSlots) {
                BMHelper.hideSpinner(1);

                // reset list after refresh
                if(saleRequests.pageNumber == 1) {
                    openSlots.clear();
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                }

                openSlots.addAll(_openSlots);

                setAdapter();
            }

            @Override
            public void OnFailure(String error) {
                // On failure the page number and the more-pages flag are left as they were.
                BMHelper.hideSpinner(1);
            }
        });
    }

    private void getSale(){
        try {
            // Any exception in parsing is only printed, and sale keeps its previous value (null at
            // first).
            mallId = getIntent().getIntExtra("mallId", -1);
            sale = Sale.convertStringToObject(getIntent().getStringExtra("sale"));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        tvHeaderSubTitle = findViewById(R.id.tvHeaderSubTitle);
        tvHeaderSubTitle.setText(sale.getTitle());

        etDate = findViewById(R.id.etDate);
        etDate.setOnClickListener(this);

        etCelebratorName = findViewById(R.id.etCelebratorName);

        etCelebratorPhone = findViewById(R.id.etCelebratorPhone);
        etCelebratorEmail = findViewById(R.id.etCelebratorEmail);

        etGreeting = findViewById(R.id.etGreeting);
        etGreeting.setOnClickListener(this);

        tvToMe = findViewById(R.id.tvToMe);
        tvToMe.setOnClickListener(this);

        tvToCelebrator = findViewById(R.id.tvToCelebrator);
        tvToCelebrator.setOnClickListener(this);

        btnToMe = findViewById(R.id.btnToMe);
        btnToMe.setOnClickListener(this);

        btnToCelebrator = findViewById(R.id.btnToCelebrator);
        btnToCelebrator.setOnClickListener(this);

        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        // Sets the check images for the default recipient, which needs both image views found
        // above.
        updateSmsRecipient(smsRecipient);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseEventHelper.trackScreenView(this, "view_funday_personal_details");

        // Runs on each resume, so the hint reflects the greeting screen's email choice after
        // returning from it.
        updateEmailInputHint();
    }

    private void updateEmailInputHint() {
        if(FunDayGreeting.getInstance().isSendByEmail())
            etCelebratorEmail.setHint(getResources().getString(R.string.celebrator_email_hint_mandatory));
        else
            etCelebratorEmail.setHint(getResources().getString(R.string.celebrator_email_hint));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.etGreeting:
                openGreetingActivity();
                break;
            case R.id.tvToMe:
            case R.id.btnToMe:
                updateSmsRecipient(SMS_RECIPIENT_ME);
                break;
            case R.id.tvToCelebrator:
            case R.id.btnToCelebrator:
                updateSmsRecipient(SMS_RECIPIENT_CELEBRATOR);
                break;
            case R.id.etDate:
                openDateList();
                break;
            case R.id.btnContinue:
                // The order is filled in from the form before validation, so the check sees the
                // current inputs. An invalid order is not posted.
                createOrder();

                if(isOrderValid())
                    postOrderAndGoToPayment();
                break;
        }
    }

    private void postOrderAndGoToPayment(){
        BMHelper.showSpinner(this, 1);
        // Only the sale id is passed here, and on success the screen moves on to payment.
        new FunDayRequests().postFunDayOrder(this, sale.getId(), new FunDayRequests.PostOrderListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);

                goToPaymentActivity();
            }

            @Override
            public void OnFailure(String error) {
                BMHelper.hideSpinner(1);
                BMHelper.showAlertDialog(FunDayOrderDetailsActivity.this, "משהו השתבש");
            }
        });
    }

    private boolean isOrderValid() {
        return FunDayOrder.getInstance().isOrderValid(this);
    }

    private void createOrder(){
        // Values are trimmed, so input that is only spaces becomes an empty string.
        FunDayOrder.getInstance().setFunDayOpenSlot(selectedSlot);
        FunDayOrder.getInstance().setReceiverFullName(etCelebratorName.getText().toString().trim());
        FunDayOrder.getInstance().setReceiverPhone(etCelebratorPhone.getText().toString().trim());
        FunDayOrder.getInstance().setReceiverEmail(etCelebratorEmail.getText().toString().trim());
        FunDayOrder.getInstance().setSendReminderTo(smsRecipient);
    }

    private void goToPaymentActivity() {
        Intent intent = new Intent(this, FunDayPaymentActivity.class);

        String saleStr = Sale.convertObjectToString(sale);
        intent.putExtra("mallId", mallId);
        intent.putExtra("sale", saleStr);

        // Request code 4000 is matched in onActivityResult to pass the payment result on.
        startActivityForResult(intent, 4000);
    }

    private void openGreetingActivity() {
        Intent intent = new Intent(this, FunDayGreetingActivity.class);
        intent.putExtra("saleName", sale.getTitle());
        // Uses 137, so onActivityResult can tell the greeting result apart from the payment
        // result.
        startActivityForResult(intent, REQUEST_ADD_GREETING_CARD);
    }

    private void updateSmsRecipient(String recipient){
        // Any value other than "Sender" selects the celebrator.
        if(recipient.equals(SMS_RECIPIENT_ME)){
            smsRecipient = SMS_RECIPIENT_ME;
            btnToMe.setImageResource(R.drawable.img_check);
            btnToCelebrator.setImageResource(R.drawable.img_uncheck);

        } else {
            smsRecipient = SMS_RECIPIENT_CELEBRATOR;
            btnToMe.setImageResource(R.drawable.img_uncheck);
            btnToCelebrator.setImageResource(R.drawable.img_check);
        }
    }

    private void openDateList() {
        // Only the slots loaded so far are checked, so before the first page arrives the no-dates
        // alert is shown.
        if(openSlots.size() != 0){
            slotsView.setVisibility(View.VISIBLE);
        }else{
            BMHelper.showAlertDialog(this, "סורי! לא נותרו תאריכים פנויים לחביבה\nממליצים לשריין מראש פעם הבאה :)");
        }
    }

    private void openDatePicker(){

        if(openSlots.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("בחירת תאריך ושעה");

            String[] slots = new String[openSlots.size()];
            // The array keeps openSlots order, so the clicked index i maps straight back to the
            // same slot.
            for (int i = 0; i < openSlots.size(); i++) {
                slots[i] = openSlots.get(i).getDateAndTime();
            }

            builder.setItems(slots, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    selectedSlot = openSlots.get(i);
                    dialog.dismiss();

                    etDate.setText(selectedSlot.getDateAndTime());
                }
            });

            builder.create().show();
        }else{
            BMHelper.showAlertDialog(this, "סורי! לא נותרו תאריכים פנויים לחביבה\nממליצים לשריין מראש פעם הבאה :)");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from either screen are ignored.
        if(resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_ADD_GREETING_CARD) {
            if(FunDayGreeting.getInstance().isCanSendGreeting())
                etGreeting.setText(FunDayGreeting.getInstance().getGreetingCardText());
        }
        // On a successful payment, its message is forwarded with isFromNewPayment set, and this
        // screen closes so the caller gets the result.
        if(requestCode == 4000){
            String message = data.getStringExtra("message");

            Intent intent = new Intent();
            intent.putExtra("isFromNewPayment", true);
            intent.putExtra("message", message);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemSlotClicked(int position) {
        // The position indexes the same list the adapter was built on.
        selectedSlot = openSlots.get(position);
        slotsView.setVisibility(View.GONE);
        etDate.setText(selectedSlot.getDateAndTime());
    }

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The whole inserted text must be a substring of the block set. Typing "5" or pasting
            // "12" is dropped, while pasting "13" or "ab" is kept.
            if (source != null && BLOCK_CHARACTER_SET.contains(("" + source))) {
                // Returning an empty string drops the inserted text, while null keeps it
                // unchanged.
                return "";
            }
            return null;
        }
    };
}
