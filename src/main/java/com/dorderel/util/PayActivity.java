/*
 * Shows one order and lets the user pick a payment method through the PayUtil SDK. onCreate parses
 * the JSON passed under "data" into a PayParamsBean. If that works, it creates PayUtil with this
 * activity as its callback and requests a token signed with MD5. The SDK then drives the steps
 * through callbacks: onGetTokenResult asks for pay types, onPayDataResult fills the list on the UI
 * thread and preselects the first row, and the submit button sends the chosen type id. mCheckedId
 * and mOldCheckedView track the selected row across list taps, the preselect and submit, and
 * failures are reported by toast.
 */
package com.dorderel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderel.channelcore.util.JsonUtil;
import com.dorderel.channelcore.util.LogUtil;
import com.dorderel.channelcore.util.MYResurce;
import com.dorderel.entity.PayParamsBean;
import com.ellevik.jjhall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sdk.pay.PayExceptionType;
import sdk.pay.PayMD5Util;
import sdk.pay.PayTypeModel;
import sdk.pay.PayUtil;
import sdk.pay.PayUtilCallBack;
import sdk.pay.TokenParam;

/**
 * 支付Activity
 */
public class PayActivity extends Activity implements PayUtilCallBack{
	private TextView mPayName;
	private TextView mPayPrice;
	private ListView mPayList;
	private Button mPaySubmit;
	private PayParamsBean  paybean;
    protected Dialog mProgressDialog;
    /**
     * Index of the selected list row; -1 means nothing is selected, which blocks submit.
     */
    private int mCheckedId = -1;
    private PayUtil mPayUtil;
	/**
	 * Radio image of the selected row; it is reset to the unselected icon when another row is
	 * chosen.
	 */
	private ImageView mOldCheckedView;
	/**
	 * One Toast reused by showToast, so a new message replaces the text of the one on screen.
	 */
	private Toast mToast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
            // Runs outside the try because showToast in the catch needs the Toast created here.
            findView();
        try {
            initData();
            setLinistener();
        } catch (Exception e) {
            showToast("错误");
        }
	}

	@SuppressLint("NewApi")
    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // A missing extras Bundle throws here and is reported by the catch. An empty string
            // skips setup and leaves mPayUtil null.
            String data = bundle.getString("data","");
            if (!TextUtils.isEmpty(data)) {
            	LogUtil.out("initData");
            	 paybean = JsonUtil.jsonToSignBean(data,
                   		PayParamsBean.class);
                   if(paybean!=null){
                       init();
                   }
			}
        } catch (Exception e) {
        	showToast("data错误");
        }
        
       
    }


	private void findView() {
		mPayName = (TextView) findViewById(R.id.junpay_TextView_name); // 名字
		mPayPrice = (TextView) findViewById(R.id.junpay_TextView_price); // 价格
		mPayList = (ListView) findViewById(R.id.junpay_listview); // 支付方式列表
		mPaySubmit = (Button) findViewById(R.id.junpay_button_submit); //提交按钮
		mToast = Toast.makeText(PayActivity.this, "", Toast.LENGTH_SHORT);
	}

    // 隐藏对话框
    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    //显示toast
    private void showToast(String str) {
        mToast.setText(str);
        mToast.show();
    }
	private void init(){

		LogUtil.out("init");
		mPayName.setText(paybean.getGoodsname());

		// String.valueOf turns a null money into the text "null".
		mPayPrice.setText(String.valueOf(paybean.getMoney())+"元");

		mPayUtil = new PayUtil(this,paybean.getAPPID(),paybean.getKEY(),paybean.getVECTOR(),paybean.getmHostName(), this,false);
		
		LogUtil.out("init========");
		if (null != mPayUtil)
			mPayUtil.getToken(getTokenParam());
		LogUtil.out("设置token成功");
	}
	/**
	 * 参数
	 */
	@SuppressLint("DefaultLocale")
    private TokenParam getTokenParam(){
        LogUtil.out("getuserCode>>>>"+paybean.getUserCode());
          LogUtil.out("appid ="+paybean.getAPPID()+">>host"+paybean.getmHostName());
          TokenParam bean = new TokenParam();
          // One Date is formatted twice, so P6 and the signed string carry the same 14-digit time
          // even if the clock moves on between the calls.
          SimpleDateFormat  format = new SimpleDateFormat("yyyyMMddHHmmss");
          Date date = new Date();
          bean.setP1_usercode(paybean.getUserCode()); // 用户编号
          bean.setP2_order(paybean.getOrder_no()); // 订单号
          bean.setP3_money(paybean.getMoney()); // 金额
          bean.setP4_returnurl(paybean.getReturnurl()); // 同步返回地址
          bean.setP5_notifyurl(paybean.getNotifyurl());//异步返回地址
          bean.setP6_ordertime(format.format(date)); //时间
          bean.setP14_customname("username");
          // Signs the fields joined by "&", with CommonKey appended right after the time. For code
          // u1, order o1, money 10, return r and notify n, the input is u1&o1&10&r&n&, then the
          // 14-digit time, then the key. The uppercased MD5 result goes into P7.
          String md5=PayMD5Util.getMD5(paybean.getUserCode()
                  +"&"+paybean.getOrder_no()
                  +"&"+paybean.getMoney()
                  +"&"+paybean.getReturnurl()
                  +"&"+paybean.getNotifyurl()
                  +"&"+format.format(date)
                  +paybean.getCommonKey());
          bean.setP7_sign(md5.toUpperCase());
          LogUtil.out("获取token");
          return bean;
	}
	
	/**
	 * index must be a valid position in the SDK's pay type list, the same list the adapter was
	 * built from.
	 */
	private String getTypeId(int index){
		List<PayTypeModel> list = mPayUtil.getPayTypeModels();
		PayTypeModel payTypeModel = list.get(index);
		return payTypeModel.getTypeid();
	}

    private void setLinistener() {
        mPaySubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCheckedId >= 0) {
                    // Cancelable progress dialog whose text is looked up by name. dismiss closes
                    // it on an exception, when the type list arrives and on resume.
                    mProgressDialog = ProgressDialog.show(
                            PayActivity.this, "",
                            getString(MYResurce.getIdByName(PayActivity.this,
                                    "string", "pay_info")), false, true, null);

                    String typeId = getTypeId(mCheckedId);
                    
                    // The type id must be numeric text, since a NumberFormatException from
                    // parseInt is not caught.
                    mPayUtil.getPayParam(Integer.parseInt(typeId));
                    
                } else {
                    Toast.makeText(PayActivity.this, "Payment has not yet chosen",
						Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        mPayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
				// A row was selected before, by a tap or by the preselect, so mOldCheckedView is
				// set and its icon is reset.
				if ((mCheckedId != -1))
					mOldCheckedView
							.setImageResource(MYResurce.getIdByName(
									PayActivity.this, "drawable",
									"image_icon_radiobutton_no"));

				mOldCheckedView = (ImageView) view.findViewById(MYResurce
						.getIdByName(PayActivity.this, "id",
								"ImageButton_junpay_type_Checked"));
				mOldCheckedView.setImageResource(MYResurce.getIdByName(
						PayActivity.this, "drawable",
						"image_icon_radiobutton_yes"));
                mCheckedId = position;
            }
        });
    }

	@Override
	public void onGetTokenResult() {
		// Second step: with a token in hand, ask the SDK for the available pay types.
		mPayUtil.getPayType();
	}

	@Override
	public void onPayException(int exceptionType, String exceptionContent) {
		if (null == exceptionContent) {
			// exceptionType is used as an ordinal of PayExceptionType. A constant missing from the
			// switch leaves showContent empty, so an empty toast is shown.
			PayExceptionType type = PayExceptionType.values()[exceptionType];
			dismiss();
			String showContent = "";
			switch (type) {
			case PAY_SYSTEM_ID_EMPTY:
				showContent = "支付系统标识为空";
				break;
			case DATA_EXCEPTION:
				showContent = "数据异常";
				break;
			case GET_PAY_METHOD_FAILED:
				showContent = "获取支付方式失败!";
				break;
			case ENCRYPT_EXCEPTION:
				showContent = "加密异常";
				break;
			case DECRYPT_EXCEPTION:
				showContent = "解密异常";
				break;
			case RETURN_ERROR_DATA:
				showContent = "返回数据错误";
				break;
			case SERVER_CONNECTION_EXCEPTION:
				showContent = "服务器连接异常";
				break;
			}
			showToast(showContent);
		} else {
			dismiss();
			showToast(exceptionContent);
		}

	}

	// 获取支付方式后在UI线程刷新支付方式列表
	@Override
	public void onPayDataResult() {
		// runOnUiThread runs mRunnable at once when already on the UI thread and posts it
		// otherwise; this matters because it touches views.
		runOnUiThread(mRunnable);
		
	}

	@Override
	public void onPayStatus(int payStatus) {
	}

    private final Runnable mRunnable = new Runnable() {

        public void run() {
            dismiss();
            LogUtil.err("获取支付类型");
				List<PayTypeModel> list = mPayUtil
							.getPayTypeModels();
					LogUtil.err("获取支付类型111111111");
					if (list.size() > 0) {
						mPayList.setVisibility(View.VISIBLE);
						PayTypeAdapter adapter = new PayTypeAdapter(
								PayActivity.this, list);
						//设置适配器
						mPayList.setAdapter(adapter);
                       // Rows exist only after the list lays out, so reading child 0 is posted. It
                       // marks the first row and sets mCheckedId to 0, so submit works without a
                       // tap.
                       mPayList.post(new Runnable() {
                             public void run() {
                              mOldCheckedView = (ImageView) mPayList
                                       .getChildAt(0).findViewById(
                                              MYResurce.getIdByName(
                                                      PayActivity.this, "id",
													"ImageButton_junpay_type_Checked"));
							mOldCheckedView
									.setImageResource(MYResurce.getIdByName(
											PayActivity.this, "drawable",
											"image_icon_radiobutton_yes"));
                              mCheckedId = 0;
                            }
                       });

					} else {
						mPayList.setVisibility(View.GONE);
						Toast.makeText(PayActivity.this, "Did not get the payment!",
						Toast.LENGTH_SHORT).show();
					}
        }
    };
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards permission results to PayUtil, which exists only if init ran.
		mPayUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			data.getAction();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any progress dialog left from a submit whenever the activity returns to the
		// foreground.
		dismiss();
	}

}
