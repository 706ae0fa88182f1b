/*
 * Runs a request screen for one service named by the launching intent. On creation it reads the
 * user's saved login values and builds two tabs: the service form and a reports grid. It also
 * loads the service list, the number history and the amount limits from the local database.
 * Pressing continue stores the number, amount and transaction type in fields; calculateRate then
 * validates them, finds the longest stored prefix of the number, prices the request from the
 * stored rate and opens a confirmation dialog. showPinDialog and sendRequest are not called within
 * this class; they are package-visible, and the dialog listeners receive this activity.
 * sendRequest encrypts every field and posts it with Volley, so clickContinueButton must fill
 * those fields before calculateRate runs.
 */
package net.rallerel.dhaka.easyflexibd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers itself on partnerSpinner only to satisfy the listener interface; both selection
 * callbacks are empty, so the chosen partner is read from the spinner when continue is pressed.
 */
public class NewRequestFlActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * minAmount and maxAmount come from getServiceLimits in onCreate and stay 0 when that query
     * returns no row; userId and userLevel default to 0 when absent from preferences.
     */
    private int userId, userLevel, minAmount, maxAmount;
    /**
     * Set by calculateRate and shown in the confirmation dialog.
     */
    private double totalCost;
    private TextView typeLabel;
    private RadioGroup typeRadioGroup;
    private RadioButton radioCashIn, radioCashOut, radioOption3;
    private Spinner partnerSpinner;
    TextInputLayout numberInputLayout;
    private TextInputLayout amountInputLayout;
    AutoCompleteTextView numberInput;
    private EditText amountInput;
    private LinearLayout radioLayout, springLayout;
    private RecyclerView recyclerView;
    private ServiceAdapter serviceAdapter;
    /**
     * Index-aligned with serviceIds, since both are filled from the same cursor rows; starting
     * empty lets buildServiceItems return an empty list when no services are stored.
     */
    String[] serviceNames = {}; //for service name, empty until services are read
    Integer[] serviceIds = {}; //for service id
    /**
     * Stays null when the services query returns no rows.
     */
    Integer[] serviceCodes; //for service code
    private String[] prefixes;
    String[] number; //Auto complete
    String[] listItems;
    String  phoneNumber, userKey, userName, baseUrl, deviceId;//for service input data
    /**
     * transactionType starts empty; calculateRate substitutes "1" when no radio or spinner branch
     * has set it.
     */
    private String prefix, transactionType = "", amount = "", typeName = "", brand, balance;
    /**
     * pin, nid and senderName start empty and are sent as they are by sendRequest unless a dialog
     * listener sets them.
     */
    String serviceName, pin = "", nid = "", senderName = "";
    /**
     * These raw lists gather cursor rows before being copied into the typed arrays above.
     */
    private List serviceNameList = new ArrayList();
    private List serviceIdList = new ArrayList();
    private List serviceCodeList = new ArrayList();
    private List prefixList = new ArrayList();
    private List numberList = new ArrayList();
    List historyList = new ArrayList();
    /**
     * The three required flags are read as 1 meaning required; any other value hides the matching
     * dialog section.
     */
    int serviceId, pinRequired, nidRequired, senderNameRequired;
    int tabIndex = 0;
    private String[] bankNames = {"FSIBL","BCBL","JBL","RBL"};
    private String[]walletNames = {"GP Wallet","DBBL","mCash","UCash","MYCash","IFIC","OK Banking"};
    private String[] reportItems = {"History", "SMS", "Prepaid", "BillPay", "Report"};
    String encryptedRequest;
    /**
     * Captured in onCreate and refreshed only in onOptionsItemSelected; clickContinueButton relies
     * on the stored value.
     */
    Boolean internetAvailable = false;
    Button flexiButton;
    ProgressDialog progressDialog;
    private NetworkHelper networkHelper;
    DatabaseHelper dbHelper;
    private Toolbar toolbar;

    private void requestFocusWithKeyboard(View view) {
        // The keyboard mode changes only if the view actually accepts focus.
        if(view.requestFocus()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Pairs serviceIds[i] with serviceNames[i] to build the items for the horizontal service list.
     */
    private ArrayList buildServiceItems() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < serviceIds.length; i++) {
            items.add(new ServiceItem(serviceIds[i], serviceNames[i]));
        }
        return items;
    }
    //***************Buy service**********************************
    private void calculateRate(){
        // Short-circuit order matters: the number is checked first, and the amount's presence is
        // checked before the min and max checks, which parse the amount.
        if(validateNumber() && validateAmountPresent() && validateMinAmount() && validateMaxAmount()){
            if(transactionType.isEmpty()) transactionType="1";
            // Prefixes are stored per service and transaction type, so the same number can match
            // differently under another type.
            Cursor cursor = dbHelper.getPrefixes(String.valueOf(serviceId), transactionType);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String prefix_ = cursor.getString(0);
                    prefixList.add(prefix_);
                }
                prefixes = (String[]) prefixList.toArray(new String[prefixList.size()]);
                // longest known prefix of the number
                int len = phoneNumber.length();
                String fullNumber = phoneNumber;
                boolean found = false;
                // Drops one trailing digit per pass and checks the rest against the known
                // prefixes, so the first hit is the longest matching prefix. For "01712345678"
                // with prefixes "017" and "0171", this yields "0171". The full number is never
                // compared, because the first digit is dropped before the first check. If nothing
                // matches, prefix stays null and no rate is found.
                prefix = null;
                for (int i = 0; i < len && !found; i++) {
                    phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    for (int j = 0; j < prefixes.length; j++) {
                        if (prefixes[j].equals(phoneNumber)) {
                            prefix = phoneNumber;
                            found = true;
                            break;
                        }
                    }
                    if (found)
                        break;
                }
                phoneNumber = fullNumber; // restore the full number
                // prefix may be null here when no stored prefix matched.
                Cursor c = dbHelper.getRate(String.valueOf(serviceId), transactionType, prefix);
                if(c.getCount() > 0){
                    // When several rate rows match, only the last row's cost is kept.
                    while (c.moveToNext()) {
                        double rate = c.getDouble(0);
                        double discount = c.getDouble(1);
                        double tax = c.getDouble(2);
                        c.getInt(3);
                        // Equals rate times amount times (1 minus discount% plus tax%). With rate
                        // 1, amount "100", discount 2 and tax 1: 100 - 2 + 1 = 99.0.
                        totalCost = (rate * Integer.parseInt(amount) - ((rate * Integer.parseInt(amount) * discount) / 100) + ((rate * Integer.parseInt(amount) * tax) / 100));
                    }
                    showConfirmDialog();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Rate Not Available.", Toast.LENGTH_LONG).show();
                }
                c.close();
            }
            else {
                Toast.makeText(getApplicationContext(),"Prefix Not Available.", Toast.LENGTH_LONG).show();
            }
            cursor.close();
        }
    }

    /**
     * Not cancelable, so the user must leave through confirm or cancel; both listeners get the
     * dialog so they can dismiss it.
     */
    private void showConfirmDialog(){
        final Dialog dialog = new Dialog(NewRequestFlActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog1);
        dialog.setCancelable(false);
        dialog.show();
        TextView text_phone = (TextView) dialog.findViewById(R.id.text_number);
        TextView text_amount = (TextView) dialog.findViewById(R.id.text_amount);
        TextView text_type = (TextView) dialog.findViewById(R.id.text_type);
        TextView text_cost = (TextView) dialog.findViewById(R.id.text_cost);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        text_phone.setText(phoneNumber);
        text_amount.setText(amount);
        text_type.setText(typeName);
        // String.valueOf on a double prints a decimal point, e.g. 99.0.
        text_cost.setText(String.valueOf(totalCost));
        // when extra details are required the confirm button reads Next
        if(pinRequired == 1 || nidRequired == 1 || senderNameRequired == 1) confirm.setText("Next");
        confirm.setOnClickListener(new ConfirmClickListener(this, dialog));
        cancel.setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Second dialog for the PIN, NID and sender name. Each section shows only when its flag is 1;
     * NID and sender name also need an amount above 4999, so 5000 shows them and 4999 does not.
     */
    final void showPinDialog(){
        final Dialog dialog = new Dialog(NewRequestFlActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog2);
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout pinLayout = (LinearLayout) dialog.findViewById(R.id.ll_pin);
        LinearLayout nidLayout = (LinearLayout) dialog.findViewById(R.id.ll_v_id);
        LinearLayout senderNameLayout = (LinearLayout) dialog.findViewById(R.id.ll_sender_name);
        EditText et_pin = (EditText) dialog.findViewById(R.id.et_pinRequired);
        EditText et_nid = (EditText) dialog.findViewById(R.id.et_NID);
        EditText et_senderName = (EditText) dialog.findViewById(R.id.et_NID_name);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        et_pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        // DigitsKeyListener with both flags false accepts digits only, with no sign and no decimal
        // point.
        et_pin.setKeyListener(DigitsKeyListener.getInstance(false, false));
        et_nid.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_nid.setKeyListener(DigitsKeyListener.getInstance(false, false));
        et_pin.requestFocus();
        // amount is parsed again here and handed to the confirm listener as an int.
        int amount_ = Integer.parseInt(amount);
        if(pinRequired == 1) pinLayout.setVisibility(View.VISIBLE);
        // The single & on two booleans gives the same result as && here, since both sides are
        // plain comparisons.
        if(amount_ > 4999 & nidRequired == 1) nidLayout.setVisibility(View.VISIBLE);
        if(amount_ > 4999 & senderNameRequired == 1) senderNameLayout.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new PinConfirmClickListener(this, et_pin, amount_, et_nid, et_senderName, dialog));
        cancel.setOnClickListener(new PinCancelClickListener(this, dialog));
    }

    /**
     * Builds a map of all request fields; its toString form, like {KEY_USERID=5, ...}, is what
     * gets encrypted and encoded.
     */
    final void sendRequest() {
        Map params = new HashMap();
        params.put("KEY_USERID", String.valueOf(userId));
        params.put("KEY_USERNAME", userName);
        params.put("KEY_USERLEVEL", String.valueOf(userLevel));
        params.put("KEY_SERVICE", String.valueOf(serviceId));
        params.put("KEY_NUMBER", phoneNumber);
        params.put("KEY_AMOUNT", amount);
        params.put("KEY_TYPE", transactionType);
        params.put("KEY_PIN", pin);
        params.put("KEY_NID", nid);
        params.put("KEY_SENDER", senderName);
        // encrypt request data
        try {
            CipherHelper cipherHelper = new CipherHelper();
            // The result is kept in the encryptedRequest field; the request object receives this
            // activity rather than the string.
            encryptedRequest = CipherHelper.encode(cipherHelper.encrypt(params.toString()));
        } catch (Exception e) {
            // An encryption exception is shown as a toast with its text.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        progressDialog.show();
        StringRequest submitRequestCall = new SubmitRequestCall(this, Request.Method.POST, (baseUrl + "/request"), new SubmitSuccessListener(this), new SubmitErrorListener(this));
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 120000 ms timeout with 0 retries: the POST is sent once and fails if no reply comes
        // within two minutes.
        submitRequestCall.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(submitRequestCall);
    }
   //************Validation*************************************************************************************************
    final boolean validateNumber(){
        //Patterns....
        String mobilePattern = "^?01[15-9]\\d{8}$";//Mobile
        if(serviceId == 64) mobilePattern = "^?01[15-9]\\d{8,9}$";
        if(serviceId == 256) mobilePattern = "^?01[15-9]\\d{8,9}$";
        if(serviceId > 256) mobilePattern = "^[0-9]{9,16}$";
        Pattern PATTERN_NUMBER = Pattern.compile(mobilePattern);
        if (!PATTERN_NUMBER.matcher(numberInput.getText().toString()).matches()) {
            numberInputLayout.setError(getString(R.string.err_msg_number));
            requestFocusWithKeyboard(numberInput);
            return false;
        }
        else {
            // Disabling the error clears a message left by an earlier failed check.
            numberInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Trimming makes input of only spaces count as empty.
     */
    final boolean validateAmountPresent(){
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountInputLayout.setError(getString(R.string.err_msg_amount));
            requestFocusWithKeyboard(amountInput);
            return false;
        }
        else {
            amountInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Parses the amount field set by clickContinueButton; with minAmount 10, "5" is rejected with
     * "Minimum Amount 10".
     */
    private boolean validateMinAmount(){
        if(Integer.parseInt(amount) < minAmount){
            amountInputLayout.setError("Minimum Amount " + minAmount);
            requestFocusWithKeyboard(amountInput);
            return false;
        }
        else {
            amountInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * With maxAmount 1000, "1500" is rejected and focus returns to the amount input.
     */
    private boolean validateMaxAmount(){
        if(Integer.parseInt(amount) > maxAmount){
            amountInputLayout.setError("Maximum Amount " + maxAmount);
            requestFocusWithKeyboard(amountInput);
            return false;
        }
        else {
            amountInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void logout(){
        // Shows the progress dialog before the logout POST is queued; the call uses the same
        // two-minute, no-retry policy as sendRequest.
        progressDialog.show();
        StringRequest logoutRequestCall = new LogoutRequestCall(this, Request.Method.POST, (baseUrl + "/logout"), new LogoutSuccessListener(this), new LogoutErrorListener(this));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        logoutRequestCall.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(logoutRequestCall);
    }

    //setupReportGrid...
    private void setupReportGrid() {
        // Fills the Reports tab grid; taps go to ReportItemClickListener, which gets this
        // activity.
        GridView gridView = (GridView) findViewById(R.id.gridView_report);
        ReportGridAdapter adapter = new ReportGridAdapter(this, R.layout.item_grid_report, buildReportItems());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ReportItemClickListener(this));
    }

    /**
     * One ReportItem per label in reportItems, in the same fixed order.
     */
    private ArrayList buildReportItems() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < reportItems.length; i++) {
            items.add(new ReportItem(reportItems[i]));
        }
        return items;
    }
    //clickContinue...
    public void clickContinueButton(View view) {
        // For services 8, 32 and 64 the type is the checked radio button's position plus one, so
        // the third button gives "3".
        if (serviceId == 8 || serviceId == 32 || serviceId == 64) {
            int selectedId = typeRadioGroup.getCheckedRadioButtonId();
            View radioButton = typeRadioGroup.findViewById(selectedId);
            // indexOfChild gives the position among all of the group's children, so any non-button
            // child before the buttons would shift the number.
            int idx = typeRadioGroup.indexOfChild(radioButton);
            transactionType = String.valueOf(idx + 1);
            typeName = (String) ((RadioButton) findViewById(selectedId)).getText();
        }
        if (serviceId == 128) {
            // Partner position plus one: the first bank, FSIBL, gives "1".
            transactionType = String.valueOf(partnerSpinner.getSelectedItemPosition() + 1);
            typeName = partnerSpinner.getSelectedItem().toString();
        }
        if (serviceId == 256) {
            // Unlike service 128, no one is added: the first wallet, GP Wallet, gives "0".
            transactionType = String.valueOf(partnerSpinner.getSelectedItemPosition());
            typeName = partnerSpinner.getSelectedItem().toString();
        }
        // Both values are captured here because calculateRate and the validators read the fields,
        // not the inputs.
        phoneNumber = numberInput.getText().toString();
        amount = amountInput.getText().toString();
        // Uses the connectivity state saved when the screen was created or a menu item was last
        // picked.
        if (internetAvailable) calculateRate();
        else Toast.makeText(getApplicationContext(),"No Internet Connection.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        dbHelper = new DatabaseHelper(this);
        // Missing preference keys give 0 or null; baseUrl from here prefixes every network call.
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = pref.getInt("KEY_id", 0);
        userName = pref.getString("KEY_userName", null);
        userLevel = pref.getInt("KEY_type", 0);
        deviceId = pref.getString("KEY_deviceId", null);
        brand = pref.getString("KEY_brand", null);
        balance = pref.getString("KEY_balance", null);
        baseUrl = pref.getString("KEY_url", null);
        Intent intent = getIntent();
        userKey = intent.getStringExtra("KEY_userKey");
        // serviceId defaults to 0 when the extra is absent, and it drives every service-specific
        // branch below.
        serviceId = intent.getIntExtra("KEY_serviceId", 0);
        serviceName = intent.getStringExtra("KEY_serviceName");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar); // toolbar as action bar
        // action bar home setup
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // tabs
        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();
        // The first tab is tagged and labelled with the service name and holds the request form;
        // the second holds the reports grid.
        TabHost.TabSpec spec = tabHost.newTabSpec(serviceName);
        spec.setContent(R.id.tab1);
        spec.setIndicator(serviceName);
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Reports");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("Reports");
        tabHost.addTab(spec2);
        // One shared progress dialog, used by sendRequest and logout; not cancelable, so the user
        // cannot dismiss it by hand.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        networkHelper = new NetworkHelper(getApplicationContext());
        internetAvailable = networkHelper.isConnected();
        typeLabel = (TextView)findViewById(R.id.type_text);
        partnerSpinner = (Spinner)findViewById(R.id.spinnerType);
        typeRadioGroup = (RadioGroup)findViewById(R.id.radioGroupType);
        numberInputLayout = (TextInputLayout)findViewById(R.id.input_layout_number);
        amountInputLayout = (TextInputLayout)findViewById(R.id.input_layout_amount);
        numberInput = (AutoCompleteTextView)findViewById(R.id.input_number);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput = (EditText)findViewById(R.id.input_amount);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        flexiButton = (Button)findViewById(R.id.btn_flexi);
        radioLayout = (LinearLayout)findViewById(R.id.layout_radio);
        springLayout = (LinearLayout)findViewById(R.id.layout_spring);
        // Each field gets its own watcher instance, bound to that field.
        numberInput.addTextChangedListener(new NumberTextWatcher(this, numberInput));
        amountInput.addTextChangedListener(new NumberTextWatcher(this, amountInput));
        // Enter button on the amount field
        amountInput.setOnEditorActionListener(new AmountEditorActionListener(this));
        // Services above 256 have no type choice, so the label and radio group are hidden.
        if(serviceId > 256){
            typeLabel.setVisibility(View.GONE);
            typeRadioGroup.setVisibility(View.GONE);
        }
        // Services 32 and 64 relabel the first two radio buttons and reveal the third one.
        if(serviceId == 32) {
            radioCashIn = (RadioButton)findViewById(R.id.radio1);
            radioCashIn.setText("Cash In");
            radioCashOut = (RadioButton)findViewById(R.id.radio2);
            radioCashOut.setText("Cash Out");
            radioOption3 = (RadioButton)findViewById(R.id.radio3);
            radioOption3.setVisibility(View.VISIBLE);
        }
        if(serviceId == 64) {
            radioCashIn = (RadioButton)findViewById(R.id.radio1);
            radioCashIn.setText("Cash In");
            radioCashOut = (RadioButton)findViewById(R.id.radio2);
            radioCashOut.setText("Cash Out");
            radioOption3 = (RadioButton)findViewById(R.id.radio3);
            radioOption3.setVisibility(View.VISIBLE);
        }
        // Services 128 and 256 replace the radio layout with the partner spinner, listing banks
        // for 128 and wallets for 256.
        if(serviceId == 128) {
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeLabel.setText("Select Partner : ");
            partnerSpinner.setOnItemSelectedListener(this);
            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bankNames);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            partnerSpinner.setAdapter(aa);
        }
        if(serviceId == 256) {
            radioLayout.setVisibility(View.GONE);
            springLayout.setVisibility(View.VISIBLE);
            typeLabel.setText("Select Partner : ");
            partnerSpinner.setOnItemSelectedListener(this);
            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, walletNames);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            partnerSpinner.setAdapter(aa);
        }
        // service names
        Cursor sCursor = dbHelper.getServices();
        if(sCursor.getCount()>0){
            while(sCursor.moveToNext()){
                String s_name = sCursor.getString(0);
                int s_id = sCursor.getInt(1);
                int s_code = sCursor.getInt(2);
                serviceNameList.add(s_name);
                serviceIdList.add(s_id);
                serviceCodeList.add(s_code);
            }
            serviceNames = (String[])serviceNameList.toArray(new String[serviceNameList.size()]);
            serviceIds = (Integer[])serviceIdList.toArray(new Integer[serviceIdList.size()]);
            serviceCodes = (Integer[])serviceCodeList.toArray(new Integer[serviceCodeList.size()]);
        }
        else{
            Toast.makeText(getApplicationContext(),"Service Not Available.", Toast.LENGTH_LONG).show();
        }
        sCursor.close();
        //Number History * * * * * * * * * * * * * * * * * * * *
        Cursor c = dbHelper.getNumberHistory();
        if(c.getCount()>0){
            while(c.moveToNext()){
                String num = c.getString(0);
                numberList.add(num);
            }
            if(numberList != null) {
                number = (String[]) numberList.toArray(new String[numberList.size()]);
                ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, number);
                // Suggestions appear only after five characters have been typed.
                numberInput.setThreshold(5);
                numberInput.setAdapter(nameAdapter);
            }
        }
        c.close();
        //RecyclerView * * * * * * * * * * * * * * * * * * * * *
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal, unreversed list of the services loaded above.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        serviceAdapter = new ServiceAdapter(this, buildServiceItems());
        recyclerView.setAdapter(serviceAdapter);
        serviceAdapter.notifyDataSetChanged();
        // Touches on list items are routed through ServiceSelectListener, which gets this
        // activity.
        recyclerView.addOnItemTouchListener(new ServiceTouchListener(this, new ServiceSelectListener(this)));
        // amount limits and required fields of the service
        Cursor cursor = dbHelper.getServiceLimits(String.valueOf(serviceId));
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                minAmount = cursor.getInt(0);
                maxAmount = cursor.getInt(1);
                pinRequired = cursor.getInt(2);
                nidRequired = cursor.getInt(3);
                senderNameRequired = cursor.getInt(4);
            }
        }
        else {
            Toast.makeText(getApplicationContext(),"Service Not Available.", Toast.LENGTH_LONG).show();
        }
        cursor.close();
        // Runs last, after all service data is loaded.
        setupReportGrid();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        networkHelper = new NetworkHelper(getApplicationContext());
        internetAvailable = networkHelper.isConnected();
        int id = item.getItemId();
        if (internetAvailable) {
            if (id == R.id.action_rate) {
                Intent intent = new Intent(this, RateActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }
            if (id == R.id.action_pin) {
                Intent intent = new Intent(this, PinActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }
            if (id == R.id.action_pass) {
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }
            if (id == R.id.action_profile) {
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }
            if (id == R.id.action_logout) {
                logout();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
